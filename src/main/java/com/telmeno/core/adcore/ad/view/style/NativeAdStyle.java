/*
 * Inflates the layout from getLayoutId into the caller's container in the constructor, finds its
 * views once, and hands them out through the AdStyle getters. setNativeAd then fills the texts,
 * the tag and the media from a BaseAdController, gives the controller this style, wires the close
 * button to remove the ad and notify the controller, and passes the root and the button on as
 * click views. Subclasses change visibility or the button's look in their own constructors.
 */
package com.telmeno.core.adcore.ad.view.style;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telmeno.core.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseAdController;

/**
 * The core's own layout of a native ad (res/layout/adcore_native_ad.xml), put into the caller's container: title,
 * description, the ad's media view or picture, a button, the network's ad tag and a close button. Closing removes it
 * and tells the ad's listener.
 */
public class NativeAdStyle implements AdStyle {

    protected final Context context;
    protected final ViewGroup bannerContainer;
    protected final ViewGroup adContainer;
    private final TextView title;
    private final TextView description;
    private final TextView button;
    private final ImageView icon;
    private final ImageView image;
    private final ImageView adTag;
    private final ViewGroup media;
    private final View close;

    public NativeAdStyle(Context context, ViewGroup bannerContainer) {
        this.context = context;
        this.bannerContainer = bannerContainer;
        // getLayoutId is called from the constructor, so an override runs before a subclass's
        // fields are set and must not read them; inflating without attaching lets addView put the
        // root into the container itself.
        adContainer = (ViewGroup) LayoutInflater.from(context).inflate(getLayoutId(), bannerContainer, false);
        bannerContainer.addView(adContainer);
        // Later methods use these views without null checks, so any layout from getLayoutId must
        // hold all eight ids.
        title = adContainer.findViewById(R.id.adcore_title);
        description = adContainer.findViewById(R.id.adcore_description);
        button = adContainer.findViewById(R.id.adcore_button);
        icon = adContainer.findViewById(R.id.adcore_icon);
        image = adContainer.findViewById(R.id.adcore_image);
        adTag = adContainer.findViewById(R.id.adcore_ad_tag);
        media = adContainer.findViewById(R.id.adcore_media);
        close = adContainer.findViewById(R.id.adcore_close);
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.adcore_native_ad;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends ViewGroup> T getAdContainer() {
        return (T) adContainer;
    }

    @Override
    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }

    @Override
    public TextView getTitleTextView() {
        return title;
    }

    @Override
    public TextView getDescriptionTextView() {
        return description;
    }

    @Override
    public TextView getButtonTextView() {
        return button;
    }

    @Override
    public ImageView getIconImageView() {
        return icon;
    }

    @Override
    public ImageView getBannerImageView() {
        return image;
    }

    @Override
    public ImageView getAdTagImageView() {
        return adTag;
    }

    @Override
    public View getCloseView() {
        return close;
    }

    @Override
    public View getClickView() {
        // The whole root counts as the click area, so a tap anywhere on the ad reaches the
        // controller.
        return adContainer;
    }

    @Override
    public void setCloseButtonGone(boolean gone) {
        close.setVisibility(gone ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setIconVisible(boolean visible) {
        icon.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setShowAdTag(boolean show) {
        adTag.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setNativeAd(BaseAdController<?> controller) {
        controller.setAdStyle(this);
        setText(title, controller.getAdTitle());
        setText(description, controller.getAdDescription());
        setText(button, controller.getButtonText());
        // A type of 0 keeps the layout's own tag image; any other value is used as a drawable
        // resource id.
        if (controller.getAdType() != 0) {
            adTag.setImageResource(controller.getAdType());
        }
        View adView = controller.getAdView();
        if (adView != null) {
            // A view can have only one parent and addView throws when it already has one, so the
            // ad view is detached first.
            if (adView.getParent() instanceof ViewGroup) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            // The network's media view takes the picture's place, so the picture is hidden.
            image.setVisibility(View.GONE);
            media.addView(adView);
        }
        close.setOnClickListener(v -> {
            // Removes the root when it sits straight in the container; otherwise removes the
            // root's parent, which is then taken to be the container's child.
            bannerContainer.removeView(adContainer.getParent() == bannerContainer ? adContainer : (View) adContainer.getParent());
            controller.notifyClosed();
        });
        List<View> clickViews = new ArrayList<>();
        clickViews.add(getClickView());
        clickViews.add(button);
        controller.attachViews(adContainer, clickViews);
    }

    private static void setText(TextView view, String text) {
        view.setText(text);
        // Null or empty text hides the view, so a missing description collapses its line.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
