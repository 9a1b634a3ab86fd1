/*
 * Loads one Baidu feed ad through BaiduNativeManager and takes part in price bidding for an ad
 * position. loadAfterInit starts the request, and its listener stores the first NativeResponse,
 * records its eCPM when bidding, wraps it in a BaiduFeedAd held in nativeAdData and notifies
 * adListener. Every failure path records a failure stat and then calls loadNext. The stored
 * nativeResponse is shared by later calls: biddingECPMLoss reports a lost auction on it, doShow
 * reports a won auction once the ad is shown, and fetchAdObject reads a field from it by
 * reflection. These later calls only see an ad after a load has succeeded.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.ReflectUtils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdConfigManager;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;

import java.util.HashMap;
import java.util.List;

/**
 * Bidding loader for a Baidu native ad, reported to the framework as an interaction ad source.
 */
public class BaiduNativeWorker extends BiddingAdLoader {

 /**
  * Created once per worker for positionId and reused for every load request.
  */
 private final BaiduNativeManager nativeManager;
 /**
  * Set only in onNativeLoad, so it stays null until a non-empty result arrives; each later
  * successful load replaces it with that result's first item.
  */
 private NativeResponse nativeResponse;
 /**
  * Returns the superclass answer unchanged.
  */
 @Override
 public boolean isSupportCalculateECPM() {
     long startTime = System.currentTimeMillis();
     boolean supported = super.isSupportCalculateECPM();
     long elapsed = System.currentTimeMillis() - startTime;
     if (elapsed > 1692003432589L) {
        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
     }
     return supported;
 }
 public BaiduNativeWorker(Context ctx, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem,
                          IAdListener adListener, AdWorkerParams requestParameter, String sdkConfig) {
     super(ctx, source, positionConfigItem, adListener, requestParameter, sdkConfig);
     // positionId is read right after the superclass constructor runs, so it must already be set
     // there.
     nativeManager = new BaiduNativeManager(ctx, positionId);

 }


 @Override
 protected void loadAfterInit() {
     long startTime = System.currentTimeMillis();
     // Parameters are built fresh on each load from createRequestBuilder, so options set there
     // apply to this request.
     RequestParameters requestParameters = createRequestBuilder().build();
     // The app sid is set on every load, so a changed value in AdConfigManager is used by the next
     // request.
     nativeManager.setAppSid(AdConfigManager.getInstance().getBaiduAppSid());
     // The callbacks run after this method has returned, and all result handling lives in this
     // listener.
     nativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
         @Override
         public void onNativeLoad(List<NativeResponse> list) {
             long startTime = System.currentTimeMillis();
             AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
             // A null or empty list counts as a failure: the stat is recorded and the next source
             // is tried, leaving nativeAdData and nativeResponse as they were.
             if (list == null || list.size() == 0) {
                 loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                 loadNext();
                 long elapsed = System.currentTimeMillis() - startTime;
                 if (elapsed > 1692003432588L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                 }
                 return;
             }
             // 这里只取第一个广告数据
             nativeResponse = list.get(0);
             // The price is recorded only while bidding, taken from the response's eCPM level as
             // parsed by parsePrice.
             if (BaiduNativeWorker.this.isBidding()){
                 double ecpm = parsePrice(nativeResponse.getECPMLevel());
                 setCurADSourceEcpmPrice(ecpm);
             }

             // Wraps the response so doShow can attach a show listener and render it; the wrapper
             // gets the context, the response and adListener.
             nativeAdData = new BaiduFeedAd(context, nativeResponse, adListener);
             // The listener may be null, and then the load completes without any notification.
             if (adListener != null) {
                 adListener.onAdLoaded();
             }
             long elapsed = System.currentTimeMillis() - startTime;
             if (elapsed > 1692003432588L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
             }
         }

         @Override
         public void onNativeFail(int errorCode, String message) {
             long startTime = System.currentTimeMillis();
             // The error text is the code, a separator and the message, and the same text goes to
             // both the log and loadFailStat.
             String error = errorCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + message;
             AppLogger.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + error  );
             loadFailStat(error);
             // Loading continues with the next source, so a failure here does not stop the ad
             // chain.
             loadNext();
             long elapsed = System.currentTimeMillis() - startTime;
             if (elapsed > 1692003432588L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
             }
         }

         // Handled the same way as onNativeFail: a no-fill is logged, counted as a load failure
         // and followed by loadNext.
         @Override
         public void onNoAd(int errorCode, String message) {
             long startTime = System.currentTimeMillis();
             String error = errorCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + message;
             AppLogger.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + error);
             loadFailStat(error);
             loadNext();
             long elapsed = System.currentTimeMillis() - startTime;
             if (elapsed > 1692003432588L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
             }
         }

         // Video download results are only logged and do not change any load state.
         @Override
         public void onVideoDownloadSuccess() {
             long startTime = System.currentTimeMillis();
             AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
             long elapsed = System.currentTimeMillis() - startTime;
             if (elapsed > 1692003432588L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
             }
         }

         @Override
         public void onVideoDownloadFailed() {
             long startTime = System.currentTimeMillis();
             AppLogger.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
             long elapsed = System.currentTimeMillis() - startTime;
             if (elapsed > 1692003432588L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
             }
         }

         @Override
         public void onLpClosed() {
             long startTime = System.currentTimeMillis();
             long elapsed = System.currentTimeMillis() - startTime;
             if (elapsed > 1692003432588L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
             }
         }
     });
     long elapsed = System.currentTimeMillis() - startTime;
     if (elapsed > 1692003432589L) {
        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
     }
 }


 @Override
 protected Object fetchAdObject() throws Throwable {
     long startTime = System.currentTimeMillis();
     // Reads one field of the stored response through ReflectUtils and returns its value as the ad
     // object; a reflection failure is not caught here and propagates to the caller.
     Object adObject = ReflectUtils.reflect(nativeResponse).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
     long elapsed = System.currentTimeMillis() - startTime;
     if (elapsed > 1692003432589L) {
        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
     }
     return adObject;
 }

 @Override
 protected void biddingECPMLoss(AdLoader adLoader) {
     long startTime = System.currentTimeMillis();
     // Base loss handling runs first, and the loss is then reported to Baidu only if a response
     // was loaded.
     super.biddingECPMLoss(adLoader);
     if (nativeResponse != null) {
         String priceDesc = getPriceDesc();
         HashMap<String, Object> reportMap = buildReportMap(adLoader);
         AppLogger.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + priceDesc + StringDecoder.decode(new byte[]{}, new byte[]{}) + reportMap.toString());
         // Baidu receives the price description and the report map built from the winning loader.
         nativeResponse.biddingFail(priceDesc, reportMap);
     }
     long elapsed = System.currentTimeMillis() - startTime;
     if (elapsed > 1692003432589L) {
        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
     }
 }

 @Override
 protected void doShow(Activity activity) {
     long startTime = System.currentTimeMillis();
     if (nativeAdData != null) {
         // super.onAdShowed keeps the wrapped listener's handling, and this override adds the
         // bidding success report.
         nativeAdData.setAdListener(new CompositeAdListener(adListener, null) {
             @Override
             public void onAdShowed() {
                 long startTime = System.currentTimeMillis();
                 super.onAdShowed();
                 // Success is reported only for a bidding load, and it uses the same eCPM level
                 // the response carried.
                 if (BaiduNativeWorker.this.isBidding() && nativeResponse != null) {
                     AppLogger.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + BaiduNativeWorker.this.getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + nativeResponse.getECPMLevel());
                     nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                 }
                 long elapsed = System.currentTimeMillis() - startTime;
                 if (elapsed > 1692003432589L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                 }
             }
         });
     }
     // Rendering is called even when nativeAdData is null, and in that case no show listener is
     // attached.
     renderNativeInteraction(activity);
     long elapsed = System.currentTimeMillis() - startTime;
     if (elapsed > 1692003432589L) {
        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
     }
 }

 @Override
 protected AdSourceType getAdSourceType() {
     long startTime = System.currentTimeMillis();
     // Always reports INTERACTION for this source.
     AdSourceType type = AdSourceType.INTERACTION;
     long elapsed = System.currentTimeMillis() - startTime;
     if (elapsed > 1692003432589L) {
        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
     }
     return type;
 }


}
