/*
 * Stand-in for the Baidu ad SDK (com.baidu.mobads): a reward video ad, played as VideoAdStandIn plays it; watching to the
 * end also verifies the reward.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;

public final class RewardVideoAd extends VideoAdStandIn {

    private final RewardVideoAdListener listener;
    private int downloadAppConfirmPolicy;
    private String userId;
    private String extraInfo;

    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener, boolean flag) {
        super(context, adPlaceId, listener, flag);
        this.listener = listener;
    }

    public interface RewardVideoAdListener extends FullScreenVideoAd.FullScreenVideoAdListener {
        void onRewardVerify(boolean rewardVerify);
    }

    public void setDownloadAppConfirmPolicy(int policy) {
        downloadAppConfirmPolicy = policy;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    @Override
    void onWatchedToEnd() {
        listener.onRewardVerify(true);
    }
}
