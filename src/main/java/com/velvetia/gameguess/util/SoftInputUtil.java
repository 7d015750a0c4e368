/*
 * Shows the soft keyboard for a view, or hides it for the view's window, through
 * InputMethodManager.
 */
package com.velvetia.gameguess.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘的显示和隐藏
 */
public class SoftInputUtil {

    public static void showInput(View view, Context context) {
        // Focus is requested first because showSoftInput acts on the focused view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideInput(View view, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Hiding goes by window token, so any view attached to the same window will do.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
