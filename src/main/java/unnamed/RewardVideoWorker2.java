/*
 * Loads and shows one rewarded video ad through the WindRewardVideoAd SDK, as a source inside the
 * SigmobBiddingLoader flow. loadAd builds a request from the position id, the reward callback user
 * id and extra data, attaches a listener, and starts either a plain load or a load with the bid
 * token. The listener turns SDK events into calls on the inherited adListener and records load or
 * show failures, and a load error hands control on through loadNext. doShow depends on the ad
 * object that loadAd stored, and destroy releases that object.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.rewardVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardVideo.WindRewardInfo;
import com.sigmob.windad.rewardVideo.WindRewardVideoAd;
import com.sigmob.windad.rewardVideo.WindRewardVideoAdListener;

import java.util.HashMap;
import java.util.Map;

public class RewardVideoWorker2 extends SigmobBiddingLoader {
    /**
     * SDK ad created by loadAd, read by doShow and released by destroy; it is null before the
     * first load and after destroy, and doShow then does nothing.
     */
    private WindRewardVideoAd rewardVideoAd;

    /**
     * Listener built in loadAd and kept in a field so doShow can attach the same instance again
     * just before showing.
     */
    private WindRewardVideoAdListener rewardVideoListener;

    /**
     * Passes every argument unchanged to the superclass, which holds the position id, bid token
     * and adListener used below.
     */
    public RewardVideoWorker2(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener, AdWorkerParams adWorkerParams, String str) {
        super(context, adSource, positionConfigItem, listener, adWorkerParams, str);
    }

    @Override
    protected AdSourceType getAdSourceType() {
        long currentTimeMillis = System.currentTimeMillis();
        AdSourceType adSourceType = AdSourceType.REWARD_VIDEO;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003432841L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adSourceType;
    }

    @Override
    protected void loadAd() {
        long currentTimeMillis = System.currentTimeMillis();
        this.rewardVideoListener = new WindRewardVideoAdListener() {
            @Override
            public void onRewardAdLoadSuccess(String str) {
                long currentTimeMillis = System.currentTimeMillis();
                AppLogger.info(RewardVideoWorker2.this.AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Every callback checks adListener for null, so SDK events that arrive with no
                // listener set are only logged.
                if (RewardVideoWorker2.this.adListener != null) {
                    // A successful load is reported straight to adListener; nothing else here
                    // marks the ad as ready, and doShow asks the SDK with isReady instead.
                    RewardVideoWorker2.this.adListener.onAdLoaded();
                }
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1692003432840L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onRewardAdPreLoadSuccess(String str) {
                long currentTimeMillis = System.currentTimeMillis();
                AppLogger.info(RewardVideoWorker2.this.AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1692003432840L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onRewardAdPreLoadFail(String str) {
                long currentTimeMillis = System.currentTimeMillis();
                AppLogger.info(RewardVideoWorker2.this.AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1692003432840L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onRewardAdPlayStart(String str) {
                long currentTimeMillis = System.currentTimeMillis();
                AppLogger.info(RewardVideoWorker2.this.AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (RewardVideoWorker2.this.adListener != null) {
                    // The start of playback is what counts as the ad being shown.
                    RewardVideoWorker2.this.adListener.onAdShowed();
                }
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1692003432840L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onRewardAdPlayEnd(String str) {
                long currentTimeMillis = System.currentTimeMillis();
                AppLogger.info(RewardVideoWorker2.this.AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (RewardVideoWorker2.this.adListener != null) {
                    // The end of playback is reported as onVideoFinish, apart from the reward,
                    // which comes through onRewardAdRewarded.
                    RewardVideoWorker2.this.adListener.onVideoFinish();
                }
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1692003432840L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onRewardAdClicked(String str) {
                long currentTimeMillis = System.currentTimeMillis();
                AppLogger.info(RewardVideoWorker2.this.AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (RewardVideoWorker2.this.adListener != null) {
                    RewardVideoWorker2.this.adListener.onAdClicked();
                }
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1692003432840L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onRewardAdClosed(String str) {
                long currentTimeMillis = System.currentTimeMillis();
                // On close, onRewardFinish is sent before onAdClosed, and both are sent on every
                // close whether or not a reward was granted.
                if (RewardVideoWorker2.this.adListener != null) {
                    RewardVideoWorker2.this.adListener.onRewardFinish();
                    RewardVideoWorker2.this.adListener.onAdClosed();
                }
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1692003432840L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onRewardAdRewarded(WindRewardInfo windRewardInfo, String str) {
                long currentTimeMillis = System.currentTimeMillis();
                // The reward counts only when the SDK passes non-null info whose isReward is true;
                // a null info gives false and is still logged.
                boolean rewarded = windRewardInfo != null && windRewardInfo.isReward();
                AppLogger.info(RewardVideoWorker2.this.AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + rewarded);
                // onStimulateSuccess fires only for a granted reward, so a close without a reward
                // reaches adListener as onRewardFinish and onAdClosed only.
                if (RewardVideoWorker2.this.adListener != null && rewarded) {
                    RewardVideoWorker2.this.adListener.onStimulateSuccess();
                }
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1692003432840L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onRewardAdLoadError(WindAdError windAdError, String str) {
                long currentTimeMillis = System.currentTimeMillis();
                // Default message for a null error; a non-null error replaces it with its code, a
                // separator and its toString.
                String errorMessage = StringDecoder.decode(new byte[]{}, new byte[]{});
                if (windAdError != null) {
                    errorMessage = windAdError.getErrorCode() + StringDecoder.decode(new byte[]{}, new byte[]{}) + windAdError.toString();
                }
                AppLogger.info(RewardVideoWorker2.this.AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + errorMessage);
                // A load error calls loadNext before loadFailStat and sends no failure callback to
                // adListener, leaving the failure to the next source.
                RewardVideoWorker2.this.loadNext();
                RewardVideoWorker2.this.loadFailStat(errorMessage);
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1692003432840L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onRewardAdPlayError(WindAdError windAdError, String str) {
                long currentTimeMillis = System.currentTimeMillis();
                String errorMessage = StringDecoder.decode(new byte[]{}, new byte[]{});
                if (windAdError != null) {
                    errorMessage = windAdError.getErrorCode() + StringDecoder.decode(new byte[]{}, new byte[]{}) + windAdError.toString();
                }
                AppLogger.info(RewardVideoWorker2.this.AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + errorMessage);
                // A play error records the show failure before telling adListener, in the reverse
                // order of the load error path.
                RewardVideoWorker2.this.showFailStat(errorMessage);
                if (RewardVideoWorker2.this.adListener != null) {
                    RewardVideoWorker2.this.adListener.onAdShowFailed();
                }
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1692003432840L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        };
        // The extra data string from makeRewardCallbackExtraData is parsed as JSON into a map,
        // which the request takes together with the position id and user id.
        Map<String, Object> extraData = JSON.parseObject(makeRewardCallbackExtraData(), new TypeReference<HashMap<String, Object>>() {
        });
        WindRewardAdRequest windRewardAdRequest = new WindRewardAdRequest(this.positionId, makeRewardCallbackUserid(), extraData);
        this.rewardVideoAd = new WindRewardVideoAd(windRewardAdRequest);
        this.rewardVideoAd.setWindRewardVideoAdListener(this.rewardVideoListener);
        // The bid token is used only in bidding mode with a non-null, non-empty token; bidding
        // mode with a null or empty token falls back to the plain load.
        if (!isBiddingMode() || TextUtils.isEmpty(this.bidToken)) {
            this.rewardVideoAd.loadAd();
        } else {
            this.rewardVideoAd.loadAd(this.bidToken);
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003432841L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void biddingECPMWin(AdLoader adLoader) {
        long currentTimeMillis = System.currentTimeMillis();
        // Adds nothing to the superclass handling of a won bid.
        super.biddingECPMWin(adLoader);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003432841L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void biddingECPMLoss(AdLoader adLoader) {
        long currentTimeMillis = System.currentTimeMillis();
        // Adds nothing to the superclass handling of a lost bid.
        super.biddingECPMLoss(adLoader);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003432841L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected boolean isVideo() {
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003432841L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return true;
    }

    @Override
    protected void doShow(Activity activity) {
        long currentTimeMillis = System.currentTimeMillis();
        // When no ad is stored or the SDK says it is not ready, doShow returns without a show
        // failure stat or adListener callback.
        try {
            WindRewardVideoAd windRewardVideoAd = this.rewardVideoAd;
            if (windRewardVideoAd != null && windRewardVideoAd.isReady()) {
                // Attaching the stored listener again makes sure play, click, close and reward
                // events go to this worker's callbacks.
                this.rewardVideoAd.setWindRewardVideoAdListener(this.rewardVideoListener);
                // The SDK receives an empty options map.
                this.rewardVideoAd.show(new HashMap<String, String>());
            }
        } catch (Exception e) {
            // An exception during show is recorded through showFailStat only; adListener gets no
            // onAdShowFailed on this path.
            showFailStat(e.getMessage());
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003432841L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void destroy() {
        long currentTimeMillis = System.currentTimeMillis();
        // The superclass is torn down first, then the SDK ad is destroyed and the field cleared,
        // so a later doShow finds null and a second destroy skips the SDK call.
        super.destroy();
        WindRewardVideoAd windRewardVideoAd = this.rewardVideoAd;
        if (windRewardVideoAd != null) {
            windRewardVideoAd.destroy();
        }
        this.rewardVideoAd = null;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003432841L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
