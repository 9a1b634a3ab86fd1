// Stand-in for Umeng share (com.umeng.socialize): the app keys of each platform, stored as given.
package com.umeng.socialize;

/**
 * Keys go into private fields that nothing reads, so no platform gets configured, unlike Umeng's
 * PlatformConfig.
 */
public class PlatformConfig {
    private static String weixinId;
    private static String weixinSecret;
    private static String wxFileProvider;
    private static String qqId;
    private static String qqKey;
    private static String sinaKey;
    private static String sinaSecret;
    private static String sinaRedirectUrl;

    public static void setWeixin(String appId, String appSecret) {
        weixinId = appId;
        weixinSecret = appSecret;
    }

    public static void setWXFileProvider(String authority) {
        wxFileProvider = authority;
    }

    public static void setQQZone(String appId, String appKey) {
        qqId = appId;
        qqKey = appKey;
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
        sinaKey = appKey;
        sinaSecret = appSecret;
        sinaRedirectUrl = redirectUrl;
    }
}
