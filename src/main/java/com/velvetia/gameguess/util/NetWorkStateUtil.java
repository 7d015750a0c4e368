/*
 * Reports whether the active network is a connected WiFi network.
 */
package com.velvetia.gameguess.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态判断
 */
public class NetWorkStateUtil {

    /**
     * 当前是否连着可用的 WiFi
     */
    public static boolean isWIFICanUse(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network, a network still connecting, or a mobile data connection each give
        // false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
