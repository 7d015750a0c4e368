/*
 * Writes error-level messages to the Android log only when BuildConfig.DEBUG is true, skipping
 * null messages.
 */
package com.velvetia.gameguess.util;

/**
 * 应用内的日志输出，调试版打印，正式版不打印
 */
public class Log {
    private static final boolean isShow = com.syvolio.android.BuildConfig.DEBUG;

    public static void e(String tag, String msg) {
        if (isShow && msg != null) {
            android.util.Log.e(tag, msg);
        }
    }
}
