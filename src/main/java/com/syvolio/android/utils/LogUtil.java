/*
 * Logs errors under a shared tag or a given one, only in debug builds.
 */
package com.syvolio.android.utils;

import android.util.Log;

import com.syvolio.android.BuildConfig;

/**
 * 基础库的日志输出，调试版才打印
 */
public class LogUtil {
    public static final String TAG = "FWLib";

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        // Null messages are dropped, even in debug builds.
        if (BuildConfig.DEBUG && msg != null) {
            Log.e(tag, msg);
        }
    }
}
