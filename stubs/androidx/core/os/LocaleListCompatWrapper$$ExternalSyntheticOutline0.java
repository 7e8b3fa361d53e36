// Stand-in for a helper that the build tool outlined: a new StringBuilder holding its arguments
// in order.
package androidx.core.os;

public class LocaleListCompatWrapper$$ExternalSyntheticOutline0 {
    public static StringBuilder m(String first, String second) {
        return new StringBuilder(first).append(second);
    }
}
