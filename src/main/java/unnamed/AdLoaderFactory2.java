/*
 * Picks and builds the AdLoader for one ad request from the source's type and the position's ad
 * type. Only a source whose type equals AdSourceManager.BAIDU gets a loader. Within that, the
 * integer ad type from the position config selects one of fourteen loader classes, and each one
 * receives the same six arguments unchanged. A null source or config, any other source type, or an
 * ad type outside 2 to 15 all yield null, so callers must handle a null loader.
 */
package unnamed;

import android.content.Context;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdSourceManager;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

public class AdLoaderFactory2 {

    /**
     * Static and stateless. A null ads makes sourceType the empty string and a null
     * positionConfigItem leaves adType at -1, so neither case can select a loader.
     */
    public static AdLoader createLoader(Context ctx, AdSource ads, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String tag) {
        long startTime = System.currentTimeMillis();
        String sourceType;
        // An empty string stands in for a missing source so that the equals call below never runs
        // on null.
        if (ads != null) {
            sourceType = ads.getSourceType();
        } else {
            sourceType = "";
        }
        AdLoader loader = null;
        // -1 marks a missing config and always falls to the default branch.
        int adType = -1;
        if (positionConfigItem != null) {
            adType = positionConfigItem.getAdType();
        }
        // equals is called on sourceType, which is never null at this point; the comparison simply
        // fails for any non-matching type.
        if (sourceType.equals(AdSourceManager.BAIDU)) {
                // Example: adType 7 builds BaiduBannerAdLoader, whose loadAfterInit records a
                // failure and moves straight on to the next source.
                switch (adType) {
                    case 2:
                        loader = new BaiduRewardVideoLoader(ctx, ads, positionConfigItem, adListener, adWorkerParams, tag);
                        break;
                    case 3:
                        loader = new BaiduInterstitialAdapter(ctx, ads, positionConfigItem, adListener, adWorkerParams, tag);
                        break;
                    case 4:
                        loader = new BaiduFeedAdWorker(ctx, ads, positionConfigItem, adListener, adWorkerParams, tag);
                        break;
                    case 5:
                        loader = new FullScreenVideoWorker(ctx, ads, positionConfigItem, adListener, adWorkerParams, tag);
                        break;
                    case 6:
                        loader = new SplashAdLoader(ctx, ads, positionConfigItem, adListener, adWorkerParams, tag);
                        break;
                    case 7: //banner
                        loader = new BaiduBannerAdLoader(ctx, ads, positionConfigItem, adListener, adWorkerParams, tag);
                        break;
                    case 8:
                        loader = new BaiduExpressAd(ctx, ads, positionConfigItem, adListener, adWorkerParams, tag);
                        break;
                    case 9:
                        loader = new BaiduNativeWorker(ctx, ads, positionConfigItem, adListener, adWorkerParams, tag);
                        break;
                    case 10:
                        loader = new BaiduNativeAdWorker(ctx, ads, positionConfigItem, adListener, adWorkerParams, tag);
                        break;
                    case 11:
                        loader = new BaiduNativeFeedAdWorker(ctx, ads, positionConfigItem, adListener, adWorkerParams, tag);
                        break;
                    case 12:
                        loader = new BaiduFeedAd2(ctx, ads, positionConfigItem, adListener, adWorkerParams, tag);
                        break;
                    case 13:
                        loader = new FeedNativeAdWorker(ctx, ads, positionConfigItem, adListener, adWorkerParams, tag);
                        break;
                    case 14:
                        loader = new RewardVideoLoader(ctx, ads, positionConfigItem, adListener, adWorkerParams, tag);
                        break;
                    case 15:
                        loader = new SplashAdWorker(ctx, ads, positionConfigItem, adListener, adWorkerParams, tag);
                        break;
                    // Unmapped types such as 1 or 16 leave loader null.
                    default:
                        break;
                }
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1692003432595L)
        System.out.println(elapsed + StringDecoder.decode(new byte[]{} ,new byte[]{}));
        // A null result means no mapping matched; no fallback loader is created.
        return  loader;
    }
}
