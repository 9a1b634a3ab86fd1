/*
 * Sends a signed, encoded JSON request through one shared OkHttp client and reports the result to
 * Volley-style listeners through MainThreadPoster. postJson builds a header JSON from basic
 * params, a timestamp and a signature. It wraps the request data under a single key, encodes that
 * as the body, and enqueues the call. The callback decodes the reply: code 0 goes to the success
 * listener as a nested object, other codes become a server error, and a missing body or any
 * exception becomes a ParseError. logResponse and logFailure print the exchange only when
 * AppLogger.isDebugEnabled is true.
 */
package unnamed;

import android.content.Context;

import com.android.volley.ParseError;
import com.android.volley.VolleyError;
import com.syvetor.business.net.NetRequestHelper;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.net.StarbabaServerError;
import com.telmeno.core.encode.EncodeUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class VolleyHttpHelper {
    protected static final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static OkHttpClient httpClient;

    /**
     * Returns as soon as the call is enqueued; context is used only for the basic params. If the
     * listener for an outcome is null, nothing is posted, so that outcome is not logged either.
     */
    public static void postJson(Context context, final String url, final JSONObject requestData, final com.android.volley.Response.Listener<JSONObject> successListener, final com.android.volley.Response.ErrorListener errorListener) {
        long startTime = System.currentTimeMillis();
        JSONObject headerObject = NetRequestHelper.buildBasicParams(context);
        try {
            // The timestamp goes in before signing, so the signature covers it. The signature is
            // added afterward, so it is not part of its own input. Swapping these steps changes
            // what gets signed.
            headerObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), System.currentTimeMillis());
            String encoded = EncodeUtils.sign(headerObject);
            headerObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), encoded);
        } catch (JSONException e) {
        }
        // The header text is captured once and reused by the log calls in the callbacks, so the
        // logs show the header exactly as it was sent. If a put above threw, the header carries
        // only the keys added before the failure.
        String headerJson = headerObject.toString();
        Headers.Builder headersBuilder = new Headers.Builder();
        String headerName = StringDecoder.decode(new byte[]{}, new byte[]{});
        // OkHttp refuses a header without a name
        if (!headerName.isEmpty()) {
            // addUnsafeNonAscii accepts non-ASCII characters in the JSON value, which the plain
            // add method rejects.
            headersBuilder.addUnsafeNonAscii(headerName, headerJson);
        }
        Request.Builder requestBuilder = new Request.Builder().url(url).headers(headersBuilder.build());
        // When requestData is null, no body is set and the builder keeps its default method, GET.
        if (requestData != null) {
            JSONObject wrapper = new JSONObject();
            try {
                // If this put fails, the wrapper stays empty and its text "{}" is still encoded
                // and sent.
                wrapper.put(StringDecoder.decode(new byte[]{}, new byte[]{}), requestData);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            // The body is the encoded text of the wrapper, not raw JSON; replies go through
            // EncodeUtils.decode to match.
            requestBuilder.post(RequestBody.create(MediaType.parse(StringDecoder.decode(new byte[]{}, new byte[]{})), EncodeUtils.encode(wrapper.toString())));
        }
        // OkHttp runs both callbacks on its own threads, which is why every listener call is
        // handed to MainThreadPoster.
        getHttpClient().newCall(requestBuilder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                long startTime = System.currentTimeMillis();
                if (errorListener != null) {
                    MainThreadPoster.postToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            long startTime = System.currentTimeMillis();
                            VolleyHttpHelper.logFailure(call, headerJson, requestData, e);
                            // The IOException message becomes the VolleyError message and can be
                            // null.
                            errorListener.onErrorResponse(new VolleyError(e.getMessage()));
                            long elapsed = System.currentTimeMillis() - startTime;
                            if (elapsed > 1692003432054L) {
                                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                        }
                    });
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1692003432054L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                long startTime = System.currentTimeMillis();
                // body.string, decoding and JSON parsing all sit inside this try. A read error or
                // malformed reply therefore ends in the catch below and is reported as a
                // ParseError.
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        JSONObject responseJson = new JSONObject(EncodeUtils.decode(body.string()));
                        // optInt gives 0 when the key is missing or not a number, so a reply
                        // without a code is treated as success.
                        int code = responseJson.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // a code of 0 means success, anything else is reported as a server error
                        if (code == 0) {
                            if (successListener != null) {
                                MainThreadPoster.postToMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        long startTime = System.currentTimeMillis();
                                        VolleyHttpHelper.logResponse(call, headerJson, requestData, responseJson);
                                        // optJSONObject gives null when the field is absent or is
                                        // not an object, so the success listener can receive null.
                                        JSONObject result = responseJson.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                        successListener.onResponse(result);
                                        long elapsed = System.currentTimeMillis() - startTime;
                                        if (elapsed > 1692003432054L) {
                                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                                        }
                                    }
                                });
                            }
                        } else {
                            // optString gives an empty string when the field is missing. The code
                            // and message are copied onto the error, so a reply with code 5
                            // reaches the error listener as an error with code 5.
                            String msg = responseJson.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            StarbabaServerError starbabaError = new StarbabaServerError();
                            starbabaError.setErrorCode(code);
                            starbabaError.setMessage(msg);
                            if (errorListener != null) {
                                MainThreadPoster.postToMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        long startTime = System.currentTimeMillis();
                                        VolleyHttpHelper.logResponse(call, headerJson, requestData, responseJson);
                                        errorListener.onErrorResponse(starbabaError);
                                        long elapsed = System.currentTimeMillis() - startTime;
                                        if (elapsed > 1692003432054L) {
                                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                                        }
                                    }
                                });
                            }
                        }
                    } else {
                        final NullPointerException missingBody = new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // A null body is reported as a ParseError wrapping a NullPointerException.
                        // The trace is copied so it points at this branch.
                        final VolleyError error = new ParseError(missingBody);
                        error.setStackTrace(missingBody.getStackTrace());
                        if (errorListener != null) {
                            MainThreadPoster.postToMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    long startTime = System.currentTimeMillis();
                                    VolleyHttpHelper.logFailure(call, headerJson, requestData, missingBody);
                                    errorListener.onErrorResponse(error);
                                    long elapsed = System.currentTimeMillis() - startTime;
                                    if (elapsed > 1692003432054L) {
                                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    }
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    // The stack trace is printed only in debug, but the error listener gets the
                    // ParseError either way.
                    if (AppLogger.isDebugEnabled()) {
                        e.printStackTrace();
                    }
                    final VolleyError error2 = new ParseError(e);
                    // The ParseError takes the caught exception's trace, so it shows where parsing
                    // failed rather than where the error was built.
                    error2.setStackTrace(e.getStackTrace());
                    if (errorListener != null) {
                        MainThreadPoster.postToMainThread(new Runnable() {
                            @Override
                            public void run() {
                                long startTime = System.currentTimeMillis();
                                VolleyHttpHelper.logFailure(call, headerJson, requestData, e);
                                errorListener.onErrorResponse(error2);
                                long elapsed = System.currentTimeMillis() - startTime;
                                if (elapsed > 1692003432054L) {
                                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                                }
                            }
                        });
                    }
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1692003432054L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003432054L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Called only from runnables posted by postJson's callback. When AppLogger.isDebugEnabled is
     * false, only the timing check runs.
     */
    private static void logResponse(Call call, String headerJson, JSONObject requestData, JSONObject responseData) {
        long startTime = System.currentTimeMillis();
        if (AppLogger.isDebugEnabled()) {
            AppLogger.verbose(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppLogger.verbose(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Request request = call.request();
            AppLogger.verbose(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + request.method());
            AppLogger.verbose(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + request.url());
            String text = StringDecoder.decode(new byte[]{}, new byte[]{});
            StringBuilder builder = new StringBuilder().append(text);
            // A null request prints the label with nothing after it; otherwise the request JSON is
            // printed as text.
            if (requestData == null) {
                text = "";
            } else {
                text = requestData.toString();
            }
            AppLogger.verbose(logTag, builder.append(text).toString());
            AppLogger.verbose(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + headerJson);
            AppLogger.verbose(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + responseData);
            AppLogger.verbose(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003432054L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Same layout as logResponse, but the last data line is the exception message instead of the
     * reply. A null message is printed as "null" by string concatenation.
     */
    private static void logFailure(Call call, String headerJson, JSONObject requestData, Exception exception) {
        long startTime = System.currentTimeMillis();
        if (AppLogger.isDebugEnabled()) {
            AppLogger.verbose(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppLogger.verbose(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Request request = call.request();
            AppLogger.verbose(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + request.method());
            AppLogger.verbose(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + request.url());
            String text = StringDecoder.decode(new byte[]{}, new byte[]{});
            StringBuilder builder = new StringBuilder().append(text);
            if (requestData == null) {
                text = "";
            } else {
                text = requestData.toString();
            }
            AppLogger.verbose(logTag, builder.append(text).toString());
            AppLogger.verbose(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + headerJson);
            AppLogger.verbose(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + exception.getMessage());
            AppLogger.verbose(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003432054L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static OkHttpClient getHttpClient() {
        long startTime = System.currentTimeMillis();
        // shared client, built on first use
        if (httpClient == null) {
            // The connect timeout is 30 seconds, while read and write timeouts keep OkHttp's
            // defaults. Each call gets an event listener from CallTimingEventListener's factory,
            // and OkHttp may retry after a connection failure. The null check and assignment are
            // not locked.
            httpClient = new OkHttpClient.Builder().connectTimeout(30L, TimeUnit.SECONDS).eventListenerFactory(CallTimingEventListener.createFactory()).retryOnConnectionFailure(true).build();
        }
        OkHttpClient client = httpClient;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003432054L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return client;
    }
}
