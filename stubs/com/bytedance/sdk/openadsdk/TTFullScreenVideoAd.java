// Stand-in for the CSJ / Pangle ad SDK (com.bytedance.sdk.openadsdk): a full-screen video, shown on the plain ad screen.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;

import standin.AdActivity;
import standin.AdPlaceholder;

public class TTFullScreenVideoAd extends StandinAd {

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd(Context context, AdSlot slot, String requestId) {
        super(context, slot, requestId);
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    /** Shows the ad on the plain ad screen; closing before the video's end is a skip. */
    public void showFullScreenVideoAd(Activity activity) {
        AdActivity.show(activity, title("full-screen video"), true, new AdPlaceholder.Listener() {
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
                }
            }
        });
    }

    /** As {@link #showFullScreenVideoAd(Activity)}; the scene is a reporting label the stand-in has no use for. */
    public void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes scene, String customScene) {
        showFullScreenVideoAd(activity);
    }
}
