/*
 * Stand-in for the Baidu ad SDK (com.baidu.mobads): what its full-screen and reward video ads share. No network: a load
 * answers on the main looper through the listener (loaded, video ready), or fails when the ad place id is empty; showing
 * starts the plain stand-in ad activity. Watching to the end completes the video; closing before the end skips it.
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

abstract class VideoAdStandIn {

    private static final String ERROR_NO_AD_PLACE_ID_MSG = "ad place id is empty";

    private final Context context;
    private final String adPlaceId;
    private final FullScreenVideoAd.FullScreenVideoAdListener listener;
    private final boolean flag;
    private String appSid;
    private RequestParameters parameters;
    private String biddingWinPrice;
    private String biddingLossPrice;
    private HashMap<String, Object> biddingLossInfo;

    /** The last argument is kept as the app passes it; the stand-in plays the same either way. */
    VideoAdStandIn(Context context, String adPlaceId, FullScreenVideoAd.FullScreenVideoAdListener listener, boolean flag) {
        this.context = context;
        this.adPlaceId = adPlaceId;
        this.listener = listener;
        this.flag = flag;
    }

    public void setAppSid(String appSid) {
        this.appSid = appSid;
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
                    onWatchedToEnd();
                }
            }
        });
    }

    /** After the completion of a video watched to the end. */
    void onWatchedToEnd() {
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
