/*
 * Stand-in for the Baidu ad SDK (com.baidu.mobads): the native ad a feed load answers with. Its material is a placeholder:
 * a title made from the ad place id, no images, no icon, no video, no app to download; its price is 0 (the load is told
 * none). Bidding notices are kept on the object, not sent anywhere.
 */
package com.baidu.mobads.sdk.api;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class XAdNativeResponse implements NativeResponse {

    /** Action type of an ad that is not an app download (the app reads 2 as a download). */
    private static final int ACTION_NOT_DOWNLOAD = 0;
    /** Style type of a plain (not video) native ad. */
    private static final int STYLE_PLAIN = 0;

    private final String adPlaceId;
    private AdInteractionListener listener;
    private View impressionView;
    private boolean exposed;
    private String biddingWinPrice;
    private String biddingLossPrice;
    private HashMap<String, Object> biddingLossInfo;

    XAdNativeResponse(String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    @Override
    public void registerViewForInteraction(View container, List<View> clickViews, List<View> creativeViews,
            AdInteractionListener listener) {
        this.listener = listener;
        for (View view : clickViews) {
            view.setOnClickListener(v -> click());
        }
        for (View view : creativeViews) {
            view.setOnClickListener(v -> click());
        }
        View watched = container != null ? container : clickViews.get(0);
        if (watched.isAttachedToWindow()) {
            new Handler(Looper.getMainLooper()).post(this::expose);
        } else {
            watched.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    expose();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
    }

    private void expose() {
        if (!exposed) {
            exposed = true;
            listener.onADExposed();
        }
    }

    /** A click on the ad (a registered view or its video view); heard once the app registered its views. */
    void click() {
        if (listener != null) {
            listener.onAdClick();
        }
    }

    @Override
    public void recordImpression(View view) {
        impressionView = view;
    }

    /** No video material to fetch. */
    public void preloadVideoMaterial() {
    }

    @Override
    public String getBaiduLogoUrl() {
        return null;
    }

    @Override
    public String getTitle() {
        return "Baidu ad " + adPlaceId;
    }

    @Override
    public String getDesc() {
        return getTitle();
    }

    @Override
    public String getIconUrl() {
        return null;
    }

    @Override
    public String getImageUrl() {
        return null;
    }

    @Override
    public List<String> getMultiPicUrls() {
        return new ArrayList<>();
    }

    @Override
    public int getAdActionType() {
        return ACTION_NOT_DOWNLOAD;
    }

    @Override
    public String getBrandName() {
        return null;
    }

    @Override
    public String getVideoUrl() {
        return null;
    }

    @Override
    public int getDuration() {
        return 0;
    }

    @Override
    public int getStyleType() {
        return STYLE_PLAIN;
    }

    @Override
    public String getECPMLevel() {
        return "0";
    }

    @Override
    public void biddingSuccess(String price) {
        biddingWinPrice = price;
    }

    @Override
    public void biddingFail(String price, HashMap<String, Object> info) {
        biddingLossPrice = price;
        biddingLossInfo = info;
    }
}
