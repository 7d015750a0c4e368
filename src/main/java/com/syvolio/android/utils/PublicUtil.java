/*
 * Reports whether external storage is mounted with read and write access.
 */
package com.syvolio.android.utils;

import android.os.Environment;

/**
 * 设备状态的公共判断
 */
public class PublicUtil {

    /**
     * 是否有可读写的 SD 卡
     */
    public static boolean isHaveSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
