// Stand-in for the GDT ad SDK (com.qq.e): what a reward's server-side check is told (the stand-in calls no server).
package com.qq.e.ads.rewardvideo;

public class ServerSideVerificationOptions {

    private final String userId;
    private final String customData;

    private ServerSideVerificationOptions(Builder builder) {
        userId = builder.userId;
        customData = builder.customData;
    }

    public static class Builder {

        private String userId;
        private String customData;

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setCustomData(String customData) {
            this.customData = customData;
            return this;
        }

        public ServerSideVerificationOptions build() {
            return new ServerSideVerificationOptions(this);
        }
    }
}
