/*
 * Loads a Sigmob ad, either directly or after a server-side bid, and reports the auction result
 * back to the bid server. In bidding mode, loadAfterInit sends the SDK token and position to
 * AdConfigRequester. The callback moves to the main thread, then either applies the first bid
 * price through applyBidResult or runs the failure path: loadNext, a failure stat, then a loss
 * notice. Once the auction settles, sendWinNotice or sendLossNotice fills placeholders in the
 * notice URL with a price encrypted by AesCipher and, for a loss, reason and winner codes, then
 * sends it with RequestBuilder2. The inherited isTimeOut flag makes any bid result or failure that
 * arrives after a timeout a no-op.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.loader.AdLoaderStratifyGroup;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdConfigManager;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.base.net.RequestBuilder2;
import com.telmeno.core.base.net.ResponseCallback;
import com.telmeno.core.sigmobcore.SigmobSource;
import com.sigmob.windad.WindAds;

import java.math.BigDecimal;
import java.util.List;

/**
 * Sigmob 竞价广告加载器基类
 */
public abstract class SigmobBiddingLoader extends AdLoader {

    /**
     * Token in the notice URLs that both sendWinNotice and sendLossNotice replace with the price
     * from AesCipher.encrypt.
     */
    private static final String PLACEHOLDER_SIGN = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Token in the loss notice URL that is replaced by the loss reason code (2 or 2000).
     */
    private static final String PLACEHOLDER_TIMEOUT = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Token in the loss notice URL that is replaced by the winning source code; it is also joined
     * into a debug log line.
     */
    private static final String PLACEHOLDER_SOURCE_TYPE = StringDecoder.decode(new byte[]{}, new byte[]{});

    public SigmobBiddingLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem adConfig, IAdListener listener, AdWorkerParams params, String sceneAdId) {
        super(context, source, adConfig, listener, params, sceneAdId);
    }

    /**
     * Reads the bidding token from the shared WindAds instance. It is called once, synchronously,
     * while the bid request arguments are built, so the token must be ready before that request is
     * sent.
     */
    private String fetchSdkToken() {
        long startTime = System.currentTimeMillis();
        String sdkToken = WindAds.sharedAds().getSDKToken();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1692003432839L) {
            System.out.println(endTime - startTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return sdkToken;
    }

    @Override
    protected void loadAfterInit() {
        long startTime = System.currentTimeMillis();
        // Bidding mode asks the bid server for a price first; otherwise the ad loads at once
        // through startLoad.
        if (isBiddingMode()) {
            // The anonymous callback's helpers read the loader's own fields (isTimeOut,
            // positionId) and call its methods, so all results land on this loader instance.
            AdConfigRequester.getInstance().request(((SigmobSource) getSource()).getAppId(), positionId, fetchSdkToken(), new ResponseCallback() {
                @Override
                public void onSuccess(Object response) {
                    long callStartTime = System.currentTimeMillis();
                    dispatchBidResponse((AdConfigResponse) response);
                    long callEndTime = System.currentTimeMillis();
                    if (callEndTime - callStartTime > 1692003432839L) {
                        System.out.println(callEndTime - callStartTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                public void dispatchBidResponse(AdConfigResponse adConfigResponse) {
                    long callStartTime = System.currentTimeMillis();
                    // Posting to the main thread makes handleBidResponse, and the isTimeOut check
                    // inside it, run on the same thread as the rest of the loader's state changes,
                    // whatever thread the network reply came on.
                    MainThreadPoster.postToMainThread(() -> handleBidResponse(adConfigResponse));
                    long callEndTime = System.currentTimeMillis();
                    if (callEndTime - callStartTime > 1692003432839L) {
                        System.out.println(callEndTime - callStartTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                private void handleBidResponse(AdConfigResponse adConfigResponse) {
                    long callStartTime = System.currentTimeMillis();
                    // A reply after the timeout is dropped with no stat and no loss notice, since
                    // the timeout path has already handled this loader.
                    if (isTimeOut) {
                        long callEndTime = System.currentTimeMillis();
                        if (callEndTime - callStartTime > 1692003432839L) {
                            System.out.println(callEndTime - callStartTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            return;
                        }
                        return;
                    }
                    String bidId = adConfigResponse.bidId;
                    List<AdConfigResponse.BidSeat> seats = adConfigResponse.seats;
                    // Every break out of this labelled block, and every case that fails its
                    // checks, falls through to dispatchBidFailure below. Only the two returns
                    // inside it skip the failure path.
                    parseBid:
                    {
                        // Only the first item of the first seat is read; other seats and items are
                        // ignored. A null or empty list at either level counts as a failed bid.
                        if (seats != null && !seats.isEmpty() && seats.get(0).items != null && !seats.get(0).items.isEmpty()) {
                            AdConfigResponse.BidSeat.BidItem bidItem = seats.get(0).items.get(0);
                            String priceText = bidItem.price;
                            // An empty or null price string also counts as a failure.
                            if (!TextUtils.isEmpty(priceText)) {
                                try {
                                    // For example, "12.5" parses to 12.5 and is applied, while
                                    // "abc" throws NumberFormatException and breaks to the failure
                                    // path. An exception thrown by applyBidResult itself takes the
                                    // same route.
                                    Double price = Double.parseDouble(priceText);
                                    applyBidResult(bidId, price, bidItem.adId, bidItem.extra);
                                } catch (Exception e) {
                                    // 出价解析或回调异常时按失败处理
                                    break parseBid;
                                }
                                // Reached only after applyBidResult succeeded, so the return below
                                // keeps the failure path from also running.
                                long callEndTime = System.currentTimeMillis();
                                if (callEndTime - callStartTime > 1692003432839L) {
                                    System.out.println(callEndTime - callStartTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    return;
                                }
                                return;
                            }
                        }
                    }
                    // The failure reason is the server's message, with a fixed detail string.
                    dispatchBidFailure(adConfigResponse.message, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    long callEndTime = System.currentTimeMillis();
                    if (callEndTime - callStartTime > 1692003432839L) {
                        System.out.println(callEndTime - callStartTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                private void dispatchBidFailure(String reason, String detail) {
                    long callStartTime = System.currentTimeMillis();
                    // Failures are posted to the main thread just as successes are, so both see
                    // isTimeOut the same way.
                    MainThreadPoster.postToMainThread(() -> handleBidFailure(reason, detail));
                    long callEndTime = System.currentTimeMillis();
                    if (callEndTime - callStartTime > 1692003432839L) {
                        System.out.println(callEndTime - callStartTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                private void handleBidFailure(String reason, String detail) {
                    long callStartTime = System.currentTimeMillis();
                    // A failure after the timeout is ignored, just like a late success.
                    if (isTimeOut) {
                        long callEndTime = System.currentTimeMillis();
                        if (callEndTime - callStartTime > 1692003432839L) {
                            System.out.println(callEndTime - callStartTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            return;
                        }
                        return;
                    }
                    // The order matters. The group first moves on to its next loader, then the
                    // failure stat is recorded as reason, separator and detail, and last the loss
                    // notice goes out.
                    loadNext();
                    loadFailStat(reason + StringDecoder.decode(new byte[]{}, new byte[]{}) + detail);
                    sendLossNotice();
                    long callEndTime = System.currentTimeMillis();
                    if (callEndTime - callStartTime > 1692003432839L) {
                        System.out.println(callEndTime - callStartTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onFailure(String error) {
                    long callStartTime = System.currentTimeMillis();
                    // A transport failure is reported as reason "504" with the error text as
                    // detail, and then takes the same failure path as an empty bid.
                    dispatchBidFailure(String.valueOf(504), error);
                    long callEndTime = System.currentTimeMillis();
                    if (callEndTime - callStartTime > 1692003432839L) {
                        System.out.println(callEndTime - callStartTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            });
        } else {
            startLoad();
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1692003432839L) {
            System.out.println(endTime - startTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void sendWinNotice() {
        long startTime = System.currentTimeMillis();
        // Does nothing unless a win URL is set and the loader is in bidding mode.
        if (winNoticeUrl != null && isBiddingMode()) {
            AppLogger.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The ECPM is multiplied by 100 and turned into a string through BigDecimal. For
            // example, ECPM 12.5 gives 1250.0 and so the text "1250.0".
            String ecpm = BigDecimal.valueOf(getEcpm() * 100.0d).toString();
            AppLogger.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + ecpm);
            // The field itself is overwritten, so once this has run the placeholder is no longer
            // in winNoticeUrl.
            winNoticeUrl = winNoticeUrl.replace(PLACEHOLDER_SIGN, AesCipher.encrypt(((SigmobSource) getSource()).getSigmobAppKey(), ecpm));
            // The request built next sends the finished URL. Its success and error handlers only
            // write a debug log.
            AppLogger.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + winNoticeUrl);
            ((RequestBuilder2) RequestBuilder2.create(AdConfigManager.getContext()).url(winNoticeUrl).success((Response.Listener<String>) s -> logBidFailure(s)).fail((Response.ErrorListener) volleyError -> logBidException(volleyError)).build()).request();
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1692003432839L) {
            System.out.println(endTime - startTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Runs when the win notice request succeeds. It only logs and ignores the response body.
     */
    private void logBidFailure(String response) {
        long startTime = System.currentTimeMillis();
        AppLogger.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1692003432839L) {
            System.out.println(endTime - startTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Runs when the win notice request fails. It only logs, and the error is not rethrown or
     * retried.
     */
    private void logBidException(VolleyError volleyError) {
        long startTime = System.currentTimeMillis();
        AppLogger.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1692003432839L) {
            System.out.println(endTime - startTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void sendLossNotice() {
        long startTime = System.currentTimeMillis();
        // The same guard as the win notice: a loss URL must be set and bidding mode on.
        if (lossNoticeUrl != null && isBiddingMode()) {
            AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}) + sceneAdId, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The parent stratify group decides, together with isTimeOut, which loss reason is
            // reported.
            AdLoaderStratifyGroup parentAdLoaderStratifyGroup = getParentAdLoaderStratifyGroup();
            // 分层已结束或已超时时为 2000，否则为 2
            final int lossReason = parentAdLoaderStratifyGroup != null && parentAdLoaderStratifyGroup.isFinished() || isTimeOut ? 2000 : 2;
            // 胜出广告源类型的上报编码，无胜出方或类型未识别时为 10001
            int sourceTypeCode = 10001;
            // The source code is looked up only when a winning loader is known. Otherwise it stays
            // 10001.
            if (winningLoader != null) {
                String sourceType = winningLoader.getSource().getSourceType();
                int sourceIndex = -1;
                // A string switch: the hash picks a case and equals confirms it, because different
                // strings can share a hash. If nothing matches, sourceIndex stays -1.
                switch (sourceType.hashCode()) {
                    case -1818601297:
                        if (sourceType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            sourceIndex = 5;
                            break;
                        }
                        break;
                    case -660666483:
                        if (sourceType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            sourceIndex = 4;
                            break;
                        }
                        break;
                    case 67034:
                        if (sourceType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            sourceIndex = 0;
                            break;
                        }
                        break;
                    case 70423:
                        if (sourceType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            sourceIndex = 1;
                            break;
                        }
                        break;
                    case 93498907:
                        if (sourceType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            sourceIndex = 2;
                            break;
                        }
                        break;
                    case 1202078029:
                        if (sourceType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            sourceIndex = 3;
                            break;
                        }
                        break;
                }
                // Maps the index to the reported code: 0→2, 1→3, 2→5, 3→4, 4→6, 5→1, and anything
                // else (including -1)→10001. For example, a winner matched under case 93498907
                // gets index 2 and then code 5.
                sourceTypeCode = sourceIndex != 0 ? sourceIndex != 1 ? sourceIndex != 2 ? sourceIndex != 3 ? sourceIndex != 4 ? sourceIndex != 5 ? 10001 : 1 : 6 : 4 : 5 : 3 : 2;
            }
            AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}) + sceneAdId, StringDecoder.decode(new byte[]{}, new byte[]{}) + lossReason + StringDecoder.decode(new byte[]{}, new byte[]{}) + PLACEHOLDER_SOURCE_TYPE + StringDecoder.decode(new byte[]{}, new byte[]{}) + sourceTypeCode);
            // Unlike the win notice, the integer bidPrice field is sent as-is, with no ×100
            // scaling. For example, a bidPrice of 300 becomes the text "300" before it is
            // encrypted.
            int price = bidPrice;
            AppLogger.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + price);
            String priceText = String.valueOf(price);
            // Three replacements are chained, and the result is written back into the field. For
            // example, with a finished group and a winner at index 4, the reason token becomes
            // "2000" and the source token becomes "6".
            lossNoticeUrl = lossNoticeUrl.replace(PLACEHOLDER_SIGN, AesCipher.encrypt(((SigmobSource) getSource()).getSigmobAppKey(), priceText)).replace(PLACEHOLDER_TIMEOUT, String.valueOf(lossReason)).replace(PLACEHOLDER_SOURCE_TYPE, String.valueOf(sourceTypeCode));
            // The request built next sends the finished loss URL. Its success and error handlers
            // only write a debug log.
            AppLogger.debug(AD_LOG_TAG + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + lossNoticeUrl);
            ((RequestBuilder2) RequestBuilder2.create(AdConfigManager.getContext()).url(lossNoticeUrl).success((Response.Listener<String>) s -> logLoadFailure(s)).fail((Response.ErrorListener) volleyError -> logLoadException(volleyError)).build()).request();
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1692003432839L) {
            System.out.println(endTime - startTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Runs when the loss notice request succeeds. It only logs and ignores the response body.
     */
    private void logLoadFailure(String response) {
        long startTime = System.currentTimeMillis();
        AppLogger.debug(AD_LOG_TAG + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1692003432839L) {
            System.out.println(endTime - startTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Runs when the loss notice request fails. It only logs, and the error is not rethrown or
     * retried.
     */
    private void logLoadException(VolleyError volleyError) {
        long startTime = System.currentTimeMillis();
        AppLogger.debug(AD_LOG_TAG + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1692003432839L) {
            System.out.println(endTime - startTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        long startTime = System.currentTimeMillis();
        // ECPM is reported as computable only in bidding mode, the same condition that guards both
        // notices.
        boolean biddingMode = isBiddingMode();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1692003432839L) {
            System.out.println(endTime - startTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return biddingMode;
    }
}
