/*
 * Posts JSON to one service path through the requestQueue inherited from BaseNetClient. Each call
 * builds the URL using the debug flag and starts from the shared wrapped parameters. It adds tag,
 * device id and time fields to the caller's JSON, then compresses and Base64-encodes it. The
 * encoded text is stored as a single field of the outer object. The request is marked to use the
 * alternate host, queued, and returned wrapped in a RequestHandle.
 */
package unnamed;

import android.util.Base64;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.syvetor.base.utils.ByteCompressor;
import com.syvetor.business.net.BaseNetClient;
import com.syvetor.business.net.NetRequestHelper;
import com.syvetor.business.net.RequestHandle;
import com.syvetor.business.net.ServerJsonRequest;
import com.syvetor.business.utils.AppConfig;
import com.syvetor.business.utils.AppUtils2;
import com.syvetor.vipgift.StringDecoder;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public class SignedApiClient extends BaseNetClient {
    /**
     * volatile makes the double-checked locking below publish a fully constructed instance to
     * other threads.
     */
    private static volatile SignedApiClient instance;

    private SignedApiClient() {
        super(AppUtils2.getApplication());
    }

    public static SignedApiClient getInstance() {
        // The outer check skips the lock once the instance exists. The inner check stops two
        // threads that both saw null from each constructing one.
        if (instance == null) {
            synchronized (SignedApiClient.class) {
                if (instance == null) {
                    instance = new SignedApiClient();
                }
            }
        }
        return instance;
    }

    @Override
    protected String getServicePath() {
        return StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        );
    }

    /**
     * Adds three fields to the passed object itself, then turns its text into bytes with the
     * platform default charset and compresses them with argument 3. The result is Base64-encoded
     * with NO_WRAP, so the string contains no line breaks.
     */
    private String buildPayload(JSONObject base) {
        try {
            base.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ConfigKeys.REQUEST_TAG);
            base.put(StringDecoder.decode(new byte[]{}, new byte[]{}), NetRequestHelper.getStoredDeviceId(context));
            base.put(StringDecoder.decode(new byte[]{}, new byte[]{}), System.currentTimeMillis());
            byte[] compressed = ByteCompressor.compress(base.toString().getBytes(), 3);
            return new String(
                    Base64.encode(compressed, Base64.NO_WRAP),
                    StandardCharsets.UTF_8
            );
        } catch (Exception ex) {
            // On any failure, in a put or in compression, it returns the uncompressed JSON,
            // including whatever fields were already added.
            ex.printStackTrace();
            // Falls back to the plain JSON text
            return base.toString();
        }
    }

    /**
     * The caller's json gains the AppConfig int and the payload fields, so it is changed by the
     * call. JSON errors from put propagate as the declared Exception.
     */
    public RequestHandle postAsync(JSONObject json, Response.Listener<JSONObject> listener, Response.ErrorListener mErrorListener) throws Exception {

        String url = NetRequestHelper.buildUrlWithPath(
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                getServicePath(),
                DebugConfig.isDebug()
        );
        JSONObject result = NetRequestHelper.buildWrappedParams(context);
        int prefInt = AppConfig.getInstance().getPrefInt();
        json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), prefInt);
        String postJson = buildPayload(json);
        result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), postJson);
        ServerJsonRequest request = new ServerJsonRequest(
                url,
                NetRequestHelper.wrapJsonResult(result, DebugConfig.isDebug()),
                listener,
                mErrorListener
        );
        request.setUseAltHost(true);
        requestQueue.add(request);
        return RequestHandle.wrap(request);
    }

    /**
     * Works like postAsync but omits the AppConfig int field and sets its own retry policy.
     */
    public RequestHandle postAsyncWithTimeout(JSONObject json, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Exception {
        String url = NetRequestHelper.buildUrlWithPath(StringDecoder.decode(new byte[]{}, new byte[]{}),
                getServicePath(),
                DebugConfig.isDebug()
        );
        JSONObject result = NetRequestHelper.buildWrappedParams(context);
        String payload = buildPayload(json);
        result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), payload);
        ServerJsonRequest request = new ServerJsonRequest(url, NetRequestHelper.wrapJsonResult(result, DebugConfig.isDebug()), listener, errorListener);
        request.setUseAltHost(true);
        // Volley's DefaultRetryPolicy arguments are the timeout in milliseconds, the retry count
        // and the backoff multiplier. This gives a single 5000 ms attempt with no retries.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 0));
        requestQueue.add(request);
        return RequestHandle.wrap(request);
    }
}
