/*
 * Adapts the Tencent unified interstitial SDK to the ad loader framework inherited from
 * GdtRewardVideoLoader, loading a full-screen interstitial and reporting its lifecycle to the
 * framework's IAdListener. loadAd builds the SDK object and its callback listener, and calls
 * loadFullScreenAD. The result arrives through the listener: onADReceive records eCPM and request
 * data and marks the load as succeeded, while onNoAD hands control to the next source with
 * loadNext. The single interstitialAd field is shared by every later step (bidding notices,
 * showing, destroying and the reflective extra-info read), so those steps only act once loadAd has
 * created it.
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
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

import org.json.JSONObject;

public class TencentInterstitialAD extends GdtRewardVideoLoader {

    /**
     * Created only in loadAd, so it stays null until a load with a non-null activity has run. Each
     * method that uses it, except getReflectedExtraInfo, checks for null first.
     */
    private UnifiedInterstitialAD interstitialAd;

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long j = System.currentTimeMillis();
        // Any reflective failure in the helper propagates to the caller as the declared Throwable.
        JSONObject extraInfo = getReflectedExtraInfo();
        long diff = System.currentTimeMillis() - j;
        if (diff > 1692003433689L) {
            System.out.println(diff + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return extraInfo;
    }

    public TencentInterstitialAD(Context context, AdSource sourceConfig, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, sourceConfig, positionConfigItem, adListener, adWorkerParams, sceneAdId);
    }

    /**
     * Starts an asynchronous load. The method returns as soon as the request is sent, and success
     * or failure is reported later through the listener callbacks defined below.
     */
    @Override
    protected void loadAd() {
        long j = System.currentTimeMillis();
        // The SDK constructor needs an Activity. Without one, the load is abandoned at once and no
        // SDK object is created.
        if (activity == null) {
            String msg = StringDecoder.decode(new byte[]{}, new byte[]{});
            AppLogger.info(AD_LOG_TAG, msg);
            // Moves on to the next ad source before recording the failure statistic, so the
            // waterfall keeps progressing even if the stat call is slow.
            loadNext();
            loadFailStat(msg);
            // Debug builds also show a toast naming sceneAdId, so a missing activity is visible
            // during testing.
            if (AdConfigManager.isDebug()) {
                Toast.makeText(context, StringDecoder.decode(new byte[]{}, new byte[]{}) + sceneAdId + " " + msg, Toast.LENGTH_SHORT).show();
            }
            long diff = System.currentTimeMillis() - j;
            if (diff > 1692003433689L) {
                System.out.println(diff + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }

        // Maps each SDK event to framework actions. Only onNoAD, onADReceive, onADExposure,
        // onADClicked and onADClosed change framework state. The other callbacks either only log
        // or do nothing beyond timing.
        UnifiedInterstitialADListener listener = new UnifiedInterstitialADListener() {

            @Override
            public void onNoAD(AdError error) {
                long j = System.currentTimeMillis();
                // Sends a stat with an empty string, 0 and 3 before the failure is logged and the
                // next source is tried.
                sendStatUrl("", 0, 3);
                AppLogger.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + error.getErrorMsg());
                loadNext();
                // The failure reason combines the numeric error code and the SDK message, so both
                // appear in the failure statistic.
                loadFailStat(error.getErrorCode() + StringDecoder.decode(new byte[]{}, new byte[]{}) + error.getErrorMsg());
                long diff = System.currentTimeMillis() - j;
                if (diff > 1692003433688L) {
                    System.out.println(diff + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADOpened() {
                long j = System.currentTimeMillis();
                AppLogger.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long diff = System.currentTimeMillis() - j;
                if (diff > 1692003433688L) {
                    System.out.println(diff + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADReceive() {
                long j = System.currentTimeMillis();
                AppLogger.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Price and level are read from the loaded ad before the framework hears of the
                // load, so any bidding logic triggered by onAdLoaded already sees the eCPM.
                setEcpmPrice(interstitialAd.getECPM(), interstitialAd.getECPMLevel());
                // Passes the SDK's extra info to the parent to derive the placement request id.
                applyPlacementRequestId(interstitialAd.getExtraInfo());
                // Set before onAdLoaded so that listeners querying the loader's state during that
                // callback see it as loaded.
                loadSucceed = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }

                // The media listener is attached only after the ad is received. Video events are
                // therefore reported only from this point on.
                interstitialAd.setMediaListener(new UnifiedInterstitialMediaListener() {
                    @Override
                    public void onVideoInit() {
                        long j = System.currentTimeMillis();
                        AppLogger.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        long diff = System.currentTimeMillis() - j;
                        if (diff > 1692003433688L) {
                            System.out.println(diff + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onVideoLoading() {
                        long j = System.currentTimeMillis();
                        AppLogger.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        long diff = System.currentTimeMillis() - j;
                        if (diff > 1692003433688L) {
                            System.out.println(diff + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onVideoReady(long duration) {
                        long j = System.currentTimeMillis();
                        // The log message has the video duration reported by the SDK appended to
                        // it.
                        AppLogger.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + duration);
                        long diff = System.currentTimeMillis() - j;
                        if (diff > 1692003433688L) {
                            System.out.println(diff + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onVideoStart() {
                        long j = System.currentTimeMillis();
                        AppLogger.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        long diff = System.currentTimeMillis() - j;
                        if (diff > 1692003433688L) {
                            System.out.println(diff + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onVideoPause() {
                        long j = System.currentTimeMillis();
                        AppLogger.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        long diff = System.currentTimeMillis() - j;
                        if (diff > 1692003433688L) {
                            System.out.println(diff + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        long j = System.currentTimeMillis();
                        AppLogger.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // The end of video playback is the only media event forwarded to the
                        // framework, as onVideoFinish. All other media callbacks just log.
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                        long diff = System.currentTimeMillis() - j;
                        if (diff > 1692003433688L) {
                            System.out.println(diff + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onVideoError(AdError error) {
                        long j = System.currentTimeMillis();
                        // The error can be null here, so its message and code are appended only
                        // when it exists. A null error logs the bare message without throwing.
                        AppLogger.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + (error != null ? StringDecoder.decode(new byte[]{}, new byte[]{}) + error.getErrorMsg() + StringDecoder.decode(new byte[]{}, new byte[]{}) + error.getErrorCode() : ""));
                        long diff = System.currentTimeMillis() - j;
                        if (diff > 1692003433688L) {
                            System.out.println(diff + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onVideoPageOpen() {
                        long j = System.currentTimeMillis();
                        AppLogger.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        long diff = System.currentTimeMillis() - j;
                        if (diff > 1692003433688L) {
                            System.out.println(diff + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onVideoPageClose() {
                        long j = System.currentTimeMillis();
                        AppLogger.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        long diff = System.currentTimeMillis() - j;
                        if (diff > 1692003433688L) {
                            System.out.println(diff + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                });
                long diff = System.currentTimeMillis() - j;
                if (diff > 1692003433688L) {
                    System.out.println(diff + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onVideoCached() {
                long j = System.currentTimeMillis();
                AppLogger.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long diff = System.currentTimeMillis() - j;
                if (diff > 1692003433688L) {
                    System.out.println(diff + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADExposure() {
                long j = System.currentTimeMillis();
                AppLogger.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                long diff = System.currentTimeMillis() - j;
                if (diff > 1692003433688L) {
                    System.out.println(diff + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADClicked() {
                long j = System.currentTimeMillis();
                AppLogger.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
                long diff = System.currentTimeMillis() - j;
                if (diff > 1692003433688L) {
                    System.out.println(diff + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            // Leaving the application is not forwarded and not logged.
            @Override
            public void onADLeftApplication() {
                long j = System.currentTimeMillis();
                long diff = System.currentTimeMillis() - j;
                if (diff > 1692003433688L) {
                    System.out.println(diff + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADClosed() {
                long j = System.currentTimeMillis();
                AppLogger.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Closing reports onRewardFinish before onAdClosed, so the framework treats any
                // closed interstitial as having completed its reward, whether or not the video was
                // watched to the end.
                if (adListener != null) {
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
                long diff = System.currentTimeMillis() - j;
                if (diff > 1692003433688L) {
                    System.out.println(diff + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            // Render success and failure are not forwarded, so a render failure after onADReceive
            // does not trigger loadNext.
            @Override
            public void onRenderSuccess() {
                long j = System.currentTimeMillis();
                long diff = System.currentTimeMillis() - j;
                if (diff > 1692003433688L) {
                    System.out.println(diff + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onRenderFail() {
                long j = System.currentTimeMillis();
                long diff = System.currentTimeMillis() - j;
                if (diff > 1692003433688L) {
                    System.out.println(diff + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        };
        // TextUtils.isEmpty treats both null and "" as empty. In either case a plain, non-bidding
        // request is made, and any other value goes to the five-argument constructor as a bid
        // token, with null for its fourth argument.
        if (TextUtils.isEmpty(bidToken)) {
            interstitialAd = new UnifiedInterstitialAD(activity, positionId, listener);
        } else {
            interstitialAd = new UnifiedInterstitialAD(activity, positionId, listener, null, bidToken);
        }
        // The request is fired after the listener is wired in, so no early callback is missed.
        interstitialAd.loadFullScreenAD();
        long diff = System.currentTimeMillis() - j;
        if (diff > 1692003433689L) {
            System.out.println(diff + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        long j = System.currentTimeMillis();
        long diff = System.currentTimeMillis() - j;
        if (diff > 1692003433689L) {
            System.out.println(diff + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return true;
    }

    @Override
    protected void onBiddingWin() {
        long j = System.currentTimeMillis();
        if (interstitialAd != null) {
            interstitialAd.sendWinNotification(bidPrice);
        }
        long diff = System.currentTimeMillis() - j;
        if (diff > 1692003433689L) {
            System.out.println(diff + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void doShow(Activity activity) {
        long j = System.currentTimeMillis();
        if (interstitialAd != null) {
            interstitialAd.showFullScreenAD(activity);
        }
        long diff = System.currentTimeMillis() - j;
        if (diff > 1692003433689L) {
            System.out.println(diff + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void applyBidResult(String adnId, int price) {
        long j = System.currentTimeMillis();
        if (interstitialAd != null) {
            AppLogger.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + adnId + StringDecoder.decode(new byte[]{}, new byte[]{}) + price);
            interstitialAd.sendLossNotification(price, 1, adnId);
        }
        long diff = System.currentTimeMillis() - j;
        if (diff > 1692003433689L) {
            System.out.println(diff + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected boolean isVideo() {
        long j = System.currentTimeMillis();
        long diff = System.currentTimeMillis() - j;
        if (diff > 1692003433689L) {
            System.out.println(diff + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return true;
    }

    @Override
    public void destroy() {
        long j = System.currentTimeMillis();
        super.destroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        long diff = System.currentTimeMillis() - j;
        if (diff > 1692003433689L) {
            System.out.println(diff + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    // Walks the SDK's private fields by reflection to reach the ad's extra info JSON.
    protected JSONObject getReflectedExtraInfo() throws Throwable {
        // Follows a fixed chain of private fields. The first read is declared on the grandparent
        // class of interstitialAd's runtime class. The next three reads each use the runtime class
        // of the object just read. The last read uses that object's superclass. The chain only
        // works while the SDK keeps exactly this internal class layout.
        long j = System.currentTimeMillis();
        Object uiManager = FieldReader.getFieldValue(interstitialAd, interstitialAd.getClass().getSuperclass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        uiManager = FieldReader.getFieldValue(uiManager, uiManager.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        uiManager = FieldReader.getFieldValue(uiManager, uiManager.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        uiManager = FieldReader.getFieldValue(uiManager, uiManager.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The final value is cast to JSONObject, so a field holding any other type fails here with
        // a ClassCastException.
        JSONObject extraInfo = (JSONObject) FieldReader.getFieldValue(uiManager, uiManager.getClass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        long diff = System.currentTimeMillis() - j;
        if (diff > 1692003433689L) {
            System.out.println(diff + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return extraInfo;
    }

}
