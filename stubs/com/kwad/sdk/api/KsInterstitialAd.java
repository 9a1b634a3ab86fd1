/* Stand-in for the Kuaishou ad SDK (com.kwad.sdk): an interstitial ad, shown as the plain stand-in ad activity. */
package com.kwad.sdk.api;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import standin.AdActivity;
import standin.AdPlaceholder;

public final class KsInterstitialAd {

    private final KsScene scene;
    private AdInteractionListener listener;

    KsInterstitialAd(KsScene scene) {
        this.scene = scene;
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdClosed();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedAd();
    }

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The config is ignored in this stub, while the real SDK plays the ad with the orientation and
     * sound the config sets.
     */
    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        AdActivity.show(activity, scene.title(), false, new AdPlaceholder.Listener() {
            @Override
            public void onShow() {
                listener.onAdShow();
            }

            @Override
            public void onClick() {
                listener.onAdClicked();
            }

            @Override
            public void onClose() {
                listener.onAdClosed();
                listener.onPageDismiss();
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
