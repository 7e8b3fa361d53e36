/*
 * Decides whether two URLs count as the same prefetch target. By default it needs exact string
 * equality; when the first URL carries the ignore_prefetch_query_match=true marker, it compares
 * only scheme, host and path.
 */
package com.taobao.android.tbabilitykit;

import android.net.Uri;
import android.taobao.windvane.export.network.IPrefetchMatcher;

public final class TAKAbilityRemoteDebugLogImpl implements IPrefetchMatcher {
    @Override
    public boolean match(String url, String otherUrl) {
        // A null url never matches, not even a null otherUrl.
        if (url == null || !url.contains("ignore_prefetch_query_match=true")) {
            return url != null && url.equals(otherUrl);
        }
        // Query is ignored: only scheme, host and path have to match
        try {
            Uri uri = Uri.parse(url);
            Uri otherUri = Uri.parse(otherUrl);
            if (uri.getScheme().equals(otherUri.getScheme()) && uri.getHost().equals(otherUri.getHost()) && uri.getPath().equals(otherUri.getPath())) {
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }
}
