// Stand-in for the CSJ / Pangle ad SDK (com.bytedance.sdk.openadsdk): a self-rendered feed ad, with a video view.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import standin.AdPlaceholder;

public class TTFeedAd extends TTNativeAd {

    private View adView;

    TTFeedAd(Context context, AdSlot slot, String requestId) {
        super(context, slot, requestId);
    }

    @Override
    String kind() {
        return "feed";
    }

    /**
     * The ad's video view, a placeholder built once: its click counts as a click on the ad once the app registered its
     * views; closing it takes it off the screen.
     */
    public View getAdView() {
        if (adView == null) {
            adView = AdPlaceholder.create(context, title(kind()), true, new AdPlaceholder.Listener() {
                @Override
                public void onShow() {
                }

                @Override
                public void onClick() {
                    if (interactionListener != null) {
                        interactionListener.onAdClicked(adView, TTFeedAd.this);
                    }
                }

                @Override
                public void onClose() {
                    detach(adView);
                }

                @Override
                public void onComplete() {
                }
            });
        }
        return adView;
    }
}
