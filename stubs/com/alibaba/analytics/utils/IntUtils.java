// Stand-in for the analytics library's int helper.
package com.alibaba.analytics.utils;

public class IntUtils {
    /** The int's four bytes, most significant first. */
    public static byte[] getBytes(int value) {
        return new byte[] {(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }
}
