/*
 * Stand-in for the Baidu ad SDK (com.baidu.mobads): a splash ad. No network: a load answers on the main looper through
 * the listener, or fails when the ad place id is empty; showing puts a placeholder into the app's container, and
 * closing it (or destroy) takes it away. Price 0 (the load is told none); bidding notices are kept, not sent.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;

import standin.AdPlaceholder;

public final class SplashAd {

    private static final String ERROR_NO_AD_PLACE_ID_MSG = "ad place id is empty";

    private final String adPlaceId;
    private final RequestParameters parameters;
    private final SplashInteractionListener listener;
    private String appSid;
    private View splashView;
    private String biddingWinPrice;
    private String biddingLossPrice;
    private HashMap<String, Object> biddingLossInfo;

    public SplashAd(Context context, String adPlaceId, RequestParameters parameters, SplashInteractionListener listener) {
        this.adPlaceId = adPlaceId;
        this.parameters = parameters;
        this.listener = listener;
    }

    public void setAppSid(String appSid) {
        this.appSid = appSid;
    }

    public void load() {
        Handler main = new Handler(Looper.getMainLooper());
        if (TextUtils.isEmpty(adPlaceId)) {
            main.post(() -> listener.onAdFailed(ERROR_NO_AD_PLACE_ID_MSG));
            return;
        }
        main.post(() -> {
            listener.onADLoaded();
            listener.onAdCacheSuccess();
        });
    }

    public void show(ViewGroup container) {
        splashView = AdPlaceholder.create(container.getContext(), "Baidu ad " + adPlaceId, false,
                new AdPlaceholder.Listener() {
                    @Override
                    public void onShow() {
                        listener.onAdPresent();
                    }

                    @Override
                    public void onClick() {
                        listener.onAdClick();
                    }

                    @Override
                    public void onClose() {
                        destroy();
                        listener.onAdDismissed();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        container.addView(splashView);
    }

    public void destroy() {
        if (splashView != null && splashView.getParent() instanceof ViewGroup) {
            ((ViewGroup) splashView.getParent()).removeView(splashView);
        }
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
