/*
 * Adapts the com.qq.e unified interstitial ad, loaded in full-screen mode, to this library's
 * reward-video worker. loadAd builds an SDK listener, creates the ad (with a bid token when one is
 * set), applies the mute options and starts a full-screen load. The SDK callbacks then report load
 * failure, load success with price, exposure, clicks, video completion and close to the shared
 * adListener. The interstitialAd field is the state all methods share: showing, win and loss
 * notifications, destroy and the reflective payload read act on it only after loadAd has created
 * it. getAdvertisersInformation returns the ad's JSON payload, reached by walking private fields
 * inside the SDK objects.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdConfigManager;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

import org.json.JSONObject;

public class GdtRewardVideoWorker extends GdtRewardVideoLoader {

    /**
     * Returns the object from extractJsonInfo unchanged and lets its exceptions propagate, so it
     * must run after loadAd has assigned interstitialAd; with the field still null the reflective
     * walk throws NullPointerException at its first getClass call.
     */
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long T0 = System.currentTimeMillis();
        JSONObject varret0 = extractJsonInfo();
        long T1 = System.currentTimeMillis() - T0;
        if(T1 > 1692003433690L) System.out.println(T1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return varret0;
    }

    /**
     * Assigned only in loadAd, once an Activity is available, and null before that; every method
     * outside loadAd checks it for null except extractJsonInfo, while the listener callbacks only
     * run after loadAd has assigned it.
     */
    private UnifiedInterstitialAD interstitialAd;

    /**
     * Hands every argument to the superclass; no SDK object is created until loadAd runs.
     */
    public GdtRewardVideoWorker(Context ctx, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String adId) {
        super(ctx, source, positionConfigItem, adListener, params,adId);
    }



    @Override
    protected void loadAd() {
        long T0 = System.currentTimeMillis();
        // The SDK ad is constructed with an Activity, so without one the worker logs the reason,
        // moves the chain on with loadNext, records the failure stat and returns, leaving
        // interstitialAd null.
        if (activity == null){
            String reason = StringDecoder.decode(new byte[]{}, new byte[]{});
            AppLogger.info(AD_LOG_TAG, reason);
            loadNext();
            loadFailStat(reason);

            // The toast appears only in debug builds of the ad configuration and adds the scene ad
            // id to the same reason that was logged.
            if (AdConfigManager.isDebug()) {
                Toast.makeText(context,StringDecoder.decode(new byte[]{}, new byte[]{}) + sceneAdId+" " + reason, Toast.LENGTH_SHORT).show();
            }
            long T1 = System.currentTimeMillis() - T0;
            if(T1 > 1692003433690L) System.out.println(T1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        // The anonymous listener reads the interstitialAd field rather than a local, which works
        // because the field is assigned below before loadFullScreenAD starts the request.
        UnifiedInterstitialADListener rewardVideoADListener = new UnifiedInterstitialADListener() {
            @Override
            public void onNoAD(AdError error) {
                long T2 = System.currentTimeMillis();
                // On a failed request the worker sends a stat, logs the SDK message, hands over to
                // the next source with loadNext and then records the failure with the error code
                // and message joined into one string.
                sendStatUrl("", 0, 3);
                AppLogger.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + error.getErrorMsg());
                loadNext();
                loadFailStat(error.getErrorCode() + StringDecoder.decode(new byte[]{}, new byte[]{}) + error.getErrorMsg());
                long T3 = System.currentTimeMillis() - T2;
                if (T3 > 1692003433690L)
                    System.out.println(T3 + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onADOpened() {
                long T4 = System.currentTimeMillis();
                AppLogger.info(null,StringDecoder.decode(new byte[]{}, new byte[]{}));
                long T5 = System.currentTimeMillis() - T4;
                if (T5 > 1692003433690L)
                    System.out.println(T5 + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onADReceive() {
                long T6 = System.currentTimeMillis();
                AppLogger.info(null,StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The eCPM and its level are read from the loaded ad and the request id is applied
                // from its extra info before loadSucceed is set and onAdLoaded fires, so code
                // triggered by the load callback runs after these values were handed over.
                setEcpmPrice(interstitialAd.getECPM(), interstitialAd.getECPMLevel());
                applyPlacementRequestId(interstitialAd.getExtraInfo());
                loadSucceed = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                // The media listener is created and attached only once the ad has been received,
                // so video events are routed only for a loaded ad; most of its callbacks just log.
                UnifiedInterstitialMediaListener rewardVideoMediaListener = new UnifiedInterstitialMediaListener() {

                    @Override
                    public void onVideoInit() {
                        long T7 = System.currentTimeMillis();
                        AppLogger.info(null,StringDecoder.decode(new byte[]{}, new byte[]{}));
                        long T8 = System.currentTimeMillis() - T7;
                        if (T8 > 1692003433689L)
                            System.out.println(T8 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public void onVideoLoading() {
                        long T9 = System.currentTimeMillis();
                        AppLogger.info(null,StringDecoder.decode(new byte[]{}, new byte[]{}));
                        long T10 = System.currentTimeMillis() - T9;
                        if (T10 > 1692003433689L)
                            System.out.println(T10 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public void onVideoReady(long videoDurationMS) {
                        long T11 = System.currentTimeMillis();
                        AppLogger.info(null,StringDecoder.decode(new byte[]{}, new byte[]{}) + videoDurationMS);
                        long T12 = System.currentTimeMillis() - T11;
                        if (T12 > 1692003433689L)
                            System.out.println(T12 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public void onVideoStart() {
                        long T13 = System.currentTimeMillis();
                        AppLogger.info(null,StringDecoder.decode(new byte[]{}, new byte[]{}));
                        long T14 = System.currentTimeMillis() - T13;
                        if (T14 > 1692003433689L)
                            System.out.println(T14 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public void onVideoPause() {
                        long T15 = System.currentTimeMillis();
                        AppLogger.info(null,StringDecoder.decode(new byte[]{}, new byte[]{}));
                        long T16 = System.currentTimeMillis() - T15;
                        if (T16 > 1692003433689L)
                            System.out.println(T16 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public void onVideoComplete() {
                        long T17 = System.currentTimeMillis();
                        AppLogger.info(null,StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // Video completion is the only media event forwarded to adListener, as
                        // onVideoFinish.
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                        long T18 = System.currentTimeMillis() - T17;
                        if (T18 > 1692003433689L)
                            System.out.println(T18 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public void onVideoError(AdError error) {
                        long T19 = System.currentTimeMillis();
                        // The error may be null here, in which case only the fixed prefix is
                        // logged and no code or message is appended.
                        AppLogger.info(null,StringDecoder.decode(new byte[]{}, new byte[]{})
                                + (error != null ? StringDecoder.decode(new byte[]{}, new byte[]{}) + error.getErrorMsg() + StringDecoder.decode(new byte[]{}, new byte[]{}) + error.getErrorCode() : ""));
                        long T20 = System.currentTimeMillis() - T19;
                        if (T20 > 1692003433689L)
                            System.out.println(T20 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public void onVideoPageOpen() {
                        long T21 = System.currentTimeMillis();
                        AppLogger.info(null,StringDecoder.decode(new byte[]{}, new byte[]{}));
                        long T22 = System.currentTimeMillis() - T21;
                        if (T22 > 1692003433689L)
                            System.out.println(T22 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public void onVideoPageClose() {
                        long T23 = System.currentTimeMillis();
                        AppLogger.info(null,StringDecoder.decode(new byte[]{}, new byte[]{}));
                        long T24 = System.currentTimeMillis() - T23;
                        if (T24 > 1692003433689L)
                            System.out.println(T24 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                };

                interstitialAd.setMediaListener(rewardVideoMediaListener);

                long T6b = System.currentTimeMillis() - T6;
                if (T6b > 1692003433690L)
                    System.out.println(T6b + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            // Caching the video only logs; load success has already been signalled in onADReceive,
            // without waiting for this callback.
            @Override
            public void onVideoCached() {
                long T25 = System.currentTimeMillis();
                AppLogger.info(null,StringDecoder.decode(new byte[]{}, new byte[]{}));
                long T26 = System.currentTimeMillis() - T25;
                if (T26 > 1692003433690L)
                    System.out.println(T26 + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onADExposure() {
                long T27 = System.currentTimeMillis();
                AppLogger.info(null,StringDecoder.decode(new byte[]{}, new byte[]{}));
                // An SDK exposure is what this worker reports as onAdShowed.
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                long T28 = System.currentTimeMillis() - T27;
                if (T28 > 1692003433690L)
                    System.out.println(T28 + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onADClicked() {
                long T29 = System.currentTimeMillis();
                AppLogger.info(null,StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
                long T30 = System.currentTimeMillis() - T29;
                if (T30 > 1692003433690L)
                    System.out.println(T30 + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            // Leaving the application, and render success or failure below, cause no adListener
            // call.
            @Override
            public void onADLeftApplication() {
                long T31 = System.currentTimeMillis();
                long T32 = System.currentTimeMillis() - T31;
                if (T32 > 1692003433690L)
                    System.out.println(T32 + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onADClosed() {
                long T33 = System.currentTimeMillis();
                AppLogger.info(null,StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Every close reports onRewardFinish and then onAdClosed, whether or not
                // onVideoComplete fired earlier, so a reward is signalled even for a video closed
                // early.
                if (adListener != null) {
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
                long T34 = System.currentTimeMillis() - T33;
                if (T34 > 1692003433690L)
                    System.out.println(T34 + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onRenderSuccess() {
                long T35 = System.currentTimeMillis();
                long T36 = System.currentTimeMillis() - T35;
                if (T36 > 1692003433690L)
                    System.out.println(T36 + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onRenderFail() {
                long T37 = System.currentTimeMillis();
                long T38 = System.currentTimeMillis() - T37;
                if (T38 > 1692003433690L)
                    System.out.println(T38 + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }


        };



        // TextUtils.isEmpty is true for both null and an empty token; only a non-empty bid token
        // selects the five-argument constructor, which passes null as its fourth argument and the
        // token last.
        if (TextUtils.isEmpty(bidToken)) {
            interstitialAd = new UnifiedInterstitialAD(activity, positionId, rewardVideoADListener);
        } else {
            interstitialAd = new UnifiedInterstitialAD(activity, positionId, rewardVideoADListener, null, bidToken);
        }

        // Must follow construction, because applyVideoOption does nothing while interstitialAd is
        // null, and precede loadFullScreenAD so the options are set before the request starts.
        applyVideoOption();

        interstitialAd.loadFullScreenAD();
        long T39 = System.currentTimeMillis() - T0;
        if (T39 > 1692003433690L) System.out.println(T39 + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }



    /**
     * mutedConfig 0 leaves the SDK's own video options untouched; 1 mutes both autoplay and the
     * detail page; any other non-zero value, for example 2, gives isMuted false and turns sound on
     * in both places.
     */
    private void applyVideoOption(){
        long T40 = System.currentTimeMillis();
        //无声播放策略
        if (interstitialAd != null && mutedConfig != 0) {
            boolean isMuted = (mutedConfig == 1);//是否有声以广告配置为准
            VideoOption videoOption = new VideoOption.Builder()
                    .setAutoPlayMuted(isMuted)
                    .setDetailPageMuted(isMuted)
                    .build();
            interstitialAd.setVideoOption(videoOption);
        }
        long T41 = System.currentTimeMillis() - T40;
        if (T41 > 1692003433690L) System.out.println(T41 + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }


    /**
     * Always reports that this source can supply an eCPM, matching the price stored in
     * onADReceive.
     */
    @Override
    public boolean isSupportCalculateECPM() {
        long T42 = System.currentTimeMillis();
        long T43 = System.currentTimeMillis() - T42;
        if (T43 > 1692003433690L) System.out.println(T43 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return true;
    }

    /**
     * Passes the worker's bidPrice to the SDK as a win notice; if loadAd never created the ad,
     * nothing is sent.
     */
    @Override
    protected void onBiddingWin() {
        long T44 = System.currentTimeMillis();
        if (interstitialAd != null) {
            interstitialAd.sendWinNotification(bidPrice);
        }
        long T45 = System.currentTimeMillis() - T44;
        if (T45 > 1692003433690L) System.out.println(T45 + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Shows with the Activity passed in here, which need not be the one used for loading, and does
     * nothing when no ad was created.
     */
    @Override
    protected void doShow(Activity activity) {
        long T46 = System.currentTimeMillis();
        if (interstitialAd != null){
            interstitialAd.showFullScreenAD(activity);
        }
        long T47 = System.currentTimeMillis() - T46;
        if (T47 > 1692003433690L) System.out.println(T47 + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Logs the source type, position id, winner name and price, then sends a loss notice with the
     * winner's price, a reason code of 1 and the winner's name; nothing is sent or logged without
     * a created ad.
     */
    @Override
    protected void applyBidResult(String winnwerName,int winnerPrice) {
        long T48 = System.currentTimeMillis();
        if (interstitialAd != null){
            AppLogger.debug(AD_LOG_TAG,StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() +StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId +  StringDecoder.decode(new byte[]{}, new byte[]{})+
                    winnwerName+StringDecoder.decode(new byte[]{}, new byte[]{}) +winnerPrice);
            interstitialAd.sendLossNotification(winnerPrice, 1, winnwerName);
        }
        long T49 = System.currentTimeMillis() - T48;
        if (T49 > 1692003433690L) System.out.println(T49 + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }


    /**
     * Always true, so this worker is treated as a video ad.
     */
    @Override
    protected boolean isVideo() {
        long T50 = System.currentTimeMillis();
        long T51 = System.currentTimeMillis() - T50;
        if (T51 > 1692003433690L) System.out.println(T51 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return true;
    }

    /**
     * Runs the superclass teardown first and then destroys the SDK ad; the field keeps its
     * reference afterwards.
     */
    @Override
    public void destroy() {
        long T52 = System.currentTimeMillis();
        super.destroy();
        if (interstitialAd != null){
            interstitialAd.destroy();
        }
        long T53 = System.currentTimeMillis() - T52;
        if (T53 > 1692003433690L) System.out.println(T53 + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Classified as REWARD_VIDEO even though the SDK object is an interstitial shown full screen.
     */
    @Override
    protected AdSourceType getAdSourceType() {
        long T54 = System.currentTimeMillis();
        AdSourceType varret0 = AdSourceType.REWARD_VIDEO;
        long T55 = System.currentTimeMillis() - T54;
        if (T55 > 1692003433690L) System.out.println(T55 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return varret0;
    }

    // Walks the SDK's internal objects by reflection down to the ad's JSON payload
    protected JSONObject extractJsonInfo() throws Throwable {

        long T56 = System.currentTimeMillis();
        UnifiedInterstitialAD ad = interstitialAd;
        // The first private field is looked up on the class two levels above the ad's runtime
        // class, and each following step reads one field from the object returned by the previous
        // step, with every field name produced by StringDecoder.
        Object adObj = FieldReader.getFieldValue(ad, ad.getClass().getSuperclass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        // If any intermediate value is null, the next getClass call throws NullPointerException,
        // which reaches the caller of getAdvertisersInformation.
        Object adData = FieldReader.getFieldValue(adObj, adObj.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object nativeUnifiedADData = FieldReader.getFieldValue(adData, adData.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object extData = FieldReader.getFieldValue(nativeUnifiedADData, nativeUnifiedADData.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The last field is looked up on the superclass of extData's runtime class and cast to
        // JSONObject; a null value is returned as null, while a value of another type throws
        // ClassCastException.
        JSONObject varret0 = (JSONObject) FieldReader.getFieldValue(extData, extData.getClass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        long T57 = System.currentTimeMillis() - T56;
        if (T57 > 1692003433690L) System.out.println(T57 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return varret0;
    }
}
