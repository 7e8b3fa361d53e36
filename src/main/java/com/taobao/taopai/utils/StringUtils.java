/*
 * Picks a file suffix for a path or URL, first from the extension MimeTypeMap reports and then
 * from substring checks.
 */
package com.taobao.taopai.utils;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

/**
 * string 相关的工具方法
 *
 */
public final class StringUtils {
    /**
     * 通过解析文件链接名称，找到正确的文件后缀名（.jpg、.png、.mp4、.jpeg），否则默认使用mp4
     */
    public static String getSuffixFromUrl(String filePath) {
        // Null or empty input returns "mp4" without calling MimeTypeMap.
        if (TextUtils.isEmpty(filePath)) {
            return "mp4";
        }
        String extension = MimeTypeMap.getFileExtensionFromUrl(filePath);
        String end = "." + extension;
        // Only these four extensions are returned straight from MimeTypeMap; any other result
        // falls through to the checks below.
        if (TextUtils.equals(end, ".jpg")
                || TextUtils.equals(end, ".png")
                || TextUtils.equals(end, ".mp4")
                || TextUtils.equals(end, ".jpeg")) {
            return end;
        }
        //先搓本地文件路径
        if (filePath.endsWith(".png") || filePath.contains(".png")) {
            return ".png";
        } else if (filePath.endsWith(".jpg") || filePath.contains(".jpg")) {
            return ".jpg";
        } else if (filePath.endsWith(".jpeg") || filePath.contains(".jpeg")) {
            return ".jpeg";
        } else {
            return "mp4";
        }
    }
}
