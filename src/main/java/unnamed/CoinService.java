package unnamed;

import com.telmeno.core.support.functions.coin.bean.CoinConfig;
import com.telmeno.core.support.functions.coin.bean.OperateCoinInfo;
import com.telmeno.core.support.functions.coin.bean.UserCoinInfo;
import com.telmeno.core.support.functions.common.CallBackErrorListener;
import com.telmeno.core.support.functions.common.CallBackListener;
import com.telmeno.core.support.functions.common.CommonResp;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * The user's coins and withdrawals, kept by the app server. Every answer reaches its listener on the main thread.
 */
public interface CoinService {

    void getCoinConfigs(CallBackListener<List<CoinConfig>> callBackListener, CallBackErrorListener callBackErrorListener);

    void getCoinConfig(String coinType, CallBackListener<CoinConfig> callBackListener,
                       CallBackErrorListener callBackErrorListener);

    /** Adds (or takes) coins; with the position id of a shown ad, the ad's facts go along. */
    void operateCoin(String coinType, int coinNum, Double coinRate, String positionId,
                     CallBackListener<OperateCoinInfo> callBackListener, CallBackErrorListener callBackErrorListener);

    void operateCoinByAmount(String coinType, int coinNum, Double coinRate,
                             CallBackListener<OperateCoinInfo> callBackListener,
                             CallBackErrorListener callBackErrorListener);

    void getCoinRecord(String recordId, int recordType, CallBackListener<JSONObject> callBackListener,
                       CallBackErrorListener callBackErrorListener);

    void getUserCoinInfo(String userId, CallBackListener<UserCoinInfo> callBackListener,
                         CallBackErrorListener callBackErrorListener);

    void getCoinList(String coinType, CallBackListener<JSONArray> callBackListener,
                     CallBackErrorListener callBackErrorListener);

    void getOptionalCoinList(String coinType, CallBackListener<JSONArray> callBackListener,
                             CallBackErrorListener callBackErrorListener);

    void getPagedCoinList(String coinType, CallBackListener<JSONArray> callBackListener,
                          CallBackErrorListener callBackErrorListener);

    /** Binds the account withdrawn money goes to; asks for the WeChat authorisation first when none is bound. */
    void bindAccount(String accountId, String accountName, CallBackListener<CommonResp> callBackListener,
                     CallBackErrorListener callBackErrorListener);

    /** Withdraws to WeChat (payment code 1) or Alipay (2), asking for the authorisation first when none is bound. */
    void withdraw(int paymentCode, String productId, String code, CallBackListener<CommonResp> callBackListener,
                  CallBackErrorListener callBackErrorListener);
}
