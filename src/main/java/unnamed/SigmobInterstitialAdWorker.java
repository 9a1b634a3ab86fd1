/*
 * Adapts Sigmob's interstitial SDK to the shared ad-worker flow, so the parent loader can drive it
 * through loadAd, doShow and destroy. loadAd builds the request and one anonymous listener, which
 * turns SDK callbacks into IAdListener events and load or show failure statistics. The ad and
 * listener fields carry state from loadAd to doShow, so doShow does nothing until a load has
 * created the ad and the SDK reports it ready. destroy releases both after the parent's own
 * cleanup.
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
import com.telmeno.core.adcore.global.AdSourceType;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.interstitial.WindInterstitialAd;
import com.sigmob.windad.interstitial.WindInterstitialAdListener;
import com.sigmob.windad.interstitial.WindInterstitialAdRequest;

import java.util.HashMap;

/**
 * Sigmob 插屏广告
 */
public class SigmobInterstitialAdWorker extends SigmobBiddingLoader {
    /**
     * SDK ad created by the latest loadAd call; it stays null until then, and doShow checks for
     * that.
     */
    private WindInterstitialAd interstitialAd;
    /**
     * Listener built in loadAd and attached again in doShow; destroy sets it to null.
     */
    private WindInterstitialAdListener interstitialListener;

    /**
     * All arguments go unchanged to SigmobBiddingLoader, and no SDK object is created until loadAd
     * runs.
     */
    public SigmobInterstitialAdWorker(Context ctx, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params,String userId) {
        super(ctx, source, positionConfigItem, adListener, params,userId);

    }

    /**
     * Always reports FULL_VIDEO as the source type, whatever the SDK returns.
     */
    @Override
    protected AdSourceType getAdSourceType() {
        long start = System.currentTimeMillis();
        AdSourceType tmpAST = AdSourceType.FULL_VIDEO;
        long end = System.currentTimeMillis();
        if(end - start > 1692003432841L) {
            System.out.println(end - start + StringDecoder.decrypt(new byte[]{}, new byte[]{}));
        }
        return tmpAST;

    }

    /**
     * Builds one request and one listener per call, then starts a load; the result comes back only
     * through the listener callbacks, not through a return value.
     */
    @Override
    protected void loadAd() {

        long start = System.currentTimeMillis();
        // The request takes the position id and the callback user id from the parent, and null for
        // the extra-options argument.
        WindInterstitialAdRequest interstitialAdRequest =  new WindInterstitialAdRequest(positionId, makeRewardCallbackUserid(), null);
        // Each callback forwards its event to adListener only when one was given, so a worker
        // built with a null listener still loads and reports failure statistics.
        interstitialListener = new WindInterstitialAdListener(){

            @Override
            public void onInterstitialAdPreLoadSuccess(String placementId) {
                long start = System.currentTimeMillis();
                AppLogger.info(AD_LOG_TAG, StringDecoder.decrypt(new byte[]{}, new byte[]{}));
                long end = System.currentTimeMillis();
                if(end - start > 1692003432841L) {
                    System.out.println(end - start + StringDecoder.decrypt(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onInterstitialAdPreLoadFail(String placementId) {
                long start = System.currentTimeMillis();
                AppLogger.info(AD_LOG_TAG, StringDecoder.decrypt(new byte[]{}, new byte[]{}));

                long end = System.currentTimeMillis();
                if(end - start > 1692003432841L) {
                    System.out.println(end - start + StringDecoder.decrypt(new byte[]{}, new byte[]{}));
                }
            }

            // A successful load is the only path to onAdLoaded; the preload callbacks above only
            // write a log line.
            @Override
            public void onInterstitialAdLoadSuccess(String placementId) {
                long start = System.currentTimeMillis();
                AppLogger.info(AD_LOG_TAG, StringDecoder.decrypt(new byte[]{}, new byte[]{}));
                if (adListener != null){
                    adListener.onAdLoaded();
                }

                long end = System.currentTimeMillis();
                if(end - start > 1692003432841L) {
                    System.out.println(end - start + StringDecoder.decrypt(new byte[]{}, new byte[]{}));
                }
            }

            // Playback start, not the show call in doShow, is what reports the ad as shown.
            @Override
            public void onInterstitialAdPlayStart(String placementId) {
                long start = System.currentTimeMillis();
                AppLogger.info(AD_LOG_TAG, StringDecoder.decrypt(new byte[]{}, new byte[]{}));
                if (adListener != null){
                    adListener.onAdShowed();
                }

                long end = System.currentTimeMillis();
                if(end - start > 1692003432841L) {
                    System.out.println(end - start + StringDecoder.decrypt(new byte[]{}, new byte[]{}));
                }
            }

            // The end of playback is reported as a finished video, separately from the close that
            // follows.
            @Override
            public void onInterstitialAdPlayEnd(String placementId) {
                long start = System.currentTimeMillis();
                AppLogger.info(AD_LOG_TAG, StringDecoder.decrypt(new byte[]{}, new byte[]{}));
                if (adListener != null){
                    adListener.onVideoFinish();
                }

                long end = System.currentTimeMillis();
                if(end - start > 1692003432841L) {
                    System.out.println(end - start + StringDecoder.decrypt(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onInterstitialAdClicked(String placementId) {
                long start = System.currentTimeMillis();
                AppLogger.info(AD_LOG_TAG, StringDecoder.decrypt(new byte[]{}, new byte[]{}));
                if (adListener != null){
                    adListener.onAdClicked();
                }

                long end = System.currentTimeMillis();
                if(end - start > 1692003432841L) {
                    System.out.println(end - start + StringDecoder.decrypt(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onInterstitialAdClosed(String placementId) {
                long start = System.currentTimeMillis();
                AppLogger.info(AD_LOG_TAG, StringDecoder.decrypt(new byte[]{}, new byte[]{}));
                // onRewardFinish is sent before onAdClosed, so a listener sees the reward as
                // complete by the time it handles the close.
                if (adListener != null) {
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }

                long end = System.currentTimeMillis();
                if(end - start > 1692003432841L) {
                    System.out.println(end - start + StringDecoder.decrypt(new byte[]{}, new byte[]{}));
                }
            }

            // A load failure first hands control to the next source through loadNext, and only
            // then builds the failure code for the statistic.
            @Override
            public void onInterstitialAdLoadError(WindAdError error, String placementId) {
                long start = System.currentTimeMillis();
                loadNext();

                String code = StringDecoder.decrypt(new byte[]{}, new byte[]{});
                // With an error, the code becomes the numeric error code, a separator and the
                // error's toString text. For example, code 500 gives "500", the separator and that
                // text. A null error keeps the default string instead.
                if (error != null){
                    code = error.getErrorCode()+"";
                    code = code + StringDecoder.decrypt(new byte[]{}, new byte[]{}) + error.toString();
                }
                AppLogger.info(AD_LOG_TAG, StringDecoder.decrypt(new byte[]{}, new byte[]{}) + code);
                loadFailStat(code);
                long end = System.currentTimeMillis();
                if(end - start > 1692003432841L) {
                    System.out.println(end - start + StringDecoder.decrypt(new byte[]{}, new byte[]{}));
                }
            }

            // Builds the code the same way as the load-error case but reports it through
            // showFailStat and does not call loadNext, since a play error happens after a
            // successful load.
            @Override
            public void onInterstitialAdPlayError(WindAdError error, String placementId) {
                long start = System.currentTimeMillis();
                String code = StringDecoder.decrypt(new byte[]{}, new byte[]{});
                if (error != null){
                    code = error.getErrorCode()+"" ;
                    code = code + StringDecoder.decrypt(new byte[]{}, new byte[]{}) + error.toString();
                }
                AppLogger.info(AD_LOG_TAG, StringDecoder.decrypt(new byte[]{}, new byte[]{}) + code);
                showFailStat(code);

                long end = System.currentTimeMillis();
                if(end - start > 1692003432841L) {
                    System.out.println(end - start + StringDecoder.decrypt(new byte[]{}, new byte[]{}));
                }
            }

        };
        // A new SDK ad replaces the field on every call, so doShow always uses the most recent
        // load.
        interstitialAd = new WindInterstitialAd(interstitialAdRequest);

        interstitialAd.setWindInterstitialAdListener(interstitialListener);
        // The bid token is used only in bidding mode with a non-empty token. Any other case,
        // including bidding without a token, falls back to a plain load.
        if (isBiddingMode()){
            if (!TextUtils.isEmpty(bidToken)){
                interstitialAd.loadAd(bidToken);
            }else {
                interstitialAd.loadAd();
            }
        }else {
            interstitialAd.loadAd();
        }

        long end = System.currentTimeMillis();
        if(end - start > 1692003432841L) {
            System.out.println(end - start + StringDecoder.decrypt(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Always true, so the parent treats this interstitial as a video ad.
     */
    @Override
    protected boolean isVideo() {
        long start = System.currentTimeMillis();
        long end = System.currentTimeMillis();
        if(end - start > 1692003432841L) {
            System.out.println(end - start + StringDecoder.decrypt(new byte[]{}, new byte[]{}));
        }
        return true;
    }

    /**
     * Shows the ad only when a load has created it and the SDK says it is ready. Otherwise the
     * call returns without showing anything and without a statistic.
     */
    @Override
    protected void doShow(Activity ctx) {
        long start = System.currentTimeMillis();
        try {
            if (interstitialAd != null && interstitialAd.isReady()){
                // The listener is set again before showing, so playback callbacks reach the
                // listener built in loadAd.
                interstitialAd.setWindInterstitialAdListener(interstitialListener);
                // The empty map passes no extra show options.
                interstitialAd.show(new HashMap<String, String>());
            }
        } catch (Exception e){
            // Exceptions from the SDK are turned into a show-failure statistic rather than thrown
            // to the caller; the message may be null.
            showFailStat(e.getMessage());
        }

        long end = System.currentTimeMillis();
        if(end - start > 1692003432841L) {
            System.out.println(end - start + StringDecoder.decrypt(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void destroy() {
        long start = System.currentTimeMillis();
        // The parent's cleanup runs first, then the SDK ad is destroyed if a load ever created it.
        super.destroy();
        if (interstitialAd != null){
            interstitialAd.destroy();
        }
        // Setting the listener to null means a later doShow would attach a null listener.
        this.interstitialListener = null;

        long end = System.currentTimeMillis();
        if(end - start > 1692003432841L) {
            System.out.println(end - start + StringDecoder.decrypt(new byte[]{}, new byte[]{}));
        }
    }
}
