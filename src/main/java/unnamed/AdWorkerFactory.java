/*
 * Picks a concrete loader for one ad position. When the source is a GDTSource, it maps the
 * position's integer ad type to one worker class and builds that worker with the same six
 * constructor arguments. Any other source, a null position or an unlisted type returns null, so
 * callers must handle a null loader.
 */
package unnamed;

import android.content.Context;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.gdtcore.GDTSource;

public class AdWorkerFactory {
    /**
     * Every branch assigns to a GdtRewardVideoLoader variable, so each worker class built here
     * must extend that base and share its loading lifecycle.
     */
    public static AdLoader createAdLoader(Context ctx, AdSource adSrc, final PositionConfigBean.PositionConfigItem adPositionItem, IAdListener listener, AdWorkerParams params, String sceneAdId){
        GdtRewardVideoLoader adWorker = null;
        String srcName = adSrc != null? adSrc.getSourceType() : "";
        // A null position becomes -1, which matches no branch below, so the method returns null
        // instead of throwing.
        int adType = adPositionItem != null ? adPositionItem.getAdType() : -1;
        // instanceof is false for a null adSrc, so a missing source also falls through to the null
        // return.
        if (adSrc instanceof GDTSource) {
            if (adType == 3){
                adWorker = new RewardVideoAdWorker(ctx, adSrc, adPositionItem, listener, params, sceneAdId);
            }else if (adType == 22) {
                adWorker = new RewardVideoWorker(ctx, adSrc, adPositionItem, listener, params, sceneAdId);
            }else if (adType == 23) {
                adWorker = new BannerWorker(ctx, adSrc, adPositionItem, listener, params, sceneAdId);
            }else if (adType == 6) {
                adWorker = new SplashAdWorker2(ctx, adSrc, adPositionItem, listener, params, sceneAdId);
            }else if (adType == 7) {
                adWorker = new GdtBannerAdWorker(ctx, adSrc, adPositionItem, listener, params, sceneAdId);
            }else if (adType == 8) {
                adWorker = new GdtNativeAdWorker(ctx, adSrc, adPositionItem, listener, params, sceneAdId);
            }else if (adType == 9) {
                adWorker = new InterstitialAdWorker(ctx, adSrc, adPositionItem, listener, params, sceneAdId);
            } else if (adType == 10) {
                adWorker = new TencentInterstitialAD(ctx, adSrc, adPositionItem, listener, params, sceneAdId);
            } else if (adType == 11) {
                adWorker = new GdtNativeWorker(ctx, adSrc, adPositionItem, listener, params, sceneAdId);
            } else if (adType == 12) {
                adWorker = new NativeExpressBannerAd(ctx, adSrc, adPositionItem, listener, params, sceneAdId);
            } else if (adType == 13) {
                adWorker = new GdtRewardVideoWorker(ctx, adSrc, adPositionItem, listener, params, sceneAdId);
            }
        }
        // Null here means no worker was chosen, either because the source was not GDT or because
        // the ad type matched none of the listed values.
        return adWorker;
    }

}
