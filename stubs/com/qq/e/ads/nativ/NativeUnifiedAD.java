// Stand-in for the GDT ad SDK (com.qq.e): loads self-render native ads. No network.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.util.StandInAd;

import java.util.Collections;

public class NativeUnifiedAD {

    private final NativeADUnifiedListener listener;
    private final StandInAd ad;

    public NativeUnifiedAD(Context context, String placementId, NativeADUnifiedListener listener) {
        this(context, placementId, listener, null);
    }

    /** The token names the ad an S2S bid won; the stand-in has the same one ad either way. */
    public NativeUnifiedAD(Context context, String placementId, NativeADUnifiedListener listener, String token) {
        this.listener = listener;
        this.ad = new StandInAd("native", placementId);
    }

    /** Answers with one ad (at most {@code count} may come). */
    public void loadData(int count) {
        ad.load(() -> listener.onADLoaded(Collections.singletonList(new NativeUnifiedADData(ad))), listener::onNoAD);
    }
}
