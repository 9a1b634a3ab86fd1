// Stand-in for the Sigmob ad SDK (com.sigmob.windad): one loaded native ad, rendered by the app. Its media is the shared
// placeholder, put into the media container the app binds; the user's acts on it and on the app's click views are
// reported to the bound listeners.
package com.sigmob.windad.natives;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sigmob.windad.WindAdError;

import java.util.List;

import standin.AdPlaceholder;

public class WindNativeAdData {

    /** What the bound media (video) reports. */
    public interface NativeADMediaListener {
        void onVideoLoad();

        void onVideoError(WindAdError error);

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoCompleted();
    }

    /** Pattern of an ad whose creative plays in the media view: the placeholder, a video kind. */
    private static final int PATTERN_VIDEO = 1;

    private final String title;
    private NativeADEventListener eventListener;
    private NativeADMediaListener mediaListener;
    private View mediaPlaceholder;

    WindNativeAdData(String title) {
        this.title = title;
    }

    public int getAdPatternType() {
        return PATTERN_VIDEO;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return title;
    }

    /** No icon: nothing to fetch. */
    public String getIconUrl() {
        return null;
    }

    public String getCTAText() {
        return AdPlaceholder.CLICK;
    }

    /** Clicks on the app's click views report a click; exposure is reported when the media placeholder shows. */
    public void bindViewForInteraction(ViewGroup adView, List<View> clickViews, List<View> creativeViews,
                                       View dislikeView, NativeADEventListener listener) {
        eventListener = listener;
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnClickListener(v -> listener.onAdClicked());
            }
        }
    }

    /** Image kinds: each image view gets a plain solid picture. */
    public void bindImageViews(List<ImageView> imageViews, int defaultImageRes) {
        for (ImageView imageView : imageViews) {
            imageView.setImageDrawable(new ColorDrawable(Color.rgb(0x1E, 0x3A, 0x8A)));
        }
    }

    public void bindMediaView(ViewGroup mediaContainer, NativeADMediaListener listener) {
        mediaListener = listener;
        mediaPlaceholder = AdPlaceholder.create(mediaContainer.getContext(), title, true, new AdPlaceholder.Listener() {
            private boolean played;

            @Override
            public void onShow() {
                if (eventListener != null) {
                    eventListener.onAdExposed();
                }
                listener.onVideoLoad();
                listener.onVideoStart();
            }

            @Override
            public void onClick() {
                if (eventListener != null) {
                    eventListener.onAdClicked();
                }
            }

            @Override
            public void onClose() {
                removePlaceholder();
            }

            @Override
            public void onComplete() {
                if (!played) {
                    played = true;
                    listener.onVideoCompleted();
                }
            }
        });
        mediaContainer.addView(mediaPlaceholder, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void resumeVideo() {
        if (mediaListener != null) {
            mediaListener.onVideoResume();
        }
    }

    public void pauseVideo() {
        if (mediaListener != null) {
            mediaListener.onVideoPause();
        }
    }

    public void destroy() {
        removePlaceholder();
        eventListener = null;
        mediaListener = null;
    }

    private void removePlaceholder() {
        if (mediaPlaceholder != null && mediaPlaceholder.getParent() instanceof ViewGroup) {
            ((ViewGroup) mediaPlaceholder.getParent()).removeView(mediaPlaceholder);
        }
        mediaPlaceholder = null;
    }
}
