/* Stand-in for the Kuaishou ad SDK (com.kwad.sdk): a full-screen video ad, shown as the plain stand-in ad activity. */
package com.kwad.sdk.api;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import standin.AdActivity;
import standin.AdPlaceholder;

public final class KsFullScreenVideoAd {

    private final KsScene scene;
    private FullScreenVideoAdInteractionListener listener;

    KsFullScreenVideoAd(KsScene scene) {
        this.scene = scene;
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedVideo();
    }

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }

    /** The price in cents: the bid of the S2S bid answer the load was given, or 0. */
    public int getECPM() {
        return (int) scene.bidEcpm();
    }

    public boolean isAdEnable() {
        return true;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Closing before the end counts as skipping the video. */
    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        AdActivity.show(activity, scene.title(), true, new AdPlaceholder.Listener() {
            private boolean ended;

            @Override
            public void onShow() {
                listener.onVideoPlayStart();
            }

            @Override
            public void onClick() {
                listener.onAdClicked();
            }

            @Override
            public void onClose() {
                if (!ended) {
                    listener.onSkippedVideo();
                }
                listener.onPageDismiss();
            }

            @Override
            public void onComplete() {
                if (!ended) {
                    ended = true;
                    listener.onVideoPlayEnd();
                }
            }
        });
    }
}
