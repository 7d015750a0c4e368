/*
 * Process-wide holder for one Context, set through setContext and read back by code that has no
 * Context of its own.
 */
package com.velvetia.gameguess.util;

import android.content.Context;

/**
 * 保存应用的 Context，供拿不到 Context 的地方使用
 */
public class SaveContext {
    private static SaveContext instance;
    private Context context;

    private SaveContext() {
    }

    public static synchronized SaveContext getInstance() {
        if (instance == null) {
            instance = new SaveContext();
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        // Returns null until setContext has been called.
        return context;
    }
}
