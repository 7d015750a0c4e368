/*
 * Sends Umeng analytics page-start and page-end calls for fragments, and counts two home-screen
 * click events by their event ids.
 */
package com.velvetia.gameguess.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * 友盟统计：Fragment 页面的进入离开，以及首页的点击事件
 */
public class UMENUtil {

    public static void fragmentOnStart(Context context, String pageName) {
        // The context argument is unused; start and end must be called in pairs with the same
        // pageName for the page's duration to be recorded.
        MobclickAgent.onPageStart(pageName);
    }

    public static void fragmentOnPause(Context context, String pageName) {
        MobclickAgent.onPageEnd(pageName);
    }

    /** 首页列表游戏的点击 */
    public static void event_home_list(Context context) {
        MobclickAgent.onEvent(context, "event_home_list");
    }

    /** 首页广告的点击 */
    public static void event_home_banner(Context context) {
        MobclickAgent.onEvent(context, "event_home_banner");
    }
}
