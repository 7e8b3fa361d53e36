/*
 * Builds the path for a re-encoded image: the cache image folder, the caller's name, and the
 * source file's extension.
 */
package com.taobao.taopai2.export.work;

import android.content.Context;

import com.taobao.taopai.workspace.DirectoryLayout;

import java.io.File;

public final class TpExportPathHelper {
    /**
     * The path of a new file named fileName, with filePath's suffix, in the app's image cache
     * folder, which exists on return.
     */
    public static String getImageOutputPath(Context context, String fileName, String filePath) {
        File directory = DirectoryLayout.getProcessCacheDirByType(context, "image");
        // The result is not checked; mkdirs returns false when the folder already exists, which is
        // the usual case.
        directory.mkdirs();
        String name = new File(filePath).getName();
        int dot = name.lastIndexOf('.');
        // Only the file name is searched, so a dot in a folder name does not count: fileName
        // retry_5 with /a.b/c.jpg gives retry_5.jpg, and a source without a dot gives no suffix.
        String suffix = dot >= 0 ? name.substring(dot) : "";
        return new File(directory, fileName + suffix).getAbsolutePath();
    }
}
