/*
 * Loads one unified native ad from the SDK, wraps it as a GdtNativeAd for rendering, and passes
 * bidding, lifecycle and ad-info calls on to the loaded SDK ad object. loadAd starts the request,
 * and its listener either hands off to loadNext on no-fill or an empty result, or stores the first
 * ad, records its eCPM and marks the load as succeeded. onBiddingWin, applyBidResult, onResume and
 * onDestroy act on the stored nativeUnifiedAd only when it is non-null, so they have an effect
 * only after a successful load. getAdInfoJson dereferences the ad without such a check.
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
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.List;

import org.json.JSONObject;

public class GdtNativeWorker extends GdtRewardVideoLoader {
    /**
     * SDK ad from the last successful load; assigned in onADLoaded and read by the bidding,
     * lifecycle and info methods.
     */
    private NativeUnifiedADData nativeUnifiedAd;

    public GdtNativeWorker(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String platformPosId) {
        super(ctx, adSource, positionConfigItem, adListener, adWorkerParams, platformPosId);
    }

    @Override
    protected void loadAd() {
        // When bidToken is non-empty it is passed to the NativeUnifiedAD constructor for a bidding
        // load, otherwise the plain constructor is used; loadData(1) asks for a single ad.
        long l = System.currentTimeMillis();
        NativeADUnifiedListener listener = new NativeADUnifiedListener() {
            @Override
            public void onNoAD(AdError adError) {
                long l = System.currentTimeMillis();
                // On no-fill a stat is sent and the error code and message are logged, then the
                // next source is tried through loadNext before the failure is recorded with
                // loadFailStat.
                sendStatUrl("", 0, 3);
                AppLogger.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorCode() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorMsg());
                loadNext();
                loadFailStat(adError.getErrorCode() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorMsg());
                long k = System.currentTimeMillis() - l;
                if (k > 1692003433687L) {
                    System.out.println(k + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADLoaded(List<NativeUnifiedADData> ads) {
                long l = System.currentTimeMillis();
                // A null or empty list only triggers loadNext: no failure stat is recorded and
                // adListener is not called.
                if (ads == null || ads.isEmpty()) {
                    loadNext();
                } else {
                    // Only the first ad is kept, matching the single ad requested in loadAd.
                    nativeUnifiedAd = ads.get(0);
                    // Price and level are recorded from the SDK ad before it is wrapped, so
                    // bidding code can read them once the load is reported.
                    setEcpmPrice(nativeUnifiedAd.getECPM(), nativeUnifiedAd.getECPMLevel());
                    applyPlacementRequestId(nativeUnifiedAd.getExtraInfo());
                    VideoOption option = null;
                    int mutedConfig = GdtNativeWorker.this.mutedConfig;
                    // A mutedConfig of 0 leaves option null and the SDK default applies; 1 mutes
                    // both autoplay and the detail page; any other value, for example 2, builds an
                    // option with both unmuted.
                    if (mutedConfig != 0) {
                        boolean isMuted = false;
                        if (mutedConfig == 1) {
                            isMuted = true;
                        }
                        option = new VideoOption.Builder().setAutoPlayMuted(isMuted).setDetailPageMuted(isMuted).build();
                    }
                    nativeAdData = new GdtNativeAd(nativeUnifiedAd, option, sceneAdId, getSource().getSourceType(), positionId, adListener);
                    // loadSucceed is set before adListener.onAdLoaded is called, and the listener
                    // call is skipped when adListener is null.
                    loadSucceed = true;
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                }
                long k = System.currentTimeMillis() - l;
                if (k > 1692003433687L) {
                    System.out.println(k + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        };
        (!TextUtils.isEmpty(this.bidToken) ? new NativeUnifiedAD(this.application, this.positionId, listener, this.bidToken) : new NativeUnifiedAD(this.application, this.positionId, listener)).loadData(1);
        long currentTimeMillis = System.currentTimeMillis() - l;
        if (currentTimeMillis > 1692003433688L) {
            System.out.println(currentTimeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Always returns true; no state is checked.
     */
    @Override
    public boolean isSupportCache() {
        long currentTimeMillis = System.currentTimeMillis();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1692003433688L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return true;
    }

    /**
     * Always returns true, matching the eCPM recorded from the ad in onADLoaded.
     */
    @Override
    public boolean isSupportCalculateECPM() {
        long currentTimeMillis = System.currentTimeMillis();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1692003433688L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return true;
    }

    @Override
    protected void doShow(Activity activity) {
        long l = System.currentTimeMillis();
        // With no wrapped ad the listener swap is skipped, but renderNativeInteraction still runs.
        if (this.nativeAdData != null) {
            // The wrapped ad's listener becomes a CompositeAdListener around adListener; its
            // onAdShowed override only delegates to the parent.
            this.nativeAdData.setAdListener(new CompositeAdListener(this.adListener, null) {
                @Override
                public void onAdShowed() {
                    long l = System.currentTimeMillis();
                    super.onAdShowed();
                    long k = System.currentTimeMillis() - l;
                    if (k > 1692003433687L) {
                        System.out.println(k + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            });
        }
        renderNativeInteraction(activity);
        long currentTimeMillis = System.currentTimeMillis() - l;
        if (currentTimeMillis > 1692003433688L) {
            System.out.println(currentTimeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void onBiddingWin() {
        long l = System.currentTimeMillis();
        NativeUnifiedADData nativeUnifiedADData = this.nativeUnifiedAd;
        if (nativeUnifiedADData != null) {
            // The win notification carries this worker's own bidPrice.
            nativeUnifiedADData.sendWinNotification(this.bidPrice);
        }
        long currentTimeMillis = System.currentTimeMillis() - l;
        if (currentTimeMillis > 1692003433688L) {
            System.out.println(currentTimeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void onResume() {
        long l = System.currentTimeMillis();
        super.onResume();
        NativeUnifiedADData nativeUnifiedADData = this.nativeUnifiedAd;
        if (nativeUnifiedADData != null) {
            nativeUnifiedADData.resume();
        }
        long currentTimeMillis = System.currentTimeMillis() - l;
        if (currentTimeMillis > 1692003433688L) {
            System.out.println(currentTimeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void onDestroy() {
        long l = System.currentTimeMillis();
        // Parent teardown runs first, then the SDK ad is destroyed; the field keeps its reference
        // afterwards.
        super.onDestroy();
        NativeUnifiedADData nativeUnifiedADData = this.nativeUnifiedAd;
        if (nativeUnifiedADData != null) {
            nativeUnifiedADData.destroy();
        }
        long currentTimeMillis = System.currentTimeMillis() - l;
        if (currentTimeMillis > 1692003433688L) {
            System.out.println(currentTimeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void applyBidResult(String adnId, int price) {
        long l = System.currentTimeMillis();
        NativeUnifiedADData nativeUnifiedADData = this.nativeUnifiedAd;
        if (nativeUnifiedADData != null) {
            AppLogger.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + adnId + StringDecoder.decode(new byte[]{}, new byte[]{}) + price);
            // The loss notification passes the winning price and adnId with reason code 1; nothing
            // is logged or sent when no ad was loaded.
            nativeUnifiedADData.sendLossNotification(price, 1, adnId);
        }
        long currentTimeMillis = System.currentTimeMillis() - l;
        if (currentTimeMillis > 1692003433688L) {
            System.out.println(currentTimeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    // Reads the ad's info JSON reflectively from the SDK's internal objects
    protected JSONObject getAdInfoJson() throws Throwable {
        long l = System.currentTimeMillis();
        // Three chained reflective reads: a field of the ad, a field of that result, then a field
        // declared in the superclass of the second result's class, cast to JSONObject. A null ad
        // or a null intermediate value fails at getClass, and any failed read propagates as a
        // Throwable.
        Object fieldValue = FieldReader.getFieldValue(this.nativeUnifiedAd, this.nativeUnifiedAd.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object fieldValue2 = FieldReader.getFieldValue(fieldValue, fieldValue.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        JSONObject jSONObject = (JSONObject) FieldReader.getFieldValue(fieldValue2, fieldValue2.getClass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        long currentTimeMillis = System.currentTimeMillis() - l;
        if (currentTimeMillis > 1692003433688L) {
            System.out.println(currentTimeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return jSONObject;
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long l = System.currentTimeMillis();
        // Advertiser information is the JSON from getAdInfoJson itself, and its exceptions are
        // passed on to the caller.
        JSONObject adInfoJson = getAdInfoJson();
        long currentTimeMillis = System.currentTimeMillis() - l;
        if (currentTimeMillis > 1692003433688L) {
            System.out.println(currentTimeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adInfoJson;
    }
}
