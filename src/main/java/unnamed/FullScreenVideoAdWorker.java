/*
 * Loads and shows a full-screen video ad through the TTAdSdk open ad SDK as one worker of a
 * bidding ad loader. The base class drives it: getBidToken builds an ad slot and asks the SDK for
 * a bidding token, loadAd builds the slot again (now carrying any bidAdm) and requests the ad, and
 * doShow plays the stored ad on an Activity. A successful load stores the ad and an interaction
 * listener in fields that doShow reattaches, so doShow does nothing until a load has succeeded.
 * SDK callbacks are relayed to adListener, and a failed load hands control to loadNext.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.controller.VideoTipsController;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class FullScreenVideoAdWorker extends CsjBiddingLoader {
    /**
     * Ad from the last successful load; null until then. reflectExtraInfo reads it without a null
     * check, so that method must only run after a load has succeeded.
     */
    private TTFullScreenVideoAd fullScreenAd;

    /**
     * Built on each successful load and kept so doShow can attach it to the ad again right before
     * showing.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;
    /**
     * Returns whatever reflectExtraInfo reads from the loaded ad; any reflection failure
     * propagates to the caller as a Throwable.
     */
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long start = System.currentTimeMillis();
        Object jsonObject = reflectExtraInfo();
        long end = System.currentTimeMillis();
        long ext = end - start;
        if (ext > 1692003433661L) {
            System.out.println(ext + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return jsonObject;
    }

    /**
     * Every argument is passed unchanged to CsjBiddingLoader; this class keeps no extra
     * constructor state.
     */
    public FullScreenVideoAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem loadOrder, IAdListener workerListener, AdWorkerParams params, String sceneAdId) {
        super(context, adSource, loadOrder, workerListener, params, sceneAdId);
    }


    /**
     * Uses the same slot builder as loadAd, so the token and the later load describe one placement
     * with the same size, orientation and base-class settings.
     */
    @Override
    protected String getBidToken() {
        long start = System.currentTimeMillis();
        String bidToken = TTAdSdk.getAdManager().getBiddingToken(buildFullScreenAdSlot(),true, 8);
        long end = System.currentTimeMillis();
        long ext = end - start;
        if (ext > 1692003433661L) {
            System.out.println(ext + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return bidToken;
    }

    /**
     * The request is asynchronous: this method returns right after handing the listener to the
     * SDK, and outcomes arrive only through the callbacks below.
     */
    @Override
    protected void loadAd() {
        long start = System.currentTimeMillis();
        AdSlot adSlot = buildFullScreenAdSlot();
        // 请求广告
        createAdNative().loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                long start3 = System.currentTimeMillis();
                AppLogger.error(AD_LOG_TAG,toString() + StringDecoder.decode(new byte[]{},new byte[]{}) + sceneAdId + StringDecoder.decode(new byte[]{},new byte[]{}) + positionId + StringDecoder.decode(new byte[]{},new byte[]{}) +  code + StringDecoder.decode(new byte[]{},new byte[]{}) +message);
                // loadNext runs before loadFailStat, so the fallback to the next source starts
                // before the failure is recorded; the recorded text is the error code joined with
                // the message.
                loadNext();
                loadFailStat(code + StringDecoder.decode(new byte[]{},new byte[]{}) +message);
                long end3 = System.currentTimeMillis();
                long ext3 = end3 - start3;
                if (ext3 > 1692003433661L) {
                    System.out.println(ext3 + StringDecoder.decode(new byte[]{},new byte[]{}));
                }
            }


            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                long start2 = System.currentTimeMillis();
                AppLogger.info(AD_LOG_TAG,toString() + StringDecoder.decode(new byte[]{},new byte[]{}) + sceneAdId + StringDecoder.decode(new byte[]{},new byte[]{}) + positionId);
                // Stored first because applyRequestIds, the download tracker and later doShow all
                // work on this field.
                fullScreenAd = ad;
                // The ad's media extra info goes to the base class, which takes its request ids
                // from it.
                applyRequestIds(fullScreenAd.getMediaExtraInfo());
                // Download events are reported through a tracker bound to this worker; doShow
                // installs a fresh tracker again before each show.
                fullScreenAd.setDownloadListener(new AppDownloadTracker(FullScreenVideoAdWorker.this));

                interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        long start21 = System.currentTimeMillis();
                        AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{}) + sceneAdId + StringDecoder.decode(new byte[]{},new byte[]{}) + positionId);
                        if (null != adListener) {
                            adListener.onAdShowed();
                        }
                        // Shows the tips text from params, or an empty string when params is null.
                        VideoTipsController.getInstance(application).showTips(params != null ? params.getVideoTips() : "");
                        long end2 = System.currentTimeMillis();
                        long ext2 = end2 - start21;
                        if (ext2 > 1692003433660L) {
                            System.out.println(ext2 + StringDecoder.decode(new byte[]{},new byte[]{}));
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        long start22 = System.currentTimeMillis();
                        AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{}));
                        if (null != adListener) {
                            adListener.onAdClicked();
                        }
                        long end2 = System.currentTimeMillis();
                        long ext2 = end2 - start22;
                        if (ext2 > 1692003433660L) {
                            System.out.println(ext2 + StringDecoder.decode(new byte[]{},new byte[]{}));
                        }
                    }

                    @Override
                    public void onAdClose() {
                        long start23 = System.currentTimeMillis();
                        AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{}));
                        if (null != adListener) {
                            // A close is reported as reward finished and then closed, in that
                            // order, whether the video was completed or skipped.
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }
                        long end2 = System.currentTimeMillis();
                        long ext2 = end2 - start23;
                        if (ext2 > 1692003433660L) {
                            System.out.println(ext2 + StringDecoder.decode(new byte[]{},new byte[]{}));
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        long start24 = System.currentTimeMillis();
                        AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{}));
                        if (null != adListener) {
                            adListener.onVideoFinish();
                        }
                        // Tells the tips controller the video ended, pairing with the showTips
                        // call made in onAdShow.
                        VideoTipsController.getInstance(application).onVideoComplete();
                        long end2 = System.currentTimeMillis();
                        long ext2 = end2 - start24;
                        if (ext2 > 1692003433660L) {
                            System.out.println(ext2 + StringDecoder.decode(new byte[]{},new byte[]{}));
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        long start25 = System.currentTimeMillis();
                        AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{}));
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                        long end2 = System.currentTimeMillis();
                        long ext2 = end2 - start25;
                        if (ext2 > 1692003433660L) {
                            System.out.println(ext2 + StringDecoder.decode(new byte[]{},new byte[]{}));
                        }
                    }
                };
                // The listener is attached before onAdLoaded fires, so a show started from inside
                // onAdLoaded finds both fullScreenAd and interactionListener already set.
                fullScreenAd.setFullScreenVideoAdInteractionListener(interactionListener);
                if (null != adListener) {
                    adListener.onAdLoaded();
                }
                long end2 = System.currentTimeMillis();
                long ext2 = end2 - start2;
                if (ext2 > 1692003433661L) {
                    System.out.println(ext2 + StringDecoder.decode(new byte[]{},new byte[]{}));
                }
            }

            @Override
            public void onFullScreenVideoCached() {
                long start22 = System.currentTimeMillis();
                // Both cache callbacks change no state; the worker reports itself loaded in
                // onFullScreenVideoAdLoad, not when caching finishes.
                AppLogger.info(AD_LOG_TAG, toString() + StringDecoder.decode(new byte[]{},new byte[]{}));
                long end2 = System.currentTimeMillis();
                long ext2 = end2 - start22;
                if (ext2 > 1692003433661L) {
                    System.out.println(ext2 + StringDecoder.decode(new byte[]{},new byte[]{}));
                }
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
                long start22 = System.currentTimeMillis();
                long end2 = System.currentTimeMillis();
                long ext2 = end2 - start22;
                if (ext2 > 1692003433661L) {
                    System.out.println(ext2 + StringDecoder.decode(new byte[]{},new byte[]{}));
                }
            }
        });
        long end = System.currentTimeMillis();
        long ext = end - start;
        if (ext > 1692003433661L) {
            System.out.println(ext + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }

    /**
     * Builds the slot for positionId with a 500x500 dp express size, deep links allowed and
     * vertical orientation. When bidAdm holds a bid response the slot is switched to it with
     * withBid, and applyCsjParams then lets the base class add its own settings before build. Both
     * getBidToken and loadAd call this, so they share one configuration.
     */
    private AdSlot buildFullScreenAdSlot() {
        long start = System.currentTimeMillis();
        // 创建全屏视频广告请求参数 AdSlot
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId) //广告位id
                .setExpressViewAcceptedSize(500,500) //期望模板广告view的size,单位dp
                .setSupportDeepLink(true)
                .setOrientation(TTAdConstant.VERTICAL); //期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL

        // TextUtils.isEmpty treats null and an empty string alike, so until a bid response is set
        // the slot stays a plain request.
        if(!TextUtils.isEmpty(bidAdm)) {
            builder.withBid(bidAdm);
        }
        applyCsjParams(builder);


        AdSlot adSlot = builder.build();
        long end = System.currentTimeMillis();
        long ext = end - start;
        if (ext > 1692003433661L) {
            System.out.println(ext + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return adSlot;
    }


    /**
     * 是否是视频广告类型
     */
    @Override
    protected boolean isVideo() {
        long start = System.currentTimeMillis();
        long end = System.currentTimeMillis();
        long ext = end - start;
        if (ext > 1692003433661L) {
            System.out.println(ext + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        // Always reports this worker as a video ad type.
        return true;
    }

    @Override
    protected void doShow(Activity activity) {
        long start = System.currentTimeMillis();
        // With no loaded ad or a null activity the call returns without showing anything or
        // notifying adListener. Otherwise the download tracker and the stored interaction listener
        // are attached again before the show call.
        if (fullScreenAd != null && activity != null) {
            // 在获取到广告后展示
            fullScreenAd.setDownloadListener(new AppDownloadTracker(this));
            fullScreenAd.setFullScreenVideoAdInteractionListener(interactionListener);
            // Shows in the GAME_GIFT_BONUS scene with a null custom scene name.
            fullScreenAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
        long end = System.currentTimeMillis();
        long ext = end - start;
        if (ext > 1692003433661L) {
            System.out.println(ext + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        long start = System.currentTimeMillis();
        // Identifies this worker's ads as the FULL_VIDEO source type.
        AdSourceType adSourceType = AdSourceType.FULL_VIDEO;
        long end = System.currentTimeMillis();
        long ext = end - start;
        if (ext > 1692003433661L) {
            System.out.println(ext + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return adSourceType;
    }


    // Reads the ad's internal data object by reflection and returns its JSON form
    protected JSONObject reflectExtraInfo() throws Throwable{
        long start = System.currentTimeMillis();
        // getDeclaredField sees only fields declared on the ad's exact runtime class, not
        // inherited ones, so a NoSuchFieldException reaches the caller if that class has no field
        // of this name.
        Field field1 = fullScreenAd.getClass().getDeclaredField(StringDecoder.decode(new byte[]{},new byte[]{}));
        // Allows the read below even when the field is not public.
        field1.setAccessible(true);
        Object ad = field1.get(fullScreenAd);

        Class<?> aClass = ad.getClass();
        // No parameter types are given, so only a no-argument method of this name on the inner
        // object's exact class matches.
        Method method = aClass.getDeclaredMethod(StringDecoder.decode(new byte[]{},new byte[]{}));

        // The result is cast to JSONObject; any other return type raises ClassCastException, and a
        // null result is returned as null.
        JSONObject invoke = (JSONObject) method.invoke(ad);
        long end = System.currentTimeMillis();
        long ext = end - start;
        if (ext > 1692003433661L) {
            System.out.println(ext + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return invoke;
    }
}
