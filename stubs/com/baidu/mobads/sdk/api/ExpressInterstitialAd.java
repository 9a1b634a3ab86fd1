/*
 * Stand-in for the Baidu ad SDK (com.baidu.mobads): a template interstitial ad. No network: a load answers on the main
 * looper through the listener (loaded, cached; not the deprecated video download notice), or fails when the ad place
 * id is empty; showing starts the plain stand-in ad activity. Price 0 (the load is told none); bidding notices are
 * kept, not sent.
 */
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;

import standin.AdActivity;
import standin.AdPlaceholder;

public final class ExpressInterstitialAd {

    private static final int ERROR_NO_AD_PLACE_ID = -1;
    private static final String ERROR_NO_AD_PLACE_ID_MSG = "ad place id is empty";

    private final String adPlaceId;
    private ExpressInterstitialListener listener;
    private RequestParameters parameters;
    private String appSid;
    private boolean ready;
    private String biddingLossPrice;
    private HashMap<String, Object> biddingLossInfo;

    public ExpressInterstitialAd(Context context, String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public void setAppSid(String appSid) {
        this.appSid = appSid;
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    public void setRequestParameters(RequestParameters parameters) {
        this.parameters = parameters;
    }

    public void load() {
        Handler main = new Handler(Looper.getMainLooper());
        if (TextUtils.isEmpty(adPlaceId)) {
            main.post(() -> listener.onAdFailed(ERROR_NO_AD_PLACE_ID, ERROR_NO_AD_PLACE_ID_MSG));
            return;
        }
        main.post(() -> {
            ready = true;
            listener.onADLoaded();
            listener.onAdCacheSuccess();
        });
    }

    /** Loaded and not shown yet. */
    public boolean isReady() {
        return ready;
    }

    public void show(Activity activity) {
        ready = false;
        AdActivity.show(activity, "Baidu ad " + adPlaceId, false, new AdPlaceholder.Listener() {
            @Override
            public void onShow() {
                listener.onADExposed();
            }

            @Override
            public void onClick() {
                listener.onAdClick();
            }

            @Override
            public void onClose() {
                listener.onAdClose();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public String getECPMLevel() {
        return "0";
    }

    public void biddingFail(String price, HashMap<String, Object> info) {
        biddingLossPrice = price;
        biddingLossInfo = info;
    }
}
