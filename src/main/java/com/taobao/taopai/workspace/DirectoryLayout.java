/*
 * Maps a type name to a folder under the app's cache directory, for example cache/image; the File
 * is only built and nothing is made on disk.
 */
package com.taobao.taopai.workspace;

import android.content.Context;

import java.io.File;

public final class DirectoryLayout {
    /**
     * The folder for the given type in the app's cache storage; callers create it.
     */
    public static File getProcessCacheDirByType(Context context, String type) {
        return new File(context.getCacheDir(), type);
    }
}
