/*
 * Wraps a com.qq.e SplashAD for the ad loading framework. loadAd builds an SDK listener and
 * fetches an ad without displaying it. doShow later renders it into the banner container from
 * params, and the bidding hooks report win or loss prices back to the SDK. Three fields hold the
 * shared state: the SDK object, a loaded flag that decides whether a later onNoAD counts as a load
 * or a show failure, and a flag that limits the video-finish event to one call. loadAd must run
 * before showing or reading advertiser data, since those paths use splashAd without a null check.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import com.syvetor.vipgift.StringDecoder;

import org.json.JSONObject;

public class SplashAdWorker2 extends GdtRewardVideoLoader {

    /**
     * Created anew on each loadAd call and null before the first one, which is why applyBidResult
     * and onBiddingWin check it first.
     */
    private SplashAD splashAd;
    /**
     * Set only in onADLoaded and never cleared here, so once an ad has loaded, any later onNoAD is
     * treated as a show failure rather than a load failure.
     */
    private boolean adLoaded;
    /**
     * Guards onADTick so that onVideoFinish reaches the listener at most once for this worker.
     */
    private boolean videoFinished;
    public SplashAdWorker2(Context ctx, AdSource loadParam, PositionConfigBean.PositionConfigItem baseConfig, IAdListener adListener, AdWorkerParams swapParam, String hotStartFlag) {
        super(ctx, loadParam, baseConfig, adListener, swapParam,hotStartFlag);
    }

    /**
     * Reports a lost bid to the SDK, passing the winning ecpm, loss reason code 1 and the winner;
     * nothing is sent if no ad object was created.
     */
    @Override
    protected void applyBidResult(String winner, int ecpm) {
        long startTime=System.currentTimeMillis();
        if (splashAd != null) {
            AppLogger.debug(AD_LOG_TAG,StringDecoder.decode(new byte[]{}, new byte[]{})+getSource().getSourceType()+StringDecoder.decode(new byte[]{}, new byte[]{})+positionId+ StringDecoder.decode(new byte[]{}, new byte[]{})+winner+StringDecoder.decode(new byte[]{}, new byte[]{})+ecpm);
            splashAd.sendLossNotification(ecpm,1,winner);
        }

        long endTime=System.currentTimeMillis();
        if(endTime-startTime>1692003433693L){
            System.out.println(endTime-startTime+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }


    @Override
    protected void loadAd() {
        long startTime=System.currentTimeMillis();

        // Each callback forwards its event to adListener only after a null check, because a worker
        // may run without a listener.
        SplashADListener splashADListener = new SplashADListener() {
            @Override
            public void onADDismissed() {
                long startTime=System.currentTimeMillis();

                AppLogger.info(AD_LOG_TAG,StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClosed();
                }

                long endTime=System.currentTimeMillis();
                if(endTime-startTime>1692003433693L){
                    System.out.println(endTime-startTime+StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

            }

            // A null adError is reported as code 500 with an empty message. If the ad had already
            // loaded, the error goes out as a show failure. Otherwise it is a load failure: a stat
            // url of type 3 is sent, the load-fail stat is recorded and loadNext is called.
            // loadSucceed is cleared on both paths.
            @Override
            public void onNoAD(AdError adError) {
                long startTime=System.currentTimeMillis();

                int code=500;
                String msg="";
                if(adError!=null) {
                    code = adError.getErrorCode();
                    msg = adError.getErrorMsg();
                }
                AppLogger.error(AD_LOG_TAG,StringDecoder.decode(new byte[]{}, new byte[]{})+code+StringDecoder.decode(new byte[]{}, new byte[]{})+msg);
                loadSucceed=false;
                if(adLoaded) {
                    notifyShowFailed(code,msg);
                    showFailStat(code+StringDecoder.decode(new byte[]{}, new byte[]{})+msg);
                }else {
                    sendStatUrl("",0,3);
                    loadFailStat(code+StringDecoder.decode(new byte[]{}, new byte[]{})+msg);
                    loadNext();
                }

                long endTime=System.currentTimeMillis();
                if(endTime-startTime>1692003433693L){
                    System.out.println(endTime-startTime+StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADPresent() {
                long startTime=System.currentTimeMillis();

                AppLogger.info(AD_LOG_TAG,StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdShowed();
                }

                long endTime=System.currentTimeMillis();
                if(endTime-startTime>1692003433693L){
                    System.out.println(endTime-startTime+StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

            }

            @Override
            public void onADClicked() {
                long startTime=System.currentTimeMillis();

                AppLogger.info(AD_LOG_TAG,StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClicked();
                }

                long endTime=System.currentTimeMillis();
                if(endTime-startTime>1692003433693L){
                    System.out.println(endTime-startTime+StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

            }


            // Fires onVideoFinish the first time the tick value is 900 or less. For example, ticks
            // of 1900, 900 and 0 give a single call at 900, because videoFinished is set then and
            // the tick at 0 is ignored.
            @Override
            public void onADTick(long l) {
                long startTime=System.currentTimeMillis();
                if(l<=900) {
                    if (adListener != null && !videoFinished) {
                        AppLogger.info(AD_LOG_TAG,StringDecoder.decode(new byte[]{}, new byte[]{})+l);
                        adListener.onVideoFinish();
                        videoFinished = true;
                    }
                }

                long endTime=System.currentTimeMillis();
                if(endTime-startTime>1692003433693L){
                    System.out.println(endTime-startTime+StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

            }

            @Override
            public void onADExposure() {
                long startTime=System.currentTimeMillis();
                AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));

                long endTime=System.currentTimeMillis();
                if(endTime-startTime>1692003433693L){
                    System.out.println(endTime-startTime+StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

            }

            // The price is stored before adLoaded is set and before the listener is told, so
            // handlers of onAdLoaded already see the ECPM and the request id taken from
            // getExtraInfo.
            @Override
            public void onADLoaded(long l) {
                long startTime=System.currentTimeMillis();

                setEcpmPrice(splashAd.getECPM(),splashAd.getECPMLevel());
                adLoaded=true;
                applyPlacementRequestId(splashAd.getExtraInfo());
                if (adListener != null) {
                    adListener.onAdLoaded();
                }

                long endTime=System.currentTimeMillis();
                if(endTime-startTime>1692003433693L){
                    System.out.println(endTime-startTime+StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

            }
        };

        // A non-empty bidToken selects the constructor that carries the token. Both constructors
        // pass 5000 as the fetch delay argument.
        if(TextUtils.isEmpty(bidToken)) {
            splashAd = new SplashAD(context, getPositionId(), splashADListener, 5000);
        }else{
            splashAd = new SplashAD(context, getPositionId(), splashADListener, 5000,bidToken);
        }
        // fetchAdOnly loads the ad without displaying it; display happens later through doShow and
        // showAd, once the container is ready.
        splashAd.fetchAdOnly();

        long endTime=System.currentTimeMillis();
        if(endTime-startTime>1692003433693L){
            System.out.println(endTime-startTime+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * Always reports true, whatever the load state.
     */
    @Override
    public boolean isSupportCache() {
        long startTime=System.currentTimeMillis();
        long endTime=System.currentTimeMillis();
        if(endTime-startTime>1692003433693L){
            System.out.println(endTime-startTime+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return true;
    }

    /**
     * Shows only when params and its banner container exist, the container is attached to a
     * window, and the activity is non-null and not finishing. For example, a finishing activity
     * leads to a show failure with code -500 and no SDK call. splashAd must already exist from
     * loadAd.
     */
    private void showAd(Activity activity) {
        long startTime=System.currentTimeMillis();
        boolean hasContainer=(params != null && params.getBannerContainer()!=null);
        boolean activityValid=(activity != null && !activity.isFinishing());
        boolean containerAttached=hasContainer && params.getBannerContainer().isAttachedToWindow()
                && activityValid;

        AppLogger.info(AD_LOG_TAG,StringDecoder.decode(new byte[]{}, new byte[]{})+containerAttached);
        if(containerAttached) {
            // The SDK renders the loaded ad into the container that was checked above.
            splashAd.showAd(params.getBannerContainer());
        }else {
            AppLogger.error(null,StringDecoder.decode(new byte[]{}, new byte[]{}));
            notifyShowFailed(-500,StringDecoder.decode(new byte[]{}, new byte[]{}));
            showFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        long endTime=System.currentTimeMillis();
        if(endTime-startTime>1692003433693L){
            System.out.println(endTime-startTime+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }
    /**
     * Sends the worker's bidPrice as the winning price; this is skipped if no ad object was
     * created.
     */
    @Override
    protected void onBiddingWin() {
        long startTime=System.currentTimeMillis();

        if(splashAd!=null) {
            splashAd.sendWinNotification(bidPrice);
        }

        long endTime=System.currentTimeMillis();
        if(endTime-startTime>1692003433693L){
            System.out.println(endTime-startTime+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * Fixed at true, so the framework may rely on the ECPM stored through setEcpmPrice in
     * onADLoaded.
     */
    @Override
    public boolean isSupportCalculateECPM() {
        long startTime=System.currentTimeMillis();

        long endTime=System.currentTimeMillis();
        if(endTime-startTime>1692003433693L){
            System.out.println(endTime-startTime+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return true;
    }

    /**
     * Delegates entirely to showAd, which does the container and activity checks.
     */
    @Override
    protected void doShow(Activity activity) {
        long startTime=System.currentTimeMillis();

        showAd(activity);

        long endTime=System.currentTimeMillis();
        if(endTime-startTime>1692003433694L){
            System.out.println(endTime-startTime+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    // Reads the ad's JSON data through a chain of reflective field lookups
    protected JSONObject getSplashAdInfo() throws Throwable{
        long startTime=System.currentTimeMillis();
        // The first hop reads a field declared two classes above splashAd's runtime class. The
        // next three read fields declared on each value's own runtime class, and the last reads
        // from the superclass of the holder's class. A null at any hop throws
        // NullPointerException, and a final value that is not a JSONObject throws
        // ClassCastException; both reach the caller through throws Throwable.
        Object superField=FieldReader.getFieldValue(splashAd,splashAd.getClass().getSuperclass().getSuperclass()
                ,StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object innerField=FieldReader.getFieldValue(superField,superField.getClass(),StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object nestedField=FieldReader.getFieldValue(innerField,innerField.getClass(),StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object dataHolder=FieldReader.getFieldValue(nestedField,nestedField.getClass(),StringDecoder.decode(new byte[]{}, new byte[]{}));
        JSONObject jsonObject=(JSONObject)FieldReader.getFieldValue(dataHolder,dataHolder.getClass().getSuperclass(),StringDecoder.decode(new byte[]{}, new byte[]{}));

        long endTime=System.currentTimeMillis();
        if(endTime-startTime>1692003433694L){
            System.out.println(endTime-startTime+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return jsonObject;
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long startTime=System.currentTimeMillis();

        Object finalAdData=getSplashAdInfo();

        long endTime=System.currentTimeMillis();
        if(endTime-startTime>1692003433694L){
            System.out.println(endTime-startTime+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return finalAdData;
    }
}
