/*
 * Stand-in for the Baidu ad SDK (com.baidu.mobads): loads feed (native) and template (express) ads. No network: a load
 * answers on the main looper through the caller's listener with one ad, or fails when the ad place id is empty.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public final class BaiduNativeManager {

    private static final int ERROR_NO_AD_PLACE_ID = -1;
    private static final String ERROR_NO_AD_PLACE_ID_MSG = "ad place id is empty";

    private final Context context;
    private final String adPlaceId;
    private final boolean flag;
    private String appSid;

    public BaiduNativeManager(Context context, String adPlaceId) {
        this(context, adPlaceId, false);
    }

    /** The third argument is kept as the app passes it; the stand-in loads the same either way. */
    public BaiduNativeManager(Context context, String adPlaceId, boolean flag) {
        this.context = context;
        this.adPlaceId = adPlaceId;
        this.flag = flag;
    }

    public interface FeedAdListener {
        void onNativeLoad(List<NativeResponse> ads);

        void onNativeFail(int code, String msg);

        void onNoAd(int code, String msg);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }

    public interface ExpressAdListener {
        void onNativeLoad(List<ExpressResponse> ads);

        void onNativeFail(int code, String msg);

        void onNoAd(int code, String msg);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }

    public void setAppSid(String appSid) {
        this.appSid = appSid;
    }

    public void loadFeedAd(RequestParameters parameters, FeedAdListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        if (TextUtils.isEmpty(adPlaceId)) {
            main.post(() -> listener.onNativeFail(ERROR_NO_AD_PLACE_ID, ERROR_NO_AD_PLACE_ID_MSG));
            return;
        }
        main.post(() -> {
            List<NativeResponse> ads = new ArrayList<>();
            ads.add(new XAdNativeResponse(adPlaceId));
            listener.onNativeLoad(ads);
        });
    }

    public void loadExpressAd(RequestParameters parameters, ExpressAdListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        if (TextUtils.isEmpty(adPlaceId)) {
            main.post(() -> listener.onNativeFail(ERROR_NO_AD_PLACE_ID, ERROR_NO_AD_PLACE_ID_MSG));
            return;
        }
        main.post(() -> {
            List<ExpressResponse> ads = new ArrayList<>();
            ads.add(new ExpressResponse(context, adPlaceId, parameters));
            listener.onNativeLoad(ads);
        });
    }
}
