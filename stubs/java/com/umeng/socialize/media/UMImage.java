/*
 * Stand-in for the Umeng share library, which no registry serves: the picture attached to a
 * share. This stand-in never shares, so the picture is not kept.
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {

    public UMImage(Context context, Bitmap bitmap) {
    }
}
