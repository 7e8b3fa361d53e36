/*
 * Reads tuning values from the tp_config remote-configuration namespace, parsing the text
 * leniently.
 */
package com.taobao.taopai.business.util;

import com.taobao.android.pissarro.TpTracker;
import com.taobao.orange.OrangeConfig;

public final class OrangeUtil {
    private static final String NAMESPACE = "tp_config";

    /**
     * The video compress rate from the remote configuration; 2 when it is unset or unreadable.
     */
    public static float getVideoCompressRate() {
        // The config default "2" and the parse fallback 2f agree, so a missing key and non-numeric
        // text give the same rate.
        return TpTracker.parseFloat(OrangeConfig.getInstance().getConfig(NAMESPACE, "video_compress_rate", "2"), 2f);
    }
}
