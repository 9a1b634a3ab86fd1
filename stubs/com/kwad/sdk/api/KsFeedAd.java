/* Stand-in for the Kuaishou ad SDK (com.kwad.sdk): a template feed ad, shown as a placeholder view. */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import standin.AdPlaceholder;

public final class KsFeedAd {

    private final KsScene scene;
    private AdInteractionListener listener;
    private boolean videoSoundEnable = true;
    private View feedView;

    KsFeedAd(KsScene scene) {
        this.scene = scene;
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }

    /**
     * The flag is stored but never read in this stub, while the real SDK mutes or unmutes the feed
     * video by it.
     */
    public void setVideoSoundEnable(boolean videoSoundEnable) {
        this.videoSoundEnable = videoSoundEnable;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /** The ad's one view; its close button is the user's "not interested". */
    public View getFeedView(Context context) {
        if (feedView == null) {
            feedView = AdPlaceholder.create(context, scene.title(), false, new AdPlaceholder.Listener() {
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
                    listener.onDislikeClicked();
                }

                @Override
                public void onComplete() {
                }
            });
        }
        return feedView;
    }
}
