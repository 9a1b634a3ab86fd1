/*
 * Builds and queues JSON requests for one account-related service, one public method per endpoint,
 * all sent through a single shared client. Each method builds its URL with
 * NetRequestHelper.buildUrlWithPath from a decoded endpoint path, the service path from
 * getServicePath and the debug flag. It then starts from a base parameter object, adds its own
 * fields and wraps the body with wrapJsonResult. Finally it creates a ServerJsonRequest on the
 * alternate host, adds it to the inherited requestQueue and returns a RequestHandle. The queue and
 * context come from BaseNetClient, which is built once with the application object.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Base64;

import com.android.volley.Response;
import com.syvetor.base.utils.ByteCompressor;
import com.syvetor.business.net.BaseNetClient;
import com.syvetor.business.net.NetRequestHelper;
import com.syvetor.business.net.RequestHandle;
import com.syvetor.business.net.ServerJsonRequest;
import com.syvetor.business.router.account.alipay.AlipayAuthBean;
import com.syvetor.business.utils.AppConfig;
import com.syvetor.business.utils.AppUtils2;
import com.syvetor.business.utils.DeviceInfo;
import com.syvetor.vipgift.StringDecoder;

import org.json.JSONObject;

/**
 * Every endpoint follows the same order: URL, parameters, wrapped body, setUseAltHost(true),
 * enqueue, then return a handle, so callers can hold or cancel the request after it is queued.
 */
public class NetApiClient extends BaseNetClient {

    /**
     * The field is volatile so that a thread reading it outside the lock sees a fully constructed
     * client, not one still being built.
     */
    private static volatile NetApiClient instance;

    /**
     * The constructor is private and passes the application object rather than an activity, so the
     * client can outlive any screen.
     */
    private NetApiClient() {
        super(AppUtils2.getApplication());
    }

    /**
     * Double-checked locking: the first null check avoids locking once the client exists, and the
     * second, inside the lock, stops two racing threads from each creating a client.
     */
    public static NetApiClient getInstance() {
        if (instance == null) {
            synchronized (NetApiClient.class) {
                if (instance == null) {
                    instance = new NetApiClient();
                }
            }
        }
        return instance;
    }

    /**
     * Each endpoint passes this value to buildUrlWithPath, so changing it moves all of them at
     * once. It is decoded again on every call.
     */
    @Override
    protected String getServicePath() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Sends the fields of a LoginResult. Exceptions from JSONObject.put or the helpers reach the
     * caller, and nothing is queued in that case.
     */
    public RequestHandle postWithParams(LoginResult params, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Exception {
        String url = NetRequestHelper.buildUrlWithPath(
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                getServicePath(),
                DebugConfig.isDebug()
        );
        JSONObject requestJson = NetRequestHelper.buildWrappedParams(context);

        // With org.json, putting a null value removes the key rather than storing null, so any
        // null field of params is left out of the body.
        requestJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), params.userId);
        requestJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), params.userName);
        requestJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), params.avatarUrl);
        requestJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), params.accessToken);
        requestJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), params.openId);
        requestJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}),params.unionId);
        requestJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), params.sex);

        // The body is the wrapped form of requestJson, not requestJson itself, so fields added
        // after this line would not be sent.
        ServerJsonRequest mRequest = new ServerJsonRequest(
                url, 
                NetRequestHelper.wrapJsonResult(requestJson, DebugConfig.isDebug()), 
                listener, 
                errorListener
        );
        // Every endpoint in this class sets the alternate host, so none of them uses the base
        // client's default host.
        mRequest.setUseAltHost(true);
        requestQueue.add(mRequest);
        return RequestHandle.wrap(mRequest);
    }

    /**
     * Sends only the base parameters from buildWrappedParams and no fields of its own.
     */
    public RequestHandle postWithCallbacks(final Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Exception {
        String url = NetRequestHelper.buildUrlWithPath(
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                getServicePath(),
                DebugConfig.isDebug()
        );
        JSONObject requestJson = NetRequestHelper.buildWrappedParams(context);

        ServerJsonRequest mRequest = new ServerJsonRequest(
                url, 
                NetRequestHelper.wrapJsonResult(requestJson, DebugConfig.isDebug()), 
                listener,
                errorListener
        );
        mRequest.setUseAltHost(true);
        requestQueue.add(mRequest);
        return RequestHandle.wrap(mRequest);
    }

    /**
     * Adds two Alipay identifiers from the auth bean. If either is null it is left out of the body
     * instead of failing.
     */
    public RequestHandle bindAlipay(AlipayAuthBean alipayTokenVO, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Exception {
        String url = NetRequestHelper.buildUrlWithPath(
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                getServicePath(),
                DebugConfig.isDebug()
        );

        JSONObject requestJson = NetRequestHelper.buildWrappedParams(context);
        requestJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}),alipayTokenVO.aliOpenId);
        requestJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}),alipayTokenVO.aliUserId);

        ServerJsonRequest mRequest = new ServerJsonRequest(
                url, 
                NetRequestHelper.wrapJsonResult(requestJson, DebugConfig.isDebug()), 
                listener, 
                errorListener
        );
        mRequest.setUseAltHost(true);
        requestQueue.add(mRequest);
        return RequestHandle.wrap(mRequest);
    }

    /**
     * Despite taking a whole LoginResult, this sends only its access token on top of the base
     * parameters.
     */
    public RequestHandle postWithHeader(LoginResult params, 
            final Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Exception {
        String url = NetRequestHelper.buildUrlWithPath(
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                getServicePath(),
                DebugConfig.isDebug()
        );
        JSONObject requestJson = NetRequestHelper.buildWrappedParams(context);

        requestJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), params.accessToken);

        ServerJsonRequest mRequest = new ServerJsonRequest(
                url, 
                NetRequestHelper.wrapJsonResult(requestJson, DebugConfig.isDebug()), 
                listener, 
                errorListener
        );
        mRequest.setUseAltHost(true);
        requestQueue.add(mRequest);
        return RequestHandle.wrap(mRequest);
    }

    public RequestHandle postWithDeviceId(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Exception {
        // The device ID is placed inside the URL between two decoded pieces. If getStoredDeviceId
        // returns null, Java string concatenation inserts the text "null".
        String url = NetRequestHelper.buildUrlWithPath(
                StringDecoder.decode(new byte[]{}, new byte[]{})+
                NetRequestHelper.getStoredDeviceId(AppUtils2.getApplication())+StringDecoder.decode(new byte[]{}, new byte[]{}), 
                getServicePath(), 
                DebugConfig.isDebug()
        );

        // No body is built here. The request carries its data only in the URL, and the listeners
        // are passed on unchanged.
        ServerJsonRequest mRequest = new ServerJsonRequest(url, null, listener, errorListener);
        mRequest.setUseAltHost(true);
        requestQueue.add(mRequest);
        return RequestHandle.wrap(mRequest);
    }

    public RequestHandle postSecureRequest(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Exception {
        String url = NetRequestHelper.buildUrlWithPath(
                StringDecoder.decode(new byte[]{}, new byte[]{}), 
                getServicePath(), 
                DebugConfig.isDebug()
        );
        JSONObject requestJson = NetRequestHelper.buildWrappedParams(context);

        // One try block covers the IMEI, token and user code, so an exception in any step skips
        // the remaining fields. The request is still sent with whatever was added before the
        // failure.
        try {
            String imeiPlain = DeviceInfo.getImei(context);
            // An empty or null IMEI is left out entirely rather than sent as an empty value.
            if (!TextUtils.isEmpty(imeiPlain)) {
                // transformed bytes are sent Base64-encoded without line wraps
                byte[] compressed = ByteCompressor.compress(imeiPlain.getBytes(), 3);
                requestJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        new String(Base64.encode(compressed, Base64.NO_WRAP), StringDecoder.decode(new byte[]{}, new byte[]{})));
            }

            // The token comes from the account service at call time, so a request built before
            // login carries whatever value that service returns then.
            String token = RouterServiceManager.getInstance().getAccountService().getToken();
            requestJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), token);

            String userCode = AppConfig.getInstance().getPrefString();
            requestJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), userCode);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ServerJsonRequest mRequest = new ServerJsonRequest(
                url, 
                NetRequestHelper.wrapJsonResult(requestJson, DebugConfig.isDebug()), 
                listener, 
                errorListener
        );
        mRequest.setUseAltHost(true);
        requestQueue.add(mRequest);
        return RequestHandle.wrap(mRequest);
    }

    /**
     * Unlike most endpoints here, this one starts from buildCommonParams(context, false) instead
     * of buildWrappedParams, and adds nothing to it.
     */
    public RequestHandle postPlain(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Exception {
        String url = NetRequestHelper.buildUrlWithPath(
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                getServicePath(),
                DebugConfig.isDebug()
        );
        JSONObject requestJson = NetRequestHelper.buildCommonParams(context, false);

        ServerJsonRequest mRequest = new ServerJsonRequest(
                url, 
                NetRequestHelper.wrapJsonResult(requestJson, DebugConfig.isDebug()), 
                listener, errorListener
        );
        mRequest.setUseAltHost(true);
        requestQueue.add(mRequest);
        return RequestHandle.wrap(mRequest);
    }

    /**
     * Sends one caller-supplied string under a single key. A null value drops the key, as with any
     * org.json put.
     */
    public RequestHandle postWithValue(String value, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Exception {
        String url = NetRequestHelper.buildUrlWithPath(
                StringDecoder.decode(new byte[]{}, new byte[]{}), 
                getServicePath(), 
                DebugConfig.isDebug()
        );
        JSONObject requestJson = NetRequestHelper.buildWrappedParams(context);
        requestJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), value);

        ServerJsonRequest mRequest = new ServerJsonRequest(
                url, 
                NetRequestHelper.wrapJsonResult(requestJson, DebugConfig.isDebug()),
                listener, 
                errorListener
        );
        mRequest.setUseAltHost(true);
        requestQueue.add(mRequest);
        return RequestHandle.wrap(mRequest);
    }

    /**
     * Also starts from buildCommonParams(context, false), then adds a unique ID and an integer
     * code.
     */
    public RequestHandle postWithCode(int code, Response.Listener<JSONObject> listener, 
            Response.ErrorListener errorListener) throws Exception {
        // The ID is fetched before the URL is built. Because of the method name, this call may
        // create and store a new ID the first time it runs.
        String deviceId = AppUtils2.getOrCreateUniqueId();
        String url = NetRequestHelper.buildUrlWithPath(
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                getServicePath(), 
                DebugConfig.isDebug()
        );
        JSONObject requestJson = NetRequestHelper.buildCommonParams(context, false);
        requestJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), deviceId);
        // The code is stored as a JSON number, not a string, through the int overload of put.
        requestJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), code);

        ServerJsonRequest mRequest = new ServerJsonRequest(
                url, 
                NetRequestHelper.wrapJsonResult(requestJson, DebugConfig.isDebug()),
                listener, 
                errorListener
        );
        mRequest.setUseAltHost(true);
        requestQueue.add(mRequest);
        return RequestHandle.wrap(mRequest);
    }

}
