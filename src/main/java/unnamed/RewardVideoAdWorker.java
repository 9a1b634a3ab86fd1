/*
 * Wraps a Tencent `qq.e` `RewardVideoAD` in the loader lifecycle inherited from
 * `GdtRewardVideoLoader`. `loadAd` builds a `RewardVideoADListener` whose callbacks turn SDK
 * events into `IAdListener` calls and flags on `mStatisticsAdBean`. `doShow` shows the ad once,
 * first starting an `AdActionControl` monitor keyed by `monitorTag`; `onADShow` or a post-load
 * `onError` stops that monitor. The fields `rewardVideoAD`, `adLoaded` and `showStarted` are
 * shared by all these paths. `loadAd` must run before bidding notifications, showing or
 * `extractAdJson` can reach the ad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.manager.AdActionControl;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

/**
 * 广点通激励视频广告加载器
 */
public class RewardVideoAdWorker extends GdtRewardVideoLoader {

    /**
     * Monitor key made from a decoded prefix, the position type and this object's hash code, so
     * each worker instance gets its own key; for example, type 3 and hash 12345 append "3" then
     * "12345".
     */
    private String monitorTag;
    /**
     * Keywords handed to `startMonitor` together with `monitorTag`; the constructor fills in four
     * decoded entries.
     */
    private ArrayList<String> monitorKeywords;

    public RewardVideoAdWorker(Context ctx, AdSource sourceConfig, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, final AdWorkerParams params, String sceneAdId) {
        super(ctx, sourceConfig, positionConfigItem, adListener, params, sceneAdId);
        monitorTag = StringDecoder.decode(new byte[]{}, new byte[]{}) + positionConfigItem.getAdPositionType() + hashCode();
        monitorKeywords = new ArrayList<>();
        monitorKeywords.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        monitorKeywords.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        monitorKeywords.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        monitorKeywords.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Any reflection failure in `extractAdJson` propagates out of here as a `Throwable`.
        return extractAdJson();
    }

    @Override
    protected void applyBidResult(String adnId, int price) {
        // Before `loadAd` has run, `rewardVideoAD` is null and no loss notice is sent.
        if (rewardVideoAD != null){
            AppLogger.debug(AD_LOG_TAG,StringDecoder.decode(new byte[]{}, new byte[]{})+this.getSource().getSourceType()+StringDecoder.decode(new byte[]{}, new byte[]{})+positionId+StringDecoder.decode(new byte[]{}, new byte[]{})+adnId+StringDecoder.decode(new byte[]{}, new byte[]{})+price);
            // Reports the competing network's price and `adnId` to the SDK as a lost bid.
            rewardVideoAD.sendLossNotification(price, 1, adnId);
        }
    }

    /**
     * Created in `loadAd`; the bidding, show and `isShow` methods check it for null before use.
     */
    private RewardVideoAD rewardVideoAD;

    /**
     * Set on the first `onADLoad`; `onError` uses it to tell a show failure from a load failure.
     */
    private boolean adLoaded = false;
    /**
     * Set in `doShow` just before `showAD`, so `isShow` reports true even before the SDK's
     * `hasShown` does.
     */
    private boolean showStarted = false;

    @Override
    protected void loadAd() {
        RewardVideoADListener rewardVideoADListener = new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                AppLogger.debug(AD_LOG_TAG, RewardVideoAdWorker.this.toString() + StringDecoder.decode(new byte[]{}, new byte[]{}) + sceneAdId + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId);
                // A repeated `onADLoad` returns early, so eCPM, the request id and `onAdLoaded`
                // are applied only once.
                if (adLoaded) {
                    return;
                }
                adLoaded = true;
                // eCPM and the request id are stored before `onAdLoaded` so the listener already
                // sees them.
                setEcpmPrice(rewardVideoAD.getECPM(), rewardVideoAD.getECPMLevel());
                applyPlacementRequestId(rewardVideoAD.getExtraInfo());
                loadSucceed = true;
                if(adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onVideoCached() {
                AppLogger.debug(AD_LOG_TAG, RewardVideoAdWorker.this.toString() + StringDecoder.decode(new byte[]{}, new byte[]{}));

            }

            @Override
            public void onADShow() {


                AppLogger.debug(AD_LOG_TAG, RewardVideoAdWorker.this.toString() + StringDecoder.decode(new byte[]{}, new byte[]{}) + sceneAdId + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId);
                // Stopping the monitor started in `doShow` yields whether the show came with a
                // view; that result is recorded on the statistics bean.
                boolean isShowByView = AdActionControl.getInstance().stopMonitor(monitorTag);
                mStatisticsAdBean.setIsShowWithView(isShowByView);

                // Records this placement request id and stores whether it matched the resource
                // already saved under the decoded key.
                boolean isSameSource = AdActionControl.getInstance().saveResuourceId( StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getPlacementRequestId());
                mStatisticsAdBean.setIsSameResource(isSameSource);

                if(adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onADExpose() {

                AppLogger.debug(AD_LOG_TAG, RewardVideoAdWorker.this.toString() + StringDecoder.decode(new byte[]{}, new byte[]{}) + sceneAdId + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId);
            }

            @Override
            public void onReward(Map<String, Object> map) {
                AppLogger.debug(AD_LOG_TAG, RewardVideoAdWorker.this.toString() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The value read from the reward map is used only for logging.
                Object transId = map.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                AppLogger.debug(AD_LOG_TAG, RewardVideoAdWorker.this.toString() + transId);
                if(adListener != null) {
                    adListener.onStimulateSuccess();
                }
            }

            @Override
            public void onADClick() {
                // 点击广告
                AppLogger.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if(adListener != null) {
                    // The click-same flag is refreshed only when a listener exists to receive the
                    // click.
                    mStatisticsAdBean.setIsCilckSame(AdActionControl.getInstance().isClickSame());
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onVideoComplete() {
                // 视频播放完毕
                AppLogger.debug(AD_LOG_TAG, RewardVideoAdWorker.this.toString() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                if(adListener != null) {
                    adListener.onVideoFinish();
                }
            }

            @Override
            public void onADClose() {
                // 广告关闭
                AppLogger.debug(AD_LOG_TAG, RewardVideoAdWorker.this.toString() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                if(adListener != null) {
                    // `onRewardFinish` is fired before `onAdClosed`, and the click flag is
                    // refreshed between the two calls.
                    adListener.onRewardFinish();
                    mStatisticsAdBean.setIsCilckSame(AdActionControl.getInstance().isClickSame());
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onError(AdError adError) {
                // Defaults used when `adError` is null; in that case only the log line below runs.
                int error = 500;
                String msg = "";
                if(adError != null){
                     error = adError.getErrorCode();
                     msg = adError.getErrorMsg();
                }
                AppLogger.debug(AD_LOG_TAG, RewardVideoAdWorker.this.toString()+StringDecoder.decode(new byte[]{}, new byte[]{})+sceneAdId+StringDecoder.decode(new byte[]{}, new byte[]{})+positionId+StringDecoder.decode(new byte[]{}, new byte[]{}) + (adError != null ? adError.getErrorMsg() : ""));
                if (adError != null) {
                    // After a load, the error is a show failure: the monitor is stopped and the
                    // show failure is reported. Before a load, a load-fail stat is sent and
                    // `loadNext` moves on to the next source.
                    if (adLoaded) {
                        AdActionControl.getInstance().stopMonitor(monitorTag);
                        showFailStat(adError.getErrorCode()+StringDecoder.decode(new byte[]{}, new byte[]{})+adError.getErrorMsg());
                        notifyShowFailed(error,msg);
                    } else {
                        sendStatUrl("",0, 3);
                        loadFailStat(adError.getErrorCode()+StringDecoder.decode(new byte[]{}, new byte[]{})+adError.getErrorMsg());
                        loadNext();
                    }
                }
            }
        };
        // The listener is passed in when the ad is created, together with `bidToken`, so it must
        // exist before `loadAD` starts the request.
        rewardVideoAD = createRewardVideoAd(application, positionId, rewardVideoADListener, bidToken);
        rewardVideoAD.loadAD();
    }

    @Override
    protected void onBiddingWin() {
        if (rewardVideoAD != null) {
            // Reports this loader's `bidPrice` to the SDK as the winning price.
            rewardVideoAD.sendWinNotification(bidPrice);
        }
    }

    @Override
    public boolean isSupportCache() {
        return true;
    }

    @Override
    public boolean isShow() {
        // True if this worker began a show or the SDK reports the ad as already shown.
        return showStarted || (rewardVideoAD != null && rewardVideoAD.hasShown());
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }
    @Override
    protected boolean isVideo() {
        return true;
    }

    @Override
    protected void doShow(Activity activity) {
        // A second `doShow` call on the same worker only logs a warning.
        if (showStarted){
            AppLogger.warn(null,StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        if (rewardVideoAD != null) {
            // An ad the SDK already showed is not shown again and starts no monitor.
            if (!rewardVideoAD.hasShown()){
                showStarted = true;
                // The monitor is started before `showAD`, so `onADShow` can stop it and read the
                // result.
                AdActionControl.getInstance().startMonitor(monitorTag, monitorKeywords);
                rewardVideoAD.showAD();
            }else {
                AppLogger.warn(null,StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

        }
    }

    /**
     * Walks private fields by reflection: first a field declared on the grandparent class of
     * `rewardVideoAD`, then one field each on the runtime classes of the next two objects, then a
     * field on the parent class of the last. A missing field throws, and a null object at any
     * layer fails at its `getClass` call.
     */
    protected JSONObject extractAdJson() throws Throwable {
        // 通过反射逐层取出广点通广告对象内部的JSON数据
        Object outerDelegate =
                FieldReader.getFieldValue(rewardVideoAD,
                        rewardVideoAD.getClass().getSuperclass().getSuperclass(),
                        StringDecoder.decode(new byte[]{}, new byte[]{}));

        Object innerDelegate = FieldReader.getFieldValue(
                outerDelegate,
                outerDelegate.getClass(),
                StringDecoder.decode(new byte[]{}, new byte[]{}));

        Object realInternalAd = FieldReader.getFieldValue(innerDelegate,
                innerDelegate.getClass(),
                StringDecoder.decode(new byte[]{}, new byte[]{}));

        // The final value is cast to `JSONObject`, so a field of any other type throws
        // `ClassCastException`.
        JSONObject realAdJson = (JSONObject) FieldReader.getFieldValue(realInternalAd,realInternalAd.getClass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));

        return realAdJson;
    }
}
