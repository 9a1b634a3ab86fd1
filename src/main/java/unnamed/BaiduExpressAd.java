/*
 * Loads one Baidu express feed ad through BaiduNativeManager, prices it for bidding, and later
 * adds its rendered view to the banner container from the worker params. loadAfterInit starts the
 * request. The load callback keeps the first response in expressResponse, sets the price when
 * bidding, attaches interaction callbacks and calls render(). Only a successful render reports the
 * ad as loaded. The empty-list, load-failure, no-ad and render-failure paths each record a fail
 * statistic and call loadNext so another source can be tried. doShow, biddingECPMLoss,
 * fetchAdObject and the exposure callback all read the shared expressResponse field, so they rely
 * on a load having stored it first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.ReflectUtils;
import com.blankj.utilcode.util.ScreenUtils;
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

public class BaiduExpressAd extends BiddingAdLoader {

    /**
     * Compared with getStyleType() in doShow: a response with this style gets a view three
     * quarters of the screen width, and any other style gets full width.
     */
    private static final int EXPRESS_STYLE_TYPE = 41;
    /**
     * Built once in the constructor from the inherited positionId, which is usable only because
     * the super constructor call runs first.
     */
    private final BaiduNativeManager nativeManager;

    /**
     * Returns the superclass answer unchanged.
     */
    @Override
    public boolean isSupportCalculateECPM() {
        long t = System.currentTimeMillis();
        boolean result = super.isSupportCalculateECPM();
        long elapsed = System.currentTimeMillis() - t;
        if (elapsed > 1692003432591L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * Holds the first ad of the latest successful load and is null until onNativeLoad stores one.
     * It is shared by the exposure callback, doShow, biddingECPMLoss and fetchAdObject.
     */
    private ExpressResponse expressResponse;
    public BaiduExpressAd(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem adPositionInfo, IAdListener listener,
                          AdWorkerParams params, String cacheKey) {
        super(context, adSource, adPositionInfo, listener, params, cacheKey);
        nativeManager = new BaiduNativeManager(context, positionId);
    }

    @Override
    protected void loadAfterInit() {
        long t = System.currentTimeMillis();
        RequestParameters requestParameters = createRequestBuilder().build();
        // The app sid is read from the global config on every load and set before loadExpressAd,
        // so each request uses the current value.
        nativeManager.setAppSid(AdConfigManager.getInstance().getBaiduAppSid());
        nativeManager.loadExpressAd(requestParameters, new BaiduNativeManager.ExpressAdListener() {


            @Override
            public void onNativeLoad(List<ExpressResponse> adData) {
                long t = System.currentTimeMillis();
                AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // A null or empty list counts as a failure. The return stops the get(0) below from
                // running on an empty list after control has passed to the next source.
                if (adData == null || adData.size() == 0) {
                    loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    loadNext();
                    long elapsed = System.currentTimeMillis() - t;
                    if (elapsed > 1692003432590L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return;
                }

                // Only the first response is kept, and any others in the list are ignored.
                expressResponse = adData.get(0);
                // In bidding mode the ECPM level string is parsed into a number by parsePrice and
                // stored as this source's current price. This happens before render, so a price is
                // set even if rendering later fails.
                if (isBidding()) {
                    double price = parsePrice(expressResponse.getECPMLevel());
                    setCurADSourceEcpmPrice(price);
                }
                //设置模板绑定，模板渲染
                expressResponse.setInteractionListener(new ExpressResponse.ExpressInteractionListener() {
                    @Override
                    public void onAdClick() {
                        long t = System.currentTimeMillis();
                        AppLogger.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                        long elapsed = System.currentTimeMillis() - t;
                        if (elapsed > 1692003432590L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onAdExposed() {
                        long t = System.currentTimeMillis();
                        AppLogger.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        if (expressResponse != null) {
                            AppLogger.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + expressResponse.getECPMLevel());
                            // The win is reported at exposure time, not at load time, and it uses
                            // the response's own ECPM level as the price.
                            expressResponse.biddingSuccess(expressResponse.getECPMLevel());
                        }

                        long elapsed = System.currentTimeMillis() - t;
                        if (elapsed > 1692003432590L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onAdRenderFail(View adView, String reason, int code) {
                        long t = System.currentTimeMillis();
                        String errorMsg = code + StringDecoder.decode(new byte[]{}, new byte[]{}) + reason;
                        AppLogger.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + errorMsg);
                        loadFailStat(errorMsg);
                        loadNext();
                        long elapsed = System.currentTimeMillis() - t;
                        if (elapsed > 1692003432590L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onAdRenderSuccess(View adView, float width, float height) {
                        long t = System.currentTimeMillis();
                        AppLogger.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + width + StringDecoder.decode(new byte[]{}, new byte[]{}) + height);
                        if (adListener != null) {
                            adListener.onAdLoaded();
                        }

                        long elapsed = System.currentTimeMillis() - t;
                        if (elapsed > 1692003432590L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onAdUnionClick() {
                        long t = System.currentTimeMillis();
                        AppLogger.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        long elapsed = System.currentTimeMillis() - t;
                        if (elapsed > 1692003432590L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                });

                // render() is called after the interaction listener is attached, so its outcome
                // reaches onAdRenderSuccess or onAdRenderFail above.
                expressResponse.render();

                long elapsed = System.currentTimeMillis() - t;
                if (elapsed > 1692003432590L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onNativeFail(int errorCode, String msg) {
                long t = System.currentTimeMillis();
                String errorMsg = errorCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg;
                AppLogger.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + errorMsg);
                loadFailStat(errorMsg);
                loadNext();
                long elapsed = System.currentTimeMillis() - t;
                if (elapsed > 1692003432590L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

            }

            @Override
            public void onNoAd(int errorCode, String msg) {
                long t = System.currentTimeMillis();
                String errorMsg = errorCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg;
                AppLogger.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + errorMsg);
                loadFailStat(errorMsg);
                loadNext();
                long elapsed = System.currentTimeMillis() - t;
                if (elapsed > 1692003432590L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

            }

            @Override
            public void onVideoDownloadSuccess() {
                long t = System.currentTimeMillis();
                AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long elapsed = System.currentTimeMillis() - t;
                if (elapsed > 1692003432590L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

            }

            @Override
            public void onVideoDownloadFailed() {
                long t = System.currentTimeMillis();
                AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long elapsed = System.currentTimeMillis() - t;
                if (elapsed > 1692003432590L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

            }

            @Override
            public void onLpClosed() {
                long t = System.currentTimeMillis();
                AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long elapsed = System.currentTimeMillis() - t;
                if (elapsed > 1692003432590L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

            }
        });

        long elapsed = System.currentTimeMillis() - t;
        if (elapsed > 1692003432591L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }



    // Reads the SDK's internal ad object from the response by reflection
    @Override
    protected Object fetchAdObject() throws Throwable {
        long t = System.currentTimeMillis();
        // Reads a field of expressResponse by reflection, with the field name coming from
        // StringDecoder. Any reflection error propagates to the caller through the throws
        // Throwable clause.
        Object result = ReflectUtils.reflect(expressResponse).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
        long elapsed = System.currentTimeMillis() - t;
        if (elapsed > 1692003432591L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }


    @Override
    protected AdSourceType getAdSourceType() {
        long t = System.currentTimeMillis();
        // Always reports FEED, whatever style the response has.
        AdSourceType result = AdSourceType.FEED;
        long elapsed = System.currentTimeMillis() - t;
        if (elapsed > 1692003432591L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    @Override
    protected void biddingECPMLoss(AdLoader adWinner) {
        long t = System.currentTimeMillis();
        // The superclass handling runs first. The loss is then reported to the SDK only if a
        // response was loaded, using getPriceDesc and a report map built from the winning loader.
        super.biddingECPMLoss(adWinner);
        if (expressResponse != null) {
            String cbPrice = getPriceDesc();
            HashMap cpmReportData = buildReportMap(adWinner);
            AppLogger.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + cbPrice + StringDecoder.decode(new byte[]{}, new byte[]{}) + cpmReportData.toString());
            expressResponse.biddingFail(cbPrice, cpmReportData);
        }
        long elapsed = System.currentTimeMillis() - t;
        if (elapsed > 1692003432591L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void doShow(Activity activity) {
        long t = System.currentTimeMillis();
        // Shows only when a response exists and the SDK still reports it available. Otherwise it
        // reports a show failure with code -100.
        if (expressResponse != null && expressResponse.isAdAvailable()) {
            View expressAdView = expressResponse.getExpressAdView();
            // Needs both a banner container in the worker params and a non-null express view from
            // the SDK. The else branch reports the same code -100.
            if (params.getBannerContainer() != null && expressAdView != null) {
                // This local params shadows the inherited params field, which is why the container
                // is reached through this.params below.
                ViewGroup.LayoutParams params = null;
                if (expressResponse.getStyleType() == EXPRESS_STYLE_TYPE) {
                    // Width is computed in integers with the multiplication first: on a
                    // 1080-pixel-wide screen, 1080 * 3 = 3240 and 3240 / 4 = 810 pixels. Height
                    // wraps content.
                    params = new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth() * 3 / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
                } else {
                    params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                // The activity is bound to the response before the view is added to the container.
                expressResponse.bindInteractionActivity(activity);
                // The view goes into the caller's container with the layout params chosen above.
                // The view is not removed from any earlier parent first.
                this.params.getBannerContainer().addView(expressAdView, params);
            } else {
                notifyShowFailed(-100, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        } else {
            notifyShowFailed(-100, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        long elapsed = System.currentTimeMillis() - t;
        if (elapsed > 1692003432591L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
