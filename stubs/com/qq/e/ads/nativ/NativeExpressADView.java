// Stand-in for the GDT ad SDK (com.qq.e): a native express ad's view; rendering puts a standin.AdPlaceholder in it.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.StandInAd;

import java.util.Map;

import standin.AdPlaceholder;

public class NativeExpressADView extends FrameLayout {

    private final ADSize size;
    private final StandInAd ad;
    private final NativeExpressAD.NativeExpressADListener listener;
    private final AdData data = new AdData() {
        @Override
        public int getECPM() {
            return StandInAd.NO_PRICE;
        }

        @Override
        public String getECPMLevel() {
            return null;
        }
    };

    NativeExpressADView(Context context, ADSize size, StandInAd ad, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.size = size;
        this.ad = ad;
        this.listener = listener;
    }

    public AdData getBoundData() {
        return data;
    }

    public Map<String, Object> getExtraInfo() {
        return ad.extraInfo();
    }

    public void render() {
        if (getChildCount() == 0) {
            ad.showIn(this, new LayoutParams(dp(size.width),
                    size.height == ADSize.AUTO_HEIGHT ? LayoutParams.WRAP_CONTENT : dp(size.height)), false,
                    AdPlaceholder.acts(() -> listener.onADExposure(this), () -> listener.onADClicked(this), () -> {
                        destroy();
                        listener.onADClosed(this);
                    }, null));
        }
        // Rendering here always reports success, so onRenderFail is never called, while the real
        // SDK reports a failed template render through it.
        StandInAd.post(() -> listener.onRenderSuccess(this));
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    public void sendWinNotification(int price) {
        ad.win(price);
    }

    public void sendLossNotification(int price, int reason, String adnId) {
        ad.loss(price, reason, adnId);
    }

    /** Takes the ad off the screen. */
    public void destroy() {
        removeAllViews();
        StandInAd.remove(this);
    }
}
