/*
 * Wraps a platform Toast built once in makeText; the private constructor leaves makeText as the
 * only way to get one, and show displays that Toast.
 */
package com.velvetia.gameguess.view.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * 应用统一的提示：makeText 得到提示，show 显示。duration 同 Toast（0 短，1 长）
 */
public class VelvetiaToast {
    private final Toast toast;

    private VelvetiaToast(Toast toast) {
        this.toast = toast;
    }

    public static VelvetiaToast makeText(Context context, CharSequence text, int duration) {
        return new VelvetiaToast(Toast.makeText(context, text, duration));
    }

    public void show() {
        toast.show();
    }
}
