/*
 * Loads one reward video ad through KsAdSDK's load manager, keeps the first ad returned, and shows
 * it in a given activity. While the ad plays, it passes playback, click, reward and close events
 * on to the inherited adListener. loadAd hands fetchBidToken to runIfSdkReady. A successful load
 * stores rewardVideoAd and calls onAdLoaded, while a failed load calls loadNext and records a fail
 * stat. doShow needs a loaded, enabled ad and starts an AdActionControl monitor under monitorKey
 * just before playback, and onVideoPlayStart or onVideoPlayError stops it.
 * getAdvertisersInformation reads the stored ad by reflection, so it depends on a successful load
 * having happened first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.syvetor.vipgift.StringDecoder;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.manager.AdActionControl;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.core.IAdListener2;
import com.telmeno.core.adcore.core.bean.ErrorInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class KsRewardAdWorker extends KsBiddingAdLoader {

    /**
     * Holds the ad from the latest successful load. It is null until onRewardVideoAdLoad receives
     * a usable list, and while it is null doShow does nothing.
     */
    private KsRewardVideoAd rewardVideoAd;

    /**
     * The key is shared by startMonitor in doShow and by stopMonitor in the play-start and
     * play-error callbacks, so both calls must use this same value.
     */
    private String monitorKey;
    /**
     * A one-element list that is passed to startMonitor each time the ad is shown.
     */
    private ArrayList<String> monitorIds;

    public KsRewardAdWorker(Context mContext, AdSource mAdSource, PositionConfigBean.PositionConfigItem mPositionConfigItem, IAdListener mAdListener, AdWorkerParams mAdWorkerParams, String requestId) {
        super(mContext, mAdSource, mPositionConfigItem, mAdListener, mAdWorkerParams,requestId);
        // The key joins a decoded prefix, the position's ad type and this instance's hashCode. Two
        // workers for the same position type therefore get different keys as long as their hash
        // codes differ. A null mPositionConfigItem would throw here.
        monitorKey = StringDecoder.decode(new byte[]{}, new byte[]{}) + mPositionConfigItem.getAdPositionType() + hashCode();
        monitorIds = new ArrayList();
        monitorIds.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }


    /**
     * Sends one load request built from buildScene(). The outcome arrives later through the
     * listener below, so this method returns before any result is known.
     */
    private void fetchBidToken() {
        long currentTimeMillis = System.currentTimeMillis();
        KsAdSDK.getLoadManager().loadRewardVideoAd(buildScene().build(), new KsLoadManager.RewardVideoAdListener() {

            @Override
            public void onError(int code, String msg) {
                long currentTimeMillis = System.currentTimeMillis();
                AppLogger.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + code + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);

                // On error, loadNext runs first to move on to the next source, and only then is
                // the failure recorded with the code and message joined by a decoded separator.
                loadNext();
                loadFailStat(code+StringDecoder.decode(new byte[]{}, new byte[]{})+msg);
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1692003432236L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onRewardVideoResult(List<KsRewardVideoAd> adList) {
                long currentTimeMillis = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1692003432236L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onRewardVideoAdLoad(List<KsRewardVideoAd> adList) {
                long currentTimeMillis = System.currentTimeMillis();

                AppLogger.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Only the first element is used. A null list, an empty list or a null first
                // element is handled like onError, with loadNext followed by a fail stat.
                if (adList != null && adList.size() > 0 && adList.get(0) != null) {
                    rewardVideoAd = adList.get(0);
                    // The media extra info is applied before the listener hears onAdLoaded, so it
                    // is already in place when the listener reacts. A null adListener means the ad
                    // is stored silently.
                    applyPlacementInfo(rewardVideoAd.getMediaExtraInfo());
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                } else {
                    loadNext();
                    loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1692003432236L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003432237L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


    @Override
    protected void loadAd() {
        long currentTimeMillis = System.currentTimeMillis();
        // The request is issued only through the callback given to runIfSdkReady, so any readiness
        // handling there decides when, or whether, fetchBidToken runs.
        runIfSdkReady(() -> {
            fetchBidToken();
        });
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003432237L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


    @Override
    public boolean isSupportCalculateECPM() {
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003432237L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return true;
    }


    @Override
    protected boolean isVideo() {
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003432237L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Always reports this worker as a video ad.
        return true;
    }


    @Override
    protected void doShow(Activity act) {
        long currentTimeMillis = System.currentTimeMillis();
        // When there is no ad, the ad is not enabled or the activity is null, the method does
        // nothing: no failure callback fires and no monitor starts.
        if (rewardVideoAd != null && rewardVideoAd.isAdEnable() && act!=null) {

            // The interaction listener is attached before showRewardVideoAd is called, so it is in
            // place for the earliest playback events.
            rewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {

                @Override
                public void onAdClicked() {
                    long currentTimeMillis = System.currentTimeMillis();
                    AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (adListener != null) {
                        // The click-same flag is written into the statistics bean before
                        // onAdClicked is passed on. This happens only when a listener exists, so a
                        // null adListener leaves the bean unchanged.
                        mStatisticsAdBean.setIsCilckSame(AdActionControl.getInstance().isClickSame());
                        adListener.onAdClicked();
                    }
                    long elapsed = System.currentTimeMillis() - currentTimeMillis;
                    if (elapsed > 1692003432237L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onPageDismiss() {
                    long currentTimeMillis = System.currentTimeMillis();
                    AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (adListener != null) {
                        mStatisticsAdBean.setIsCilckSame(AdActionControl.getInstance().isClickSame());
                        // Every dismissal reports onRewardFinish and then onAdClosed, whether or
                        // not onRewardVerify fired during playback.
                        adListener.onRewardFinish();
                        adListener.onAdClosed();
                    }
                    long elapsed = System.currentTimeMillis() - currentTimeMillis;
                    if (elapsed > 1692003432237L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    long currentTimeMillis = System.currentTimeMillis();
                    // The monitor started in doShow is stopped before the failure is recorded and
                    // reported. The failure stat is code plus separator plus extra, while the
                    // listener receives the code on its own and a message built from extra.
                    AdActionControl.getInstance().stopMonitor(monitorKey);
                    AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + code + StringDecoder.decode(new byte[]{}, new byte[]{}) + extra);
                    showFailStat(code+StringDecoder.decode(new byte[]{}, new byte[]{}) + extra);
                    notifyShowFailed(code , StringDecoder.decode(new byte[]{}, new byte[]{}) + extra);
                    long elapsed = System.currentTimeMillis() - currentTimeMillis;
                    if (elapsed > 1692003432237L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onVideoPlayEnd() {
                    long currentTimeMillis = System.currentTimeMillis();
                    AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (adListener != null) {
                        adListener.onVideoFinish();
                    }
                    long elapsed = System.currentTimeMillis() - currentTimeMillis;
                    if (elapsed > 1692003432237L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onVideoSkipToEnd(long playDuration) {
                    long currentTimeMillis = System.currentTimeMillis();
                    AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (adListener != null) {
                        adListener.onSkippedVideo();
                    }
                    long elapsed = System.currentTimeMillis() - currentTimeMillis;
                    if (elapsed > 1692003432237L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onVideoPlayStart() {
                    long currentTimeMillis = System.currentTimeMillis();
                    AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // The boolean returned by stopMonitor is saved as the show-with-view flag.
                    // saveResuourceId's result, for this placement request id, is saved as the
                    // same-resource flag. Both are written before onAdShowed is passed on.
                    boolean isShowWithView = AdActionControl.getInstance().stopMonitor(monitorKey);
                    mStatisticsAdBean.setIsShowWithView(isShowWithView);
                    boolean isSame = AdActionControl.getInstance().saveResuourceId(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getPlacementRequestId());
                    mStatisticsAdBean.setIsSameResource(isSame);
                    if (adListener != null) {
                        adListener.onAdShowed();
                    }
                    long elapsed = System.currentTimeMillis() - currentTimeMillis;
                    if (elapsed > 1692003432237L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onRewardVerify() {
                    long currentTimeMillis = System.currentTimeMillis();
                    AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (adListener != null) {
                        // onStimulateSuccess is passed on each time the SDK verifies the reward.
                        // It is separate from onRewardFinish, which fires on dismissal.
                        adListener.onStimulateSuccess();
                    }
                    long elapsed = System.currentTimeMillis() - currentTimeMillis;
                    if (elapsed > 1692003432237L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onRewardStepVerify(int i, int i1) {
                    long currentTimeMillis = System.currentTimeMillis();
                    long elapsed = System.currentTimeMillis() - currentTimeMillis;
                    if (elapsed > 1692003432237L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onExtraRewardVerify(int i) {
                    long currentTimeMillis = System.currentTimeMillis();
                    AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + i);
                    // Only the value 1 grants the extra reward, and only listeners that implement
                    // IAdListener2 receive it, with a new empty ExtraRewardInfo. Any other value
                    // is logged as a warning.
                    if (i == 1) {
                        if (adListener != null && adListener instanceof IAdListener2) {
                            ((IAdListener2) adListener).onAdExtraReward(new com.telmeno.core.adcore.core.bean.ExtraRewardInfo());
                        }
                    } else {
                        AppLogger.warn(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + i + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    long elapsed = System.currentTimeMillis() - currentTimeMillis;
                    if (elapsed > 1692003432237L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

            });


            // Playback is set to portrait. mutedConfig 0 keeps the SDK's default sound setting, 1
            // turns sound off, and any other nonzero value turns it on. For example, 1 gives
            // setVideoSoundEnable(false) and 2 gives setVideoSoundEnable(true).
            KsVideoPlayConfig config = new KsVideoPlayConfig.Builder().showLandscape(false).build();
            if (mutedConfig != 0) {
                config.setVideoSoundEnable(mutedConfig != 1);
            }
            // The monitor starts immediately before showRewardVideoAd, so together with
            // stopMonitor in the play-start or play-error callback it brackets the start of
            // playback.
            AdActionControl.getInstance().startMonitor(monitorKey, monitorIds);
            rewardVideoAd.showRewardVideoAd(act, config);
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003432237L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


    /**
     * Listeners that implement IAdListener2 receive an ErrorInfo carrying the code and message. A
     * plain IAdListener gets only the no-argument onAdShowFailed, and a null listener is not told
     * at all.
     */
    protected void notifyShowFailed(int code, String msg) {
        long currentTimeMillis = System.currentTimeMillis();
        if (adListener != null) {
            if (adListener instanceof IAdListener2) {
                ((IAdListener2) adListener).onAdShowFailed(new ErrorInfo(code,msg));
            }else {
                adListener.onAdShowFailed();
            }
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003432237L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected  Object getAdvertisersInformation() throws Throwable{
        long currentTimeMillis = System.currentTimeMillis();
        // getDeclaredField searches only the fields declared on the ad's concrete runtime class,
        // not its superclasses, and throws NoSuchFieldException when the name is absent. A null
        // rewardVideoAd throws NullPointerException, and a field value of another type fails the
        // AdInfo cast. The method declares Throwable, so the caller must handle each of these.
        Field declaredField = rewardVideoAd.getClass().getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // setAccessible lets the following get read the field even if it is not public.
        declaredField.setAccessible(true);
        AdInfo mKsAdInfo = (AdInfo) declaredField.get(rewardVideoAd);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003432237L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return mKsAdInfo;
    }
}
