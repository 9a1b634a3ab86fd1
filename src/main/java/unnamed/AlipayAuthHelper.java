/*
 * Runs Alipay authorization in two stages. First a config request goes through the main router
 * service, and its JSON reply carries a Base64-encoded, compressed auth string. That string is
 * then handed to the Alipay SDK's AuthTask. Network errors, a missing or empty payload, the SDK's
 * status and result codes, and a missing auth code or user id are each mapped to onSuccess,
 * onCancel or onFailure on the caller's callback. The deliver helpers skip that call when the
 * callback is null.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Base64;

import com.alipay.sdk.app.AuthTask;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syvetor.base.utils.ByteCompressor;
import com.syvetor.business.router.account.alipay.AlipayAuthBean;
import com.syvetor.business.router.account.alipay.AlipayAuthCallback;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.support.commonsdk.aliapi.AlipayAuthResult;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONObject;

public class AlipayAuthHelper {

    /**
     * Decoded once at class load. In handleAuthInfo the status fields are compared with the SDK's
     * resultStatus and the result-code fields with its result value.
     */
    private static final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String successStatus = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String cancelStatus = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String errorStatus = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String extraStatus = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String successResultCode = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String failureResultCode = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String extraResultCode = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * The request is asynchronous, so the outcome normally arrives later through the Volley
     * listeners. Only an exception thrown while issuing the request is reported here,
     * synchronously on the calling thread.
     */
    public static void authorize(final Activity activity, final AlipayAuthCallback alipayAuthCallback) {
        try {
            RouterServiceManager.getInstance().getMainService().requestConfig(new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(final JSONObject jSONObject) {
                    AlipayAuthHelper.handleAuthInfo(alipayAuthCallback, activity, jSONObject);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    AlipayAuthHelper.deliverVolleyError(alipayAuthCallback, volleyError);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            AlipayAuthHelper.deliverFailure(alipayAuthCallback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Validation runs in order: the nested object must exist, its auth string must be non-empty,
     * and only then is the string decoded and given to AuthTask. Each earlier check returns right
     * after reporting failure, so the SDK is never started with a bad payload.
     */
    private static void handleAuthInfo(AlipayAuthCallback alipayAuthCallback, Activity activity, JSONObject jSONObject) {
        JSONObject jSONObject2 = jSONObject.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
        AppLogger.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + jSONObject.toString());
        if (jSONObject2 == null) {
            AlipayAuthHelper.deliverFailure(alipayAuthCallback, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        String optString = jSONObject2.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        jSONObject2.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (TextUtils.isEmpty(optString)) {
            AlipayAuthHelper.deliverFailure(alipayAuthCallback, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        // The auth info arrives Base64-encoded and compressed
        String str = new String(ByteCompressor.decompress(Base64.decode(optString, 0)), StandardCharsets.UTF_8);
        AppLogger.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + str);
        // authV2 returns its result map synchronously, so this method does not return until the
        // Alipay flow has ended. The second argument asks the SDK to show its loading UI.
        Map<String, String> authV2 = new AuthTask(activity).authV2(str, true);
        AlipayAuthResult alipayAuthResult = new AlipayAuthResult(authV2, true);
        String resultStatus = alipayAuthResult.getResultStatus();
        AppLogger.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{})
                + alipayAuthResult.getAuthCode() + StringDecoder.decode(new byte[]{}, new byte[]{})
                + alipayAuthResult.getUserId());
        // Success needs both the status and the result code to match. Otherwise the branches are
        // tried in order: cancel status gives onCancel, then error status, failure result code and
        // anything else give onFailure with different messages. For example, a cancel status gives
        // onCancel whatever the result code is.
        if (!TextUtils.equals(resultStatus, successStatus) || !TextUtils.equals(alipayAuthResult.getResult(), successResultCode)) {
            if (TextUtils.equals(resultStatus, cancelStatus)) {
                AlipayAuthHelper.deliverCancel(alipayAuthCallback);
            } else if (TextUtils.equals(resultStatus, errorStatus)) {
                AlipayAuthHelper.deliverFailure(alipayAuthCallback, StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (TextUtils.equals(alipayAuthResult.getResult(), failureResultCode)) {
                AlipayAuthHelper.deliverFailure(alipayAuthCallback, StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                AlipayAuthHelper.deliverFailure(alipayAuthCallback, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        } else if (TextUtils.isEmpty(alipayAuthResult.getAuthCode()) || TextUtils.isEmpty(alipayAuthResult.getUserId())) {
            AppLogger.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            AlipayAuthHelper.deliverFailure(alipayAuthCallback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            AlipayAuthHelper.deliverSuccess(alipayAuthCallback, new AlipayAuthBean(alipayAuthResult.getAuthCode(), alipayAuthResult.getUserId()));
        }
    }

    private static void deliverVolleyError(AlipayAuthCallback alipayAuthCallback, VolleyError volleyError) {
        // The message passed on can be null when the Volley error carries none.
        AlipayAuthHelper.deliverFailure(alipayAuthCallback, volleyError.getMessage());
    }

    private static void deliverSuccess(AlipayAuthCallback alipayAuthCallback, AlipayAuthBean alipayAuthBean) {
        // Callbacks are optional: with a null callback the outcome is dropped without error, and
        // the same holds for the two helpers below.
        if (alipayAuthCallback != null) {
            alipayAuthCallback.onSuccess(alipayAuthBean);
        }
    }

    private static void deliverCancel(AlipayAuthCallback alipayAuthCallback) {
        if (alipayAuthCallback != null) {
            alipayAuthCallback.onCancel();
        }
    }

    private static void deliverFailure(AlipayAuthCallback alipayAuthCallback, String str) {
        if (alipayAuthCallback != null) {
            alipayAuthCallback.onFailure(str);
        }
    }
}
