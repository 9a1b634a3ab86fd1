/*
 * Chooses which Kuaishou ad loader to build for an ad slot, using the source type of the ad source
 * and the numeric ad type from the slot's position config. All six arguments go unchanged into the
 * chosen loader's constructor, so each loader gets the same context, listener, params and scene
 * id. Any other source type, a missing source or config, or an ad type with no case gives back
 * null, so callers must check for null before using the result.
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

/**
 * Picks the ad loader for the source type and ad type; returns null when none matches.
 */
public class AdWorkerFactory2 {
    public static AdLoader createAdWorker(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                                          IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        long currentTimeMillis = System.currentTimeMillis();
        AdLoader adWorker = null;
        // A null source becomes an empty string, so the equals check below can run without a null
        // check and simply matches nothing.
        String sourceType = adSource != null ? adSource.getSourceType() : "";
        // A null config becomes -1, which matches no case, so the method returns null instead of
        // throwing.
        int adType = positionConfigItem != null ? positionConfigItem.getAdType() : -1;
        // Only the Kuaishou source type is handled here; for every other source type adWorker
        // stays null.
        if (sourceType.equals(AdSourceManager.KUAISHOU)) {
                // Ad types 6 and 8, and any value outside 1 to 11, have no case, so adWorker stays
                // null for them; types 4 and 9 map to two different full-screen video classes.
                switch (adType) {
                    case 1:
                        adWorker = new KsFeedAdAdapter(ctx,adSource,positionConfigItem,adListener,params,sceneAdId);
                        break;
                    case 2:
                        adWorker = new KsNativeAdWorker(ctx,adSource,positionConfigItem,adListener,params,sceneAdId);
                        break;
                    case 3:
                        adWorker = new KsRewardAdWorker(ctx,adSource,positionConfigItem,adListener,params,sceneAdId);
                        break;
                    case 4:
                        adWorker = new KsFullScreenVideoWorker(ctx,adSource,positionConfigItem,adListener,params,sceneAdId);
                        break;
                    case 5:
                        adWorker = new KsDrawAdWorker(ctx,adSource,positionConfigItem,adListener,params,sceneAdId);
                        break;
                    case 7:
                        adWorker = new KsSplashAdWorker(ctx,adSource,positionConfigItem,adListener,params,sceneAdId);
                        break;
                    case 9:
                        adWorker = new KsFullScreenVideoAdapter(ctx,adSource,positionConfigItem,adListener,params,sceneAdId);
                        break;
                    case 10:
                        adWorker = new KsInterstitialAdWorker(ctx,adSource,positionConfigItem,adListener,params,sceneAdId);
                        break;
                    case 11:
                        adWorker = new NativeInteractionAdWorker(ctx,adSource,positionConfigItem,adListener,params,sceneAdId);
                        break;
                }
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003432244L)
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return adWorker;
    }
}
