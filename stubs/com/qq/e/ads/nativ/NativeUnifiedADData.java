// Stand-in for the GDT ad SDK (com.qq.e): one self-render native ad; binding it puts a standin.AdPlaceholder in
// the app's NativeAdContainer.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.StandInAd;

import java.util.List;
import java.util.Map;

import standin.AdPlaceholder;

public class NativeUnifiedADData {

    /** What an app-download ad tells about its app. */
    public interface AppMiitInfo {

        String getVersionName();

        String getAuthorName();

        String getPrivacyAgreement();

        String getPermissionsUrl();
    }

    private final StandInAd ad;
    private NativeADEventListener eventListener;
    private View placeholder;

    NativeUnifiedADData(StandInAd ad) {
        this.ad = ad;
    }

    public String getTitle() {
        return ad.title();
    }

    /** The stand-in's ads have no description and no images. */
    public String getDesc() {
        return "";
    }

    public String getIconUrl() {
        return "";
    }

    public String getImgUrl() {
        return "";
    }

    /** Null: the stand-in's ads download no app. */
    public AppMiitInfo getAppMiitInfo() {
        return null;
    }

    public void setNativeAdEventListener(NativeADEventListener eventListener) {
        this.eventListener = eventListener;
    }

    /** Shows the ad in the container; the click views report a click too. */
    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams params,
                             List<View> clickViews) {
        placeholder = ad.showIn(container, params != null ? params
                : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT),
                false, AdPlaceholder.acts(() -> {
                    if (eventListener != null) {
                        eventListener.onADExposed();
                    }
                }, this::clicked, this::destroy, null));
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnClickListener(v -> clicked());
            }
        }
    }

    private void clicked() {
        if (eventListener != null) {
            eventListener.onADClicked();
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

    /** Nothing was paused: the stand-in plays no video. */
    public void resume() {
    }

    /** Takes the placeholder out of the container. */
    public void destroy() {
        StandInAd.remove(placeholder);
    }
}
