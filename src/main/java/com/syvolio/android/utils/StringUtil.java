/*
 * Null-safe emptiness checks and a helper that wraps text in a colored font tag.
 */
package com.syvolio.android.utils;

/**
 * 字符串判空和简单的 html 拼接
 */
public class StringUtil {

    /**
     * null 和空串算空
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * 带颜色的文字，颜色为不带 # 的十六进制值，例如 getHtmlString("d7333333", "5元")
     */
    public static String getHtmlString(String color, String text) {
        // For example, getHtmlString("ff0000", "5元") gives <font color="#ff0000">5元</font>.
        return "<font color=\"#" + color + "\">" + text + "</font>";
    }
}
