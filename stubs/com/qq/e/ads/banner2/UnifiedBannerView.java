// Stand-in for the GDT ad SDK (com.qq.e): a banner view; its ad is a standin.AdPlaceholder inside it. No network.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.util.StandInAd;

import java.util.Map;

import standin.AdPlaceholder;

public class UnifiedBannerView extends FrameLayout {

    private final UnifiedBannerADListener listener;
    private final StandInAd ad;

    public UnifiedBannerView(Activity activity, String placementId, UnifiedBannerADListener listener) {
        this(activity, placementId, listener, null, null);
    }

    /** The token names the ad an S2S bid won; the stand-in has the same one ad either way. */
    public UnifiedBannerView(Activity activity, String placementId, UnifiedBannerADListener listener,
                             Map<String, String> params, String token) {
        super(activity);
        this.listener = listener;
        this.ad = new StandInAd("banner", placementId);
    }

    /** The stand-in shows one ad and never rotates it. */
    public void setRefresh(int seconds) {
    }

    public void loadAD() {
        ad.load(() -> {
            ad.showIn(this, null, false, AdPlaceholder.acts(listener::onADExposure, listener::onADClicked, () -> {
                destroy();
                listener.onADClosed();
            }, null));
            listener.onADReceive();
        }, listener::onNoAD);
    }

    public int getECPM() {
        return StandInAd.NO_PRICE;
    }

    public String getECPMLevel() {
        return null;
    }

    public Map<String, Object> getExtraInfo() {
        return ad.extraInfo();
    }

    public void sendWinNotification(int price) {
        ad.win(price);
    }

    public void sendLossNotification(int price, int reason, String adnId) {
        ad.loss(price, reason, adnId);
    }

    /** Takes the banner off the screen. */
    public void destroy() {
        removeAllViews();
        StandInAd.remove(this);
    }
}
