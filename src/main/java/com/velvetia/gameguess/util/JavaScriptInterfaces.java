package com.velvetia.gameguess.util;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;

/**
 * The app's object that a web page's script reaches as "android" (WebviewBaseActivity
 * .setJsInterface).
 */
public class JavaScriptInterfaces {

    private Context mContext;

    public JavaScriptInterfaces(Context context) {
        mContext = context;
    }

    /**
     * Closes the page's screen.
     */
    @JavascriptInterface
    public void goBack() {
        if (mContext instanceof Activity) {
            ((Activity) mContext).finish();
        }
    }
}
