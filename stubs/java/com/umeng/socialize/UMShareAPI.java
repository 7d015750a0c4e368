/*
 * Stand-in for the Umeng third-party sign-in library, which no registry serves. The user is
 * never signed in: doOauthVerify and getPlatformInfo answer the listener's onError (on the main
 * thread). isInstall tells whether the WeChat app is on the device.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {

    private static final String WEIXIN_PACKAGE = "com.tencent.mm";
    private static final int ACTION_AUTHORIZE = 0;
    private static final int ACTION_GET_PROFILE = 2;
    private static UMShareAPI sInstance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        try {
            activity.getPackageManager().getPackageInfo(WEIXIN_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        notSignedIn(platform, ACTION_AUTHORIZE, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        notSignedIn(platform, ACTION_GET_PROFILE, listener);
    }

    /** No sign-in screen is ever opened, so no result comes back here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private static void notSignedIn(final SHARE_MEDIA platform, final int action,
                                    final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(platform, action, new UnsupportedOperationException(
                        "third-party sign-in is not available in this build"));
            }
        });
    }
}
