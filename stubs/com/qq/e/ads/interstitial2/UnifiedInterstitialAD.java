// Stand-in for the GDT ad SDK (com.qq.e): an interstitial (popup or full screen), shown as a standin.AdActivity.
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.StandInAd;

import java.util.Map;

import standin.AdActivity;
import standin.AdPlaceholder;

public class UnifiedInterstitialAD {

    private final UnifiedInterstitialADListener listener;
    private final StandInAd ad;
    private UnifiedInterstitialMediaListener mediaListener;

    public UnifiedInterstitialAD(Activity activity, String placementId, UnifiedInterstitialADListener listener) {
        this(activity, placementId, listener, null, null);
    }

    /** The token names the ad an S2S bid won; the stand-in has the same one ad either way. */
    public UnifiedInterstitialAD(Activity activity, String placementId, UnifiedInterstitialADListener listener,
                                 Map<String, String> params, String token) {
        this.listener = listener;
        this.ad = new StandInAd("interstitial", placementId);
    }

    /** The stand-in plays no video. */
    public void setVideoOption(VideoOption option) {
    }

    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadAD() {
        ad.load(() -> {
            listener.onADReceive();
            listener.onRenderSuccess();
        }, listener::onNoAD);
    }

    public void loadFullScreenAD() {
        ad.load(() -> {
            listener.onADReceive();
            listener.onVideoCached();
            listener.onRenderSuccess();
        }, listener::onNoAD);
    }

    public void show(Activity activity) {
        open(activity, false);
    }

    public void showFullScreenAD(Activity activity) {
        open(activity, true);
    }

    private void open(Activity activity, boolean video) {
        AdActivity.show(activity, ad.title(), video, AdPlaceholder.acts(() -> {
            listener.onADOpened();
            listener.onADExposure();
            // Of the media callbacks only onVideoStart and onVideoComplete are ever made here; the
            // real SDK also reports init, loading, ready and pause as its video plays.
            if (video && mediaListener != null) {
                mediaListener.onVideoStart();
            }
        }, listener::onADClicked, listener::onADClosed, () -> {
            if (mediaListener != null) {
                mediaListener.onVideoComplete();
            }
        }));
    }

    /**
     * A fixed value, where the real SDK reports the loaded ad's price.
     */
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

    /** Nothing to release: a shown ad's screen closes by its own button. */
    public void destroy() {
    }
}
