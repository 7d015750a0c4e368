/*
 * Stand-in for the Umeng share and third-party sign-in library, which no registry serves: keeps
 * the WeChat app keys the app sets at start. This stand-in never talks to WeChat.
 */
package com.umeng.socialize;

public class PlatformConfig {

    private static String sWeixinId;
    private static String sWeixinSecret;

    public static void setWeixin(String appId, String appSecret) {
        sWeixinId = appId;
        sWeixinSecret = appSecret;
    }
}
