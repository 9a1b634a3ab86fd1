/*
 * Loads one self-rendered native ad through the openadsdk native API and exposes it to the ad
 * core. loadAd builds a slot with buildAdSlot6 and requests it. On success it keeps the first ad
 * in ttNativeAd, wraps it in CsjNativeAdData and notifies the listener. On an error or an empty
 * result it moves to the next source and records a failure. getBidToken uses the same slot
 * builder, so the token and the load describe the same request. getAdvertisersInformation reads ad
 * JSON from ttNativeAd by reflection, so it only works after a successful load. destroy releases
 * the native ad before the parent's teardown.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

/**
 * 穿山甲原生自渲染
 */

public class TtNativeAdWorker2 extends CsjBiddingLoader {

    public TtNativeAdWorker2(Context context, AdSource sdkSourceBean, PositionConfigBean.PositionConfigItem store, IAdListener adListener, AdWorkerParams extraParames, String sceneAdId) {
        super(context, sdkSourceBean, store, adListener, extraParames, sceneAdId);
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long startTime = System.currentTimeMillis();
        JSONObject adInfo = getAdJsonObject();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003433660L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adInfo;
    }

    @Override
    protected String getBidToken() {
        long startTime = System.currentTimeMillis();
        // The token comes from the same slot settings that loadAd uses, including any bidAdm
        // already present.
        String bidToken = TTAdSdk.getAdManager().getBiddingToken(buildAdSlot6(), false, 1);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003433660L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return bidToken;
    }

    /**
     * Set only in onNativeAdLoad on a successful load. Read by getAdJsonObject and destroy.
     */
    private TTNativeAd ttNativeAd;
    @Override
    protected void loadAd() {
            long startTime = System.currentTimeMillis();
            AdSlot adSlot = buildAdSlot6();
            createAdNative().loadNativeAd(adSlot, new TTAdNative.NativeAdListener() {

                @Override
                public void onError(int code, String message) {
                    long startTime = System.currentTimeMillis();
                    // The load moves on to the next source first, then records the failure with
                    // the error code and message joined into one text.
                    loadNext();
                    loadFailStat(code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1692003433659L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onNativeAdLoad(List<TTNativeAd> ads) {
                    long startTime = System.currentTimeMillis();
                    // A null or empty list is handled like an error: move to the next source and
                    // record a failure without touching ttNativeAd.
                    if (ads == null || ads.isEmpty()) {
                        loadNext();
                        loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1692003433659L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                        return;
                    }

                    // Only the first ad is kept, which matches the setAdCount(1) request.
                    ttNativeAd = ads.get(0);
                    // Request ids are taken from the ad's media extra info before the listener
                    // hears about the load.
                    applyRequestIds(ttNativeAd.getMediaExtraInfo());

                    // nativeAdData is assigned before onAdLoaded fires, so a listener reacting to
                    // the callback finds the data already set.
                    nativeAdData = new CsjNativeAdData(ttNativeAd, adListener,
                            TtNativeAdWorker2.this);

                    AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1692003433659L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            });
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1692003433660L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
    }

    private AdSlot buildAdSlot6() {
        long startTime = System.currentTimeMillis();
        // Asks for one native ad of type 1 with deep-link support and 600x257 images (about
        // 2.33:1).
        AdSlot.Builder adBuiler = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(600, 257)
                .setNativeAdType(1)
                .setAdCount(1);

        // A non-empty bidAdm turns the slot into a bid load through withBid. A null or empty value
        // leaves a plain request.
        if (!TextUtils.isEmpty(bidAdm)) {
            adBuiler.withBid(bidAdm);
        }

        // applyCsjParams runs after the base settings, so it can add to or override them before
        // build.
        applyCsjParams(adBuiler);
        AdSlot adSlot = adBuiler.build();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003433660L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adSlot;
    }

    @Override
    protected void doShow(Activity activity) {
        long startTime = System.currentTimeMillis();
        // The activity argument is not used. Showing goes entirely through renderNativeView.
        renderNativeView();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003433660L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 获取广告相关信息
     */
    protected JSONObject getAdJsonObject() throws Throwable {
        long startTime = System.currentTimeMillis();
        // Reads a field declared on the superclass of the ad's runtime class, then calls a
        // no-argument method on that field's value. Both names come from StringDecoder. ttNativeAd
        // must be non-null, so a call before a successful load throws NullPointerException.
        // Reflection failures, and a result that is not a JSONObject, propagate to
        // getAdvertisersInformation's caller as Throwable.
        Field field = (ttNativeAd.getClass().getSuperclass()).getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
        field.setAccessible(true);
        Object object = field.get(ttNativeAd);
        Method method = object.getClass().getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
        JSONObject adInfo = (JSONObject) method.invoke(object);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003433660L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adInfo;
    }

    @Override
    public void destroy() {
        long startTime = System.currentTimeMillis();
        // The null check covers destroy being called before any load succeeded. The native ad is
        // released before the parent's teardown.
        if (ttNativeAd != null) {
            ttNativeAd.destroy();
        }
        super.destroy();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003433660L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
