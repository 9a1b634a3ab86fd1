/*
 * Requests a full-screen video ad from the TTAdNative SDK for a bidding loader and forwards the
 * ad's lifecycle callbacks to the shared IAdListener. loadAd builds a slot and requests the ad. On
 * success it stores the ad object and a new interaction listener in fields, which doShow later
 * reuses, so showing only works after a successful load. getBidToken asks the SDK for a bidding
 * token, and getAdvertisersInformation reads a response JSON out of the loaded ad by reflection,
 * which also needs the stored ad. On a load error, control passes to loadNext.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.controller.VideoTipsController;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class FullScreenVideoAdWorker2 extends CsjBiddingLoader {

    //广告对象
    private TTFullScreenVideoAd fullScreenVideoAd;
    /**
     * Built once for each successful load and attached again in doShow, so the callbacks that
     * reach adListener are always the ones created for the current ad.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long _i = System.currentTimeMillis();
        JSONObject json = getAdResponseJson();
        if (System.currentTimeMillis() - _i > 1692003433665L) {        System.out.println(System.currentTimeMillis() - _i + StringDecoder.decode(new byte[]{}, new byte[]{}));}


        return json;
    }

    public FullScreenVideoAdWorker2(final Context ctx, final AdSource adsource, final PositionConfigBean.PositionConfigItem adPosItem, final IAdListener listener, AdWorkerParams params,String subChannel) {
        // All arguments go unchanged to CsjBiddingLoader; this class sets no state of its own
        // until loadAd succeeds.
        super(ctx, adsource, adPosItem, listener, params,subChannel);
    }

    @Override
    protected String getBidToken() {
        long _i = System.currentTimeMillis();
        // The token is requested for a slot built by the same buildAdSlot call that loadAd uses,
        // so the token and the later request describe the same placement.
        String s = TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 8);
        if (System.currentTimeMillis() - _i > 1692003433665L) {        System.out.println(System.currentTimeMillis() - _i + StringDecoder.decode(new byte[]{}, new byte[]{}));}
        return s;
    }


    @Override
    protected void loadAd() {
        long _i = System.currentTimeMillis();
        // createAdNative and buildAdSlot come from the parent loader, and a fresh slot is built on
        // every call.
        TTAdNative mTTAdNative = createAdNative();
        AdSlot adSlot=buildAdSlot();
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                long _i = System.currentTimeMillis();
                AppLogger.error(AD_LOG_TAG, this.toString() + StringDecoder.decode(new byte[]{}, new byte[]{})+ sceneAdId + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                // loadNext runs before loadFailStat, so the next source is started before this
                // failure is recorded; the stat receives the code and message joined into one
                // string.
                loadNext();
                loadFailStat(code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                if (System.currentTimeMillis() - _i > 1692003433665L) {        System.out.println(System.currentTimeMillis() - _i + StringDecoder.decode(new byte[]{}, new byte[]{}));}
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                long _i = System.currentTimeMillis();
                AppLogger.info(AD_LOG_TAG,this.toString() + StringDecoder.decode(new byte[]{}, new byte[]{}) + sceneAdId + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId);

                // The ad is stored first so that doShow, getAdResponseJson and the request-id step
                // below can all reach it.
                fullScreenVideoAd = ad;
                // Request ids are taken from the ad's media extra info and handed to the parent
                // through applyRequestIds.
                applyRequestIds(fullScreenVideoAd.getMediaExtraInfo());
                // Download events from the ad are reported through an AppDownloadTracker bound to
                // this worker.
                fullScreenVideoAd.setDownloadListener(new AppDownloadTracker(FullScreenVideoAdWorker2.this));
                interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        long _i = System.currentTimeMillis();
                        AppLogger.info(AD_LOG_TAG,StringDecoder.decode(new byte[]{}, new byte[]{})+sceneAdId+StringDecoder.decode(new byte[]{}, new byte[]{})+positionId);
                        if(adListener != null){
                            adListener.onAdShowed();
                        }
                        // Tips text comes from params; when params is null an empty string is
                        // shown instead.
                        VideoTipsController.getInstance(application).showTips(params != null ? params.getVideoTips() : "");
                        if (System.currentTimeMillis() - _i > 1692003433664L) {            System.out.println(System.currentTimeMillis() - _i + StringDecoder.decode(new byte[]{}, new byte[]{}));}

                    }

                    @Override
                    public void onAdVideoBarClick() {
                        long _i = System.currentTimeMillis();
                        AppLogger.info(AD_LOG_TAG,StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if(adListener != null){
                            adListener.onAdClicked();
                        }
                        if (System.currentTimeMillis() - _i > 1692003433664L) {            System.out.println(System.currentTimeMillis() - _i + StringDecoder.decode(new byte[]{}, new byte[]{}));}
                    }

                    @Override
                    public void onAdClose() {
                        long _i = System.currentTimeMillis();
                        AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if(adListener != null){
                            // On close, onRewardFinish fires before onAdClosed, because this ad
                            // type has no separate reward callback and listeners expect the reward
                            // to be settled first.
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }
                        if (System.currentTimeMillis() - _i > 1692003433664L) {            System.out.println(System.currentTimeMillis() - _i + StringDecoder.decode(new byte[]{}, new byte[]{}));}
                    }

                    @Override
                    public void onVideoComplete() {
                        long _i = System.currentTimeMillis();
                        AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if(adListener != null){
                            adListener.onVideoFinish();
                        }
                        // Notifies the tips controller of completion, which pairs with the
                        // showTips call made in onAdShow.
                        VideoTipsController.getInstance(application).onVideoComplete();
                        if (System.currentTimeMillis() - _i > 1692003433664L) {            System.out.println(System.currentTimeMillis() - _i + StringDecoder.decode(new byte[]{}, new byte[]{}));}
                    }

                    @Override
                    public void onSkippedVideo() {
                        long _i = System.currentTimeMillis();
                        AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if(adListener != null){
                            adListener.onSkippedVideo();
                        }
                        if (System.currentTimeMillis() - _i > 1692003433664L) {            System.out.println(System.currentTimeMillis() - _i + StringDecoder.decode(new byte[]{}, new byte[]{}));}
                    }
                };
                // The listener is attached before onAdLoaded is sent, so a caller that shows the
                // ad as soon as it loads already has its callbacks in place.
                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);

                if(adListener != null)
                    adListener.onAdLoaded();
                if (System.currentTimeMillis() - _i > 1692003433665L) {        System.out.println(System.currentTimeMillis() - _i + StringDecoder.decode(new byte[]{}, new byte[]{}));}
            }

            @Override
            public void onFullScreenVideoCached() {
                long _i = System.currentTimeMillis();
                // Here toString refers to the anonymous load listener, not to the worker.
                AppLogger.info(AD_LOG_TAG,toString() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (System.currentTimeMillis() - _i > 1692003433665L) {        System.out.println(System.currentTimeMillis() - _i + StringDecoder.decode(new byte[]{}, new byte[]{}));}
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                long _i = System.currentTimeMillis();
                if (System.currentTimeMillis() - _i > 1692003433665L) {        System.out.println(System.currentTimeMillis() - _i + StringDecoder.decode(new byte[]{}, new byte[]{}));}
            }
        });
        if (System.currentTimeMillis() - _i > 1692003433665L) {        System.out.println(System.currentTimeMillis() - _i + StringDecoder.decode(new byte[]{}, new byte[]{}));}
    }

    @Override
    protected boolean isVideo() {
        long _i = System.currentTimeMillis();
        if (System.currentTimeMillis() - _i > 1692003433665L) {        System.out.println(System.currentTimeMillis() - _i + StringDecoder.decode(new byte[]{}, new byte[]{}));}
        // Always true, which marks this worker as a video ad for the parent loader.
        return true;
    }

    @Override
    protected void doShow(Activity activity) {
        long _i = System.currentTimeMillis();
        // When no ad has loaded or no activity is given, the show is skipped and nothing is
        // reported to adListener.
        if(fullScreenVideoAd !=null && activity != null) {
            // The listener is attached again before each show, so the callbacks still reach this
            // worker's adListener.
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
            fullScreenVideoAd.showFullScreenVideoAd(activity);
        }
        if (System.currentTimeMillis() - _i > 1692003433665L) {        System.out.println(System.currentTimeMillis() - _i + StringDecoder.decode(new byte[]{}, new byte[]{}));}
    }


    // Reads the ad's internal response JSON via reflection
    protected JSONObject getAdResponseJson() throws Throwable{
        long _i = System.currentTimeMillis();
        // Reads a private field of the SDK ad object. It throws NoSuchFieldException if that field
        // does not exist, and a NullPointerException if no ad has loaded yet.
        Field declaredField = fullScreenVideoAd.getClass().getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
        declaredField.setAccessible(true);
        Object object = declaredField.get(fullScreenVideoAd);
        // Calls a no-argument method on the object held in that field and casts the result to
        // JSONObject; a different return type raises ClassCastException, which propagates to the
        // caller.
        Method method = object.getClass().getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
        JSONObject json = (JSONObject)method.invoke(object);
        if (System.currentTimeMillis() - _i > 1692003433665L) {        System.out.println(System.currentTimeMillis() - _i + StringDecoder.decode(new byte[]{}, new byte[]{}));}
        return json;
    }

}
