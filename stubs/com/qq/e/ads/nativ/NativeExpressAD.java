// Stand-in for the GDT ad SDK (com.qq.e): loads native express (template) ads. No network.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.StandInAd;

import java.util.Collections;
import java.util.List;

public class NativeExpressAD {

    public interface NativeExpressADListener {

        void onADLoaded(List<NativeExpressADView> views);

        void onRenderFail(NativeExpressADView view);

        void onRenderSuccess(NativeExpressADView view);

        void onADExposure(NativeExpressADView view);

        void onADClicked(NativeExpressADView view);

        void onADClosed(NativeExpressADView view);

        void onADLeftApplication(NativeExpressADView view);

        void onNoAD(AdError error);
    }

    private final Context context;
    private final ADSize size;
    private final NativeExpressADListener listener;
    private final StandInAd ad;

    public NativeExpressAD(Context context, ADSize size, String placementId, NativeExpressADListener listener) {
        this(context, size, placementId, listener, null);
    }

    /** The token names the ad an S2S bid won; the stand-in has the same one ad either way. */
    public NativeExpressAD(Context context, ADSize size, String placementId, NativeExpressADListener listener,
                           String token) {
        this.context = context;
        this.size = size;
        this.listener = listener;
        this.ad = new StandInAd("native express", placementId);
    }

    /** The stand-in plays no video. */
    public void setVideoOption(VideoOption option) {
    }

    /** Answers with one ad view (at most {@code count} may come). */
    public void loadAD(int count) {
        ad.load(() -> listener.onADLoaded(Collections.singletonList(new NativeExpressADView(context, size, ad, listener))),
                listener::onNoAD);
    }
}
