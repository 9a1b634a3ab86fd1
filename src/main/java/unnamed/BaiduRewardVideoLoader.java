/*
 * Loads and shows a Baidu rewarded video ad as one source in a bidding chain, turning the SDK's
 * callbacks into calls on the shared ad listener. loadAfterInit builds and configures the
 * RewardVideoAd, and its listener drives the rest: the load result sets the bid price, a failure
 * hands off to the next source through loadNext, and display, reward and close events are
 * forwarded. The rewardVideoAd field is shared by every step, so doShow, biddingECPMLoss and
 * fetchAdObject depend on loadAfterInit having run first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.blankj.utilcode.util.ReflectUtils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdConfigManager;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.core.IAdListener2;
import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.adcore.global.AdSourceType;

import java.util.HashMap;

public class BaiduRewardVideoLoader extends BiddingAdLoader {

    /**
     * Created in loadAfterInit; it stays null until then, which is why the bidding callbacks check
     * it before reporting.
     */
    private RewardVideoAd rewardVideoAd;
    @Override
    public boolean isSupportCalculateECPM() {
        return super.isSupportCalculateECPM();
    }


    public BaiduRewardVideoLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, sceneAdId);
    }
    @Override
    protected void loadAfterInit() {
        // Every callback below checks adListener for null before using it, so a loader with no
        // listener still loads and reports bids.
        rewardVideoAd = new RewardVideoAd(context, positionId, new RewardVideoAd.RewardVideoAdListener() {
            @Override
            public void onAdShow() {
               AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));

                if (adListener != null) {
                    adListener.onAdShowed();
                }

                // When the ad is shown, this source has won, so its own ECPM level is reported
                // back to the SDK as the winning price.
                if (null != rewardVideoAd) {
                    AppLogger.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + rewardVideoAd.getECPMLevel());
                    rewardVideoAd.biddingSuccess(rewardVideoAd.getECPMLevel());
                }
            }
            @Override
            public void onAdClick() {
                AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClicked();
                }

            }
            @Override
            public void onAdClose(float v) {
                AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }
            @Override
            public void onAdFailed(String error) {
                AppLogger.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + error);
                loadFailStat(error);
                loadNext();
            }

            @Override
            public void onVideoDownloadSuccess() {
                // 视频缓存成功
                AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            // A failed video cache counts as a load failure: the same record-then-loadNext path as
            // onAdFailed is taken, even though onAdLoaded may already have fired.
            @Override
            public void onVideoDownloadFailed() {
                // 视频缓存失败
                AppLogger.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                loadNext();
            }

            @Override
            public void playCompletion() {
                AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
            }

            @Override
            public void onAdLoaded() {

                AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));

                // The price is stored before adListener.onAdLoaded is called, so code reacting to
                // the load already sees this source's bid; with bidding off, no price is set.
                if (isBidding()) {
                    String ecpmLevel = rewardVideoAd.getECPMLevel();
                    double priceDouble = parsePrice(ecpmLevel);
                    setCurADSourceEcpmPrice(priceDouble);
                }

                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onAdSkip(float v) {
                AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onSkippedVideo();
                }
            }

            @Override
            public void onRewardVerify(boolean rewardVerify) {
                AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + rewardVerify);
                if (adListener != null) {
                    adListener.onRewardFinish();
                    if (rewardVerify) {
                        AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        adListener.onStimulateSuccess();
                    } else if (adListener instanceof IAdListener2) {
                        ((IAdListener2)adListener).onStimulateFail(new ErrorInfo(-500, StringDecoder.decode(new byte[]{}, new byte[]{})));
                    }
                }
            }
        }, false);

        // All settings are applied before load() on the last line, so the request is sent with the
        // app id, user id, extra data and request parameters already in place.
        rewardVideoAd.setAppSid(AdConfigManager.getInstance().getBaiduAppSid());
        rewardVideoAd.setDownloadAppConfirmPolicy(3);
        rewardVideoAd.setUserId(makeRewardCallbackUserid()); // 用户id,标识激励用户
        rewardVideoAd.setExtraInfo(makeRewardCallbackExtraData(true)); //设置激励透传参数
        RequestParameters requestParameters = createRequestBuilder().build();
        rewardVideoAd.setRequestParameters(requestParameters);
        rewardVideoAd.load();
    }
    @Override
    protected void biddingECPMLoss(AdLoader adLoader) {
        super.biddingECPMLoss(adLoader);

        if (null != rewardVideoAd) {
            String priceDesc = getPriceDesc();
            HashMap mdata = buildReportMap(adLoader);
            AppLogger.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + priceDesc + StringDecoder.decode(new byte[]{}, new byte[]{}) + mdata.toString());
            rewardVideoAd.biddingFail(priceDesc, mdata);
        }
    }

    @Override
    protected Object fetchAdObject() throws Throwable {
        return ReflectUtils.reflect((Object) ReflectUtils.reflect(rewardVideoAd).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get())
                .field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }
    @Override
    protected boolean isVideo() {
        return true;
    }
    @Override
    protected void doShow(Activity activity) {
        this.rewardVideoAd.show();
    }
}
