/*
 * Loads and shows a full-screen video ad through the TTAdNative SDK as one bidding loader, and
 * reports each SDK event to the shared adListener. loadAd stores the loaded ad and builds one
 * interaction listener. doShow reuses both, so it does nothing until a load has succeeded. destroy
 * drops the ad, after which doShow is a no-op and getExtraInfo fails. The bid token and the
 * reflected advertiser info are handed to the parent loader through overridden hooks.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class FullScreenVideoAdapter extends CsjBiddingLoader {

    /**
     * Set only in onFullScreenVideoAdLoad and cleared in destroy; null means nothing is ready to
     * show.
     */
    private TTFullScreenVideoAd videoAd;
    /**
     * Built once per successful load and attached again on every show, so all shows of one ad
     * report to the same adListener callbacks.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public FullScreenVideoAdapter(Context ctx, AdSource supplier, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String requestId) {
        super(ctx, supplier, positionConfigItem, adListener, params, requestId);
    }

    @Override
    protected void loadAd() {
        createAdNative().loadFullScreenVideoAd(buildAdSlot(), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                AppLogger.error(AD_LOG_TAG, toString() + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + sceneAdId
                        + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + code + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                // On failure, loadNext runs first and loadFailStat then records the SDK code and
                // message joined into one string.
                loadNext();
                loadFailStat(code + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd fullScreenVideoAd) {
                AppLogger.info(AD_LOG_TAG, toString() + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + sceneAdId +
                        com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId);
                videoAd = fullScreenVideoAd;
                // Request ids are taken from the ad's media extra info before any listener is
                // attached or onAdLoaded fires.
                applyRequestIds(videoAd.getMediaExtraInfo());
                videoAd.setDownloadListener(new AppDownloadTracker(FullScreenVideoAdapter.this));
                interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        AppLogger.info(AD_LOG_TAG, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + sceneAdId + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId);
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        // With no params the tips controller gets an empty string instead of null.
                        com.telmeno.core.adcore.ad.controller.VideoTipsController.getInstance(application).showTips((params != null)?params.getVideoTips():"");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        AppLogger.info(AD_LOG_TAG, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        AppLogger.info(AD_LOG_TAG, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            // Every close reports onRewardFinish before onAdClosed, even after a
                            // skip, because this listener has no separate reward callback.
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        AppLogger.info(AD_LOG_TAG, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                        // The tips controller is told the video completed after the listener, so
                        // it still runs when adListener is null.
                        com.telmeno.core.adcore.ad.controller.VideoTipsController.getInstance(application).onVideoComplete();
                    }

                    @Override
                    public void onSkippedVideo() {
                        AppLogger.info(AD_LOG_TAG, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                    }
                };
                videoAd.setFullScreenVideoAdInteractionListener(interactionListener);
                if (adListener != null) {
                    // onAdLoaded fires only after the ad and both listeners are wired, so a show
                    // started from this callback finds everything set.
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onFullScreenVideoCached() {
                AppLogger.info(AD_LOG_TAG, toString() + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {

            }
        });
    }

    @Override
    protected boolean isVideo() {
        // Returns false even though the ad plays a video, so the parent treats this source as
        // non-video.
        return false;
    }

    @Override
    protected void doShow(Activity activity) {
        // A show before the load finishes or with a null activity returns silently without any
        // callback.
        if (videoAd != null && activity != null) {
            // A fresh download tracker replaces the one set at load, tied to this adapter.
            videoAd.setDownloadListener(new AppDownloadTracker(this));
            videoAd.setFullScreenVideoAdInteractionListener(interactionListener);
            videoAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
    }

    @Override
    public void destroy() {
        // The parent is torn down first; only the ad reference is cleared, while the interaction
        // listener stays held.
        super.destroy();
        if (videoAd != null) {
            videoAd = null;
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.INTERACTION;
    }

    // Reads the loaded ad's internal info object by reflection and returns its JSON form
    protected JSONObject getExtraInfo() throws Throwable {
        // getDeclaredField sees only fields declared on the ad's runtime class, not inherited
        // ones; a missing field throws and the Throwable reaches the caller. A null videoAd throws
        // a NullPointerException here.
        Field videoInfoField = videoAd.getClass().getDeclaredField(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Needed because a declared field may be non-public and get would otherwise be refused.
        videoInfoField.setAccessible(true);
        Object videoInfo = videoInfoField.get(videoAd);
        Method getExtraInfo = videoInfo.getClass().getDeclaredMethod(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The cast fails with ClassCastException if the invoked method returns something other
        // than a JSONObject.
        return (JSONObject) getExtraInfo.invoke(videoInfo);
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        return getExtraInfo();
    }

    @Override
    protected String getBidToken() {
        // A new ad slot is built for each token request, with the same flags every time.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 8);
    }
}
