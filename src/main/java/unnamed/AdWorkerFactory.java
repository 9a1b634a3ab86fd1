package unnamed;

import android.content.Context;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

public class AdWorkerFactory {
    public static AdLoader createAdLoader(Context ctx, AdSource adSrc, final PositionConfigBean.PositionConfigItem adPositionItem, IAdListener listener, AdWorkerParams params, String sceneAdId){
        GdtRewardVideoLoader adWorker = null;
        String srcName = adSrc != null? adSrc.getSourceType() : "";
        int adType = adPositionItem != null ? adPositionItem.getAdType() : -1;
        if (srcName.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            if (adType == 3){
                adWorker = new GdtType3AdWorker(ctx, adSrc, adPositionItem, listener, params, sceneAdId);
            }else if (adType == 22) {
                adWorker = new GdtType22AdWorker(ctx, adSrc, adPositionItem, listener, params, sceneAdId);
            }else if (adType == 23) {
                adWorker = new GdtType23AdWorker(ctx, adSrc, adPositionItem, listener, params, sceneAdId);
            }else if (adType == 6) {
                adWorker = new GdtType6AdWorker(ctx, adSrc, adPositionItem, listener, params, sceneAdId);
            }else if (adType == 7) {
                adWorker = new GdtType7AdWorker(ctx, adSrc, adPositionItem, listener, params, sceneAdId);
            }else if (adType == 8) {
                adWorker = new GdtType8AdWorker(ctx, adSrc, adPositionItem, listener, params, sceneAdId);
            }else if (adType == 9) {
                adWorker = new InterstitialAdWorker(ctx, adSrc, adPositionItem, listener, params, sceneAdId);
            } else if (adType == 10) {
                adWorker = new GdtType10AdWorker(ctx, adSrc, adPositionItem, listener, params, sceneAdId);
            } else if (adType == 11) {
                adWorker = new GdtType11AdWorker(ctx, adSrc, adPositionItem, listener, params, sceneAdId);
            } else if (adType == 12) {
                adWorker = new GdtType12AdWorker(ctx, adSrc, adPositionItem, listener, params, sceneAdId);
            } else if (adType == 13) {
                adWorker = new GdtType13AdWorker(ctx, adSrc, adPositionItem, listener, params, sceneAdId);
            }
        }
        return adWorker;
    }

}
