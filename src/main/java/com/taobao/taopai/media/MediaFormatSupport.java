/*
 * Lets callers choose the value for an absent key, such as -1, because MediaFormat's own getters
 * fail when the key is missing.
 */
package com.taobao.taopai.media;

import android.media.MediaFormat;

/**
 * Reads a MediaFormat's value, or the default when the format does not hold the key.
 */
public final class MediaFormatSupport {
    public static long getLong(MediaFormat format, String key, long defaultValue) {
        // Only presence is checked, so a present key must still hold a long; the default covers
        // absence alone.
        return format.containsKey(key) ? format.getLong(key) : defaultValue;
    }

    public static int getInteger(MediaFormat format, String key, int defaultValue) {
        return format.containsKey(key) ? format.getInteger(key) : defaultValue;
    }

    /** In microseconds, from MediaFormat.KEY_DURATION. */
    public static long getDuration(MediaFormat format, long defaultValue) {
        // The value is in microseconds, so the tests' 2500000 becomes 2.5 s once TixelUtils turns
        // it into seconds.
        return getLong(format, MediaFormat.KEY_DURATION, defaultValue);
    }
}
