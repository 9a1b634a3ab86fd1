/*
 * Loads one native ad through the Kuaishou SDK, keeps the first returned ad and wraps it for
 * display and listener callbacks. A failed or empty load passes control to the next source with
 * loadNext and records the failure. Showing delegates to renderNativeView, and the loaded ad's
 * AdInfo is read back by reflection. ksNativeAd is set only by a successful load, so showing and
 * reading info rely on that load having finished first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.syvetor.vipgift.StringDecoder;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.core.response.model.AdInfo;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

import java.lang.reflect.Field;
import java.util.List;

public class KsNativeAdWorker extends KsBiddingAdLoader {


    /**
     * Null until onNativeAdLoad receives a usable ad.
     */
    private KsNativeAd ksNativeAd;

    public KsNativeAdWorker(Context context, final AdSource adSource, final PositionConfigBean.PositionConfigItem positionItem,
                            IAdListener adListener, final AdWorkerParams adWorkerParams, String loadAdStrategyClassName) {
        super(context, adSource, positionItem, adListener, adWorkerParams, loadAdStrategyClassName);
    }

    private void fetchBidToken() {
        
        KsAdSDK.getLoadManager().loadNativeAd(buildScene().build(),new KsLoadManager.NativeAdListener() {
            @Override
            public void onError(int code, String message) {
                AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Passes control to the next source before recording the failure, whose reason
                // joins the code and the message.
                loadNext();
                loadFailStat(code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
            }

            @Override
            public void onNativeAdLoad(List<KsNativeAd> list) {
                // A null list, an empty list or a null first entry counts as a failure, and only
                // the first ad is used.
                if (list == null || list.isEmpty() || list.get(0) == null) {
                    loadNext();
                    loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return;
                }

                ksNativeAd = list.get(0);
                // Placement info is applied before the wrapper is built and the listener hears of
                // the load.
                applyPlacementInfo(ksNativeAd.getMediaExtraInfo());


                nativeAdData = new KuaishouNativeAdWrapper(ksNativeAd,adListener);
                if(adListener != null){
                    adListener.onAdLoaded();
                }

            }
        });
    }

    @Override
    protected void loadAd() {
        // The request is made only through runIfSdkReady.
        runIfSdkReady(() ->{fetchBidToken();});

    }
    @Override
    public boolean isSupportCalculateECPM(){
        return true;
    }


    @Override
    protected void doShow(final Activity activity){
        renderNativeView();
    }

    @Override
    /**
     * Reads the loaded ad's AdInfo through reflection.
     */
    protected Object getAdvertisersInformation() throws Throwable{
        // Reads a private field of the ad's runtime class by name; a missing field or a value that
        // is not an AdInfo throws to the caller.
        Field declaredField = ksNativeAd.getClass().getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
        declaredField.setAccessible(true);
        AdInfo advertisersInfo = (AdInfo) declaredField.get(ksNativeAd);
        return advertisersInfo;
    }



}
