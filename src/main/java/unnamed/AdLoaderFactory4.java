/*
 * Picks the ad loader for a placement. Only a SigmobSource gets one: adType 1 maps to a splash
 * worker, 2 to reward video, 3 to interstitial and 4 to feed, and each receives all arguments
 * unchanged. A null or other source, a null config (adType -1) or any other type returns null, so
 * callers must check for null.
 */
package unnamed;

import android.content.Context;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.sigmobcore.SigmobSource;

public class AdLoaderFactory4 {


    public static AdLoader createLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener, AdWorkerParams adWorkerParams, String preload){
        long currentTime = System.currentTimeMillis();
        AdLoader adWorker = null;
        String adv = adSource != null ? adSource.getSourceType() : "";
        int adType = positionConfigItem != null ? positionConfigItem.getAdType() : -1;
        // only the one supported source type gets a loader
        if (adSource instanceof SigmobSource) {
                // Example: a SigmobSource with adType 3 yields a SigmobInterstitialAdWorker, while
                // adType 5 leaves adWorker null.
                if(adType == 1){
                    adWorker = new SplashAdWorker3(context, adSource, positionConfigItem, listener, adWorkerParams, preload);

                }else if(adType == 2){
                    adWorker = new RewardVideoWorker2(context, adSource, positionConfigItem, listener, adWorkerParams, preload);

                }else if(adType == 3){
                    adWorker = new SigmobInterstitialAdWorker(context, adSource, positionConfigItem, listener, adWorkerParams, preload);

                }else if(adType == 4){
                    adWorker = new SigmobFeedAd(context, adSource, positionConfigItem, listener, adWorkerParams, preload);
                }
        }
        long elapsed = System.currentTimeMillis() - currentTime;
        if (elapsed > 1692003432843L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return adWorker;
    }

}
