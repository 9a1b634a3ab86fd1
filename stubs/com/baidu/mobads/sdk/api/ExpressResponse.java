/*
 * Stand-in for the Baidu ad SDK (com.baidu.mobads): a template (express) ad. Rendering makes a placeholder view; its
 * impression is reported when it is on screen; closing it takes it off the screen. Price 0 (the load is told none);
 * bidding notices are kept on the object, not sent anywhere.
 */
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;

import standin.AdPlaceholder;

public final class ExpressResponse {

    /** Style type of a plain template ad. */
    private static final int STYLE_PLAIN = 0;

    private final Context context;
    private final String adPlaceId;
    private final RequestParameters parameters;
    private ExpressInteractionListener listener;
    private View adView;
    private String biddingWinPrice;
    private String biddingLossPrice;
    private HashMap<String, Object> biddingLossInfo;

    ExpressResponse(Context context, String adPlaceId, RequestParameters parameters) {
        this.context = context;
        this.adPlaceId = adPlaceId;
        this.parameters = parameters;
    }

    public interface ExpressInteractionListener {
        void onAdClick();

        void onAdExposed();

        void onAdRenderFail(View adView, String reason, int code);

        void onAdRenderSuccess(View adView, float width, float height);

        void onAdUnionClick();
    }

    public void setInteractionListener(ExpressInteractionListener listener) {
        this.listener = listener;
    }

    /** Makes the ad's view and reports it rendered, at the size the request asked for (0 where it asked none). */
    public void render() {
        adView = AdPlaceholder.create(context, "Baidu ad " + adPlaceId, false, new AdPlaceholder.Listener() {
            @Override
            public void onShow() {
                listener.onAdExposed();
            }

            @Override
            public void onClick() {
                listener.onAdClick();
            }

            @Override
            public void onClose() {
                if (adView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
            }

            @Override
            public void onComplete() {
            }
        });
        new Handler(Looper.getMainLooper()).post(
                () -> listener.onAdRenderSuccess(adView, parameters.width, parameters.height));
    }

    public boolean isAdAvailable() {
        return true;
    }

    public View getExpressAdView() {
        return adView;
    }

    public int getStyleType() {
        return STYLE_PLAIN;
    }

    /** Clicks open nothing here, so no activity is needed. */
    public void bindInteractionActivity(Activity activity) {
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
