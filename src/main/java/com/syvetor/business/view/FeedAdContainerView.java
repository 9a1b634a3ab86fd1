package com.syvetor.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The layer over a game or web page that holds the ads shown on it, each placed where the page asks.
 */
public class FeedAdContainerView extends FrameLayout {

    public FeedAdContainerView(Context context) {
        super(context);
    }

    public FeedAdContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Adds an ad's view with the given width (a size of 0 or less fills the layer's width). */
    public void addAdView(int width, ViewGroup adView) {
        if (adView.getParent() == this) {
            return;
        }
        if (adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        addView(adView, new LayoutParams(width > 0 ? width : LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void applyAdVisibility(ViewGroup adView, boolean hide) {
        adView.setVisibility(hide ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Moves an ad to a point given in window coordinates; with {@code justCheck} only its visibility is updated.
     */
    public void updateAdPosition(ViewGroup adView, int windowX, int windowY, boolean hide, boolean justCheck) {
        applyAdVisibility(adView, hide);
        if (justCheck) {
            return;
        }
        int[] origin = new int[2];
        getLocationInWindow(origin);
        adView.setTranslationX(windowX - origin[0]);
        adView.setTranslationY(windowY - origin[1]);
    }
}
