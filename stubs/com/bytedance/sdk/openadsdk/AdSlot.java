// Stand-in for the CSJ / Pangle ad SDK (com.bytedance.sdk.openadsdk): an ad request, as the app's loaders build it.
package com.bytedance.sdk.openadsdk;

/** One ad request: the ad-unit (code) id and what the caller asks for. */
public class AdSlot {

    String codeId;
    int adCount = 1;
    boolean supportDeepLink;
    float expressViewWidth;
    float expressViewHeight;
    int imageWidth;
    int imageHeight;
    int nativeAdType;
    int orientation;
    String userId;
    String mediaExtra;
    boolean renderControl;
    String bidAdm;
    String primeRit;
    int adloadSeq;

    private AdSlot() {
    }

    public static class Builder {

        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            slot.supportDeepLink = support;
            return this;
        }

        public Builder setAdCount(int count) {
            slot.adCount = count;
            return this;
        }

        /** Size of an express (template) ad view, in dp; 0 height means "as tall as it needs". */
        public Builder setExpressViewAcceptedSize(float width, float height) {
            slot.expressViewWidth = width;
            slot.expressViewHeight = height;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            slot.imageWidth = width;
            slot.imageHeight = height;
            return this;
        }

        public Builder setNativeAdType(int type) {
            slot.nativeAdType = type;
            return this;
        }

        public Builder setOrientation(int orientation) {
            slot.orientation = orientation;
            return this;
        }

        public Builder setUserID(String userId) {
            slot.userId = userId;
            return this;
        }

        public Builder setMediaExtra(String mediaExtra) {
            slot.mediaExtra = mediaExtra;
            return this;
        }

        public Builder supportRenderControl() {
            slot.renderControl = true;
            return this;
        }

        /** The ad markup won in a server-to-server bid. */
        public Builder withBid(String adm) {
            slot.bidAdm = adm;
            return this;
        }

        public Builder setPrimeRit(String primeRit) {
            slot.primeRit = primeRit;
            return this;
        }

        public Builder setAdloadSeq(int seq) {
            slot.adloadSeq = seq;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
