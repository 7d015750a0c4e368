/*
 * Measures a directory by summing its file lengths recursively and formats the total in binary
 * units, and deletes the contents of the app's internal and external cache directories while
 * keeping those directories themselves.
 */
package com.velvetia.gameguess.util;

import android.content.Context;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 缓存大小的统计和清除
 */
public class DataCleanManager {

    /**
     * 目录的总大小，按 B、KB、MB、GB 显示，例如 "1.5MB"；目录为 null 或不存在时为 "0B"
     */
    public static String getCacheSize(File dir) {
        return getFormatSize(getFolderSize(dir));
    }

    /**
     * 清除应用的内部缓存和外部缓存
     */
    public static void cleanApplicationData(Context context) {
        deleteFilesIn(context.getCacheDir());
        deleteFilesIn(context.getExternalCacheDir());
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles gives null on an I/O error or denied access; such a directory counts as 0
        // bytes.
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }

    private static void deleteFilesIn(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    deleteFilesIn(f);
                }
                // A directory can be deleted only once it is empty, so its contents are removed
                // first; a failed delete is ignored.
                f.delete();
            }
        }
    }

    private static String getFormatSize(long size) {
        DecimalFormat df = new DecimalFormat("0.##");
        // Thresholds are powers of 1024 shown with up to two decimals, e.g. 1572864 bytes gives
        // 1.5MB and 1023 gives 1023B.
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / 1024.0 / 1024.0) + "MB";
        }
        return df.format(size / 1024.0 / 1024.0 / 1024.0) + "GB";
    }
}
