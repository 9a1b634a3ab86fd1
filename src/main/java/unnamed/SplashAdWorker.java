/*
 * Serves a Baidu splash slot by reusing the interstitial adapter. Construction, loading and
 * showing are all inherited from BaiduInterstitialAdapter unchanged, and only the reported source
 * type differs.
 */
package unnamed;

import android.content.Context;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;

/**
 *
 * 百度开屏广告通过插屏来实现
 *
 */
public class SplashAdWorker extends BaiduInterstitialAdapter {

    /**
     * Every argument is passed straight to the interstitial adapter; this class holds no state of
     * its own.
     */
    public SplashAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                          IAdListener adListener, AdWorkerParams adWorkerParams, String adStyle) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, adStyle);
    }

    @Override
    protected AdSourceType getAdSourceType() {
        long startTime = System.currentTimeMillis();
        // Returns SPLASH so the framework treats this worker as a splash source, even though it
        // loads and shows ads through the interstitial adapter.
        AdSourceType type = AdSourceType.SPLASH;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003432588L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return type;
    }
}
