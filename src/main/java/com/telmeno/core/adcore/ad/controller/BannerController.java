package com.telmeno.core.adcore.ad.controller;

import android.view.View;
import android.view.ViewGroup;

/**
 * Ties a banner ad's life to its container: when the container leaves the window, the ad is destroyed (once).
 */
public class BannerController {

    public static void attachDestroyCallback(ViewGroup container, View adView, Runnable destroy) {
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                container.removeOnAttachStateChangeListener(this);
                if (adView.getParent() == container) {
                    container.removeView(adView);
                }
                destroy.run();
            }
        });
    }
}
