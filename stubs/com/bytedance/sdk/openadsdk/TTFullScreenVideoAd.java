// Stand-in for the CSJ / Pangle ad SDK (com.bytedance.sdk.openadsdk): a full-screen video, shown on the plain ad screen.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;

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
        showVideo(activity, "full-screen video", listener, null);
    }

    /** As {@link #showFullScreenVideoAd(Activity)}; the scene is a reporting label the stand-in has no use for. */
    public void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes scene, String customScene) {
        showFullScreenVideoAd(activity);
    }
}
