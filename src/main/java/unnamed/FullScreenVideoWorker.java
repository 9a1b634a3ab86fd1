/*
 * Wraps a full-screen video ad from the Baidu ads SDK so that it fits the bidding loader
 * framework. loadAfterInit creates the ad with a callback listener, sets its request parameters
 * and app sid, and starts loading. SDK callbacks are passed on to adListener, while a failure
 * records a stat and calls loadNext so another source can try. In bidding mode, the ad's ECPM
 * level is turned into a price when the video finishes downloading. A win is reported to the SDK
 * when the ad is shown, and a loss is reported through biddingECPMLoss. The shared
 * fullScreenVideoAd field is null until loadAfterInit runs.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.FullScreenVideoAd;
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

public class FullScreenVideoWorker extends BiddingAdLoader {

    @Override
    public boolean isSupportCalculateECPM() {
        // Every method times its own body with the wall clock and prints the elapsed time only
        // when it passes a fixed threshold. The returned value is never changed by this.
        long n = System.currentTimeMillis();
        boolean bl = super.isSupportCalculateECPM();
        long l = System.currentTimeMillis();
        if (l - n > 1692003432588L) {
            System.out.println(l - n + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return bl;
    }

    /**
     * Assigned only in loadAfterInit, so doShow, fetchAdObject and biddingECPMLoss rely on loading
     * having started first.
     */
    private FullScreenVideoAd fullScreenVideoAd;
    public FullScreenVideoWorker(Context context, AdSource ration, PositionConfigBean.PositionConfigItem mPositionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String positionId) {
        // All state is kept by the superclass; this class adds only the SDK ad object.
        super(context, ration, mPositionConfigItem, adListener, adWorkerParams, positionId);
    }

    @Override
    protected void loadAfterInit() {
        long n = System.currentTimeMillis();
        // The listener is created inline so that every callback can read the loader's adListener,
        // positionId and fullScreenVideoAd.
        fullScreenVideoAd = new FullScreenVideoAd(context, positionId, new FullScreenVideoAd.FullScreenVideoAdListener() {
            @Override
            public void onAdShow() {
                long n = System.currentTimeMillis();
                AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) adListener.onAdShowed();
                // fullScreenVideoAd is assigned only after the constructor returns, so this guard
                // covers a callback that arrives before that assignment.
                if (null != fullScreenVideoAd) {
                    AppLogger.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + fullScreenVideoAd.getECPMLevel());
                    // The ad's own ECPM level is sent back as the winning price, so the SDK is
                    // told the result only once the ad actually shows.
                    fullScreenVideoAd.biddingSuccess(fullScreenVideoAd.getECPMLevel());

                }
                long l = System.currentTimeMillis();
                if (l - n > 1692003432587L) {
                    System.out.println(l - n + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }


            @Override
            public void onAdClick() {
                long n = System.currentTimeMillis();
                AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) adListener.onAdClicked();
                long l = System.currentTimeMillis();
                if (l - n > 1692003432587L) {
                    System.out.println(l - n + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }


            @Override
            public void onAdClose(float v) {
                long n = System.currentTimeMillis();
                AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) adListener.onAdClosed();
                long l = System.currentTimeMillis();
                if (l - n > 1692003432587L) {
                    System.out.println(l - n + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }


            @Override
            public void onAdFailed(String message) {
                long n = System.currentTimeMillis();
                AppLogger.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                // The failure is recorded before loadNext hands control to the next source, so the
                // stat still belongs to this loader.
                loadFailStat(message);
                loadNext();
                long l = System.currentTimeMillis();
                if (l - n > 1692003432587L) {
                    System.out.println(l - n + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }


            @Override
            public void onVideoDownloadSuccess() {
                long n = System.currentTimeMillis();
                AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The price is set only in bidding mode. It is set before adListener.onAdLoaded so
                // that a listener comparing prices already sees this source's value.
                if (isBidding()) {
                    double price = parsePrice(fullScreenVideoAd.getECPMLevel());
                    setCurADSourceEcpmPrice(price);
                }
                // The framework hears that the ad is loaded here, after the video download, and
                // not in the SDK's onAdLoaded below.
                if (adListener != null) adListener.onAdLoaded();
                long l = System.currentTimeMillis();
                if (l - n > 1692003432587L) {
                    System.out.println(l - n + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }


            @Override
            public void onVideoDownloadFailed() {
                long n = System.currentTimeMillis();
                AppLogger.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // A download failure has no SDK message, so a fixed text goes to loadFailStat, and
                // then the same loadNext fallback runs as in onAdFailed.
                loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                loadNext();
                long l = System.currentTimeMillis();
                if (l - n > 1692003432587L) {
                    System.out.println(l - n + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }


            @Override
            public void playCompletion() {
                long n = System.currentTimeMillis();
                AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) adListener.onVideoFinish();
                long l = System.currentTimeMillis();
                if (l - n > 1692003432587L) {
                    System.out.println(l - n + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onAdLoaded() {
                long n = System.currentTimeMillis();
                AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long l = System.currentTimeMillis();
                if (l - n > 1692003432587L) {
                    System.out.println(l - n + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onAdSkip(float v) {
                long n = System.currentTimeMillis();
                AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // A skip is passed on as its own event; onAdClose still reports the close
                // separately.
                if (adListener != null) adListener.onSkippedVideo();
                long l = System.currentTimeMillis();
                if (l - n > 1692003432587L) {
                    System.out.println(l - n + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

        }, false);

        // Request parameters and the app sid have to be set on the ad object before load() is
        // called for that request to use them.
        fullScreenVideoAd.setRequestParameters(createRequestBuilder().build());
        fullScreenVideoAd.setAppSid(AdConfigManager.getInstance().getBaiduAppSid());
        fullScreenVideoAd.load();
        long l = System.currentTimeMillis();
        if (l - n > 1692003432588L) {
            System.out.println(l - n + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected Object fetchAdObject() throws Throwable {
        long n = System.currentTimeMillis();
        // Reflection reads one field of the SDK ad object and then a field of the object stored in
        // it, returning the inner SDK object. If a field is missing, ReflectUtils throws, and the
        // Throwable reaches the caller.
        Object object = ReflectUtils.reflect((Object) ReflectUtils.reflect(fullScreenVideoAd).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get()).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
        long l = System.currentTimeMillis();
        if (l - n > 1692003432588L) {
            System.out.println(l - n + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return object;
    }

    @Override
    protected void biddingECPMLoss(AdLoader winAdLoader) {
        long n = System.currentTimeMillis();
        // The superclass handles its part of the loss first. This method then adds the
        // SDK-specific report.
        super.biddingECPMLoss(winAdLoader);
        // If a bid is lost before loading has started, the SDK report is skipped.
        if (fullScreenVideoAd != null) {
            final String sPrice = getPriceDesc();
            // The report map is built from the winning loader, so the SDK is told what beat it
            // along with this source's own price text.
            final HashMap<String, Object> expData = buildReportMap(winAdLoader);
            AppLogger.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + sPrice +  StringDecoder.decode(new byte[]{}, new byte[]{}) + expData.toString());
            // The price text and the winner's data are passed to the SDK as the loss notice.
            fullScreenVideoAd.biddingFail(sPrice,expData);
        }
        long l = System.currentTimeMillis();
        if (l - n > 1692003432588L) {
            System.out.println(l - n + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    @Override
    protected AdSourceType getAdSourceType() {
        long n = System.currentTimeMillis();
        // Tells the framework this loader serves the full-screen video type.
        AdSourceType adSourceType = AdSourceType.FULL_VIDEO;
        long l = System.currentTimeMillis();
        if (l - n > 1692003432588L) {
            System.out.println(l - n + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adSourceType;
    }

    @Override
    protected void doShow(Activity activity) {
        long n = System.currentTimeMillis();
        // Needs loadAfterInit to have assigned fullScreenVideoAd. The activity argument is not
        // used, because the SDK ad object was built with the loader's context.
        fullScreenVideoAd.show();
        long l = System.currentTimeMillis();
        if (l - n > 1692003432588L) {
            System.out.println(l - n + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


}
