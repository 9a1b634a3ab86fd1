/* Stand-in for the Kuaishou ad SDK (com.kwad.sdk): the advertiser data of one ad, as the app reads it for its statistics. */
package com.kwad.sdk.core.response.model;

public class AdInfo {

    public AdBaseInfo adBaseInfo;

    public static class AdBaseInfo {
        public String appName;
        public String productName;
        public String corporationName;
        public String appPackageName;
        public String adDescription;
    }
}
