/*
 * Drives bid-based ad loading through the TT SDK on top of AdLoader. In bidding mode,
 * loadAfterInit trades the subclass's bid token for a server bid response. It stores the ad markup
 * in bidAdm and hands price and notice URLs to applyBidResult. prepare() later writes the price
 * into that markup, and buildAdSlot attaches the markup to the AdSlot sent to the SDK. Win and
 * loss notice URLs, kept as JSON array strings, are fired one request each once the auction is
 * settled. Without bidding mode, loading goes straight to startLoad.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.google.protobuf.ProtocolStringList;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.loader.config.LoaderConfig;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdConfigManager;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;
import com.telmeno.core.base.net.RequestBuilder2;
import com.telmeno.core.base.net.ResponseCallback;
import com.telmeno.core.csjcore.bidding.pb.CSJS2SBiddingBean;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Description: Bidding
 * TT SDK
 */
public abstract class CsjBiddingLoader extends AdLoader {

    /**
     * Ad markup from the bid response, set in handleResponse, price-patched in prepare and passed
     * to the slot through withBid only when non-empty.
     */
    protected String bidAdm;
    /**
     * When true, buildAdSlot calls supportRenderControl on the slot builder; nothing in this class
     * sets it.
     */
    protected boolean needRenderControl;

    protected CsjBiddingLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener sdkAdListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adSource, positionConfigItem, sdkAdListener, adWorkerParams, sceneAdId);
    }

    @Override
    protected void prepare() {
        // Divides the inherited bidPrice by 1000 and then by 100, so a bidPrice of 250000 gives
        // 2.5.
        double price = bidPrice / 1000.0 / 100;
        if (!LoaderConfig.getInstance().isAdmPriceReplaceDisabled()) {
            // Replaces every occurrence of a decoded token in the markup with the computed price,
            // unless the LoaderConfig flag disables it; the rewrite happens before super.prepare()
            // runs.
            bidAdm = bidAdm.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(price));
            AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSceneAdId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getPositionId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + price + StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSceneAdId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getPositionId() + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        super.prepare();
    }

    protected AdSlot buildAdSlot() {
        // Screen sizes are pixels: image size takes them as-is, while express view size is
        // converted to dp. On a density-3.0 screen, 1080x1920 px becomes 360x640 dp.
        int appScreenWidth = ScreenUtils.getAppScreenWidth();
        int appScreenHeight = ScreenUtils.getAppScreenHeight();
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(appScreenWidth, appScreenHeight)
                .setExpressViewAcceptedSize(SizeUtils.px2dp(appScreenWidth), SizeUtils.px2dp(appScreenHeight))
                .setUserID(makeRewardCallbackUserid())
                .setMediaExtra(makeRewardCallbackExtraData())
                .setOrientation(TTAdConstant.VERTICAL);
        // Runs after the base fields so an overriding subclass can add to them, and before the bid
        // markup and splash sizing.
        applyCsjParams(builder);
        if (needRenderControl) {
            builder.supportRenderControl();
        }
        // Without markup the slot is a plain request and the SDK does its own ad selection.
        if (!TextUtils.isEmpty(bidAdm)) {
            builder.withBid(bidAdm);
        }
        // For splash ads, a laid-out container overrides the screen-based sizes. A container with
        // zero width or height, not yet measured, falls back to the screen size. A missing
        // container or null params leaves the sizes set above unchanged.
        if (getAdSourceType() == AdSourceType.SPLASH && params != null) {
            ViewGroup bannerContainer = params.getBannerContainer();
            if (bannerContainer != null) {
                int width = bannerContainer.getWidth();
                int height = bannerContainer.getHeight();
                if (width > 0 && height > 0) {
                    builder.setImageAcceptedSize(width, height);
                    builder.setExpressViewAcceptedSize(SizeUtils.px2dp(width), SizeUtils.px2dp(height));
                } else {
                    builder.setImageAcceptedSize(appScreenWidth, appScreenHeight);
                    builder.setExpressViewAcceptedSize(SizeUtils.px2dp(appScreenWidth), SizeUtils.px2dp(appScreenHeight));
                }
            }
        }
        return builder.build();
    }

    /**
     * With the prime flag on, the slot carries the inherited targetCSJPrimeId and randomCsjSeqId;
     * with it off, the builder is untouched and only a log line is written.
     */
    protected void applyCsjParams(AdSlot.Builder builder) {
        //Prime
        if (LoaderConfig.getInstance().isCsjPrimeEnabled()) {
            AppLogger.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + targetCSJPrimeId + StringDecoder.decode(new byte[]{}, new byte[]{}) + randomCsjSeqId);
            builder.setPrimeRit(targetCSJPrimeId).setAdloadSeq(randomCsjSeqId);
        } else {
            AppLogger.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * Creates a new TTAdNative bound to this loader's context on every call; nothing caches it.
     */
    protected TTAdNative createAdNative() {
        return TTAdSdk.getAdManager().createAdNative(context);
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    /**
     * Token sent to the bidding server. In bidding mode, an empty or null value fails the load
     * with code 504 before any request is made.
     */
    protected abstract String getBidToken();

    @Override
    protected void sendWinNotice() {
        // winNoticeUrl is a JSON array of URLs, as written by handleResponse. Each URL gets its
        // own request, and both outcomes are only logged. Nothing happens outside bidding mode or
        // when the field is null.
        if (winNoticeUrl != null && isBiddingMode()) {
            List<String> urlList = JSON.parseArray(winNoticeUrl, String.class);
            if (urlList != null) {
                for (String url : urlList) {
                    RequestBuilder2.create(AdConfigManager.getContext())
                            .url(url)
                            .success(response -> logWinNotice(response))
                            .fail(error -> logWinNoticeError(error))
                            .build().request();
                }
            }
        }

    }

    private void logWinNotice(String response) {
        AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    private void logWinNoticeError(VolleyError error) {
        AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    protected void sendLossNotice() {
        if (lossNoticeUrl != null && isBiddingMode()) {
            // Stays empty when there is no winning loader or its source type matches none of the
            // six decoded constants below; in that case the third token in each URL is replaced
            // with nothing.
            String csjFailedLossCode = "";
            if (winningLoader != null) {
                String sourceType = winningLoader.getSource().getSourceType();
                if (sourceType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    csjFailedLossCode = StringDecoder.decode(new byte[]{}, new byte[]{});
                } else if (sourceType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    csjFailedLossCode = StringDecoder.decode(new byte[]{}, new byte[]{});
                } else if (sourceType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    csjFailedLossCode = StringDecoder.decode(new byte[]{}, new byte[]{});
                } else if (sourceType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    csjFailedLossCode = StringDecoder.decode(new byte[]{}, new byte[]{});
                } else if (sourceType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    csjFailedLossCode = StringDecoder.decode(new byte[]{}, new byte[]{});
                } else if (sourceType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    csjFailedLossCode = StringDecoder.decode(new byte[]{}, new byte[]{});
                }
            }
            List<String> urlList = JSON.parseArray(lossNoticeUrl, String.class);
            if (urlList != null) {
                for (String url : urlList) {
                    // Fills three tokens in order: the first with a fixed decoded value, the
                    // second with the inherited winningPrice, the third with the loss code picked
                    // above.
                    url = url.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}))
                            .replace(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(winningPrice))
                            .replace(StringDecoder.decode(new byte[]{}, new byte[]{}), csjFailedLossCode);
                    AppLogger.info(AD_LOG_TAG + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + winningPrice + StringDecoder.decode(new byte[]{}, new byte[]{}) + csjFailedLossCode);
                    RequestBuilder2.create(AdConfigManager.getContext())
                            .url(url)
                            .success(response -> logLossNotice(response))
                            .fail(error -> logLossNoticeError(error))
                            .build().request();
                }
            }
        }


    }

    private void logLossNotice(String response) {
        AppLogger.info(AD_LOG_TAG + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    private void logLossNoticeError(VolleyError error) {
        AppLogger.info(AD_LOG_TAG + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    //For Bidding Failed in Loader
    @Override
    protected void biddingS2sHadLoadGetNoAD() {
        // Runs the base handling first, then reports each loss URL. Only one token is filled here,
        // so the price and loss-code tokens keep their original text.
        super.biddingS2sHadLoadGetNoAD();
        List<String> urlList = JSON.parseArray(lossNoticeUrl, String.class);
        if (urlList != null) {
            for (String url : urlList) {
                url = url.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                AppLogger.info(AD_LOG_TAG + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + url);
                RequestBuilder2.create(AdConfigManager.getContext())
                        .url(url)
                        .success(response -> logBiddingNotice(response))
                        .fail(error -> logBiddingNoticeError(error))
                        .build().request();
            }
        }


    }

    private void logBiddingNotice(String response) {
        AppLogger.info(AD_LOG_TAG + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    private void logBiddingNoticeError(VolleyError error) {
        AppLogger.info(AD_LOG_TAG + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    //Bidding Mode
    @Override
    protected void loadAfterInit() {
        // Outside bidding mode the SDK load starts at once; in bidding mode it waits for the
        // server bid.
        if (isBiddingMode()) {
            if (TextUtils.isEmpty(getBidToken())) {
                String code = String.valueOf(504);
                String errorMsg = StringDecoder.decode(new byte[]{}, new byte[]{});
                postBidFailure(code, errorMsg);
                return;
            }
            // The token is fetched a second time here, so getBidToken should return the same value
            // on repeated calls.
            BiddingRequestClient.getInstance().requestBidding(getBidToken(), sceneAdId, positionId,
                    new ResponseCallback() {
                        @Override
                        public void onSuccess(Object obj) {
                            // The result object is cast to the protobuf response type; any other
                            // type would throw a ClassCastException inside the callback.
                            dispatchResponse((CSJS2SBiddingBean.Resp) obj);

                        }

                        public void dispatchResponse(CSJS2SBiddingBean.Resp bidResp) {
                            // Moves handling to the main thread, the same thread postBidFailure
                            // uses, so the isTimeOut check and the state writes all run there.
                            MainThreadPoster.postToMainThread(() -> handleResponse(bidResp));
                        }

                        private void handleResponse(CSJS2SBiddingBean.Resp bidResp) {
                            // A response that arrives after the loader timed out is dropped, so a
                            // late bid can't start a load that has already been given up.
                            if (isTimeOut) return;
                            bidAdm = bidResp.getAdm();
                            // Non-empty markup with a parseable price goes to applyBidResult,
                            // which receives both URL lists as JSON array strings. Empty markup,
                            // or any exception while parsing or applying, falls through to the
                            // failure path.
                            if (!TextUtils.isEmpty(bidAdm)) {
                                try {
                                    Double price = Double.parseDouble(String.valueOf(bidResp.getPrice()));
                                    ProtocolStringList winNoticeUrlList = bidResp.getWinNoticeUrlList();
                                    ProtocolStringList lossNoticeUrlList = bidResp.getLossNoticeUrlList();
                                    applyBidResult(bidAdm, price, JSON.toJSONString(winNoticeUrlList), JSON.toJSONString(lossNoticeUrlList));
                                    return;
                                } catch (Exception e) {

                                }

                            }
                            String code = String.valueOf(bidResp.getStatusCode());
                            String desc = bidResp.getDesc();
                            // The failure carries the response's own status code and description,
                            // or a decoded default when the description is empty.
                            postBidFailure(code, TextUtils.isEmpty(desc) ? StringDecoder.decode(new byte[]{}, new byte[]{}) : desc);

                        }

                        @Override
                        public void onFailure(String error) {
                            String code = String.valueOf(504);
                            // Network-level failures use the same 504 code as a missing token.
                            postBidFailure(code, error);
                        }
                    });
        } else {
            startLoad();
        }
    }

    private void postBidFailure(String code, String error) {
        // Posted to the main thread so failures follow the same ordering and timeout check as
        // successful responses.
        MainThreadPoster.postToMainThread(() -> handleBidFailure(code, error));
    }

    private void handleBidFailure(String code, String error) {
        if (isTimeOut) return;
        // The next loader is started first; the failure is then recorded as code, a decoded
        // separator and the message, for example "504" followed by the error text, and finally
        // loss notices are sent.
        loadNext();
        String failReason = code + StringDecoder.decode(new byte[]{}, new byte[]{}) + error;
        loadFailStat(failReason);
        sendLossNotice();
    }

    /**
     * Reads two request ids from the SDK-supplied map and logs both. Only String values reach
     * mStatisticsAdBean, so missing or non-string entries are skipped, and a null map does
     * nothing.
     */
    protected void applyRequestIds(Map<String, Object> requestIdInfo) {
        if (requestIdInfo != null) {
            Object placementRequestId = requestIdInfo.get(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            Object csjRequestId = requestIdInfo.get(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            AppLogger.info(AD_LOG_TAG + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{},
                    new byte[]{}) + placementRequestId);
            AppLogger.info(AD_LOG_TAG + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{},
                    new byte[]{}) + csjRequestId);
            if (placementRequestId instanceof String) {
                mStatisticsAdBean.setPlacementRequestId((String) placementRequestId);
            }
            if (csjRequestId instanceof String) {
                mStatisticsAdBean.setCsjRequestId((String) csjRequestId);
            }
        }
    }

    @Override
    protected void setAdvertisersEvent() {
        JSONObject jsonObject = null;
        try {
            // Throws ClassCastException when getAdvertisersInformation returns something other
            // than a JSONObject; the catch below absorbs it.
            JSONObject advertisersInformation = (JSONObject) getAdvertisersInformation();
            if (advertisersInformation != null && advertisersInformation.has(StringDecoder.decode(new byte[]{},
                    new byte[]{}))) {
                // The value under one decoded key is parsed as a nested JSON object, and two more
                // top-level fields are copied into it so that all the values read below come from
                // one object.
                jsonObject = new JSONObject(advertisersInformation.optString(StringDecoder.decode(new byte[]{},
                        new byte[]{}), StringDecoder.decode(new byte[]{},
                        new byte[]{})));
                jsonObject.put(StringDecoder.decode(new byte[]{},
                        new byte[]{}), advertisersInformation.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), advertisersInformation.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
            } else {
                jsonObject = null;
            }
        } catch (Throwable e) {
            // Any failure, including a bad cast or invalid nested JSON, is logged. The concrete
            // class of the ad object is recorded so the cause can be traced.
            AppLogger.error(null, StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            if (getAdObject() != null) {
                mStatisticsAdBean.setAdReflectionAbnormalClassName(getAdObject().getClass().getName());
            }
        } finally {
            // The finally block runs after the catch as well, so if an exception came after the
            // nested object was built, the fields it holds are still copied.
            if (jsonObject != null) {
                mStatisticsAdBean.setAdAppName(jsonObject.optString(StringDecoder.decode(new byte[]{},
                        new byte[]{}), null));
                mStatisticsAdBean.setAdAppDeveloperName(jsonObject.optString(StringDecoder.decode(new byte[]{},
                        new byte[]{}), null));
                mStatisticsAdBean.setAdAppPackageName(jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
                mStatisticsAdBean.setAdDesc(jsonObject.optString(StringDecoder.decode(new byte[]{},
                        new byte[]{}), null));
                mStatisticsAdBean.setAdTitle(jsonObject.optString(StringDecoder.decode(new byte[]{},
                        new byte[]{}), null));
            }
        }
    }

    /**
     * Returns null here, so the class name in the catch above is recorded only when a subclass
     * overrides this to return its SDK ad object.
     */
    protected Object getAdObject() {
        return null;
    }
}
