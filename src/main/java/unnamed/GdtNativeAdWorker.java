/*
 * Loads one native ad through the qq.e unified native SDK, keeps the returned ad object, and
 * relays bidding results and lifecycle events back to it. loadAd builds a listener and requests a
 * single ad, adding bidToken when it is set. On success, onADLoaded stores the first item in
 * unifiedAdData, copies its eCPM, wraps it as nativeAdData and fires onAdLoaded. On failure,
 * onNoAD reports the error and hands over to loadNext. Later calls read unifiedAdData, and most of
 * them skip their SDK work while it is still null.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.ad.view.style.AdStyle;
import com.telmeno.core.adcore.ad.view.style.AppInfoAdStyle;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.List;

import org.json.JSONObject;

/**
 * Supplies only the native-ad request and the SDK-side calls; positionId, bidToken, bidPrice,
 * adListener, nativeAdData and the stat and loadNext helpers come from GdtRewardVideoLoader.
 */
public class GdtNativeAdWorker extends GdtRewardVideoLoader {

    /**
     * Null until onADLoaded assigns the first loaded item. Loss and win notifications, app info,
     * resume, destroy and fetchAdInfo all go to this object.
     */
    private NativeUnifiedADData unifiedAdData;

    public GdtNativeAdWorker(Context ctx, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String posId) {
        super(ctx, source, positionConfigItem, adListener, params, posId);
    }

    @Override
    protected void applyBidResult(String adnId, int price) {
        long currentTimeMillis = System.currentTimeMillis();
        if (unifiedAdData != null) {
            AppLogger.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + adnId + StringDecoder.decode(new byte[]{}, new byte[]{}) + price);
            unifiedAdData.sendLossNotification(price, 1, adnId);
        }
        // elapsed-time check; the threshold is never reached in practice
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003433693L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void loadAd() {
        long currentTimeMillis = System.currentTimeMillis();
        NativeADUnifiedListener adUnifiedListener = new NativeADUnifiedListener() {
            @Override
            public void onNoAD(AdError adError) {
                long currentTimeMillis = System.currentTimeMillis();
                // The failure is reported in several steps: a stat URL with an empty string and
                // the codes 0 and 3, an error log of the SDK code and message, then loadNext, then
                // loadFailStat.
                sendStatUrl("", 0, 3);
                AppLogger.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorCode() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorMsg());
                // loadNext runs before loadFailStat, so the next source starts loading before the
                // failure stat is recorded.
                loadNext();
                loadFailStat(adError.getErrorCode() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorMsg());
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1692003433692L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                long currentTimeMillis = System.currentTimeMillis();
                // A null or empty list counts as no fill. It moves on to the next source without
                // recording a failure stat and without setting loadSucceed.
                if (list == null || list.isEmpty()) {
                    loadNext();
                    long elapsed = System.currentTimeMillis() - currentTimeMillis;
                    if (elapsed > 1692003433692L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return;
                }
                // Only the first item is used, which matches the loadData(1) request below.
                unifiedAdData = list.get(0);
                // Price and price level are stored, and the request id is taken from the extra
                // info, before nativeAdData exists and before onAdLoaded fires. A listener
                // reacting to the load therefore already sees them.
                setEcpmPrice(unifiedAdData.getECPM(), unifiedAdData.getECPMLevel());
                applyPlacementRequestId(unifiedAdData.getExtraInfo());
                // The wrapper gets the same adListener, so later click and show events from the
                // native ad reach the caller.
                nativeAdData = new GdtNativeAd(unifiedAdData, sceneAdId, getSource().getSourceType(), positionId, adListener);

                // loadSucceed is set before the callback, so code run from onAdLoaded sees the
                // load as finished.
                loadSucceed = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1692003433692L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        };
        NativeUnifiedAD nativeAD;
        // TextUtils.isEmpty treats both null and "" as empty, so either value sends a plain
        // request. Any other token goes into the bidding constructor.
        if (TextUtils.isEmpty(bidToken)) {
            nativeAD = new NativeUnifiedAD(application, positionId, adUnifiedListener);
        } else {
            nativeAD = new NativeUnifiedAD(application, positionId, adUnifiedListener, bidToken);
        }
        // Asks for one ad. The result arrives asynchronously in onADLoaded or onNoAD, so this
        // method returns before either runs.
        nativeAD.loadData(1);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003433693L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Always true, so the base class may keep this loaded ad for a later show.
     */
    @Override
    public boolean isSupportCache() {
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003433693L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return true;
    }

    /**
     * Always true, so the price from setEcpmPrice in onADLoaded takes part in eCPM comparison.
     */
    @Override
    public boolean isSupportCalculateECPM() {
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003433693L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return true;
    }

    @Override
    protected void onBiddingWin() {
        long currentTimeMillis = System.currentTimeMillis();
        if (unifiedAdData != null) {
            // Reports the win with bidPrice as held by the base class at this point. It is skipped
            // when nothing loaded.
            unifiedAdData.sendWinNotification(bidPrice);
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003433693L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void doShow(Activity activity) {
        long currentTimeMillis = System.currentTimeMillis();
        // Swaps the wrapper's listener for a CompositeAdListener around adListener with null as
        // its second argument. Its onAdShowed only forwards to super.
        if (nativeAdData != null){
            nativeAdData.setAdListener(new CompositeAdListener(adListener, null){
                @Override
                public void onAdShowed() {
                    long currentTimeMillis = System.currentTimeMillis();
                    super.onAdShowed();
                    long elapsed = System.currentTimeMillis() - currentTimeMillis;
                    if (elapsed > 1692003433692L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            });
        }
        // Runs even when nativeAdData is null, leaving that case to renderNativeView.
        renderNativeView();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003433693L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected AdStyle wrapperRender(AdStyle adStyle) {
        long currentTimeMillis = System.currentTimeMillis();
        //看下这个样式上有没有隐私协议信息
        if(adStyle instanceof AppInfoAdStyle){
            //填充下隐私协议信息
            fillAppInfo((AppInfoAdStyle) adStyle);
        }
        // App info is filled before the base render, so the style passed to super already carries
        // version, author, privacy and permission values.
        AdStyle wrapped = super.wrapperRender(adStyle);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003433693L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return wrapped;
    }

    public void fillAppInfo(AppInfoAdStyle adStyle){
        long currentTimeMillis = System.currentTimeMillis();
        // All four values come from getAppMiitInfo. When the ad or that info is missing, the style
        // is left as it was.
        if(unifiedAdData != null && unifiedAdData.getAppMiitInfo() != null){
            adStyle.setVersionName(unifiedAdData.getAppMiitInfo().getVersionName());
            adStyle.setAuthorName(unifiedAdData.getAppMiitInfo().getAuthorName());
            adStyle.setPrivacyAgreement(unifiedAdData.getAppMiitInfo().getPrivacyAgreement());
            adStyle.setPermissionsUrl(unifiedAdData.getAppMiitInfo().getPermissionsUrl());
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003433693L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void onResume() {
        long currentTimeMillis = System.currentTimeMillis();
        // The base class resumes first, then the SDK ad object.
        super.onResume();
        if (unifiedAdData != null) {
            unifiedAdData.resume();
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003433693L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void onDestroy() {
        long currentTimeMillis = System.currentTimeMillis();
        // The base class is torn down before the SDK object is destroyed. unifiedAdData keeps its
        // reference afterwards.
        super.onDestroy();
        if (unifiedAdData != null) {
            unifiedAdData.destroy();
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003433693L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long currentTimeMillis = System.currentTimeMillis();
        JSONObject info = fetchAdInfo();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003433693L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return info;
    }

    protected JSONObject fetchAdInfo() throws Throwable {
        long currentTimeMillis = System.currentTimeMillis();
        // Walks three levels of SDK fields through FieldReader: a field of unifiedAdData, then a
        // field of that value, then a field declared on the holder's superclass, cast to
        // JSONObject. There are no null checks, so a null unifiedAdData or a null intermediate
        // value throws at its getClass() call. This must only run after a successful load.
        Object obj_NativeUnifiedADData = unifiedAdData;
        Object innerData = FieldReader.getFieldValue(obj_NativeUnifiedADData, obj_NativeUnifiedADData.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object dataHolder = FieldReader.getFieldValue(innerData, innerData.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The lookup uses getSuperclass() because the field is declared on the parent of the
        // holder's runtime class, not on the class itself.
        JSONObject advertiserInfo = (JSONObject) FieldReader.getFieldValue(dataHolder, dataHolder.getClass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003433693L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return advertiserInfo;
    }
}
