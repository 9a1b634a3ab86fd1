/*
 * Loads and shows a Sigmob splash ad as one ad source handled by SigmobBiddingLoader. loadAd
 * builds a request from the position id and a generated user id, then attaches a listener that
 * forwards show, load, click and close events to adListener. The load uses the bid token in
 * bidding mode and a plain load otherwise. A load failure hands control to the next source and
 * records the failure. doShow renders into the banner container from params once the ad is ready,
 * and destroy releases the SDK object.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;
import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.Splash.WindSplashADListener;
import com.sigmob.windad.Splash.WindSplashAdRequest;
import com.sigmob.windad.WindAdError;

public class SplashAdWorker3 extends SigmobBiddingLoader {
    /**
     * Replaced on each loadAd call and set to null by destroy, so doShow and destroy both check it
     * for null.
     */
    private WindSplashAD splashAd;
    public SplashAdWorker3(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String style) {
        super(ctx, adSource, positionConfigItem, adListener, params, style);
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.SPLASH;
    }

    @Override
    protected void loadAd() {
        String userId = makeRewardCallbackUserid();
        WindSplashAdRequest splashRequest = new WindSplashAdRequest(positionId, userId, null);
        splashRequest.setDisableAutoHideAd(false);
        // Integer division truncates, so a bestWaiting of 3500 gives a fetch delay of 3.
        splashRequest.setFetchDelay((int) (bestWaiting / 1000L));
        splashAd = new WindSplashAD(splashRequest, new WindSplashADListener() {
            @Override
            public void onSplashAdShow(String s) {
                AppLogger.info(AD_LOG_TAG,StringDecoder.decode(new byte[]{},new byte[]{}));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onSplashAdLoadSuccess(String s) {
                AppLogger.info(AD_LOG_TAG,StringDecoder.decode(new byte[]{},new byte[]{}));
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onSplashAdLoadFail(WindAdError windAdError, String s) {
                String errorInfo = StringDecoder.decode(new byte[]{},new byte[]{});
                if (windAdError!=null){
                    // When an error object is present, the default text is replaced by the error
                    // code, a separator and the error's own text.
                    errorInfo = windAdError.getErrorCode() + StringDecoder.decode(new byte[]{},new byte[]{}) + windAdError.toString();
                }
                AppLogger.info(AD_LOG_TAG,StringDecoder.decode(new byte[]{},new byte[]{}) + errorInfo);
                // The next source is started before the failure statistics are recorded.
                loadNext();
                loadFailStat(errorInfo);
            }

            @Override
            public void onSplashAdShowError(WindAdError windAdError, String s) {

            }

            @Override
            public void onSplashAdClick(String s) {
                AppLogger.info(AD_LOG_TAG,StringDecoder.decode(new byte[]{},new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onSplashAdClose(String s) {
                AppLogger.info(AD_LOG_TAG,StringDecoder.decode(new byte[]{},new byte[]{}));
                if (adListener != null) {
                    // The same listener gets onRewardFinish before onAdClosed on every close.
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onSplashAdSkip(String s) {

            }
        });
        // In bidding mode, load with the token obtained from the bid
        if (isBiddingMode() && !TextUtils.isEmpty(bidToken)) {
            splashAd.loadAd(bidToken);
        } else {
            splashAd.loadAd();
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // If the ad was destroyed or is not ready yet, nothing is shown and no callback fires.
        if (splashAd != null && splashAd.isReady()) {
            splashAd.show(params.getBannerContainer());
        }
    }

    @Override
    public void destroy() {
        // Parent cleanup runs first, then the SDK ad is destroyed and the reference cleared so
        // later doShow calls skip it.
        super.destroy();
        if (splashAd != null) {
            splashAd.destroy();
        }
        splashAd = null;
    }
}
