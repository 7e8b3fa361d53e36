/*
 * Sends upload-usage hits for image and video scenes to the default UT tracker. It also holds two
 * small checks: a size threshold scaled by the compress rate from OrangeUtil, and a flag-bit test.
 */
package com.taobao.taopai2.album;

import com.taobao.android.pissarro.TpTrackerHitBuilder;
import com.taobao.taopai.business.util.OrangeUtil;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders.UTCustomHitBuilder;

public final class ImportSizeHelper {
    public static void statImageUploadUsage(String arg3, String bizLine, String arg2, String stack) {
        // createHitBuilder gets the event name, "TaoPaiSDK" and the _field_arg2 key and value. The
        // remaining values are set as properties on the returned builder before sending.
        UTCustomHitBuilder builder = TpTrackerHitBuilder.createHitBuilder("UploadImageScene", "TaoPaiSDK", "_field_arg2", arg2);
        builder.setProperty("_field_arg3", arg3);
        builder.setProperty("bizLine", bizLine);
        builder.setProperty("stack", stack);
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }

    public static void statVideoUploadUsage(String arg3, String arg2, String stack) {
        UTCustomHitBuilder builder = TpTrackerHitBuilder.createHitBuilder("UploadVideoScene", "TaoPaiSDK", "_field_arg2", arg2);
        builder.setProperty("_field_arg3", arg3);
        // Video hits have no business line, so bizLine is sent as an empty string and both scenes
        // carry the same property set.
        builder.setProperty("bizLine", "");
        builder.setProperty("stack", stack);
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }

    // Oversized when the size reaches the configured compress rate times the base size
    public static boolean isOverSize(long size, long baseSize) {
        // A non-positive baseSize is never oversized. For example, with rate 2 and baseSize 100
        // the threshold is 200: size 200 is oversized and 199 is not.
        return baseSize > 0L && size >= OrangeUtil.getVideoCompressRate() * baseSize;
    }

    // Checks bit 2 of the flags
    public static boolean shouldFixDecoderColorDescription(int flags) {
        // Flags 5 (binary 101) returns true; flags 3 (binary 011) returns false.
        return (flags & 4) != 0;
    }
}
