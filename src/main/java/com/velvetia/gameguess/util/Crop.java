/*
 * Reads the cropped image's Uri from the crop screen's result Intent, under the
 * MediaStore.EXTRA_OUTPUT key.
 */
package com.velvetia.gameguess.util;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 读取裁剪页面（CutPicActivity）的结果
 */
public class Crop {

    /** 裁剪后图片的地址 */
    public static Uri getOutput(Intent result) {
        return result.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
    }
}
