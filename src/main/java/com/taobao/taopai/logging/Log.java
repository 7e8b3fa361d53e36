/*
 * A printf-style wrapper over android.util.Log; a format that does not fit its arguments throws
 * before anything is logged.
 */
package com.taobao.taopai.logging;

public final class Log {
    /**
     * Formats the message with String.format and logs it as a warning.
     */
    public static void fw(String tag, String format, Object... args) {
        android.util.Log.w(tag, String.format(format, args));
    }
}
