// Stand-in for the CSJ / Pangle ad SDK (com.bytedance.sdk.openadsdk): a reward video, shown on the plain ad screen.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class TTRewardVideoAd extends StandinAd {

    public interface RewardAdInteractionListener extends TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
        void onVideoError();

        /** @deprecated reported alongside {@link #onRewardArrived}. */
        @Deprecated
        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);
    }

    private RewardAdInteractionListener listener;

    TTRewardVideoAd(Context context, AdSlot slot, String requestId) {
        super(context, slot, requestId);
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    /** The stand-in's ad never goes stale. */
    public long getExpirationTimestamp() {
        return Long.MAX_VALUE;
    }

    /**
     * Shows the ad on the plain ad screen. Watching to the end completes the video and rewards (valid; the request names no
     * amount, so 0); closing before that is a skip.
     */
    public void showRewardVideoAd(Activity activity) {
        showVideo(activity, "reward video", listener, () -> {
            listener.onRewardVerify(true, 0, "", 0, "");
            listener.onRewardArrived(true, 0, new Bundle());
        });
    }
}
