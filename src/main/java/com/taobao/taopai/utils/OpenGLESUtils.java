/*
 * Maps a wall-clock millisecond timestamp onto the uptime clock by keeping its offset from the
 * current time.
 */
package com.taobao.taopai.utils;

import android.os.SystemClock;

public final class OpenGLESUtils {

    /**
     * 根据system.currentTimeMillis() 返回的时间 搓出对应的第一次视频帧的uptimeMillis
     */
    public static long generateUptimeFromCurrentTime(long systemTime) {
        if (systemTime > 0) {
            // Example: uptime 5000, current time 1,000,000 and input 999,000 give 4000; input zero
            // or below returns 0.
            return SystemClock.uptimeMillis() - System.currentTimeMillis() + systemTime;
        }
        return 0L;
    }
}
