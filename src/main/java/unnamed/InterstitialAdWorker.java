/*
 * Loads and shows one interstitial through the SDK's UnifiedInterstitialAD, fitting it into the
 * shared loader base. loadAd needs an activity, and its SDK listener forwards exposure, click and
 * close events to adListener. On receive it records eCPM and request id, and on failure it falls
 * through to loadNext. Bidding hooks report a win or loss to the SDK, doShow reapplies the mute
 * option before showing, and destroy releases both base state and the SDK ad.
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
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import org.json.JSONObject;

public class InterstitialAdWorker extends GdtRewardVideoLoader {
    /**
     * Created in loadAd and used by the callbacks, bid hooks, show, destroy and the reflection
     * reader; it stays null if loadAd returned early for lack of an activity.
     */
    private UnifiedInterstitialAD interstitialAd;

    /**
     * Advertiser data comes from the SDK response JSON read by reflection, and any failure there
     * propagates as the declared Throwable.
     */
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        return readAdResponseJson();
    }

    public InterstitialAdWorker(Context ctx, AdSource adSource, final PositionConfigBean.PositionConfigItem adPositionItem, IAdListener listener, AdWorkerParams params, String sceneAdId) {
        super(ctx, adSource, adPositionItem, listener, params, sceneAdId);
    }

    @Override
    protected void applyBidResult(String adnId, int price) {
        if (interstitialAd != null) {
            AppLogger.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{})
                    + getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + adnId
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + price);
            interstitialAd.sendLossNotification(price, 1, adnId);
        }
    }

    @Override
    protected void loadAd() {
        // Without an activity no SDK ad can be built, so the chain moves on via loadNext and
        // records the failure before returning. The toast appears only when the config manager
        // enables toasts.
        if (activity == null) {
            String msg = StringDecoder.decode(new byte[]{}, new byte[]{});
            AppLogger.info(AD_LOG_TAG, msg);
            loadNext();
            loadFailStat(msg);
            if (AdConfigManager.getInstance().isToastEnabled()) {
                Toast.makeText(context, StringDecoder.decode(new byte[]{}, new byte[]{}) + sceneAdId + " " + msg, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        UnifiedInterstitialADListener listener = new UnifiedInterstitialADListener() {
            @Override
            public void onNoAD(AdError adError) {
                AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorMsg());
                // A no-fill is reported with an empty url and the fixed arguments 0 and 3, then
                // loading moves to the next source before the error code and message are recorded.
                sendStatUrl("", 0, 3);
                loadNext();
                loadFailStat(adError.getErrorCode() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorMsg());
            }

            @Override
            public void onADExposure() {
                AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }


            @Override
            public void onADClicked() {
                AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onADClosed() {
                AppLogger.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onADOpened() {

            }

            @Override
            public void onADReceive() {
                AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Price and request id are stored before loadSucceed is set and adListener is
                // told, so a listener reacting to onAdLoaded already sees the eCPM.
                setEcpmPrice(interstitialAd.getECPM(), interstitialAd.getECPMLevel());
                applyPlacementRequestId(interstitialAd.getExtraInfo());
                loadSucceed = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onVideoCached() {
            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onRenderSuccess() {

            }

            @Override
            public void onRenderFail() {

            }
        };
        // With no bid token the plain constructor is used; with one, the token goes to the SDK's
        // bidding constructor and the extra parameter is left null.
        if (TextUtils.isEmpty(bidToken)) {
            interstitialAd = new UnifiedInterstitialAD(activity, positionId, listener);
        } else {
            interstitialAd = new UnifiedInterstitialAD(activity, positionId, listener,null, bidToken);
        }
        // The mute option is applied once before loading and again in doShow, so it is set on the
        // ad in both phases.
        applyVideoOption();
        interstitialAd.loadAD();
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    @Override
    protected void onBiddingWin() {
        if(interstitialAd != null) {
            // The win notice sends bidPrice held by the base class; nothing is sent if no ad was
            // ever created.
            interstitialAd.sendWinNotification(bidPrice);
        }
    }

    @Override
    protected void doShow(Activity activity) {
        if (interstitialAd != null) {
            applyVideoOption();
            interstitialAd.show(activity);
        }
    }

    // mutedConfig 0 keeps the SDK default, 1 plays muted, anything else plays with sound
    private void applyVideoOption() {
        if (interstitialAd != null && mutedConfig != 0) {
            // One muted flag drives both auto-play and the detail page, so the two always agree.
            boolean muted = mutedConfig == 1;
            VideoOption option = new VideoOption.Builder().setAutoPlayMuted(muted)
                    .setDetailPageMuted(muted)
                    .build();
            interstitialAd.setVideoOption(option);
        }
    }


    @Override
    public void destroy() {
        // Base cleanup runs first, then the SDK ad is released; the field keeps its reference
        // afterwards.
        super.destroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    // Walks the SDK's internal fields by reflection to reach the ad's response JSON
    protected JSONObject readAdResponseJson() throws Throwable {
        // Each step reads one named field from the previous object, so a null at any level throws.
        // The first and last steps look the field up on a superclass rather than the runtime
        // class, so any change to the SDK's class layout breaks the chain.
        UnifiedInterstitialAD ad = this.interstitialAd;
        Object level1 = FieldReader.getFieldValue(ad, ad.getClass().getSuperclass().getSuperclass(),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object level2 = FieldReader.getFieldValue(level1, level1.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object level3 = FieldReader.getFieldValue(level2, level2.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object level4 = FieldReader.getFieldValue(level3, level3.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object level5 = FieldReader.getFieldValue(level4, level4.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object level6 = FieldReader.getFieldValue(level5, level5.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        return (JSONObject) FieldReader.getFieldValue(level6, level6.getClass().getSuperclass(),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
