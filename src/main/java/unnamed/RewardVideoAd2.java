/*
 * Loads and shows a full-screen video ad from the TTAdSdk library through the CsjBiddingLoader
 * base, and reports it to the ad framework as a reward video. loadAd builds a request with
 * createAdSlot and asks the SDK for an ad asynchronously. On success it stores the ad and an
 * interaction listener that forwards show, click, close, completion and skip events to the
 * framework's IAdListener. doShow and getAdvertisersInformation both read that stored ad, so they
 * depend on a load having succeeded first. Most methods wrap their work in a timing check that
 * prints only when the elapsed milliseconds exceed a fixed threshold.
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
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;

import java.lang.reflect.Field;

import org.json.JSONObject;

/**
 * Full-screen video source whose state is the loaded ad and its listener, both null until
 * onFullScreenVideoAdLoad runs.
 */
public class RewardVideoAd2 extends CsjBiddingLoader {

    /**
     * Assigned only in onFullScreenVideoAdLoad. doShow checks it for null, but getAdResponseJson
     * uses it directly, so advertiser information can only be read after a successful load.
     */
    private TTFullScreenVideoAd fullScreenVideoAd;
    /**
     * Built once per successful load and attached to the ad again in doShow, so playback events
     * reach this instance's adListener even if something else replaced the ad's listener in
     * between.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    /**
     * Returns the object read by reflection in getAdResponseJson. Any lookup, access, invocation
     * or cast failure there propagates unchanged to the caller as a Throwable.
     */
    @Override
    protected Object getAdvertisersInformation() throws Throwable {

                
                long currentTimeMillis = System.currentTimeMillis();
                JSONObject adResponseJson = getAdResponseJson();
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1692003433663L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return adResponseJson;
    }


    /**
     * Passes every argument straight to CsjBiddingLoader and sets no state of its own; both fields
     * stay null until a load succeeds.
     */
    public RewardVideoAd2(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem mPositionConfigItem, IAdListener adListener, AdWorkerParams params, String realAdId) {
        super(context, adSource, mPositionConfigItem, adListener, params, realAdId);

    }

    @Override
    protected String getBidToken() {
        
        long currentTimeMillis = System.currentTimeMillis();
        // The token is requested with the same AdSlot a load would use, so it carries positionId,
        // the fixed size and orientation, bidAdm when set, and whatever applyCsjParams adds.
        String biddingToken = TTAdSdk.getAdManager().getBiddingToken(createAdSlot(), true, 8);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003433663L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return biddingToken;
    }

    /**
     * Returns as soon as the request is handed to the SDK, and the result arrives later through
     * the listener below. The timing at the end of this method therefore measures only the
     * dispatch, not the load.
     */
    @Override
    protected void loadAd() {
        
        long currentTimeMillis = System.currentTimeMillis();
        AdSlot createAdSlot = createAdSlot();
        TTAdNative adNative = createAdNative();
        adNative.loadFullScreenVideoAd(createAdSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                                
                long currentTimeMillis2 = System.currentTimeMillis();
                AppLogger.error(AD_LOG_TAG, toString() + StringDecoder.decode(new byte[]{}, new byte[]{}) +sceneAdId + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + code+StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                // The next source is started before the failure is recorded, and the recorded text
                // combines the SDK error code with its message.
                loadNext();
                loadFailStat(code+StringDecoder.decode(new byte[]{}, new byte[]{}) + message);

                long elapsed = System.currentTimeMillis() - currentTimeMillis2;
                if (elapsed > 1692003433663L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                                
                long currentTimeMillis2 = System.currentTimeMillis();
                AppLogger.info(AD_LOG_TAG, toString() + StringDecoder.decode(new byte[]{}, new byte[]{}) +sceneAdId + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId);
                // Stored before anything else in this callback, because applyRequestIds, the
                // download tracker and later doShow calls all read this field.
                fullScreenVideoAd = ttFullScreenVideoAd;
                // Request identifiers come from the ad's media extra info, read through the public
                // SDK method, unlike the reflective read in getAdResponseJson.
                applyRequestIds(fullScreenVideoAd.getMediaExtraInfo());
                fullScreenVideoAd.setDownloadListener(new AppDownloadTracker(RewardVideoAd2.this));

                interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                                                
                        long currentTimeMillis3 = System.currentTimeMillis();
                        AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) +sceneAdId + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId);
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }

                        // When params is null an empty tips text is passed, so showTips is still
                        // called on every show.
                        com.telmeno.core.adcore.ad.controller.VideoTipsController.getInstance(application).showTips(params == null ? "" : params.getVideoTips());
                        long elapsed = System.currentTimeMillis() - currentTimeMillis3;
                        if (elapsed > 1692003433663L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                                                
                        long currentTimeMillis3 = System.currentTimeMillis();
                        AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                        long elapsed = System.currentTimeMillis() - currentTimeMillis3;
                        if (elapsed > 1692003433663L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onAdClose() {
                                                
                        long currentTimeMillis3 = System.currentTimeMillis();
                        AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // onRewardFinish fires on every close, before onAdClosed, whether or not
                        // onVideoComplete or onSkippedVideo fired earlier; a skipped video still
                        // reports the reward as finished.
                        if (adListener != null) {
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }
                        long elapsed = System.currentTimeMillis() - currentTimeMillis3;
                        if (elapsed > 1692003433663L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                                                
                        long currentTimeMillis3 = System.currentTimeMillis();
                        AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                        // Pairs with the showTips call in onAdShow: the tips controller is told
                        // the video finished, independently of whether adListener is set.
                        com.telmeno.core.adcore.ad.controller.VideoTipsController.getInstance(application).onVideoComplete();
                        long elapsed = System.currentTimeMillis() - currentTimeMillis3;
                        if (elapsed > 1692003433663L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                                                
                        long currentTimeMillis3 = System.currentTimeMillis();
                        AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                        long elapsed = System.currentTimeMillis() - currentTimeMillis3;
                        if (elapsed > 1692003433663L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                };
                // The listener is attached before onAdLoaded fires, so a caller that shows the ad
                // from inside onAdLoaded finds both the ad and its listener in place.
                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                long elapsed = System.currentTimeMillis() - currentTimeMillis2;
                if (elapsed > 1692003433663L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            // Caching changes no state here, so readiness is signalled by onAdLoaded alone and a
            // show may happen before the video is cached.
            @Override
            public void onFullScreenVideoCached() {
                                
                long currentTimeMillis2 = System.currentTimeMillis();
                AppLogger.info(AD_LOG_TAG, toString() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                long elapsed = System.currentTimeMillis() - currentTimeMillis2;
                if (elapsed > 1692003433663L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            // Overload that receives the cached ad but neither stores nor compares it;
            // fullScreenVideoAd keeps the instance from onFullScreenVideoAdLoad.
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
                                long currentTimeMillis2 = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - currentTimeMillis2;
                if (elapsed > 1692003433663L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003433663L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


    /**
     * Builds the request shared by loadAd and getBidToken: positionId as code id, a 500 by 500
     * express size, deep links allowed and vertical orientation.
     */
    private AdSlot createAdSlot() {
                
        long currentTimeMillis = System.currentTimeMillis();
        AdSlot.Builder adSlotBuilder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setExpressViewAcceptedSize(500, 500)
                .setSupportDeepLink(true)
                .setOrientation(TTAdConstant.VERTICAL);
        // A null or empty bidAdm gives a plain request; only a non-empty value turns it into a
        // bid-response load through withBid.
        if (!TextUtils.isEmpty(bidAdm)) {
            adSlotBuilder.withBid(bidAdm);
        }
        // Base-class parameters are applied after the fixed settings above and just before build,
        // so they are included in both the token and the load request.
        applyCsjParams(adSlotBuilder);
        AdSlot createdSlot = adSlotBuilder.build();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003433663L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return createdSlot;
    }

    @Override
    protected boolean isVideo() {
        
                
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003433663L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Always true, marking this source as video for the base loader regardless of load state.
        return true;
    }

    @Override
    protected void doShow(Activity activity) {
            
            long currentTimeMillis = System.currentTimeMillis();
            // If no ad has loaded yet or no activity is given, the call does nothing and no
            // listener callback fires, so a caller waiting for onAdShowed gets no signal.
            if (fullScreenVideoAd != null && activity != null) {
                // A new download tracker and the stored listener are attached right before each
                // show, so a second show after the first still reports to this instance.
                fullScreenVideoAd.setDownloadListener(new AppDownloadTracker(RewardVideoAd2.this));
                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
                // Shown with the game-gift-bonus scene constant and no scene description string.
                fullScreenVideoAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
            }
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1692003433663L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

    }

    @Override
    protected AdSourceType getAdSourceType() {
        
                
        long currentTimeMillis = System.currentTimeMillis();
        // Reports REWARD_VIDEO even though the ad was loaded through the full-screen video API,
        // which is why onAdClose also sends onRewardFinish.
        AdSourceType adSourceType = AdSourceType.REWARD_VIDEO;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003433663L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adSourceType;
    }

    // Reads a private field of the loaded ad by reflection and invokes a method on it to obtain a JSONObject
    protected JSONObject getAdResponseJson() throws Throwable {
        
                
        long currentTimeMillis = System.currentTimeMillis();
                // getDeclaredField searches only the ad's concrete runtime class, not its
                // superclasses, and a missing field throws NoSuchFieldException. If the field
                // holds null, the next step throws NullPointerException.
                Field declaredField = fullScreenVideoAd.getClass().getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
                declaredField.setAccessible(true);
                Object inner = declaredField.get(fullScreenVideoAd);
                // Calls a no-argument method found with getDeclaredMethod on the inner object's
                // own class. A missing method, a failed invocation or a result that is not a
                // JSONObject raises an exception instead of returning null.
                JSONObject mediaExtraInfo = (JSONObject) inner.getClass()
                        .getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}))
                        .invoke(inner);
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1692003433663L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return mediaExtraInfo;



    }
}
