/*
 * Adapts a rewarded-video ad from the ByteDance open ad SDK (TTAdSdk) to the bidding loader flow.
 * getBidToken asks the SDK manager for a bidding token. loadAd requests the ad and, when it
 * arrives, stores it, builds the interaction listener and reports it loaded. doShow re-attaches
 * that listener, starts the AdActionControl monitor under monitorKey and plays the ad, and
 * onAdShow or onVideoError stops that monitor again, so a show only works after a successful load.
 * getAdvertisersInformation reads the loaded ad's inner data by reflection, and the callbacks all
 * share rewardVideoAd, interactionListener, monitorKey and resourceIds.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.controller.VideoTipsController;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.manager.AdActionControl;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.core.IAdListener2;
import com.telmeno.core.adcore.core.bean.ErrorInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.json.JSONObject;

public class CsjRewardVideoWorker extends CsjBiddingLoader {



    /**
     * Assigned only in onRewardVideoAdLoad. While it is null, doShow does nothing and
     * getAdvertisersJson fails with a NullPointerException.
     */
    private TTRewardVideoAd rewardVideoAd;
    /**
     * Built once per successful load. It is set on the ad at load time and set again in doShow
     * just before each show.
     */
    private TTRewardVideoAd.RewardAdInteractionListener interactionListener;

    /**
     * Holds exactly one entry, a decoded string added in the constructor. It is handed to
     * AdActionControl.startMonitor each time the ad is shown.
     */
    private ArrayList<String> resourceIds;
    /**
     * Formed from a decoded prefix, then the position type, then this instance's hashCode. Two
     * workers for the same position type get different keys as long as their hash codes differ,
     * and the same key is used to start and stop monitoring.
     */
    private String monitorKey;

    /**
     * Returns the JSON from getAdvertisersJson unchanged. Any reflection failure, or a missing ad,
     * propagates to the caller as a Throwable.
     */
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long currentTimeMillis = System.currentTimeMillis();
        JSONObject object = getAdvertisersJson();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003433658L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return object;
    }


    /**
     * Passes every argument to CsjBiddingLoader, then builds monitorKey and the one-element
     * resource list. item must be non-null because its position type is read here.
     */
    public CsjRewardVideoWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem item, IAdListener adListener, AdWorkerParams adWorkParams, String reqId) {
        super(context, adSource, item, adListener, adWorkParams, reqId);
        this.monitorKey = StringDecoder.decode(new byte[]{}, new byte[]{}) + item.getAdPositionType() + hashCode();
        resourceIds = new ArrayList<>();
        resourceIds.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }


    /**
     * Requests the token for the same slot shape that loadAd builds with buildAdSlot. The boolean
     * and the number 7 are passed to the SDK as they stand.
     */
    @Override
    protected String getBidToken() {
        long currentTimeMillis = System.currentTimeMillis();
        String token = TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(),true,7);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003433658L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return token;
    }

    /**
     * Returns as soon as the request is issued. Every result arrives later through the anonymous
     * RewardVideoAdListener, and adListener hears of success only from onRewardVideoAdLoad.
     */
    @Override
    protected void loadAd() {
        long currentTimeMillis = System.currentTimeMillis();
        createAdNative().loadRewardVideoAd(buildAdSlot(), new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                long currentTimeMillis = System.currentTimeMillis();
                // On a load error the worker logs the scene and position ids, hands control to the
                // next source with loadNext, and records the code and message as a load failure.
                // adListener receives no callback on this path.
                AppLogger.error(AD_LOG_TAG,CsjRewardVideoWorker.this.toString() + StringDecoder.decode(new byte[]{}, new byte[]{}) + sceneAdId + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{})+code + StringDecoder.decode(new byte[]{}, new byte[]{})+message);
                loadNext();
                loadFailStat(code + StringDecoder.decode(new byte[]{}, new byte[]{})+message);
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1692003433657L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }


            @Override
            public void onRewardVideoCached() {
                long currentTimeMillis = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1692003433657L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                long currentTimeMillis = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1692003433657L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                long loadStartMillis = System.currentTimeMillis();
                AppLogger.info(AD_LOG_TAG,CsjRewardVideoWorker.this.toString()+StringDecoder.decode(new byte[]{}, new byte[]{}) +sceneAdId + StringDecoder.decode(new byte[]{}, new byte[]{})+positionId);
                    // Keeps the ad for doShow and getAdvertisersJson. Its media extra info then
                    // supplies the request ids applied to this worker.
                    rewardVideoAd = ttRewardVideoAd;
                applyRequestIds(rewardVideoAd.getMediaExtraInfo());
                //step4:设置下载监听器
                rewardVideoAd.setDownloadListener(new AppDownloadTracker(CsjRewardVideoWorker.this));
                //step5:设置事件监听器
                interactionListener = new TTRewardVideoAd.RewardAdInteractionListener() {


                    // Empty. Reward results reach adListener only through onRewardVerify.
                    @Override
                    public void onRewardArrived(boolean b, int i, Bundle bundle) {
                        long currentTimeMillis = System.currentTimeMillis();
                        long elapsed = System.currentTimeMillis() - currentTimeMillis;
                        if (elapsed > 1692003433657L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onAdShow() {
                        long currentTimeMillis = System.currentTimeMillis();
                        AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + sceneAdId + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId);
                        // Ends the monitoring that doShow started under the same key. The returned
                        // flag is stored as whether the show happened with a view.
                        boolean isShowView = AdActionControl.getInstance().stopMonitor(monitorKey);
                        mStatisticsAdBean.setIsShowWithView(isShowView);

                        // 保存资源id一致性  展现时候做校验
                        boolean isSameResource = AdActionControl.getInstance().saveResuourceId(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getCsjRequestId());
                        // Stores the result of saveResuourceId, which is called with a decoded key
                        // and the CSJ request id, as whether the shown resource matches.
                        mStatisticsAdBean.setIsSameResource(isSameResource);

                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        // Shows the tip text from params, or an empty string when params is null.
                        VideoTipsController.getInstance(application).showTips(params != null ? params.getVideoTips() : "");
                        long elapsed = System.currentTimeMillis() - currentTimeMillis;
                        if (elapsed > 1692003433657L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        long currentTimeMillis = System.currentTimeMillis();
                        AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // Click sameness is recorded only when a listener exists, just before
                        // onAdClicked is sent.
                        if (adListener != null) {
                            //isCilckSame
                            mStatisticsAdBean.setIsCilckSame(AdActionControl.getInstance().isClickSame());

                            adListener.onAdClicked();
                        }
                        long elapsed = System.currentTimeMillis() - currentTimeMillis;
                        if (elapsed > 1692003433657L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onAdClose() {
                        long currentTimeMillis = System.currentTimeMillis();
                        AppLogger.info(AD_LOG_TAG, CsjRewardVideoWorker.this.toString() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // On close, the listener gets onRewardFinish first. Click sameness is
                        // recorded next, and onAdClosed comes last, so consumers always see the
                        // reward finish before the close.
                        if (adListener != null) {
                            adListener.onRewardFinish();
                            //isCilckSame
                            mStatisticsAdBean.setIsCilckSame(AdActionControl.getInstance().isClickSame());

                            adListener.onAdClosed();
                        }
                        long elapsed = System.currentTimeMillis() - currentTimeMillis;
                        if (elapsed > 1692003433657L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        long currentTimeMillis = System.currentTimeMillis();
                        AppLogger.info(AD_LOG_TAG, CsjRewardVideoWorker.this.toString() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                        // The tips controller is told the video ended whether or not a listener is
                        // set.
                        VideoTipsController.getInstance(application).onVideoComplete();
                        long elapsed = System.currentTimeMillis() - currentTimeMillis;
                        if (elapsed > 1692003433657L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onVideoError() {
                        long currentTimeMillis = System.currentTimeMillis();
                        // A video error stops the monitor just as onAdShow does, so a failed show
                        // does not leave monitoring running under monitorKey.
                        AdActionControl.getInstance().stopMonitor(monitorKey);
                        AppLogger.info(AD_LOG_TAG, CsjRewardVideoWorker.this.toString() + StringDecoder.decode(new byte[]{}, new byte[]{}) + sceneAdId + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId);
                        VideoTipsController.getInstance(application).onVideoComplete();
                        // True only when an ad is held and the current time is past its expiration
                        // timestamp. For example, an expiry of 1000 ms and a current time of 1500
                        // ms give true and add a decoded suffix to the failure stat, while a null
                        // ad gives false and an empty suffix.
                        boolean expired = rewardVideoAd != null && System.currentTimeMillis() > rewardVideoAd.getExpirationTimestamp();
                        showFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}) +
                                (expired?StringDecoder.decode(new byte[]{}, new byte[]{}):"")
                               );
                        // Show failure is reported with type -500 through notifyShowFailed, which
                        // picks the listener variant.
                        notifyShowFailed(-500, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        long elapsed = System.currentTimeMillis() - currentTimeMillis;
                        if (elapsed > 1692003433657L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    @Deprecated
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {//奖励校验
                        long currentTimeMillis = System.currentTimeMillis();
                        AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            // A verified reward calls onStimulateSuccess. An unverified one
                            // reaches only IAdListener2 listeners, carrying the SDK's error code
                            // and message, so a plain IAdListener gets no callback.
                            if (rewardVerify) {
                                adListener.onStimulateSuccess();
                            } else if (adListener instanceof IAdListener2) {
                                ((IAdListener2) adListener).onStimulateFail(new ErrorInfo(errorCode,errorMsg));
                            }
                        }
                        long elapsed = System.currentTimeMillis() - currentTimeMillis;
                        if (elapsed > 1692003433657L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onSkippedVideo() {   //激励视频点击跳过
                        long currentTimeMillis = System.currentTimeMillis();
                        if (adListener != null) {
                            // The skip is forwarded as is. Nothing else is recorded for it.
                            adListener.onSkippedVideo();
                        }
                        long elapsed = System.currentTimeMillis() - currentTimeMillis;
                        if (elapsed > 1692003433657L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                };
                // The listener is attached before onAdLoaded is sent, so a host that shows the ad
                // straight from that callback already has events routed here.
                rewardVideoAd.setRewardAdInteractionListener(interactionListener);
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                long loadElapsed = System.currentTimeMillis() - loadStartMillis;
                if (loadElapsed > 1692003433657L) {
                    System.out.println(loadElapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003433658L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * An IAdListener2 gets an ErrorInfo carrying the type and message, any other listener gets the
     * no-argument onAdShowFailed, and a null listener gets nothing.
     */
    protected void notifyShowFailed(int etype,String emeg){
        long currentTimeMillis = System.currentTimeMillis();
        if(adListener!=null){
            if(adListener instanceof IAdListener2){
                ((IAdListener2)adListener).onAdShowFailed(new ErrorInfo(etype,emeg));
            }else{
                adListener.onAdShowFailed();
            }
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003433658L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


    /**
     * Always true for this worker, whatever the loaded ad.
     */
    @Override
    protected boolean isVideo() {
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003433658L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return true;
    }


    @Override
    protected void doShow(Activity activity) {
        long currentTimeMillis = System.currentTimeMillis();
        // Nothing happens, and no show-failed callback is sent, when no ad has loaded or activity
        // is null. Otherwise the listener is re-attached, then monitoring starts, then the ad
        // plays, so monitoring is already running when onAdShow stops it.
        if (rewardVideoAd != null && activity != null) {
            rewardVideoAd.setRewardAdInteractionListener(interactionListener);
            AdActionControl.getInstance().startMonitor(monitorKey, resourceIds);
            rewardVideoAd.showRewardVideoAd(activity);
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003433658L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Reads a private field, named by a decoded string, from the concrete ad object, then calls a
     * no-argument method declared on that field's value, also named by a decoded string, and casts
     * the result to JSONObject. It throws when no ad is loaded, when the field or method is
     * absent, or when the result is not a JSONObject.
     */
    protected JSONObject getAdvertisersJson() throws Throwable {
        long currentTimeMillis = System.currentTimeMillis();
        Field rewardVideo_adField = rewardVideoAd.getClass().getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
        rewardVideo_adField.setAccessible(true);
        Object rewardVideo_ad = rewardVideo_adField.get(rewardVideoAd);

        Method getDataMethod = rewardVideo_ad.getClass().getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));

        JSONObject object = (JSONObject) getDataMethod.invoke(rewardVideo_ad);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003433658L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return object;
    }
}
