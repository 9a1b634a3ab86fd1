// Stand-in for the CSJ / Pangle ad SDK (com.bytedance.sdk.openadsdk): what every loaded ad of the stand-in shares.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import standin.AdActivity;
import standin.AdPlaceholder;

/** A loaded ad: the request it answers and the context its placeholder is built in. */
abstract class StandinAd {

    /** The placeholder opens no page and downloads nothing, so an ad has no interaction kind. */
    static final int INTERACTION_NONE = 0;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final AtomicInteger NEXT_REQUEST = new AtomicInteger();

    final Context context;
    final AdSlot slot;
    /** Kept as set; the stand-in downloads nothing, so it never reports. */
    TTAppDownloadListener downloadListener;
    private final Map<String, Object> mediaExtraInfo = new HashMap<>();

    StandinAd(Context context, AdSlot slot, String requestId) {
        this.context = context;
        this.slot = slot;
        mediaExtraInfo.put("code_id", slot.codeId);
        mediaExtraInfo.put("request_id", requestId);
    }

    /** The request's code id and the stand-in's own id of the load that brought this ad. */
    public Map<String, Object> getMediaExtraInfo() {
        return mediaExtraInfo;
    }

    /** Placeholder title: the ad kind and the code id it was loaded for. */
    String title(String kind) {
        return "CSJ " + kind + " ad " + slot.codeId;
    }

    /**
     * Shows a video ad on the plain ad screen: watching to the end completes the video, then runs {@code watchedToEnd}
     * (when there is one); closing before that is a skip.
     */
    void showVideo(Activity activity, String kind, TTFullScreenVideoAd.FullScreenVideoAdInteractionListener listener,
                   Runnable watchedToEnd) {
        AdActivity.show(activity, title(kind), true, new AdPlaceholder.Listener() {
            private boolean completed;

            @Override
            public void onShow() {
                listener.onAdShow();
            }

            @Override
            public void onClick() {
                listener.onAdVideoBarClick();
            }

            @Override
            public void onClose() {
                if (!completed) {
                    listener.onSkippedVideo();
                }
                listener.onAdClose();
            }

            @Override
            public void onComplete() {
                if (!completed) {
                    completed = true;
                    listener.onVideoComplete();
                    if (watchedToEnd != null) {
                        watchedToEnd.run();
                    }
                }
            }
        });
    }

    /** One id per load, shared by the ads it brings. */
    static String nextRequestId(AdSlot slot) {
        return slot.codeId + "-" + NEXT_REQUEST.incrementAndGet();
    }

    static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    static void detach(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
