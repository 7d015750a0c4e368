/*
 * Formats prices, scores and counts for display, and turns bitmaps into Base64 text and back. Each
 * method is static and keeps no state, and the two Base64 methods mirror each other through PNG
 * bytes.
 */
package com.velvetia.gameguess.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.text.DecimalFormat;

/**
 * 数字显示格式和图片与 Base64 之间的转换
 */
public class Utils {

    /**
     * 价格：去掉多余的零，最多两位小数，例如 12.0 显示 "12"，12.5 显示 "12.5"
     */
    public static String getPrice(double price) {
        // DecimalFormat rounds half-even and uses the default locale's decimal separator.
        return new DecimalFormat("0.##").format(price);
    }

    /**
     * 积分：与价格同样的写法
     */
    public static String getScore(double score) {
        return getPrice(score);
    }

    /**
     * 次数：一万及以上以"万"为单位保留一位小数，例如 12345 显示 "1.2万"，9999 原样显示
     */
    public static String getFormatNumber(long number) {
        if (number >= 10000) {
            // For 99999 the quotient 9.9999 rounds to "10万", and 10000 gives "1万".
            return new DecimalFormat("0.#").format(number / 10000.0) + "万";
        }
        return String.valueOf(number);
    }

    /**
     * 图片转 Base64 字符串（PNG），用于存入偏好设置
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality 100 has no effect; Base64.DEFAULT breaks the text into
        // lines.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }

    /**
     * Base64 字符串还原为图片，无法解析时返回 null
     */
    public static Bitmap base64ToBitmap(String base64) {
        try {
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
