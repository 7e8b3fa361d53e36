// Stand-in for the analytics library's Base64 helper, handing on to java.util.Base64.
package com.alibaba.analytics.utils;

import java.util.Base64;

public class Base64_2 {
    /** Padded, with no line breaks: 16 bytes give 24 characters. */
    public static String encodeBase64String(byte[] bytes) {
        return Base64.getEncoder().encodeToString(bytes);
    }
}
