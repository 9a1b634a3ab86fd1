/*
 * Loads Kuaishou ads for a placement, either directly or after a server-to-server bidding round.
 * In bidding mode, loadAfterInit asks the SDK for a bid request token built from buildScene and
 * sends it with the position id through KuaiShouBidClient. On a usable first bid it stores the
 * rewritten response as JSON in bidResponseJson and passes the price and notice URLs to
 * applyBidResult; scenes built by buildScene after that carry the JSON back to the SDK. Every
 * bidding failure goes through postBidFailure, which defers handleLoadFailure so that it moves to
 * the next loader, records the failure and sends the loss notice, unless the load has already
 * timed out. Win and loss notices fill price and winner values into the stored URLs and fire them
 * as requests whose results are only logged.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.googlecode.protobuf.format.JsonFormat;
import com.syvetor.vipgift.StringDecoder;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.core.response.model.AdInfo;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdConfigManager;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.base.net.RequestBuilder2;
import com.telmeno.core.base.net.ResponseCallback;
import com.telmeno.core.kuaishoucore.bidding.pb.KuaiShouS2SBiddingBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class KsBiddingAdLoader extends AdLoader {
    private static final int TYPE_FIRST = 1;
    private static final int TYPE_SECOND = 2;
    /**
     * Serialized JSON of the bid response with the first bid's price and win URL rewritten.
     * handleResponse writes it before applyBidResult runs, and buildScene attaches it whenever it
     * is non-empty.
     */
    protected String bidResponseJson;

    public KsBiddingAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener iAdListener, AdWorkerParams adWorkerParams, String str) {
        super(context, adSource, positionConfigItem, iAdListener, adWorkerParams, str);
    }

    @Override
    protected void loadAfterInit() {
        long currentTimeMillis = System.currentTimeMillis();
        // Outside bidding mode no token or bid request is made, and startLoad is called straight
        // away.
        if (!isBiddingMode()) {
            startLoad();
        } else {
            String fetchBidToken = fetchBidToken();
            // A null or empty token ends the round with code 504 before any network request is
            // made. fetchBidToken returns null when the SDK load manager is absent.
            if (TextUtils.isEmpty(fetchBidToken)) {
                postBidFailure(String.valueOf(504), StringDecoder.decode(new byte[0], new byte[0]));
            } else {
                // The callback runs later, so loadAfterInit returns before the bid result is
                // known. Each outcome ends in either applyBidResult or postBidFailure.
                KuaiShouBidClient.getInstance().requestBidding(fetchBidToken, this.positionId, new ResponseCallback() {
                    @Override
                    public void onSuccess(Object obj) {
                        long currentTimeMillis = System.currentTimeMillis();
                        handleResponse((KuaiShouS2SBiddingBean.Resp) obj);
                        long elapsed = System.currentTimeMillis() - currentTimeMillis;
                        if (elapsed > 1692003432235L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[0], new byte[0]));
                        }
                    }

                    @Override
                    public void onFailure(String str) {
                        long currentTimeMillis = System.currentTimeMillis();
                        // Failures reported as a plain string are always mapped to code 504,
                        // whatever the string says.
                        KsBiddingAdLoader.this.postBidFailure(String.valueOf(504), str);
                        long elapsed = System.currentTimeMillis() - currentTimeMillis;
                        if (elapsed > 1692003432235L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[0], new byte[0]));
                        }
                    }

                    // Only the first entry of the bid list is used; any further bids are ignored.
                    public void handleResponse(KuaiShouS2SBiddingBean.Resp resp) {
                        long currentTimeMillis = System.currentTimeMillis();
                        KuaiShouS2SBiddingBean.KsOriginResponse ksOriginResponse = resp.getKsOriginResponse();
                        List<KuaiShouS2SBiddingBean.AdBids> adBidsList = ksOriginResponse.getAdBidsList();
                        // An empty bid list skips straight to the failure report below.
                        if (!adBidsList.isEmpty()) {
                            KuaiShouS2SBiddingBean.AdBids adBids = adBidsList.get(0);
                            if (!TextUtils.isEmpty(String.valueOf(adBids.getBidEcpm()))) {
                                String winNoticeUrl = adBids.getWinNoticeUrl();
                                long ecpm = adBids.getEcpm();
                                if (!TextUtils.isEmpty(winNoticeUrl)) {
                                    // Substitutes the bid's ecpm into the win URL. The same ecpm
                                    // is then written back as bidEcpm, so the stored JSON and the
                                    // URL carry one price.
                                    winNoticeUrl = winNoticeUrl.replace(StringDecoder.decode(new byte[0], new byte[0]), String.valueOf(ecpm));
                                }
                                boolean applied = false;
                                try {
                                    // Rebuilds the protobuf response with bid 0 replaced, then
                                    // prints it as JSON through JsonFormat. The field is set
                                    // before applyBidResult, so that call and any later buildScene
                                    // see the new value.
                                    KsBiddingAdLoader.this.bidResponseJson = JsonFormat.printToString(ksOriginResponse.toBuilder().setAdBids(0, ksOriginResponse.getAdBids(0).toBuilder().setBidEcpm(ecpm).setWinNoticeUrl(winNoticeUrl).build()).build());
                                    // The bid ecpm is divided by 100 for the price handed on; for
                                    // example, an ecpm of 1250 becomes 12.5.
                                    Double valueOf = Double.valueOf(adBids.getEcpm() / 100.0d);
                                    KsBiddingAdLoader ksBiddingAdLoader = KsBiddingAdLoader.this;
                                    ksBiddingAdLoader.applyBidResult(ksBiddingAdLoader.bidResponseJson, valueOf, winNoticeUrl, adBids.getLossNoticeUrl());
                                    // Reached only if both the JSON build and applyBidResult
                                    // returned without throwing. An exception leaves applied false
                                    // and falls through to the failure report.
                                    applied = true;
                                } catch (Exception unused) {
                                    // reported as a bidding failure below
                                }
                                if (applied) {
                                    long elapsed = System.currentTimeMillis() - currentTimeMillis;
                                    if (elapsed > 1692003432235L) {
                                        System.out.println(elapsed + StringDecoder.decode(new byte[0], new byte[0]));
                                    }
                                    return;
                                }
                            }
                        }
                        // The code defaults to 504, and when the response result is not 1 that
                        // result is used instead. For example, result 40001 gives code "40001",
                        // while result 1 with no usable bid keeps "504".
                        String str = String.valueOf(504);
                        if (ksOriginResponse.getResult() != 1) {
                            str = String.valueOf(ksOriginResponse.getResult());
                        }
                        String errorMsg = StringDecoder.decode(new byte[0], new byte[0]);
                        // The server's error message is appended to the base message only when it
                        // is non-empty.
                        if (!TextUtils.isEmpty(ksOriginResponse.getErrorMsg())) {
                            errorMsg = errorMsg + StringDecoder.decode(new byte[0], new byte[0]) + ksOriginResponse.getErrorMsg();
                        }
                        KsBiddingAdLoader.this.postBidFailure(str, errorMsg);
                        long elapsed = System.currentTimeMillis() - currentTimeMillis;
                        if (elapsed > 1692003432235L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[0], new byte[0]));
                        }
                    }
                });
            }
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003432236L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[0], new byte[0]));
        }
    }

    protected void runIfSdkReady(Runnable runnable) {
        long currentTimeMillis = System.currentTimeMillis();
        // Without a load manager the runnable is never run; the loader moves on to the next source
        // and records the failure instead.
        if (KsAdSDK.getLoadManager() == null) {
            loadNext();
            loadFailStat(StringDecoder.decode(new byte[0], new byte[0]));
        } else {
            runnable.run();
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003432236L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[0], new byte[0]));
        }
    }

    @Override
    protected void sendWinNotice() {
        long currentTimeMillis = System.currentTimeMillis();
        // Nothing is sent when no win URL was stored.
        if (winNoticeUrl != null) {
            AppLogger.debug(AD_LOG_TAG + StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0]) + getEcpm());
            // Fills two values into the stored win URL, the first with getEcpm() and the second
            // with secondPrice, before the request is built.
            String replace = winNoticeUrl.replace(StringDecoder.decode(new byte[0], new byte[]{}), String.valueOf(getEcpm())).replace(StringDecoder.decode(new byte[0], new byte[0]), String.valueOf(secondPrice));
            AppLogger.debug(AD_LOG_TAG + StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0]) + replace);
            ((RequestBuilder2) RequestBuilder2.create(AdConfigManager.getContext()).url(replace)
                    .success((Response.Listener<String>) response -> logWinResponse(response))
                    .fail((Response.ErrorListener) volleyError -> logWinError(volleyError)).build()).request();
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003432236L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[0], new byte[0]));
        }
    }

    /**
     * The success and error handlers for the win notice only log, and the outcome does not change
     * loader state.
     */
    private void logWinResponse(String str) {
        long currentTimeMillis = System.currentTimeMillis();
        AppLogger.debug(AD_LOG_TAG + StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0]));
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003432236L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[0], new byte[0]));
        }
    }

    private void logWinError(VolleyError volleyError) {
        long currentTimeMillis = System.currentTimeMillis();
        AppLogger.debug(AD_LOG_TAG + StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0]));
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003432236L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[0], new byte[0]));
        }
    }

    @Override
    protected void sendLossNotice() {
        long currentTimeMillis = System.currentTimeMillis();
        if (lossNoticeUrl != null) {
            // winningLoader is read only when a loss URL exists. Its source type decides the
            // winner type and name sent back.
            String sourceType = this.winningLoader.getSource().getSourceType();
            // 1 when the winner shares this source type, 2 otherwise
            int winnerAdnType = sourceType.equals(StringDecoder.decode(new byte[0], new byte[0])) ? 1 : 2;
            String winnerAdnName = StringDecoder.decode(new byte[0], new byte[0]);
            if (winnerAdnType != 1) {
                int winnerIndex = -1;
                // hashCode is compared first and equals then confirms the match, so two strings
                // sharing a hash cannot be confused. Each of the three recognised source types
                // maps to index 0, 1 or 2, and any other keeps -1.
                int hashCode = sourceType.hashCode();
                if (hashCode != 67034) {
                    if (hashCode != 70423) {
                        if (hashCode == 93498907 && sourceType.equals(StringDecoder.decode(new byte[0], new byte[0]))) {
                            winnerIndex = 2;
                        }
                    } else if (sourceType.equals(StringDecoder.decode(new byte[0], new byte[0]))) {
                        winnerIndex = 1;
                    }
                } else if (sourceType.equals(StringDecoder.decode(new byte[0], new byte[0]))) {
                    winnerIndex = 0;
                }
                // Indexes 0, 1 and 2 each select their own winner name, and -1 selects the
                // fallback name. This is reached only when the winner type is 2.
                winnerAdnName = winnerIndex != 0 ? winnerIndex != 1 ? winnerIndex != 2 ? StringDecoder.decode(new byte[0], new byte[0]) : StringDecoder.decode(new byte[0], new byte[0]) : StringDecoder.decode(new byte[0], new byte[0]) : StringDecoder.decode(new byte[0], new byte[0]);
            }
            // Three values are replaced in turn in the loss URL: winningPrice, the winner type (1
            // or 2) and the winner name.
            String replace = lossNoticeUrl.replace(StringDecoder.decode(new byte[0], new byte[0]), String.valueOf(winningPrice)).replace(StringDecoder.decode(new byte[0], new byte[0]), String.valueOf(winnerAdnType)).replace(StringDecoder.decode(new byte[0], new byte[0]), winnerAdnName);
            AppLogger.debug(AD_LOG_TAG + StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0]) + lossNoticeUrl);
            AppLogger.debug(AD_LOG_TAG + StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0]) + replace);
            ((RequestBuilder2) RequestBuilder2.create(AdConfigManager.getContext()).url(replace)
                    .success((Response.Listener<String>) response -> logReportResponse(response))
                    .fail((Response.ErrorListener) volleyError -> logReportError(volleyError)).build()).request();
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003432236L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[0], new byte[0]));
        }
    }

    /**
     * Like the win handlers, the loss report handlers only log.
     */
    private void logReportResponse(String str) {
        long currentTimeMillis = System.currentTimeMillis();
        AppLogger.debug(AD_LOG_TAG + StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0]));
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003432236L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[0], new byte[0]));
        }
    }

    private void logReportError(VolleyError volleyError) {
        long currentTimeMillis = System.currentTimeMillis();
        AppLogger.debug(AD_LOG_TAG + StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0]));
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003432236L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[0], new byte[0]));
        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        long currentTimeMillis = System.currentTimeMillis();
        // ECPM calculation is reported as supported exactly when the loader is in bidding mode.
        boolean isBiddingMode = isBiddingMode();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003432236L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[0], new byte[0]));
        }
        return isBiddingMode;
    }

    private void postBidFailure(final String code, final String message) {
        long currentTimeMillis = System.currentTimeMillis();
        // The failure is not handled on the calling thread. It is queued through MainThreadPoster,
        // with code and message captured as final values.
        MainThreadPoster.postToMainThread(() -> handleLoadFailure(code, message));
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003432236L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[0], new byte[0]));
        }
    }

    private void handleLoadFailure(String code, String message) {
        long currentTimeMillis = System.currentTimeMillis();
        // After a timeout the failure is dropped without further action, so a late bid result
        // neither advances the loader chain nor sends a loss notice.
        if (this.isTimeOut) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1692003432236L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[0], new byte[0]));
            }
            return;
        }
        // Moves to the next loader first, then records the failure as the code joined to the
        // message, then sends the loss notice.
        loadNext();
        loadFailStat(code + StringDecoder.decode(new byte[0], new byte[0]) + message);
        sendLossNotice();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003432236L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[0], new byte[0]));
        }
    }

    protected KsScene.Builder buildScene() {
        long currentTimeMillis = System.currentTimeMillis();
        // Long.parseLong throws NumberFormatException if positionId is not a decimal number, so
        // the position id must be numeric.
        KsScene.Builder builder = new KsScene.Builder(Long.parseLong(this.positionId));
        Map<String, String> hashMap = new HashMap<>();
        // Two reward callback entries, built from makeRewardCallbackUserid and
        // makeRewardCallbackExtraData, are attached to every scene this method builds.
        hashMap.put(StringDecoder.decode(new byte[0], new byte[0]), makeRewardCallbackUserid());
        hashMap.put(StringDecoder.decode(new byte[0], new byte[0]), makeRewardCallbackExtraData());
        builder.rewardCallbackExtraData(hashMap);
        // The bid response is attached only once a bid has produced non-empty JSON; until then
        // scenes are built without it.
        if (!TextUtils.isEmpty(this.bidResponseJson)) {
            builder.setBidResponse(this.bidResponseJson);
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003432236L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[0], new byte[0]));
        }
        return builder;
    }

    private String fetchBidToken() {
        long currentTimeMillis = System.currentTimeMillis();
        // Returns null when the SDK has no load manager, and loadAfterInit treats that like an
        // empty token.
        if (KsAdSDK.getLoadManager() == null) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1692003432236L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[0], new byte[0]));
            }
            return null;
        }
        // The token is requested for a scene from buildScene, so it uses the same position id and
        // reward data as scenes built later.
        String bidRequestToken = KsAdSDK.getLoadManager().getBidRequestToken(buildScene().build());
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003432236L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[0], new byte[0]));
        }
        return bidRequestToken;
    }

    @Override
    protected void setAdvertisersEvent() {
        long currentTimeMillis = System.currentTimeMillis();
        AdInfo adInfo;
        // Any Throwable from getAdvertisersInformation or from the cast to AdInfo is logged and
        // treated as no info. In that case the statistics are left untouched.
        try {
            adInfo = (AdInfo) getAdvertisersInformation();
        } catch (Throwable th) {
            th.printStackTrace();
            AppLogger.error(null, StringDecoder.decode(new byte[0], new byte[0]));
            adInfo = null;
        }
        if (adInfo != null && adInfo.adBaseInfo != null) {
            // With no app name, only productName is recorded as the app name. Developer and
            // package names are set only when appName is present.
            if (TextUtils.isEmpty(adInfo.adBaseInfo.appName)) {
                mStatisticsAdBean.setAdAppName(adInfo.adBaseInfo.productName);
            } else {
                mStatisticsAdBean.setAdAppName(adInfo.adBaseInfo.appName);
                mStatisticsAdBean.setAdAppDeveloperName(adInfo.adBaseInfo.corporationName);
                mStatisticsAdBean.setAdAppPackageName(adInfo.adBaseInfo.appPackageName);
            }
            // The description is recorded whenever adBaseInfo exists, whichever branch ran above.
            mStatisticsAdBean.setAdDesc(adInfo.adBaseInfo.adDescription);
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003432236L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[0], new byte[0]));
        }
    }

    protected void applyPlacementInfo(Map<String, Object> map) {
        long currentTimeMillis = System.currentTimeMillis();
        // A null map, or a missing or null entry, leaves the placement request id unchanged;
        // otherwise the entry's toString() is stored.
        if (map != null) {
            Object obj = map.get(StringDecoder.decode(new byte[0], new byte[0]));
            if (obj != null) {
                mStatisticsAdBean.setPlacementRequestId(obj.toString());
            }
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003432236L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[0], new byte[0]));
        }
    }
}
