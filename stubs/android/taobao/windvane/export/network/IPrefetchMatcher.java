// Stand-in for the web container's prefetch matcher interface.
package android.taobao.windvane.export.network;

public interface IPrefetchMatcher {
    boolean match(String url, String otherUrl);
}
