/*
 * Writes error-level lines under the VThread tag, each a message joined with its non-null
 * arguments by "->". It dumps a throwable both through printStackTrace and as one such line per
 * stack frame, ending with a separator line.
 */
package com.taobao.android.virtual_thread.logger;

import android.util.Log;

public final class Logger {
    public static void e(String message, Object... args) {
        StringBuilder builder = new StringBuilder(" ").append(message);
        for (Object arg : args) {
            // Null arguments are skipped, so e("x", null, 3) logs " x->3".
            if (arg != null) {
                builder.append("->");
                builder.append(arg.toString());
            }
        }
        Log.e("VThread", builder.toString());
    }

    public static void printThrowable(Throwable throwable) {
        throwable.printStackTrace();
        // A throwable without a message gets only the printStackTrace output and no VThread lines.
        if (throwable.getMessage() == null) {
            return;
        }
        e("exception", throwable.getClass().getSimpleName(), throwable.getMessage());
        for (StackTraceElement stackTraceElement : throwable.getStackTrace()) {
            e("exception", stackTraceElement.getClassName(), stackTraceElement.getMethodName(), stackTraceElement.getLineNumber());
        }
        e("exception", "-----------");
    }
}
