/* Stand-in for the Kuaishou ad SDK (com.kwad.sdk): a draw (full-screen feed video) ad, shown as a placeholder view. */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import standin.AdPlaceholder;

public final class KsDrawAd {

    private final KsScene scene;
    private AdInteractionListener listener;
    private View drawView;

    KsDrawAd(KsScene scene) {
        this.scene = scene;
    }

    public interface AdInteractionListener {
        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayEnd();

        void onVideoPlayError();

        void onAdClicked();

        void onAdShow();
    }

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /** The ad's one view; closing it takes it off the screen. */
    public View getDrawView(Context context) {
        if (drawView == null) {
            drawView = AdPlaceholder.create(context, scene.title(), true, new AdPlaceholder.Listener() {
                @Override
                public void onShow() {
                    listener.onAdShow();
                    listener.onVideoPlayStart();
                }

                @Override
                public void onClick() {
                    listener.onAdClicked();
                }

                @Override
                public void onClose() {
                    KsLoadManager.detach(drawView);
                }

                @Override
                public void onComplete() {
                    listener.onVideoPlayEnd();
                }
            });
        }
        return drawView;
    }
}
