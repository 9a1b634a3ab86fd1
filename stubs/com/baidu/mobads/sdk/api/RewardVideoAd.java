/*
 * Stand-in for the Baidu ad SDK (com.baidu.mobads): a reward video ad. No network: a load answers on the main looper
 * through the listener (loaded, video ready), or fails when the ad place id is empty; showing starts the plain stand-in ad
 * activity. Watching to the end completes the video and verifies the reward; closing before the end skips it.
 * Price 0 (the load is told none); bidding notices are kept, not sent.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;

import standin.AdActivity;
import standin.AdPlaceholder;

public final class RewardVideoAd {

    private static final String ERROR_NO_AD_PLACE_ID_MSG = "ad place id is empty";

    private final Context context;
    private final String adPlaceId;
    private final RewardVideoAdListener listener;
    private final boolean flag;
    private String appSid;
    private int downloadAppConfirmPolicy;
    private String userId;
    private String extraInfo;
    private RequestParameters parameters;
    private String biddingWinPrice;
    private String biddingLossPrice;
    private HashMap<String, Object> biddingLossInfo;

    /** The last argument is kept as the app passes it; the stand-in plays the same either way. */
    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener, boolean flag) {
        this.context = context;
        this.adPlaceId = adPlaceId;
        this.listener = listener;
        this.flag = flag;
    }

    public interface RewardVideoAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onAdFailed(String reason);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();

        void onAdLoaded();

        void onAdSkip(float playScale);

        void onRewardVerify(boolean rewardVerify);
    }

    public void setAppSid(String appSid) {
        this.appSid = appSid;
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

    public void setRequestParameters(RequestParameters parameters) {
        this.parameters = parameters;
    }

    public void load() {
        Handler main = new Handler(Looper.getMainLooper());
        if (TextUtils.isEmpty(adPlaceId)) {
            main.post(() -> listener.onAdFailed(ERROR_NO_AD_PLACE_ID_MSG));
            return;
        }
        main.post(() -> {
            listener.onAdLoaded();
            listener.onVideoDownloadSuccess();
        });
    }

    /** The play scale reported on skip and close is 1 once watched to the end, else 0. */
    public void show() {
        AdActivity.show(context, "Baidu ad " + adPlaceId, true, new AdPlaceholder.Listener() {
            private boolean completed;

            @Override
            public void onShow() {
                listener.onAdShow();
            }

            @Override
            public void onClick() {
                listener.onAdClick();
            }

            @Override
            public void onClose() {
                if (!completed) {
                    listener.onAdSkip(0f);
                }
                listener.onAdClose(completed ? 1f : 0f);
            }

            @Override
            public void onComplete() {
                if (!completed) {
                    completed = true;
                    listener.playCompletion();
                    listener.onRewardVerify(true);
                }
            }
        });
    }

    public String getECPMLevel() {
        return "0";
    }

    public void biddingSuccess(String price) {
        biddingWinPrice = price;
    }

    public void biddingFail(String price, HashMap<String, Object> info) {
        biddingLossPrice = price;
        biddingLossInfo = info;
    }
}
