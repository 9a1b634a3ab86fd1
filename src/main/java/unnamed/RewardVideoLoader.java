/*
 * Wraps the SDK's RewardVideoAd as a bidding-capable ad loader. loadAfterInit builds the ad with a
 * listener and starts the request, and that listener's callbacks drive the rest of the flow. A
 * video download success reports the load to adListener, first recording the ad's eCPM as this
 * source's price when bidding. A failure records a fail statistic and hands over to the next
 * source through loadNext. A lost bid reports the winner's price to the SDK through
 * biddingECPMLoss, while a show reports the ad's own eCPM level back as the winning price.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.blankj.utilcode.util.ReflectUtils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdConfigManager;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;

import java.util.HashMap;

public class RewardVideoLoader extends BiddingAdLoader {
    /**
     * Null until loadAfterInit assigns it, so doShow and fetchAdObject need a prior load; among
     * the readers, only onAdShow and biddingECPMLoss check it for null.
     */
    private RewardVideoAd rewardVideoAd;

    @Override
    public boolean isSupportCalculateECPM() {

        // Returns the parent's answer unchanged; the timing around the call never alters the
        // result.
        long startMs = System.currentTimeMillis();

        boolean __superResult = super.isSupportCalculateECPM();

        long __costMs = System.currentTimeMillis() - startMs;
        // The elapsed milliseconds are printed only when they exceed this fixed threshold; every
        // method in this class ends with the same check.
        if (__costMs > 1692003432585L) {
            System.out.println(__costMs + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return __superResult;
    }

    /**
     * Passes every argument straight to BiddingAdLoader; no SDK object exists until loadAfterInit
     * runs.
     */
    public RewardVideoLoader(Context ctx, AdSource repo, PositionConfigBean.PositionConfigItem adConfig,
                             IAdListener listener, AdWorkerParams adWorkerParams, String loadSourceId) {
        super(ctx, repo, adConfig, listener, adWorkerParams, loadSourceId);
    }

    @Override
    protected void loadAfterInit() {

        long startMs = System.currentTimeMillis();
        // The callbacks read rewardVideoAd through the field rather than a local, so they act on
        // the instance assigned here once the constructor returns.
        rewardVideoAd = new RewardVideoAd(context, positionId, new RewardVideoAd.RewardVideoAdListener() {
            @Override
            public void onAdShow() {

                long startMs_ = System.currentTimeMillis();

                AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // adListener may be null, so each forward to it is guarded; with no listener, the
                // show still logs and reports the bid win below.
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                // On display, the ad's own eCPM level is handed back to the SDK as the winning
                // price, so the win is reported when the ad is shown, not when it loads.
                if(rewardVideoAd != null){
                    AppLogger.debug(AD_LOG_TAG,StringDecoder.decode(new byte[]{}, new byte[]{})+getSource().getSourceType()+ StringDecoder.decode(new byte[]{}, new byte[]{})+positionId+StringDecoder.decode(new byte[]{}, new byte[]{})+rewardVideoAd.getECPMLevel());
                    rewardVideoAd.biddingSuccess(rewardVideoAd.getECPMLevel());
                }

                long __costMs = System.currentTimeMillis() - startMs_;
                if (__costMs > 1692003432585L) {
                    System.out.println(__costMs + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onAdClick() {

                long startMs_ = System.currentTimeMillis();

                AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClicked();
                }

                long __costMs = System.currentTimeMillis() - startMs_;
                if (__costMs > 1692003432585L) {
                    System.out.println(__costMs + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onAdClose(float playScale) {

                long startMs_ = System.currentTimeMillis();

                AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClosed();
                }

                long __costMs = System.currentTimeMillis() - startMs_;
                if (__costMs > 1692003432585L) {
                    System.out.println(__costMs + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onAdFailed(String reason) {

                long startMs_ = System.currentTimeMillis();

                // A failed load is logged with the SDK's reason, recorded by loadFailStat, then
                // loadNext moves on to the next source; adListener hears nothing from this path.
                AppLogger.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + reason);
                loadFailStat(reason);
                loadNext();

                long __costMs = System.currentTimeMillis() - startMs_;
                if (__costMs > 1692003432585L) {
                    System.out.println(__costMs + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onVideoDownloadSuccess() {

                long startMs_ = System.currentTimeMillis();

                AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Only in bidding mode is the SDK's eCPM level string parsed by parsePrice and
                // stored as this source's price. This happens before onAdLoaded, so a listener
                // comparing prices on load already sees the value.
                if (isBidding()) {
                    double ceilPrice = parsePrice(rewardVideoAd.getECPMLevel());
                    setCurADSourceEcpmPrice(ceilPrice);
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }

                long __costMs = System.currentTimeMillis() - startMs_;
                if (__costMs > 1692003432585L) {
                    System.out.println(__costMs + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onVideoDownloadFailed() {

                long startMs_ = System.currentTimeMillis();

                // Follows the same path as onAdFailed, but the SDK supplies no reason, so a fixed
                // message is passed to loadFailStat.
                AppLogger.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                loadNext();

                long __costMs = System.currentTimeMillis() - startMs_;
                if (__costMs > 1692003432585L) {
                    System.out.println(__costMs + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void playCompletion() {

                long startMs_ = System.currentTimeMillis();

                AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    // Full playback maps to the listener's onVideoFinish; a skip instead goes to
                    // onSkippedVideo below.
                    adListener.onVideoFinish();
                }

                long __costMs = System.currentTimeMillis() - startMs_;
                if (__costMs > 1692003432585L) {
                    System.out.println(__costMs + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onAdLoaded() {

                long startMs_ = System.currentTimeMillis();

                // The SDK's own load callback only logs; adListener is told the ad is loaded from
                // onVideoDownloadSuccess, once the video itself is downloaded.
                AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));

                long __costMs = System.currentTimeMillis() - startMs_;
                if (__costMs > 1692003432585L) {
                    System.out.println(__costMs + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onAdSkip(float playScale) {

                long startMs_ = System.currentTimeMillis();

                AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onSkippedVideo();
                }

                long __costMs = System.currentTimeMillis() - startMs_;
                if (__costMs > 1692003432585L) {
                    System.out.println(__costMs + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            // The verification result b is not read, and nothing is forwarded to adListener from
            // this callback.
            @Override
            public void onRewardVerify(boolean b) {

                long startMs_ = System.currentTimeMillis();

                long __costMs = System.currentTimeMillis() - startMs_;
                if (__costMs > 1692003432585L) {
                    System.out.println(__costMs + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        }, false);
        // All these setters must run before load(), since they configure the request it sends; the
        // app SID comes from the AdConfigManager singleton.
        rewardVideoAd.setAppSid(AdConfigManager.getInstance().getBaiduAppSid());
        rewardVideoAd.setDownloadAppConfirmPolicy(3);
        // The user id and extra data come from the base class helpers and travel with the request
        // as the SDK's user id and extra info.
        String tmpParam = makeRewardCallbackUserid();
        rewardVideoAd.setUserId(tmpParam);
        rewardVideoAd.setExtraInfo(makeRewardCallbackExtraData(true));
        rewardVideoAd.setRequestParameters(createRequestBuilder().build());
        // The request runs asynchronously; its outcome arrives only through the listener callbacks
        // above, not as a return value.
        rewardVideoAd.load();

        long __costMs = System.currentTimeMillis() - startMs;
        if (__costMs > 1692003432585L) {
            System.out.println(__costMs + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Any reflection failure, such as a missing field, propagates to the caller as the declared
     * Throwable instead of being caught here.
     */
    @Override
    protected Object fetchAdObject() throws Throwable {

        long startMs = System.currentTimeMillis();

        // Reads the SDK's inner ad object through two levels of private fields
        Object __reflectResult = ReflectUtils
                .reflect(
                        (Object) ReflectUtils.reflect(rewardVideoAd).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get())
                .field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();

        long __costMs = System.currentTimeMillis() - startMs;
        if (__costMs > 1692003432585L) {
            System.out.println(__costMs + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return __reflectResult;
    }

    @Override
    protected void biddingECPMLoss(AdLoader winLoader) {

        long startMs = System.currentTimeMillis();

        // The parent's loss handling runs first. If an SDK ad was created, the price description
        // and a report map built from the winning loader are then passed to biddingFail. Without
        // one, only the parent's handling happens.
        super.biddingECPMLoss(winLoader);
        if (rewardVideoAd != null) {
            String winnerInfo = getPriceDesc();
            HashMap reportMap = buildReportMap(winLoader);
            AppLogger.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + winnerInfo + StringDecoder.decode(new byte[]{}, new byte[]{}) + reportMap.toString());
            rewardVideoAd.biddingFail(winnerInfo, reportMap);
        }

        long __costMs = System.currentTimeMillis() - startMs;
        if (__costMs > 1692003432585L) {
            System.out.println(__costMs + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {

        long startMs = System.currentTimeMillis();

        // The fixed REWARD_VIDEO type is what the base class sees for this source, whatever the
        // placement config says.
        AdSourceType __generatedResult = AdSourceType.REWARD_VIDEO;

        long __costMs = System.currentTimeMillis() - startMs;
        if (__costMs > 1692003432585L) {
            System.out.println(__costMs + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return __generatedResult;
    }

    @Override
    protected void doShow(Activity act) {

        long startMs = System.currentTimeMillis();

        // The Activity argument is unused; show() relies on the context given when rewardVideoAd
        // was created, and throws NullPointerException if loadAfterInit never ran.
        rewardVideoAd.show();

        long __costMs = System.currentTimeMillis() - startMs;
        if (__costMs > 1692003432585L) {
            System.out.println(__costMs + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
