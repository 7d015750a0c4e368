/*
 * Stand-in for the BeeCloud payment library, which no registry serves: keeps the app keys the
 * app sets at start. This billing stand-in never talks to a payment service (see BCQuery).
 */
package cn.beecloud;

public class BeeCloud {

    private static String sAppId;
    private static String sAppSecret;

    public static void setAppIdAndSecret(String appId, String appSecret) {
        sAppId = appId;
        sAppSecret = appSecret;
    }
}
