// Stand-in for a helper that the build tool outlined: a new StringBuilder holding its argument.
package anet.channel;

public class AwcnConfig$$ExternalSyntheticOutline0 {
    public static StringBuilder m(String text) {
        return new StringBuilder(text);
    }
}
