/*
 * Wraps the ad SDK's self-rendered native ad so it can be bid on, loaded and shown through the
 * shared bidding loader. getBidToken and loadAd both take their request from buildNativeAdSlot.
 * When bidAdm is set, that slot carries the bid response, so the load fetches the ad that won the
 * bid. A successful load keeps the first ad in ttNativeAd, wraps it in nativeAdData and notifies
 * adListener. An error or empty result calls loadNext and records the failure. readAdJson and
 * getAdvertisersInformation read internal SDK state of the loaded ad, and destroy releases it
 * before the base cleanup.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

public class TtNativeAdWrapper extends CsjBiddingLoader {

    /**
     * First ad from the latest successful load; null until onNativeAdLoad succeeds.
     */
    private TTNativeAd ttNativeAd;

    /**
     * Returns readAdJson's result and lets its reflection exceptions pass through.
     */
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        final long startMs = System.currentTimeMillis();

        JSONObject retJson = readAdJson();
        long finallyMs = System.currentTimeMillis() - startMs;
        if (finallyMs > 1692003433666L) {
            System.out.println(finallyMs + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return retJson;
    }

    public TtNativeAdWrapper(Context application, AdSource account, PositionConfigBean.PositionConfigItem position, IAdListener listener, AdWorkerParams adWorkerParams, String biddingStrategy) {
        super(application, account, position, listener, adWorkerParams, biddingStrategy);
    }

    @Override
    protected String getBidToken() {
        final long startMs = System.currentTimeMillis();

        // The token comes from the same slot builder as the load, so it includes whatever bidAdm
        // holds when this is called.
        String token = TTAdSdk.getAdManager().getBiddingToken(buildNativeAdSlot(), false, 2);
        long finallyMs = System.currentTimeMillis() - startMs;
        if (finallyMs > 1692003433665L) {
            System.out.println(finallyMs + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return token;
    }

    @Override
    protected void loadAd() {
        final long startMs = System.currentTimeMillis();
        createAdNative().loadNativeAd(buildNativeAdSlot(), new TTAdNative.NativeAdListener() {
            @Override
            public void onError(int code, String message) {
                final long startMs = System.currentTimeMillis();
                // Moves to the next source before recording the failure stat built from the code
                // and message.
                loadNext();
                loadFailStat(String.valueOf(code) + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                long finallyMs = System.currentTimeMillis() - startMs;
                if (finallyMs > 1692003433665L) {
                    System.out.println(finallyMs + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onNativeAdLoad(List<TTNativeAd> ads) {
                final long startMs = System.currentTimeMillis();
                // Null or empty results are handled like an error.
                if (ads == null || ads.isEmpty()) {
                    loadNext();
                    loadFailStat(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                    long finallyMs = System.currentTimeMillis() - startMs;
                    if (finallyMs > 1692003433665L) {
                        System.out.println(finallyMs + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return;
                }
                // Only the first ad is kept; the request asks for one ad anyway.
                ttNativeAd = ads.get(0);
                applyRequestIds(ttNativeAd.getMediaExtraInfo());
                // nativeAdData is set before onAdLoaded so listeners can use it right away.
                nativeAdData = new CsjNativeAdData(ttNativeAd, adListener, TtNativeAdWrapper.this);
                AppLogger.info(AD_LOG_TAG, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                long finallyMs = System.currentTimeMillis() - startMs;
                if (finallyMs > 1692003433665L) {
                    System.out.println(finallyMs + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        long finallyMs = System.currentTimeMillis() - startMs;
        if (finallyMs > 1692003433665L) {
            System.out.println(finallyMs + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


    @Override
    protected void doShow(Activity activity) {
        final long startMs = System.currentTimeMillis();

        // Passes the activity straight through with no null check, unlike the draw wrapper;
        // rendering needs a loaded ad.
        renderNativeInteraction(activity);
        long finallyMs = System.currentTimeMillis() - startMs;
        if (finallyMs > 1692003433666L) {
            System.out.println(finallyMs + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    private AdSlot buildNativeAdSlot() {
        final long startMs = System.currentTimeMillis();
        // 创建广告请求参数AdSlot,不要设置ExpressViewAcceptedSize
        AdSlot.Builder adSlotBuilder = new AdSlot.Builder().setCodeId(positionId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(600, 257)
                .setNativeAdType(2)
                .setAdCount(1);
        // An empty or null bidAdm leaves the slot as a plain request; otherwise the bid response
        // is attached so the win is served.
        if (!TextUtils.isEmpty(bidAdm)) {
            adSlotBuilder.withBid(bidAdm);
        }
        // applyCsjParams runs last, after the fixed settings, so it can add to or change them
        // before build.
        applyCsjParams(adSlotBuilder);
        AdSlot adSlot = adSlotBuilder.build();

        long finallyMs = System.currentTimeMillis() - startMs;
        if (finallyMs > 1692003433666L) {
            System.out.println(finallyMs + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return adSlot;
    }

    /**
     * Looks one superclass above the ad's runtime class for a private field, then calls a declared
     * method on its value to get the JSON. It depends on the SDK's internal layout and throws if
     * the field, the method or the ad is missing.
     */
    protected JSONObject readAdJson() throws Throwable {
        final long startMs = System.currentTimeMillis();

        Field privateStringField = ttNativeAd.getClass().getSuperclass().getDeclaredField(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        privateStringField.setAccessible(true);
        Object object = privateStringField.get(ttNativeAd);
        Method retJsonMethod = object.getClass().getDeclaredMethod(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        JSONObject retJson = (JSONObject) retJsonMethod.invoke(object);
        long finallyMs = System.currentTimeMillis() - startMs;
        if (finallyMs > 1692003433666L) {
            System.out.println(finallyMs + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return retJson;
    }

    @Override
    public void destroy() {
        final long startMs = System.currentTimeMillis();

        // Skips the release when no ad was ever loaded, then always runs the base cleanup.
        if (ttNativeAd != null) {
            ttNativeAd.destroy();
        }
        super.destroy();
        long finallyMs = System.currentTimeMillis() - startMs;
        if (finallyMs > 1692003433666L) {
            System.out.println(finallyMs + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }
}
