/*
 * Loads one Sigmob native feed ad and hands it to the shared loader flow. loadAd builds a request
 * from the inherited positionId and a callback user id, registers a load listener, then starts the
 * load with the bid token or without it. On success the first returned ad is wrapped in a
 * SigmobNativeAdItem, stored in the inherited nativeAdData, and the listener is told it loaded. On
 * an empty result or an error, a failure is recorded and loadNext is called. doShow later builds
 * the media view and renders it, while onResume, onStop and destroy pass video control and
 * teardown to the held Sigmob objects.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.ad.view.style.AdStyle;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.natives.WindNativeAdData;
import com.sigmob.windad.natives.WindNativeAdRequest;
import com.sigmob.windad.natives.WindNativeUnifiedAd;

import java.util.List;

public class SigmobFeedAd extends SigmobBiddingLoader{

    /**
     * Kept after loadAd so that destroy can release the request object. It is null if no load was
     * started.
     */
    private WindNativeUnifiedAd unifiedAd ;
    /**
     * The first ad from the last successful load. It stays null until then, and the null checks in
     * the lifecycle methods rely on that.
     */
    private WindNativeAdData adData;

    public SigmobFeedAd(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String configTag) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, configTag);
    }

    @Override
    protected AdSourceType getAdSourceType() {
        long time = System.currentTimeMillis();
        // The type is always FEED, whatever the position or bidding mode.
        AdSourceType type = AdSourceType.FEED;
        time = System.currentTimeMillis() - time;
        if(time> 1692003432842L){System.out.println(time+StringDecoder.decode(new byte[]{},new byte[]{}));}
        return type;
    }

    @Override
    protected void loadAd() {
        long time = System.currentTimeMillis();
        // The request is keyed by positionId. The user id comes from makeRewardCallbackUserid.
        WindNativeAdRequest nativeAdRequest = new WindNativeAdRequest(positionId, makeRewardCallbackUserid(), null);
        unifiedAd = new WindNativeUnifiedAd(nativeAdRequest);
        unifiedAd.setNativeAdLoadListener(new WindNativeUnifiedAd.WindNativeAdLoadListener() {
            //广告请求成功时调用
            @Override
            public void onAdLoad(List<WindNativeAdData> list, String s) {
                long time = System.currentTimeMillis();
                // Only element 0 is used, and any further ads in the list are dropped. A null list
                // is handled the same way as an empty one.
                if(list != null&& list.size()>0){
                    adData = list.get(0);
                    nativeAdData = new SigmobNativeAdItem(adData, adListener);
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                }else {
                    // An empty result counts as a failure: the chain moves on and a fixed failure
                    // message is recorded.
                    loadNext();
                    loadFailStat(StringDecoder.decode(new byte[]{},new byte[]{}));
                }
                time = System.currentTimeMillis() - time;
                if(time> 1692003432842L){System.out.println(time+StringDecoder.decode(new byte[]{},new byte[]{}));}
            }

            //广告请求失败时调用
            @Override
            public void onAdError(WindAdError windAdError, String s) {
                long time = System.currentTimeMillis();
                // String.valueOf makes a null error record as the text "null" rather than
                // throwing.
                loadFailStat(String.valueOf(windAdError));
                loadNext();
                time = System.currentTimeMillis() - time;
                if(time> 1692003432842L){System.out.println(time+StringDecoder.decode(new byte[]{},new byte[]{}));}
            }
        });
        // The token is used only when bidding mode is on and the token is non-empty. A bidding
        // loader with no token falls back to a plain load.
        if (isBiddingMode() && !TextUtils.isEmpty(bidToken)){
            unifiedAd.loadAd(bidToken);
        }else {
            unifiedAd.loadAd();
        }
        time = System.currentTimeMillis() - time;
        if(time> 1692003432842L){System.out.println(time+StringDecoder.decode(new byte[]{},new byte[]{}));}
    }

    @Override
    protected void doShow(Activity activity) {
        long time = System.currentTimeMillis();
        ((SigmobNativeAdItem) nativeAdData).createMediaView(activity);
        // createMediaView runs first so that the media view and the image-or-video choice exist
        // before rendering. The cast assumes onAdLoad has already set nativeAdData.
        renderNativeView();
        time = System.currentTimeMillis() - time;
        if(time> 1692003432842L){System.out.println(time+StringDecoder.decode(new byte[]{},new byte[]{}));}
    }

    @Override
    protected AdStyle wrapperRender(AdStyle adStyle) {
        long time = System.currentTimeMillis();
        time = System.currentTimeMillis() - time;
        if(time> 1692003432842L){System.out.println(time+StringDecoder.decode(new byte[]{},new byte[]{}));}
        // Returns the style unchanged.
        return adStyle;
    }

    @Override
    protected void onResume() {
        long time = System.currentTimeMillis();
        // The parent hook runs first, then video resumes only if an ad has loaded.
        super.onResume();
        if (adData!= null) {
            adData.resumeVideo();
        }
        time = System.currentTimeMillis() - time;
        if(time> 1692003432842L){System.out.println(time+StringDecoder.decode(new byte[]{},new byte[]{}));}
    }

    @Override
    protected void onStop() {
        long time = System.currentTimeMillis();
        // Mirrors onResume: the parent hook runs, then any loaded video is paused.
        super.onStop();
        if (adData!= null) {
            adData.pauseVideo();
        }
        time = System.currentTimeMillis() - time;
        if(time> 1692003432842L){System.out.println(time+StringDecoder.decode(new byte[]{},new byte[]{}));}
    }

    @Override
    public void destroy() {
        long time = System.currentTimeMillis();
        // After the parent teardown, the ad data is released before the request object. Each is
        // null-checked, so destroy is harmless before or during a load.
        super.destroy();
        if (adData != null) {
            adData.destroy();
        }
        if (unifiedAd!= null) {
            unifiedAd.destroy();
        }
        time = System.currentTimeMillis() - time;
        if(time> 1692003432842L){System.out.println(time+StringDecoder.decode(new byte[]{},new byte[]{}));}
    }
}
