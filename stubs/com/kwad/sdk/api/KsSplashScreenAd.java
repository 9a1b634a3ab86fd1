/* Stand-in for the Kuaishou ad SDK (com.kwad.sdk): a splash ad, shown as a placeholder view the app puts on screen. */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import standin.AdPlaceholder;

public final class KsSplashScreenAd {

    private final KsScene scene;

    KsSplashScreenAd(KsScene scene) {
        this.scene = scene;
    }

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String msg);

        void onAdShowEnd();

        void onAdShowStart();

        void onSkippedAd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();
    }

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }

    /** The splash view; its close button skips the ad. */
    public View getView(Context context, SplashScreenAdInteractionListener listener) {
        return AdPlaceholder.create(context, scene.title(), false, new AdPlaceholder.Listener() {
            @Override
            public void onShow() {
                listener.onAdShowStart();
            }

            @Override
            public void onClick() {
                listener.onAdClicked();
            }

            @Override
            public void onClose() {
                listener.onSkippedAd();
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
