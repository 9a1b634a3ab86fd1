// Stand-in for the GDT ad SDK (com.qq.e): a splash ad; showing it puts a standin.AdPlaceholder in the app's
// container. Its countdown ends when the user plays it to the end, or the user skips it by closing. No network.
package com.qq.e.ads.splash;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.StandInAd;

import java.util.Map;

import standin.AdPlaceholder;

public class SplashAD {

    private final SplashADListener listener;
    private final StandInAd ad;
    private View placeholder;

    public SplashAD(Context context, String placementId, SplashADListener listener, int fetchDelay) {
        this(context, placementId, listener, fetchDelay, null);
    }

    /** The stand-in answers at once, within any fetch delay; the token names the ad an S2S bid won (same one ad). */
    public SplashAD(Context context, String placementId, SplashADListener listener, int fetchDelay, String token) {
        this.listener = listener;
        this.ad = new StandInAd("splash", placementId);
    }

    /** Loads without showing; the stand-in's ad does not expire. */
    public void fetchAdOnly() {
        ad.load(() -> listener.onADLoaded(Long.MAX_VALUE), listener::onNoAD);
    }

    public void showAd(ViewGroup container) {
        placeholder = ad.showIn(container, null, true, AdPlaceholder.acts(() -> {
            listener.onADPresent();
            listener.onADExposure();
        }, listener::onADClicked, this::dismiss, () -> {
            listener.onADTick(0);
            dismiss();
        }));
    }

    private void dismiss() {
        if (StandInAd.remove(placeholder)) {
            listener.onADDismissed();
        }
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
}
