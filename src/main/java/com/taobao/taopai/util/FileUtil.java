/*
 * Closes a resource in cleanup code without letting a failed close escape to the caller.
 */
package com.taobao.taopai.util;

import java.io.Closeable;
import java.io.IOException;

public final class FileUtil {
    /**
     * Closes quietly: null is passed over and an IOException ignored.
     */
    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            // Only IOException is swallowed; a RuntimeException thrown by close still reaches the
            // caller.
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
