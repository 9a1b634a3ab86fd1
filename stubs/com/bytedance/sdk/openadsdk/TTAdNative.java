// Stand-in for the CSJ / Pangle ad SDK (com.bytedance.sdk.openadsdk): ad loads. A load answers through the caller's
// listener on the main looper, with ads made from the request; a slot without a code id fails. No network.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {

    /** Error code of a load whose slot has no code id. */
    static final int ERROR_NO_CODE_ID = -1;
    static final String MESSAGE_NO_CODE_ID = "ad slot has no code id";

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess();

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface NativeAdListener {
        void onError(int code, String message);

        void onNativeAdLoad(List<TTNativeAd> ads);
    }

    public interface DrawFeedAdListener {
        void onError(int code, String message);

        void onDrawFeedAdLoad(List<TTDrawFeedAd> ads);
    }

    private interface ErrorSink {
        void onError(int code, String message);
    }

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener, "banner");
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener, "feed");
    }

    public void loadExpressDrawFeedAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener, "draw video");
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener, "interstitial");
    }

    private void loadExpress(AdSlot slot, NativeExpressAdListener listener, String kind) {
        if (failed(slot, listener::onError)) {
            return;
        }
        String requestId = StandinAd.nextRequestId(slot);
        List<TTNativeExpressAd> ads = new ArrayList<>();
        for (int i = 0; i < count(slot); i++) {
            ads.add(new TTNativeExpressAd(context, slot, requestId, kind));
        }
        // Every load with a code id succeeds here, answering on the main looper with ads built
        // locally and making no request; the real SDK fetches ads over the network and can answer
        // with an error even for a valid code id.
        StandinAd.post(() -> listener.onNativeExpressAdLoad(ads));
    }

    /** Answers the ad, then "cached" (the placeholder has nothing to fetch). */
    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        if (failed(slot, listener::onError)) {
            return;
        }
        TTRewardVideoAd ad = new TTRewardVideoAd(context, slot, StandinAd.nextRequestId(slot));
        StandinAd.post(() -> {
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached();
            listener.onRewardVideoCached(ad);
        });
    }

    /** Answers the ad, then "cached" (the placeholder has nothing to fetch). */
    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        if (failed(slot, listener::onError)) {
            return;
        }
        TTFullScreenVideoAd ad = new TTFullScreenVideoAd(context, slot, StandinAd.nextRequestId(slot));
        StandinAd.post(() -> {
            listener.onFullScreenVideoAdLoad(ad);
            listener.onFullScreenVideoCached();
            listener.onFullScreenVideoCached(ad);
        });
    }

    /** Answers load success and render success at once; the timeout (ms) is never reached. */
    public void loadSplashAd(AdSlot slot, CSJSplashAdListener listener, int timeout) {
        if (failed(slot, (code, message) -> listener.onSplashLoadFail(new CSJAdError(code, message)))) {
            return;
        }
        CSJSplashAd ad = new CSJSplashAd(context, slot, StandinAd.nextRequestId(slot));
        StandinAd.post(() -> {
            listener.onSplashLoadSuccess();
            listener.onSplashRenderSuccess(ad);
        });
    }

    public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
        if (failed(slot, listener::onError)) {
            return;
        }
        String requestId = StandinAd.nextRequestId(slot);
        List<TTFeedAd> ads = new ArrayList<>();
        for (int i = 0; i < count(slot); i++) {
            ads.add(new TTFeedAd(context, slot, requestId));
        }
        StandinAd.post(() -> listener.onFeedAdLoad(ads));
    }

    public void loadNativeAd(AdSlot slot, NativeAdListener listener) {
        if (failed(slot, listener::onError)) {
            return;
        }
        String requestId = StandinAd.nextRequestId(slot);
        List<TTNativeAd> ads = new ArrayList<>();
        for (int i = 0; i < count(slot); i++) {
            ads.add(new TTNativeAd(context, slot, requestId));
        }
        StandinAd.post(() -> listener.onNativeAdLoad(ads));
    }

    public void loadDrawFeedAd(AdSlot slot, DrawFeedAdListener listener) {
        if (failed(slot, listener::onError)) {
            return;
        }
        String requestId = StandinAd.nextRequestId(slot);
        List<TTDrawFeedAd> ads = new ArrayList<>();
        for (int i = 0; i < count(slot); i++) {
            ads.add(new TTDrawFeedAd(context, slot, requestId));
        }
        StandinAd.post(() -> listener.onDrawFeedAdLoad(ads));
    }

    /** A slot without a code id fails through the listener, on the main looper. */
    private static boolean failed(AdSlot slot, ErrorSink sink) {
        if (!TextUtils.isEmpty(slot.codeId)) {
            return false;
        }
        StandinAd.post(() -> sink.onError(ERROR_NO_CODE_ID, MESSAGE_NO_CODE_ID));
        return true;
    }

    private static int count(AdSlot slot) {
        // Always exactly this many ads, at least one: an adCount of 0 or -2 gives 1, and 3 gives
        // 3; the real SDK treats the count as a request and can return fewer.
        return Math.max(1, slot.adCount);
    }
}
