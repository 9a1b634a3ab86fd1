/*
 * Wraps coin config, coin operation, record, list, account-binding and withdrawal requests behind
 * CoinService, and makes sure a login attempt has happened before any of them is sent. Each public
 * method passes a lambda to runAfterLogin, which runs it at once or after loginByAdHead finishes.
 * The lambda sends a request through EncryptedRequest or WithdrawNetController. Response handlers
 * read fields from the JSON reply (through fastjson where a bean is needed) and pass the result to
 * dispatchSuccess, while Volley and authorization errors go to notifyError. Both outcomes are
 * posted to the main thread, and null listeners are skipped.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.loader.cache.StatisticsAdBeanCache;
import com.telmeno.core.adcore.ad.statistics.bean.StatisticsAdBean;
import com.telmeno.core.adcore.core.AdConfigManager;
import com.telmeno.core.base.beans.ali.AliLoginResult;
import com.telmeno.core.base.beans.ali.IAliCallback;
import com.telmeno.core.base.beans.wx.IWxCallback;
import com.telmeno.core.base.beans.wx.WxLoginResult;
import com.telmeno.core.base.beans.wx.WxUserLoginResult;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.services.ServiceManager;
import com.telmeno.core.support.functions.coin.bean.CoinConfig;
import com.telmeno.core.support.functions.coin.bean.OperateCoinInfo;
import com.telmeno.core.support.functions.coin.bean.UserCoinInfo;
import com.telmeno.core.support.functions.common.CallBackErrorListener;
import com.telmeno.core.support.functions.common.CallBackListener;
import com.telmeno.core.support.functions.common.CommonResp;
import com.telmeno.core.support.functions.withdraw.controller.WithdrawNetController;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CoinServiceImpl implements CoinService {
    /**
     * Client for the coin config, operate, record, user-coin and coin-list calls. It is built
     * once, with whatever AdConfigManager.getApplication() returns when the singleton is first
     * created, and all callers share it.
     */
    private final EncryptedRequest coinNetworkClient = new EncryptedRequest(AdConfigManager.getApplication());
    /**
     * Second shared client, used for the optional and paged lists, account binding and withdrawal;
     * it is created together with the singleton.
     */
    private final WithdrawNetController withdrawNetController = new WithdrawNetController(AdConfigManager.getApplication());


    /**
     * Holder idiom: the JVM initializes this nested class only when getInstance first reads
     * INSTANCE, so construction is lazy and happens once even with concurrent callers.
     */
    private static class SingletonHolder {
        private static final CoinServiceImpl INSTANCE = new CoinServiceImpl();
    }

    public static CoinServiceImpl getInstance() {
        return CoinServiceImpl.SingletonHolder.INSTANCE;
    }

    // 登录后执行
    private void runAfterLogin(Runnable runnable) {
        // Runs the request at once when a cached Wx user has a userId. Otherwise it calls
        // loginByAdHead first and runs the same request whether that login succeeds or fails. If
        // no IUserService is registered, the runnable is dropped and neither listener is ever
        // called.
        IUserService userService = ServiceManager.getService(IUserService.class);
        if (userService != null) {
            WxUserLoginResult userInfo = userService.getWxUserInfo();
            if (userInfo == null || userInfo.getUserId() == null) {
                userService.loginByAdHead(wxUserLoginResult -> this.runOnLoginSuccess(runnable, wxUserLoginResult), volleyError -> this.runOnLoginFailure(runnable, volleyError));
            } else {
                runnable.run();
            }
        }
    }

    /**
     * A failed login does not abort the flow: the pending request still runs, and any error it
     * hits reaches the caller through its own error listener.
     */
    private static void runOnLoginFailure(Runnable runnable, VolleyError volleyError) {
        runnable.run();
    }

    /**
     * The login result itself is ignored; only the ordering matters, so the request starts after
     * the login attempt completes.
     */
    private static void runOnLoginSuccess(Runnable runnable, WxUserLoginResult wxUserLoginResult) {
        runnable.run();
    }

    /**
     * Posts a request with an empty body and reads one string field of the reply as a JSON array
     * of CoinConfig. Network failures skip parsing and go straight to notifyError.
     */
    private void requestCoinConfigs(CallBackErrorListener callBackErrorListener, CallBackListener<List<CoinConfig>> callBackListener) {
        coinNetworkClient.sendEmptyPost(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject object) {
                parseResponse(object);
            }

            public void parseResponse(JSONObject object) {
                // The field name is produced by StringDecoder at call time; every response handler
                // below looks up its fields the same way.
                List<CoinConfig> coinConfigs = JSON.parseArray(object.optString(StringDecoder.decode(new byte[]{}, new byte[]{})), CoinConfig.class);
                dispatchSuccess(coinConfigs, callBackErrorListener, callBackListener);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                notifyError(volleyError, callBackErrorListener);
            }
        });
    }

    @Override
    public void getCoinConfigs(CallBackListener<List<CoinConfig>> callBackListener, CallBackErrorListener callBackErrorListener) {
        // The public signature takes the listeners as (success, error), but the private request
        // takes them as (error, success); the lambda keeps each listener in its role.
        runAfterLogin(() -> requestCoinConfigs(callBackErrorListener, callBackListener));
    }

    /**
     * Same flow as requestCoinConfigs, except that str is sent through sendEncryptedString and the
     * field is parsed as a single CoinConfig object rather than a list.
     */
    private void requestCoinConfig(String str, CallBackErrorListener callBackErrorListener, CallBackListener<CoinConfig> callBackListener) {
        coinNetworkClient.sendEncryptedString(str, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject object) {
                parseResponse(object);
            }

            public void parseResponse(JSONObject object) {
                CoinConfig coinConfig = JSON.parseObject(object.optString(StringDecoder.decode(new byte[]{}, new byte[]{})), CoinConfig.class);
                dispatchSuccess(coinConfig, callBackErrorListener, callBackListener);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                notifyError(volleyError, callBackErrorListener);
            }
        });
    }

    @Override
    public void getCoinConfig(String str, CallBackListener<CoinConfig> callBackListener, CallBackErrorListener callBackErrorListener) {
        runAfterLogin(() -> requestCoinConfig(str, callBackErrorListener, callBackListener));
    }

    @Override
    public void operateCoin(String coinType, int coinNum, Double coinRate, String positionId, CallBackListener<OperateCoinInfo> callBackListener, CallBackErrorListener callBackErrorListener) {
        // Ad statistics for positionId are fetched from StatisticsAdBeanCache before the branch.
        final StatisticsAdBean adParam = StatisticsAdBeanCache.getInstance().getStatisticsAdBean(positionId);
        // 有广告统计信息时附带广告参数上报
        if (positionId != null && adParam != null) {
            // The ad fields are read here, before login, so the request carries the values cached
            // at call time even if the cache changes while login runs.
            String placementId = adParam.getPlacementId();
            String adType = String.valueOf(adParam.getAdPositionType());
            double ecpm = adParam.getTrueEcpm();
            String sourceId = adParam.getSourceId();
            String adUnitId = adParam.getAdPosId();
            // Argument order matters: positionId fills sendOperateCoin's adUnitId slot, sourceId
            // fills requestId, and the bean's ad position id fills adUnitsId.
            runAfterLogin(() -> this.sendOperateCoin(coinType, coinNum, coinRate, positionId, ecpm, placementId, adType, sourceId, adUnitId, callBackErrorListener, callBackListener));
        } else {
            runAfterLogin(() -> this.requestOperateCoin(coinType, coinNum, coinRate, callBackErrorListener, callBackListener));
        }
    }

    /**
     * Plain operate path: sends the type, amount and rate through sendEncryptedCount, and both
     * outcomes funnel into the shared dispatch helpers.
     */
    private void requestOperateCoin(String coinType, int coinNum, Double coinRate, CallBackErrorListener callBackErrorListener, CallBackListener<OperateCoinInfo> callBackListener) {
        coinNetworkClient.sendEncryptedCount(coinType, coinNum, coinRate, responseObject -> {
            handleOperateCoinResult(callBackErrorListener, callBackListener, responseObject);
        }, error -> {
            handleOperateCoinError(callBackErrorListener, error);
        });
    }

    /**
     * Builds the result in two steps: the base OperateCoinInfo from one string field, then
     * actualCoin from a nested object. If the nested object is absent, actualCoin keeps whatever
     * the parse set. If the object lacks the key, optDouble stores its default of -1, so -1 marks
     * a missing value rather than zero coins.
     */
    private void handleOperateCoinResult(CallBackErrorListener callBackErrorListener, CallBackListener<OperateCoinInfo> callBackListener, JSONObject responseObject) {
        OperateCoinInfo coinInfo = JSON.parseObject(responseObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{})),
                OperateCoinInfo.class);
        JSONObject coinObj = responseObject.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (coinObj != null) {
            double actualCoin = coinObj.optDouble(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
            coinInfo.setActualCoin(actualCoin);
        }
        dispatchSuccess(coinInfo, callBackErrorListener, callBackListener);
    }

    private void handleOperateCoinError(CallBackErrorListener callBackErrorListener, VolleyError error) {
        notifyError(error, callBackErrorListener);
    }

    private void sendOperateCoin(String coinType, int coinNum, Double coinRate, String adUnitId, double ecpm,
                                 String placementId, String adType, String requestId, String adUnitsId,
                                 CallBackErrorListener callBackErrorListener, CallBackListener<OperateCoinInfo> callBackListener) {
        // Same as requestOperateCoin, but the ad fields travel with the request through
        // sendEncryptedPayment.
        coinNetworkClient.sendEncryptedPayment(coinType, coinNum, coinRate, adUnitId, ecpm, placementId, adType, requestId, adUnitsId,
                responseObject -> {
            handleSendOperateCoinResult(callBackErrorListener, callBackListener, responseObject);
        }, error -> {
            handleSendOperateCoinError(callBackErrorListener, error);
        });
    }

    /**
     * Parsing is identical to handleOperateCoinResult. A change to the response format has to be
     * made here, there, and in handleOperateCoinByTypeResult.
     */
    private void handleSendOperateCoinResult(CallBackErrorListener callBackErrorListener, CallBackListener<OperateCoinInfo> callBackListener, JSONObject responseObject) {
        OperateCoinInfo coinInfo = JSON.parseObject(responseObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{})),
                OperateCoinInfo.class);
        JSONObject coinObj = responseObject.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (coinObj != null) {
            double actualCoin = coinObj.optDouble(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
            coinInfo.setActualCoin(actualCoin);
        }
        dispatchSuccess(coinInfo, callBackErrorListener, callBackListener);
    }

    private void handleSendOperateCoinError(CallBackErrorListener callBackErrorListener, VolleyError error) {
        notifyError(error, callBackErrorListener);
    }

    /**
     * Backs operateCoinByAmount through sendEncryptedAmount; unlike operateCoin, it never looks up
     * or attaches ad statistics.
     */
    private void sendOperateCoinRequest(String coinType, int coinNum, Double coinRate, CallBackErrorListener callBackErrorListener, CallBackListener<OperateCoinInfo> callBackListener) {
        coinNetworkClient.sendEncryptedAmount(coinType, coinNum, coinRate, responseObject -> {
            handleOperateCoinByTypeResult(callBackErrorListener, callBackListener, responseObject);
        }, error -> {
            handleOperateCoinByTypeError(callBackErrorListener, error);
        });
    }

    @Override
    public void operateCoinByAmount(String coinType, int coinNum, Double coinRate, CallBackListener<OperateCoinInfo> callBackListener, CallBackErrorListener callBackErrorListener) {
        runAfterLogin(() -> sendOperateCoinRequest(coinType, coinNum, coinRate, callBackErrorListener, callBackListener));
    }

    /**
     * Same two-step parse as the other operate handlers, again with -1 standing for a missing
     * actualCoin inside a present nested object.
     */
    private void handleOperateCoinByTypeResult(CallBackErrorListener callBackErrorListener, CallBackListener<OperateCoinInfo> callBackListener, JSONObject responseObject) {
        OperateCoinInfo coinInfo = JSON.parseObject(responseObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{})),
                OperateCoinInfo.class);
        JSONObject coinObj = responseObject.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (coinObj != null) {
            double actualCoin = coinObj.optDouble(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
            coinInfo.setActualCoin(actualCoin);
        }
        dispatchSuccess(coinInfo, callBackErrorListener, callBackListener);
    }

    private void handleOperateCoinByTypeError(CallBackErrorListener callBackErrorListener, VolleyError error) {
        notifyError(error, callBackErrorListener);
    }

    /**
     * Forwards the two values to sendWithCount and delivers the raw JSONObject reply untouched, so
     * callers parse the record themselves.
     */
    private void fetchCoinRecord(String coinType, int coinNum, CallBackErrorListener callBackErrorListener, CallBackListener<JSONObject> callBackListener) {
        coinNetworkClient.sendWithCount(coinType, coinNum, responseObject -> {
            handleCoinRecordResult(callBackErrorListener, callBackListener, responseObject);
        }, error -> {
            handleCoinRecordError(callBackErrorListener, error);
        });
    }

    private void handleCoinRecordResult(CallBackErrorListener callBackErrorListener, CallBackListener<JSONObject> callBackListener, JSONObject responseObject) {
        dispatchSuccess(responseObject, callBackErrorListener, callBackListener);
    }

    private void handleCoinRecordError(CallBackErrorListener callBackErrorListener, VolleyError error) {
        notifyError(error, callBackErrorListener);
    }

    @Override
    public void getCoinRecord(String recordId, int recordType, CallBackListener<JSONObject> callBackListener, CallBackErrorListener callBackErrorListener) {
        // recordId and recordType reach fetchCoinRecord as its coinType and coinNum parameters.
        runAfterLogin(() -> fetchCoinRecord(recordId, recordType, callBackErrorListener, callBackListener));
    }

    /**
     * Sends userId through sendTokenPost; handleUserCoinResult maps one string field of the reply
     * to UserCoinInfo.
     */
    private void requestUserCoin(String userId, CallBackErrorListener callBackErrorListener, CallBackListener<UserCoinInfo> callBackListener) {
        coinNetworkClient.sendTokenPost(userId, response -> {
            handleUserCoinResult(callBackErrorListener, callBackListener, response);
        }, error -> {
            handleUserCoinError(callBackErrorListener, error);
        });
    }

    @Override
    public void getUserCoinInfo(String userId, CallBackListener<UserCoinInfo> callBackListener, CallBackErrorListener callBackErrorListener) {
        runAfterLogin(() -> requestUserCoin(userId, callBackErrorListener, callBackListener));
    }

    private void handleUserCoinResult(CallBackErrorListener callBackErrorListener, CallBackListener<UserCoinInfo> callBackListener, JSONObject response) {
        UserCoinInfo coinInfo = JSON.parseObject(response.optString(StringDecoder.decode(new byte[]{}, new byte[]{})),
                UserCoinInfo.class);
        dispatchSuccess(coinInfo, callBackErrorListener, callBackListener);
    }

    private void handleUserCoinError(CallBackErrorListener callBackErrorListener, VolleyError error) {
        notifyError(error, callBackErrorListener);
    }

    /**
     * The coin list goes through coinNetworkClient; the optional and paged lists below use
     * withdrawNetController instead but read the reply the same way.
     */
    private void requestCoinList(String coinType, CallBackErrorListener callBackErrorListener, CallBackListener<JSONArray> callBackListener) {
        coinNetworkClient.sendSimpleString(coinType, response -> {
            handleCoinListResult(callBackErrorListener, callBackListener, response);
        }, error -> {
            handleCoinListError(callBackErrorListener, error);
        });
    }

    @Override
    public void getCoinList(String str, CallBackListener<JSONArray> callBackListener, CallBackErrorListener callBackErrorListener) {
        runAfterLogin(() -> requestCoinList(str, callBackErrorListener, callBackListener));
    }

    /**
     * optJSONArray returns null when the field is missing or is not an array, and that null is
     * delivered to onSuccess rather than reported as an error.
     */
    private void handleCoinListResult(CallBackErrorListener callBackErrorListener, CallBackListener<JSONArray> callBackListener, JSONObject response) {
        JSONArray coinList = response.optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
        dispatchSuccess(coinList, callBackErrorListener, callBackListener);
    }

    private void handleCoinListError(CallBackErrorListener callBackErrorListener, VolleyError error) {
        notifyError(error, callBackErrorListener);
    }

    /**
     * Optional list request: the same shape as requestCoinList, but sent through
     * withdrawNetController.getOptionalList.
     */
    private void requestOptionalCoinList(String str, CallBackErrorListener callBackErrorListener, CallBackListener<JSONArray> callBackListener) {
        withdrawNetController.getOptionalList(str, response -> {
            handleOptionalCoinListResult(callBackErrorListener, callBackListener, response);
        }, error -> {
            handleOptionalCoinListError(callBackErrorListener, error);
        });
    }

    @Override
    public void getOptionalCoinList(String str, CallBackListener<JSONArray> callBackListener, CallBackErrorListener callBackErrorListener) {
        runAfterLogin(() -> requestOptionalCoinList(str, callBackErrorListener, callBackListener));
    }

    private void handleOptionalCoinListResult(CallBackErrorListener callBackErrorListener, CallBackListener<JSONArray> callBackListener, JSONObject response) {
        // A missing or non-array field again becomes a null success value.
        JSONArray coinList = response.optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
        dispatchSuccess(coinList, callBackErrorListener, callBackListener);
    }

    private void handleOptionalCoinListError(CallBackErrorListener callBackErrorListener, VolleyError error) {
        notifyError(error, callBackErrorListener);
    }

    /**
     * Paged list request through withdrawNetController.getPagedList; str is passed on unchanged.
     */
    private void requestPagedCoinList(String str, CallBackErrorListener callBackErrorListener, CallBackListener<JSONArray> callBackListener) {
        withdrawNetController.getPagedList(str, response -> {
            handlePagedCoinListResult(callBackErrorListener, callBackListener, response);
        }, error -> {
            handlePagedCoinListError(callBackErrorListener, error);
        });
    }

    @Override
    public void getPagedCoinList(String str, CallBackListener<JSONArray> callBackListener, CallBackErrorListener callBackErrorListener) {
        runAfterLogin(() -> requestPagedCoinList(str, callBackErrorListener, callBackListener));
    }

    private void handlePagedCoinListResult(CallBackErrorListener callBackErrorListener, CallBackListener<JSONArray> callBackListener, JSONObject response) {
        JSONArray coinList = response.optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
        dispatchSuccess(coinList, callBackErrorListener, callBackListener);
    }

    private void handlePagedCoinListError(CallBackErrorListener callBackErrorListener, VolleyError error) {
        notifyError(error, callBackErrorListener);
    }

    @Override
    public void bindAccount(String positionId, String adId, CallBackListener<CommonResp> callBackListener, CallBackErrorListener callBackErrorListener) {
        // positionId and adId become bindWxAccount's accountId and accountInfo.
        runAfterLogin(() -> bindWxAccount(positionId, adId, callBackListener, callBackErrorListener));
    }

    private void bindWxAccount(String accountId, String accountInfo, CallBackListener<CommonResp> callBackListener, CallBackErrorListener callBackErrorListener) {
        IUserService userService = ServiceManager.getService(IUserService.class);
        // With Wx info already bound, the bind request goes straight out. Otherwise Wx
        // authorization runs first, using the application object, and only a result code of 0 lets
        // the bind continue.
        if (userService.hasBindWxInfo()) {
            requestBindAccount(accountId, accountInfo, callBackListener, callBackErrorListener);
        } else {
            AdConfigManager.callWxLoginAuthorize(AdConfigManager.getApplication(), new IWxCallback() {
                // Only onWxLoginAuthorizeResult drives this flow; loginCallback and onResp are
                // left empty.
                @Override
                public void loginCallback(WxUserLoginResult wxUserLoginResult) {
                }

                @Override
                public void onWxLoginAuthorizeResult(WxLoginResult wxLoginResult) {
                    // A null result or any non-zero code ends the flow with an error built from a
                    // decoded message, and the bind request is never sent.
                    if (wxLoginResult != null && wxLoginResult.getResultCode() == 0) {
                        requestBindAccount(accountId, accountInfo, callBackListener, callBackErrorListener);
                    } else {
                        notifyError(new VolleyError(StringDecoder.decode(new byte[]{}, new byte[]{})), callBackErrorListener);
                    }
                }

                @Override
                public void onResp(BaseResp baseResp) {
                }
            });
        }
    }

    private void requestBindAccount(String accountId, String accountName, CallBackListener<CommonResp> callBackListener, CallBackErrorListener callBackErrorListener) {
        withdrawNetController.bindAccount(accountId, accountName, response -> {
            handleBindResult(callBackErrorListener, callBackListener, response);
        }, error -> {
            handleBindError(callBackErrorListener, error);
        });
    }

    /**
     * The decoded field is read as an int, defaulting to -2 when it is missing or not numeric,
     * which separates a malformed reply from any code the server sends. Even a server failure code
     * is delivered through onSuccess, wrapped in CommonResp.
     */
    private void handleBindResult(CallBackErrorListener callBackErrorListener, CallBackListener<CommonResp> callBackListener, JSONObject response) {
        int errorCode = response.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), -2);
        dispatchSuccess(new CommonResp(errorCode, ""), callBackErrorListener, callBackListener);
    }

    private void handleBindError(CallBackErrorListener callBackErrorListener, VolleyError error) {
        notifyError(error, callBackErrorListener);
    }

    @Override
    public void withdraw(int paymentCode, String productId, String code, CallBackListener<CommonResp> callBackListener, CallBackErrorListener callBackErrorListener) {
        runAfterLogin(() -> withdrawByType(paymentCode, productId, code, callBackListener, callBackErrorListener));
    }

    private void withdrawByType(int paymentCode, String productId, String code, CallBackListener<CommonResp> callBackListener, CallBackErrorListener callBackErrorListener) {
        IUserService userService = ServiceManager.getService(IUserService.class);
        // paymentCode 1 goes through the Wx binding check and paymentCode 2 through the Ali
        // binding check; any other value sends nothing and calls neither listener.
        if (paymentCode == 1) {
            if (userService.hasBindWxInfo()) {
                requestWithdraw(paymentCode, productId, code, callBackListener, callBackErrorListener);
            } else {
                AdConfigManager.callWxLoginAuthorize(AdConfigManager.getApplication(), new IWxCallback() {
                    @Override
                    public void loginCallback(WxUserLoginResult wxUserLoginResult) {
                    }

                    @Override
                    public void onWxLoginAuthorizeResult(WxLoginResult wxLoginResult) {
                        // As in bindWxAccount, only a non-null result with code 0 proceeds to the
                        // withdraw request.
                        if (wxLoginResult != null && wxLoginResult.getResultCode() == 0) {
                            requestWithdraw(paymentCode, productId, code, callBackListener, callBackErrorListener);
                        } else {
                            notifyError(new VolleyError(StringDecoder.decode(new byte[]{}, new byte[]{})), callBackErrorListener);
                        }
                    }

                    @Override
                    public void onResp(BaseResp baseResp) {
                    }
                });
            }
        } else if (paymentCode == 2) {
            if (userService.hasBindAliInfo()) {
                requestWithdraw(paymentCode, productId, code, callBackListener, callBackErrorListener);
            } else {
                // Ali authorization needs the foreground Activity, whereas the Wx path uses the
                // application. With no Activity on top, the caller gets an error at once and the
                // return stops the flow.
                if (ActivityUtils.getTopActivity() == null) {
                    notifyError(new VolleyError(StringDecoder.decode(new byte[]{}, new byte[]{})), callBackErrorListener);
                    return;
                }
                AdConfigManager.callAliLoginAuthorize(ActivityUtils.getTopActivity(), new IAliCallback() {
                    @Override
                    public void onLoginSuccessful(AliLoginResult aliLoginResult) {
                        // Any successful Ali login leads to the withdraw request; the
                        // AliLoginResult itself is not checked.
                        requestWithdraw(paymentCode, productId, code, callBackListener, callBackErrorListener);
                    }

                    @Override
                    public void onLoginFailure(String str) {
                        // The failure text from the Ali callback is appended to the decoded
                        // prefix, so the caller sees the reason.
                        notifyError(new VolleyError(StringDecoder.decode(new byte[]{}, new byte[]{}) + str), callBackErrorListener);
                    }
                });
            }
        }
    }

    /**
     * Final step for both payment paths: paymentCode, productId and code go to
     * withdrawNetController.withdraw.
     */
    private void requestWithdraw(int paymentCode, String productId, String code, CallBackListener<CommonResp> callBackListener, CallBackErrorListener callBackErrorListener) {
        withdrawNetController.withdraw(paymentCode, productId, code, response -> {
            handleWithdrawResult(callBackErrorListener, callBackListener, response);
        }, error -> {
            handleWithdrawError(callBackErrorListener, error);
        });
    }

    private void handleWithdrawResult(CallBackErrorListener callBackErrorListener, CallBackListener<CommonResp> callBackListener, JSONObject response) {
        // Same -2 default as handleBindResult: a reply without the code field still reports
        // success, carrying -2.
        int errorCode = response.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), -2);
        dispatchSuccess(new CommonResp(errorCode, ""), callBackErrorListener, callBackListener);
    }

    private void handleWithdrawError(CallBackErrorListener callBackErrorListener, VolleyError error) {
        notifyError(error, callBackErrorListener);
    }

    private void notifyError(VolleyError volleyError, CallBackErrorListener callBackErrorListener) {
        // Errors from Volley or from failed authorization are posted to the main thread, so
        // listeners can touch UI. dispatchError then converts them with
        // CommonResp.dealByVolleyError.
        MainThreadPoster.postToMainThread(() -> dispatchError(callBackErrorListener, volleyError));
    }

    private static void dispatchError(CallBackErrorListener callBackErrorListener, VolleyError volleyError) {
        // The error listener is optional; with null the posted task does nothing, and the failure
        // is silently dropped.
        if (callBackErrorListener != null) {
            callBackErrorListener.onError(CommonResp.dealByVolleyError(volleyError));
        }
    }

    private <T> void dispatchSuccess(T data, CallBackErrorListener callBackErrorListener, CallBackListener<T> callBackListener) {
        // Results are always handed to MainThreadPoster, never called inline, so onSuccess runs on
        // the main thread whichever thread called this.
        MainThreadPoster.postToMainThread(() -> notifySuccess(callBackListener, data));
    }

    /**
     * The raw CallBackListener lets one helper serve every result type; type safety comes from
     * dispatchSuccess's generic signature, which ties data to the listener's type.
     */
    private static void notifySuccess(CallBackListener callBackListener, Object data) {
        if (callBackListener != null) {
            callBackListener.onSuccess(data);
        }
    }
}
