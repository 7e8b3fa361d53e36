/*
 * Checks a path before media is opened from it.
 */
package com.taobao.taopai.utils;

import android.text.TextUtils;

import java.io.File;

public final class TPVideoUtil {
    /**
     * True when the path names an existing, readable file.
     */
    public static boolean videoIsReadable(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        // isFile rules out both directories and paths that do not exist, so either gives false.
        return file.isFile() && file.canRead();
    }
}
