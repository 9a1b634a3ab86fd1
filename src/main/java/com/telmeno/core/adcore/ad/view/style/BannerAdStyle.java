package com.telmeno.core.adcore.ad.view.style;

import android.content.Context;
import android.view.ViewGroup;

/**
 * A native ad laid out as a banner in the caller's container; {@link #release()} takes it out again.
 */
public class BannerAdStyle extends NativeAdStyle {

    public BannerAdStyle(Context context, ViewGroup bannerContainer) {
        super(context, bannerContainer);
        setIconVisible(false);
    }

    public void release() {
        bannerContainer.removeView(adContainer.getParent() == bannerContainer ? adContainer : (android.view.View) adContainer.getParent());
    }
}
