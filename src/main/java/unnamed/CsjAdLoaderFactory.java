package unnamed;

import android.content.Context;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

/**
 * The CSJ (Pangle) loaders by the ad type a position config gives a CSJ source (numbered as the Kuaishou factory
 * numbers the same kinds where CSJ has them):
 * <ul>
 * <li>1 express (template) feed: {@link ExpressBannerAd}</li>
 * <li>2 self-rendered feed in the caller's container: {@link ToutiaoFeedLoader}</li>
 * <li>3 reward video: {@link CsjRewardVideoWorker}</li>
 * <li>4 full-screen video: {@link FullScreenVideoAdWorker}</li>
 * <li>5 express draw (full-height video) feed: {@link NativeExpressAdWorker}</li>
 * <li>6 express banner: {@link BannerAdWorker}</li>
 * <li>7 splash (with the click-eye window where the source uses the icon): {@link SplashAdAdapter}</li>
 * <li>8 self-rendered feed as a splash banner: {@link SplashBannerWorker}</li>
 * <li>9 full-screen video as an interstitial: {@link FullScreenVideoAdapter}</li>
 * <li>10 express interstitial: {@link TTExpressAdWorker}</li>
 * <li>11 self-rendered feed as an interstitial dialog: {@link TtNativeAdWorker}</li>
 * <li>12 self-rendered native banner: {@link TtNativeAdWorker2}</li>
 * <li>13 self-rendered native interstitial: {@link TtNativeAdWrapper}</li>
 * <li>14 self-rendered draw feed: {@link TtDrawFeedAdWrapper}</li>
 * <li>15 full-screen video of a position of its own kind: {@link FullScreenVideoAdWorker2}</li>
 * <li>16 full-screen video as a reward video: {@link RewardVideoAd2}</li>
 * <li>17 bid token only (never loads an ad): {@link TtBidAdWorker}</li>
 * </ul>
 * Another type has no CSJ loader (null), so the worker goes on to the next source.
 */
public class CsjAdLoaderFactory {

    public static AdLoader createLoader(Context context, AdSource adSource,
                                        PositionConfigBean.PositionConfigItem item, IAdListener listener,
                                        AdWorkerParams params, String sceneAdId) {
        switch (item.getAdType()) {
            case 1:
                return new ExpressBannerAd(context, adSource, item, listener, params, sceneAdId);
            case 2:
                return new ToutiaoFeedLoader(context, adSource, item, listener, params, sceneAdId);
            case 3:
                return new CsjRewardVideoWorker(context, adSource, item, listener, params, sceneAdId);
            case 4:
                return new FullScreenVideoAdWorker(context, adSource, item, listener, params, sceneAdId);
            case 5:
                return new NativeExpressAdWorker(context, adSource, item, listener, params, sceneAdId);
            case 6:
                return new BannerAdWorker(context, adSource, item, listener, params, sceneAdId);
            case 7:
                return new SplashAdAdapter(context, adSource, item, listener, params, sceneAdId);
            case 8:
                return new SplashBannerWorker(context, adSource, item, listener, params, sceneAdId);
            case 9:
                return new FullScreenVideoAdapter(context, adSource, item, listener, params, sceneAdId);
            case 10:
                return new TTExpressAdWorker(context, adSource, item, listener, params, sceneAdId);
            case 11:
                return new TtNativeAdWorker(context, adSource, item, listener, params, sceneAdId);
            case 12:
                return new TtNativeAdWorker2(context, adSource, item, listener, params, sceneAdId);
            case 13:
                return new TtNativeAdWrapper(context, adSource, item, listener, params, sceneAdId);
            case 14:
                return new TtDrawFeedAdWrapper(context, adSource, item, listener, params, sceneAdId);
            case 15:
                return new FullScreenVideoAdWorker2(context, adSource, item, listener, params, sceneAdId);
            case 16:
                return new RewardVideoAd2(context, adSource, item, listener, params, sceneAdId);
            case 17:
                return new TtBidAdWorker(context, adSource, item, listener, params, sceneAdId);
            default:
                return null;
        }
    }
}
