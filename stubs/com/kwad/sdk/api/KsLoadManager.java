/*
 * Stand-in for the Kuaishou ad SDK (com.kwad.sdk): loads ads of each kind. No network: a load answers on the main looper
 * through the caller's listener, with ads made from the request, or with an error when the request has no position id.
 */
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public final class KsLoadManager {

    /** The error code of a load whose scene has no position id. */
    private static final int ERROR_NO_POS_ID = -1;
    private static final String ERROR_NO_POS_ID_MSG = "posId not set";

    KsLoadManager() {
    }

    public interface DrawAdListener {
        void onError(int code, String msg);

        void onDrawAdLoad(List<KsDrawAd> ads);
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullScreenVideoResult(List<KsFullScreenVideoAd> ads);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);
    }

    public interface InterstitialAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onInterstitialAdLoad(List<KsInterstitialAd> ads);
    }

    public interface NativeAdListener {
        void onError(int code, String msg);

        void onNativeAdLoad(List<KsNativeAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoResult(List<KsRewardVideoAd> ads);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    private interface ErrorCallback {
        void onError(int code, String msg);
    }

    /** The token the app sends to its S2S bidding: made from the scene, empty when the scene has no position id. */
    public String getBidRequestToken(KsScene scene) {
        return scene.posId == 0 ? "" : "ks-bid:" + scene.posId + ":" + scene.adNum;
    }

    public void loadDrawAd(KsScene scene, DrawAdListener listener) {
        answer(scene, listener::onError, () -> listener.onDrawAdLoad(ads(scene, KsDrawAd::new)));
    }

    public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) {
        answer(scene, listener::onError, () -> listener.onFeedAdLoad(ads(scene, KsFeedAd::new)));
    }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        answer(scene, listener::onError, () -> {
            List<KsFullScreenVideoAd> ads = ads(scene, KsFullScreenVideoAd::new);
            listener.onFullScreenVideoResult(ads);
            listener.onFullScreenVideoAdLoad(ads);
        });
    }

    public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
        answer(scene, listener::onError, () -> {
            List<KsInterstitialAd> ads = ads(scene, KsInterstitialAd::new);
            listener.onRequestResult(ads.size());
            listener.onInterstitialAdLoad(ads);
        });
    }

    public void loadNativeAd(KsScene scene, NativeAdListener listener) {
        answer(scene, listener::onError, () -> listener.onNativeAdLoad(ads(scene, KsNativeAd::new)));
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        answer(scene, listener::onError, () -> {
            List<KsRewardVideoAd> ads = ads(scene, KsRewardVideoAd::new);
            listener.onRewardVideoResult(ads);
            listener.onRewardVideoAdLoad(ads);
        });
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        answer(scene, listener::onError, () -> {
            listener.onRequestResult(1);
            listener.onSplashScreenAdLoad(new KsSplashScreenAd(scene));
        });
    }

    private static void answer(KsScene scene, ErrorCallback onError, Runnable onLoad) {
        Handler main = new Handler(Looper.getMainLooper());
        if (scene.posId == 0) {
            main.post(() -> onError.onError(ERROR_NO_POS_ID, ERROR_NO_POS_ID_MSG));
        } else {
            main.post(onLoad);
        }
    }

    private static <T> List<T> ads(KsScene scene, Function<KsScene, T> make) {
        List<T> ads = new ArrayList<>();
        for (int i = 0; i < Math.max(1, scene.adNum); i++) {
            ads.add(make.apply(scene));
        }
        return ads;
    }

    /** Takes a shown placeholder off the screen (the user closed an ad whose listener has no close callback). */
    static void detach(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
