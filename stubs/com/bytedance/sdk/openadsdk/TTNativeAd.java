// Stand-in for the CSJ / Pangle ad SDK (com.bytedance.sdk.openadsdk): a self-rendered (native) ad's data. The app draws it
// with its own views and registers them: clicks on them report a click, and the impression is reported when they are on
// screen. The stand-in's material is a placeholder: a title, no pictures, no icon, no app to download.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class TTNativeAd extends StandinAd {

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        /** A click on one of the ad's creative views (its button). */
        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }

    AdInteractionListener interactionListener;
    private boolean shown;

    TTNativeAd(Context context, AdSlot slot, String requestId) {
        super(context, slot, requestId);
    }

    /** The ad kind its placeholder names. */
    String kind() {
        return "native";
    }

    public String getTitle() {
        return title(kind());
    }

    public String getDescription() {
        return null;
    }

    public String getButtonText() {
        return null;
    }

    public TTImage getIcon() {
        return null;
    }

    public List<TTImage> getImageList() {
        return new ArrayList<>();
    }

    public int getInteractionType() {
        return INTERACTION_NONE;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    /**
     * Clicks on the click views report a click, on the creative views a creative click; the impression is reported once
     * the container (or, without one, the first view) is on screen.
     */
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           AdInteractionListener listener) {
        interactionListener = listener;
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClicked(v, this));
        }
        if (creativeViews != null) {
            for (View view : creativeViews) {
                view.setOnClickListener(v -> listener.onAdCreativeClick(v, this));
            }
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
        if (!shown && interactionListener != null) {
            shown = true;
            interactionListener.onAdShow(this);
        }
    }

    /** Stops reporting. */
    public void destroy() {
        interactionListener = null;
        downloadListener = null;
    }
}
