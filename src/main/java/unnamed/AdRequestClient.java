/*
 * Talks to the ad backend through one lazily created client that fetches an ad configuration and
 * reports events. Each request URL comes from buildUrl, which joins the host from NetUtils, the
 * path from getServicePath and a request-specific path. fetchAdConfig sends its request through
 * RequestBuilder2 and hands the raw string body to parseAdResponse. parseAdResponse passes one
 * nested JSON object to the caller, or turns a missing or malformed body into a VolleyError, while
 * network failures go straight to the caller's error listener. reportEvent posts a JSON body and
 * only logs the outcome. Each method apart from the constructor times itself and prints the
 * elapsed milliseconds only when they exceed a fixed constant.
 */
package unnamed;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdConfigManager;
import com.telmeno.core.base.net.BaseNetController;
import com.telmeno.core.base.net.NetUtils;
import com.telmeno.core.base.net.RequestBuilder2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求
 */

public class AdRequestClient extends BaseNetController {

    /**
     * Holder idiom: the JVM initializes InstanceHolder, and so builds the single AdRequestClient,
     * only on the first getInstance call, and class initialization runs once even with concurrent
     * callers.
     */
    private static class InstanceHolder {
        private static final AdRequestClient INSTANCE = new AdRequestClient();
    }

    /**
     * Returns the shared instance; the inner block and the whole method are timed separately, and
     * each figure is printed only when it exceeds the fixed threshold.
     */
    public static AdRequestClient getInstance() {
        long methodStart = System.currentTimeMillis();
        AdRequestClient result;
        {
            long blockStart = System.currentTimeMillis();
            result = InstanceHolder.INSTANCE;
            long blockElapsed = System.currentTimeMillis() - blockStart;
            if (blockElapsed > 1692003431741L) {
                System.out.println(blockElapsed + StringDecoder.decode(new byte[]{},
                                                                       new byte[]{}));
            }
        }
        long methodElapsed = System.currentTimeMillis() - methodStart;
        if (methodElapsed > 1692003431741L) {
            System.out.println(methodElapsed + StringDecoder.decode(new byte[]{},
                                                                    new byte[]{}));
        }
        return result;
    }

    /**
     * Reads AdConfigManager's context when the instance is built, which is when the holder class
     * initializes on the first getInstance call.
     */
    protected AdRequestClient() {
        super(AdConfigManager.getContext());
    }

    /**
     * fetchAdConfig and reportEvent both build their URLs here, so changing getServicePath moves
     * both endpoints at once.
     */
    @Override
    protected String buildUrl(String path) {
        long methodStart = System.currentTimeMillis();
        String result = NetUtils.buildUrl(NetUtils.getHost(), getServicePath(), path);
        long methodElapsed = System.currentTimeMillis() - methodStart;
        if (methodElapsed > 1692003431741L) {
            System.out.println(methodElapsed + StringDecoder.decode(new byte[]{},
                                                                    new byte[]{}));
        }
        return result;
    }

    /**
     * Builds a request path from decoded literal pieces, the product id and a device id,
     * optionally adds userRouter, then sends the request; callBack gets the nested JSON object,
     * and errorListener gets both transport failures and unusable bodies.
     */
    public void fetchAdConfig(String userRouter, Response.Listener<JSONObject> callBack, Response.ErrorListener errorListener) {
        long methodStart = System.currentTimeMillis();
        // Uses the preferred id unless it is null or empty (TextUtils.isEmpty covers both), in
        // which case the fallback id is used.
        String androidId = TextUtils.isEmpty(AdConfigManager.getPreferredId()) ? AdConfigManager.getFallbackId() : AdConfigManager.getPreferredId();
        // Path layout is decoded prefix, product id, decoded separator, device id; for example
        // product 12 and id abc give prefix + "12" + separator + "abc".
        String part = StringDecoder.decode(new byte[]{},
                                            new byte[]{}) + AdConfigManager.getParams().getProductId() + StringDecoder.decode(new byte[]{},
                new byte[]{}) + androidId;
        // A null or empty userRouter adds nothing, so the path then ends with the device id.
        if (!TextUtils.isEmpty(userRouter)) {
            part += StringDecoder.decode(new byte[]{},
                                          new byte[]{}) + userRouter;
        }
        ((RequestBuilder2)RequestBuilder2.create(AdConfigManager.getContext()).url(buildUrl(part)).success((Response.Listener<String>) response -> parseAdResponse(callBack, errorListener, response)).fail((Response.ErrorListener) err -> onFetchError(errorListener, err)).build()).request();
        long methodElapsed = System.currentTimeMillis() - methodStart;
        if (methodElapsed > 1692003431741L) {
            System.out.println(methodElapsed + StringDecoder.decode(new byte[]{},
                                                                    new byte[]{}));
        }
    }

    /**
     * Parses the body as a JSON object and passes the object under a decoded key to callBack. If
     * the body is not valid JSON, or the key is absent or not an object (optJSONObject then
     * returns null), errorListener receives a new VolleyError instead.
     */
    private static void parseAdResponse(Response.Listener callBack, Response.ErrorListener errorListener, String response) {
        long methodStart = System.currentTimeMillis();
        try {
            JSONObject data = new JSONObject(response).optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (data != null) {
                callBack.onResponse(data);
                // The success path records its own timing before the early return, because the
                // timing block at the end runs only on the failure path.
                long methodElapsed = System.currentTimeMillis() - methodStart;
                if (methodElapsed > 1692003431741L) {
                    System.out.println(methodElapsed + StringDecoder.decode(new byte[]{},
                                                                            new byte[]{}));
                }
                return;
            }
        } catch (JSONException ignored) {
        }
        // Reached both when parsing threw and when the nested object was missing, so either case
        // reports the same decoded error message.
        errorListener.onErrorResponse(new VolleyError(StringDecoder.decode(new byte[]{}, new byte[]{})));
        long methodElapsed = System.currentTimeMillis() - methodStart;
        if (methodElapsed > 1692003431741L) {
            System.out.println(methodElapsed + StringDecoder.decode(new byte[]{},
                                                                    new byte[]{}));
        }
    }

    /**
     * Forwards the transport error to the caller unchanged.
     */
    private static void onFetchError(Response.ErrorListener errorListener, VolleyError err) {
        long methodStart = System.currentTimeMillis();
        errorListener.onErrorResponse(err);
        long methodElapsed = System.currentTimeMillis() - methodStart;
        if (methodElapsed > 1692003431741L) {
            System.out.println(methodElapsed + StringDecoder.decode(new byte[]{},
                                                                    new byte[]{}));
        }
    }

    /**
     * Posts an event to a decoded path under this client's service path, with hitReason, onlyKey
     * and, when it is non-empty, userRouter as JSON fields; the caller gets no callback, and the
     * outcome is only logged.
     */
    public void reportEvent(String hitReason, String userRouter, String onlyKey) {
        long methodStart = System.currentTimeMillis();
        String url = buildUrl(StringDecoder.decode(new byte[]{},
                                                          new byte[]{}));
        try {
            JSONObject reportObj = new JSONObject();
            reportObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), hitReason);
            // userRouter is left out instead of being sent empty; hitReason and onlyKey are put
            // even when null, and JSONObject.put with a null value removes that key.
            if (!TextUtils.isEmpty(userRouter)) {
                reportObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), userRouter);
            }
            reportObj.put(StringDecoder.decode(new byte[]{},
                                                new byte[]{}), onlyKey);
            // requestBuilder comes from BaseNetController; the request is built with a retry count
            // of 1.
            requestBuilder().url(url).json(reportObj).
                    success((Response.Listener<JSONObject>) response -> onReportSuccess(response)).
                    fail((Response.ErrorListener) error -> onReportError(error)).
                    setRetryCount(1).build().request();
        } catch (Exception e) {
            // Exceptions from building the JSON body or the request are printed and dropped;
            // buildUrl runs before the try, so its failures are not caught here.
            e.printStackTrace();
        }
        long methodElapsed = System.currentTimeMillis() - methodStart;
        if (methodElapsed > 1692003431741L) {
            System.out.println(methodElapsed + StringDecoder.decode(new byte[]{},
                                                                    new byte[]{}));
        }
    }

    /**
     * Logs a fixed debug message; the response body is not read.
     */
    private static void onReportSuccess(JSONObject response) {
        long methodStart = System.currentTimeMillis();
        AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{},
                                                                                                new byte[]{}));
        long methodElapsed = System.currentTimeMillis() - methodStart;
        if (methodElapsed > 1692003431741L) {
            System.out.println(methodElapsed + StringDecoder.decode(new byte[]{},
                                                                    new byte[]{}));
        }
    }

    /**
     * Logs the error message at debug level; nothing is retried here beyond the builder's retry
     * count.
     */
    private static void onReportError(VolleyError error) {
        long methodStart = System.currentTimeMillis();
        AppLogger.debug(StringDecoder.decode(new byte[]{},
                                              new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + error.getMessage());
        long methodElapsed = System.currentTimeMillis() - methodStart;
        if (methodElapsed > 1692003431741L) {
            System.out.println(methodElapsed + StringDecoder.decode(new byte[]{},
                                                                    new byte[]{}));
        }
    }

    /**
     * Supplies the decoded service path that buildUrl places between the host and each request
     * path.
     */
    @Override
    protected String getServicePath() {
        long methodStart = System.currentTimeMillis();
        String result = StringDecoder.decode(new byte[]{},
                                                      new byte[]{});
        long methodElapsed = System.currentTimeMillis() - methodStart;
        if (methodElapsed > 1692003431741L) {
            System.out.println(methodElapsed + StringDecoder.decode(new byte[]{},
                                                                    new byte[]{}));
        }
        return result;
    }
}
