/*
 * Stand-in for the Kuaishou ad SDK (com.kwad.sdk): a native (self-rendered) ad. The app draws it with its own views and
 * registers them: clicks on them report a click, and the impression is reported when they are on screen.
 * The stand-in's material is a placeholder: no images, no icon, no app to download.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.components.core.internal.api.KSAdVideoPlayConfigImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.AdPlaceholder;

public final class KsNativeAd {

    /** Interaction type of an ad that is not an app download (the app reads 1 as a download). */
    private static final int INTERACTION_NOT_DOWNLOAD = 0;

    private final KsScene scene;
    private AdInteractionListener listener;
    private boolean shown;

    KsNativeAd(KsScene scene) {
        this.scene = scene;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);

        boolean handleDownloadDialog(DialogInterface.OnClickListener listener);

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }

    /**
     * Clicks on the given views report a click; the impression is reported once the container (or, without one, the
     * first view) is on screen.
     */
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, AdInteractionListener listener) {
        this.listener = listener;
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClicked(v, this));
        }
        View watched = container != null ? container : clickViews.get(0);
        if (watched.isAttachedToWindow()) {
            new Handler(Looper.getMainLooper()).post(this::reportShow);
        } else {
            watched.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    reportShow();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
    }

    private void reportShow() {
        if (!shown) {
            shown = true;
            listener.onAdShow(this);
        }
    }

    public String getAppName() {
        return null;
    }

    public String getAdDescription() {
        return scene.title();
    }

    public String getAppIconUrl() {
        return null;
    }

    public List<KsImage> getImageList() {
        return new ArrayList<>();
    }

    public String getActionDescription() {
        return null;
    }

    public int getInteractionType() {
        return INTERACTION_NOT_DOWNLOAD;
    }

    public String getAdSource() {
        return null;
    }

    /** A placeholder video view: its click counts as a click on the ad once the app registered its views; closing it takes it off the screen. */
    public View getVideoView(Context context, KSAdVideoPlayConfigImpl config) {
        View[] videoView = new View[1];
        videoView[0] = AdPlaceholder.create(context, scene.title(), true, new AdPlaceholder.Listener() {
            @Override
            public void onShow() {
            }

            @Override
            public void onClick() {
                if (listener != null) {
                    listener.onAdClicked(videoView[0], KsNativeAd.this);
                }
            }

            @Override
            public void onClose() {
                KsLoadManager.detach(videoView[0]);
            }

            @Override
            public void onComplete() {
            }
        });
        return videoView[0];
    }
}
