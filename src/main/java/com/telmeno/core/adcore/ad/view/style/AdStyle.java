package com.telmeno.core.adcore.ad.view.style;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.BaseAdController;

/**
 * How a self-rendered (native) ad is laid out: the views its data goes in. {@link #setNativeAd} fills them from the ad
 * and binds the ad to them.
 */
public interface AdStyle {

    Context getContext();

    int getLayoutId();

    /** The ad's own root view (inside {@link #getBannerContainer()}). */
    <T extends ViewGroup> T getAdContainer();

    /** The caller's view the ad is put in. */
    ViewGroup getBannerContainer();

    TextView getTitleTextView();

    TextView getDescriptionTextView();

    TextView getButtonTextView();

    ImageView getIconImageView();

    ImageView getBannerImageView();

    ImageView getAdTagImageView();

    View getCloseView();

    View getClickView();

    void setCloseButtonGone(boolean gone);

    void setIconVisible(boolean visible);

    void setShowAdTag(boolean show);

    void setNativeAd(BaseAdController<?> controller);
}
