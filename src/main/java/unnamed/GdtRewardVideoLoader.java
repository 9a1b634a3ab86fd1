/*
 * Loads a GDT rewarded-video ad for one ad source and reports its price and bidding outcome.
 * loadAfterInit picks the path. A bidding source in server-to-server (S2S) mode first gets a buyer
 * id from the SDK. It then asks BiddingRequester for a bid and hands the first bid's token and
 * ecpm to applyBidResult, or on failure moves to the next source. Every other case clears bidToken
 * and bidEcpm and calls startLoad directly. Later, win and loss outcomes either go to subclass
 * hooks (client bidding) or fill placeholders in winNoticeUrl and lossNoticeUrl, which are sent as
 * HTTP requests (S2S bidding).
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.loader.AdSourceTypeResolver;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.ad.view.style.AdStyle;
import com.telmeno.core.adcore.core.AdConfigManager;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.core.IAdListener2;
import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.adcore.global.AdSourceType;
import com.telmeno.core.base.net.RequestBuilder2;
import com.telmeno.core.base.net.ResponseCallback;
import com.telmeno.core.gdtcore.GDTSource;
import com.telmeno.core.gdtcore.bidding.pb.GDTS2SBiddingBean;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.managers.GDTAdSdk;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public abstract class GdtRewardVideoLoader extends AdLoader {

    /**
     * Three placeholder tokens inside the notice URLs. sendWinNotice replaces only
     * PLACEHOLDER_INDEX. sendStatUrl replaces all three, with price, adn and status.
     */
    private static final String PLACEHOLDER_INDEX = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String PLACEHOLDER_VALUE = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String PLACEHOLDER_EXTRA = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Read once per instance when it is constructed. Every S2S versus client decision below
     * compares this value with Constants.MODE_S2S.
     */
    protected final int adMode = com.telmeno.core.adcore.ad.loader.config.LoaderConfig.getInstance().getBiddingMode();

    protected Activity activity;

    public GdtRewardVideoLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem sourceConfig, IAdListener adListener, AdWorkerParams adWorkerParams, String adID) {
        super(context, adSource, sourceConfig, adListener, adWorkerParams, adID);
        // The context may not be an Activity. In that case the top activity is used, and
        // isSupportCache reports false if neither lookup finds one.
        activity = ActivityUtils.getActivityByContext(context);
        if (activity == null) {
            activity = ActivityUtils.getTopActivity();
        }
    }

    @Override
    protected boolean isBiddingModeS2s() {
        // MODE_CLIENT, MODE_HYBRID and any other value all count as non-S2S here.
        return adMode == Constants.MODE_S2S;
    }

    @Override
    protected void loadAfterInit() {
        // Only a bidding-property source in S2S mode asks the server for a bid first. Every other
        // combination clears the previous bid state and loads at once.
        if (property == Constants.PROPERTY_BIDDING) {
            if (adMode == Constants.MODE_S2S) {
                String buyerId = GDTAdSdk.getGDTAdManger()
                        .getBuyerId(new HashMap<String, String>());
                // Without a buyer id no bid request can be built. The failure is recorded and the
                // next source is tried without contacting the bidding server.
                if (TextUtils.isEmpty(buyerId)) {
                    String errorMsg = StringDecoder.decode(new byte[]{}, new byte[]{});
                    loadFailStat(errorMsg);

                    // 尝试加载下一个
                    loadNext();
                    return;
                }

                // Both callbacks switch to the main thread before touching loader state. They drop
                // the result if the load has already timed out.
                BiddingRequester.getInstance().requestBid(getAppId(), positionId, buyerId, new ResponseCallback<GDTS2SBiddingBean.Resp>() {
                    @Override
                    public void onSuccess(GDTS2SBiddingBean.Resp response) {
                        MainThreadPoster.postToMainThread(() -> {
                            if (isTimeOut) {
                                return;
                            }

                            // Only the first bid of the first seat bid is used. An empty seat list
                            // or bid list falls through to the failure path with code 504.
                            String token = response.getToken();
                            List<GDTS2SBiddingBean.SeatBid> seatBidList = response.getSeatbidList();
                            if (!seatBidList.isEmpty()) {
                                GDTS2SBiddingBean.SeatBid seatBid = seatBidList.get(0);
                                List<GDTS2SBiddingBean.Bid> bidList = seatBid.getBidList();
                                if (!bidList.isEmpty()) {
                                    GDTS2SBiddingBean.Bid bid = bidList.get(0);
                                    String price = String.valueOf(bid.getPrice());
                                    if (price != null) {
                                        try {
                                            // The bid price is divided by 100, so a price of 1250
                                            // becomes an ecpm of 12.5. The return skips the
                                            // failure path.
                                            Double ecpmPrice = bid.getPrice() * 1.0 / 100.0;
                                            applyBidResult(token, ecpmPrice, bid.getNurl(), bid.getLurl());
                                            return;
                                        } catch (Exception e) {

                                        }
                                    }
                                }
                            }
                            // 504 is the default failure code. A non-empty nbr replaces it, and an
                            // nbr matching one of the fixed values below also appends that value's
                            // suffix to the message.
                            String errorCode = String.valueOf(504);
                            String errorMsg = StringDecoder.decode(new byte[]{}, new byte[]{});
                            if (!TextUtils.isEmpty(response.getNbr())) {
                                errorCode = response.getNbr();
                                String nbr = response.getNbr();
                                if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(nbr)) {
                                    errorMsg = errorMsg.concat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(nbr)) {
                                    errorMsg = errorMsg.concat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(nbr)) {
                                    errorMsg = errorMsg.concat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(nbr)) {
                                    errorMsg = errorMsg.concat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(nbr)) {
                                    errorMsg = errorMsg.concat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(nbr)) {
                                    errorMsg = errorMsg.concat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(nbr)) {
                                    errorMsg = errorMsg.concat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(nbr)) {
                                    errorMsg = errorMsg.concat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(nbr)) {
                                    errorMsg = errorMsg.concat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(nbr)) {
                                    errorMsg = errorMsg.concat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                }
                            }

                            // Every successful response that produced no usable bid ends here.
                            onBidFailed(errorCode, errorMsg);
                        });

                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        // A transport failure reuses the same 504 code as an empty bid.
                        String errorCode = String.valueOf(504);
                        onBidFailed(errorCode, errorMsg);
                    }

                    // Shared failure path. After the timeout check it moves to the next source,
                    // records "code + separator + message", and reports STATUS_FAILED with an
                    // empty adn and a zero price. sendStatUrl turns that zero price into an empty
                    // field.
                    private void onBidFailed(String errorCode, String errorMsg) {
                        MainThreadPoster.postToMainThread(() -> {
                            if (isTimeOut) {
                                return;
                            }

                            // 尝试加载下一个
                            loadNext();
                            loadFailStat(errorCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + errorMsg);
                            // 数据上报
                            sendStatUrl("", 0, Constants.STATUS_FAILED);
                        });

                    }
                });
            } else {
                // In client or hybrid bidding no server token exists, so the SDK load runs without
                // one.
                bidToken = null;
                bidEcpm = null;
                startLoad();
            }
        } else {
            bidToken = null;
            bidEcpm = null;
            startLoad();
        }
    }

    /**
     * Chooses where the price comes from. An S2S bid reuses bidEcpm from the server bid. Other
     * bidding modes convert ecpmCents (880 becomes 8.8) unless it is NO_VALUE. A non-bidding
     * source parses ecpmLevel as a number.
     */
    protected void setEcpmPrice(int ecpmCents, String ecpmLevel) {
        if (property == Constants.PROPERTY_BIDDING) {
            if (adMode == Constants.MODE_S2S) {
                if (bidEcpm != null) {
                    setCurADSourceEcpmPrice(bidEcpm);
                }
            } else {
                if (ecpmCents != Constants.NO_VALUE) {
                    setCurADSourceEcpmPrice(ecpmCents * 1.0 / 100);
                }
            }
        } else {
            try {
                // A null or non-numeric ecpmLevel throws here. The exception is swallowed and the
                // current price is left unchanged.
                setCurADSourceEcpmPrice(Double.valueOf(ecpmLevel));
            } catch (Exception e) {
                //use default value
            }
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceTypeResolver.resolve(this);
    }

    public String getAppId() {
        // Assumes the source is a GDTSource; any other source type throws ClassCastException.
        return ((GDTSource) getSource()).getAppId();
    }

    @Override
    public boolean isSupportCache() {
        return activity != null;
    }

    @Override
    protected AdStyle wrapperRender(AdStyle adStyle) {
        return new AdContainerWrapper(adStyle);
    }


    @Override
    protected void setAdvertisersEvent() {
        // Builds a five-entry object and copies its entries into mStatisticsAdBean as app name,
        // developer, package, description and title. Three entries come from the advertiser
        // information and two from a JSON string nested inside it.
        JSONObject jsonObject = null;
        try {
            JSONObject goods = (JSONObject) getAdvertisersInformation();
            if (goods != null) {
                jsonObject = new JSONObject();
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), goods.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), goods.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), goods.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
                // If the nested string is not valid JSON, this constructor throws. The catch logs
                // the error, and the finally block still copies the three entries already put.
                JSONObject extraInfo = new JSONObject(goods.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})));
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), extraInfo.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), extraInfo.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
            }
        } catch (Throwable e) {
            e.printStackTrace();
            AppLogger.error(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        } finally {
            // Runs after success or failure. When the advertiser information was null, no bean
            // field is touched.
            if (jsonObject != null) {
                mStatisticsAdBean.setAdAppName(jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
                mStatisticsAdBean.setAdAppDeveloperName(jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
                mStatisticsAdBean.setAdAppPackageName(jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
                mStatisticsAdBean.setAdDesc(jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
                mStatisticsAdBean.setAdTitle(jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
            }
        }
    }

    @Override
    protected void biddingECPMWin(AdLoader adLoader) {
        super.biddingECPMWin(adLoader);
        // Only client-side bidding (bidding but not S2S) notifies the subclass. S2S bids skip this
        // hook.
        if (isBiddingMode() && !isBiddingModeS2s()) {
            onBiddingWin();
        }
    }

    @Override
    protected void biddingECPMLoss(AdLoader adLoader) {
        super.biddingECPMLoss(adLoader);
        if (isBiddingMode() && !isBiddingModeS2s()) {
            // Reports the loss to the subclass with winningPrice and one of two fixed adn ids. The
            // id is chosen by whether the given loader's source type equals a fixed value.
            applyBidResult(adLoader.getSource().getSourceType().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    ? StringDecoder.decode(new byte[]{}, new byte[]{})
                    : StringDecoder.decode(new byte[]{}, new byte[]{}), winningPrice);
        }
    }

    /**
     * Implemented by subclasses to report a lost client-side bid, with the adn id and price.
     */
    protected abstract void applyBidResult(String adnId, int price);

    /**
     * Implemented by subclasses to report a won client-side bid.
     */
    protected abstract void onBiddingWin();

    @Override
    protected void sendWinNotice() {
        // Sends only when a win URL exists and the source is an S2S bidding one. A zero second
        // price is inserted as empty text. Because winNoticeUrl is overwritten, a later call finds
        // that placeholder already replaced.
        if (winNoticeUrl != null) {
            if (property == Constants.PROPERTY_BIDDING && adMode == Constants.MODE_S2S) {
                winNoticeUrl = winNoticeUrl.replace(PLACEHOLDER_INDEX,
                        secondPrice == 0 ? "" : String.valueOf(secondPrice));
                // The request is sent without waiting. Its success and failure listeners only log.
                RequestBuilder2 request = (RequestBuilder2) RequestBuilder2.create(AdConfigManager.getContext())
                        .url(winNoticeUrl)
                        .success((Response.Listener<String>) response -> logResponse(response))
                        .fail((Response.ErrorListener) error -> logResponseError(error))
                        .build();
                request.request();
            }
        }
    }

    private void logResponse(String response) {
        AppLogger.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    private void logResponseError(VolleyError error) {
        AppLogger.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    protected void sendLossNotice() {
        // Reports a loss with the winner's hashed source type, the winning price and status 1.
        sendStatUrl(HashUtil.digestString(winningLoader.getSource().getSourceType()), winningPrice, 1);
    }

    // Fills the placeholders of the report URL and sends it
    protected void sendStatUrl(String adn, int bidPrice, int status) {
        // Same gate as sendWinNotice. For example, sendStatUrl("", 0, STATUS_FAILED) fills the
        // price and adn with empty text and the status with 4. lossNoticeUrl is overwritten in
        // place, so the first call consumes its placeholders.
        if (lossNoticeUrl != null) {
            if (property == Constants.PROPERTY_BIDDING && adMode == Constants.MODE_S2S) {
                lossNoticeUrl = lossNoticeUrl
                        .replace(PLACEHOLDER_INDEX, bidPrice == 0 ? "" : String.valueOf(bidPrice))
                        .replace(PLACEHOLDER_VALUE, adn)
                        .replace(PLACEHOLDER_EXTRA, String.valueOf(status));
                // Logs the final URL before it is requested.
                AppLogger.debug(AD_LOG_TAG + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + lossNoticeUrl);
                RequestBuilder2 request = (RequestBuilder2) RequestBuilder2.create(AdConfigManager.getContext())
                        .url(lossNoticeUrl)
                        .success((Response.Listener<String>) response -> logRequest(response))
                        .fail((Response.ErrorListener) error -> logRequestError(error))
                        .build();
                request.request();
            }
        }
    }

    private void logRequest(String response) {
        AppLogger.debug(AD_LOG_TAG + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    private void logRequestError(VolleyError error) {
        AppLogger.debug(AD_LOG_TAG + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    protected void applyPlacementRequestId(Map<String, Object> realPlacementObject) {
        if (realPlacementObject != null) {
            // The value is copied only when it is a String. A null map, a missing key or another
            // type leaves the bean's request id unset.
            Object requestId = realPlacementObject.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (requestId instanceof String) {
                mStatisticsAdBean.setPlacementRequestId((String) requestId);
            }
        }
    }

    protected void notifyShowFailed(int errCode, String errMsg) {
        // Reads the field once, so the null check and the call use the same listener.
        IAdListener adListener = this.adListener;
        if (adListener != null) {
            // IAdListener2 receives the code and message inside an ErrorInfo. A plain IAdListener
            // only gets the no-argument callback.
            if (adListener instanceof IAdListener2) {
                ((IAdListener2) adListener).onAdShowFailed(new ErrorInfo(errCode, errMsg));
            } else {
                adListener.onAdShowFailed();
            }
        }
    }

    protected RewardVideoAD createRewardVideoAd(Context context,
                                                String placementId, RewardVideoADListener adListener,
                                                String token) {
        //设置是否静音
        Boolean isWithSound = null;
        // mutedConfig 0 leaves sound unset (SDK default). 1 gives isWithSound false (muted). Any
        // other value gives true.
        if (mutedConfig != 0) {
            isWithSound = mutedConfig != 1;
        }
        RewardVideoAD rewardVideoAD;
        // Without a token, the constructor used depends on whether a sound choice was set. The
        // token-taking constructor also needs a sound flag, so it falls back to sound on when none
        // was configured.
        if (TextUtils.isEmpty(token)) {
            if (isWithSound == null) {
                rewardVideoAD = new RewardVideoAD(context, placementId, adListener);
            } else {
                rewardVideoAD = new RewardVideoAD(context, placementId, adListener, isWithSound);
            }
        } else {
            if (isWithSound != null) {
                rewardVideoAD = new RewardVideoAD(context, placementId, adListener, isWithSound,
                        token);
            } else {
                rewardVideoAD = new RewardVideoAD(context, placementId, adListener, true, token);
            }
        }

        // Every created ad gets server-side verification options built from the base class's
        // reward-callback user id and extra data.
        rewardVideoAD.setServerSideVerificationOptions(new ServerSideVerificationOptions
                .Builder()
                .setUserId(makeRewardCallbackUserid())
                .setCustomData(makeRewardCallbackExtraData())
                .build());
        return rewardVideoAD;
    }

    /**
     * Holds the mode values compared with adMode, the failure status passed to sendStatUrl, the
     * property value marking bidding sources, and NO_VALUE marking a missing ecpm.
     */
    public interface Constants {
        /**
         * mode
         */
        int MODE_S2S = 1;
        int MODE_CLIENT = 2;
        int MODE_HYBRID = 3;

        /**
         * status
         */
        int STATUS_FAILED = 4;

        int PROPERTY_BIDDING = 5;

        int NO_VALUE = -1;
    }

}
