/*
 * Volley JSON request for the app's server. parseNetworkResponse decompresses and parses each
 * response. deliverResponse then routes it through handleResponse, which checks the status block
 * and sends the result to either the success or the error listener. Requests get a 10-second
 * timeout with no retries, and the cache key is the URL behind a decoded prefix chosen by
 * useAltHost. buildServerError turns server errors into CommonServerError and records the exchange
 * in the file logger.
 */
package com.syvetor.business.net;

import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.syvetor.base.utils.FileUtils;
import com.syvetor.base.utils.ToastUtils2;
import com.syvetor.business.crashreport.FileLogger;
import com.syvetor.business.utils.AppLogger;
import com.syvetor.business.utils.AppUtils2;
import com.syvetor.vipgift.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DebugConfig;

/**
 * 服务器请求类
 */

public class ServerJsonRequest extends JsonObjectRequest {

    public static final int REQUEST_FLAG = 1;//请求标识

    private String url;
    private String requestBody;
    private boolean useAltHost = false;

    @Override
    protected void deliverResponse(JSONObject response) {
        handleResponse(response);
    }

    public ServerJsonRequest(int method, String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
        this.url = url;
        // A null body is replaced with an empty object, so requestBody is never null and reads
        // "{}".
        if (jsonRequest == null) {
            jsonRequest = new JSONObject();
        }
        this.requestBody = jsonRequest.toString();
        applyRetryPolicy();
    }

    public ServerJsonRequest(String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(url, jsonRequest, listener, errorListener);
        this.url = url;
        if (jsonRequest == null) {
            jsonRequest = new JSONObject();
        }
        this.requestBody = jsonRequest.toString();
        AppLogger.logWarn(jsonRequest.toString());
        applyRetryPolicy();
    }

    /**
     * Same as the four-argument constructor but with useAltHost set, which changes only the prefix
     * getCacheKey uses.
     */
    public static ServerJsonRequest create(String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        ServerJsonRequest request = new ServerJsonRequest(url, jsonRequest, listener, errorListener);
        request.setUseAltHost(true);
        return request;
    }

    private void applyRetryPolicy() {
        // A 10000 ms timeout, 0 retries and a 0 backoff multiplier, so a timed-out request fails
        // on its first attempt.
        setRetryPolicy(new DefaultRetryPolicy(10000, 0,0.0f));
    }

    public void setUseAltHost(boolean useAltHost) {
        this.useAltHost = useAltHost;
    }

    @Override
    public String getCacheKey() {
        if (useAltHost) {
            return StringDecoder.decode(new byte[]{}, new byte[]{}) + getUrl();
        }
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + getUrl();
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // The body is decompressed before parsing. Any failure, from decompression or from
            // malformed JSON, becomes a ParseError for the error listener.
            String jsonString = FileUtils.decompressToString(response.data);
            return Response.success(new JSONObject(jsonString), HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    public static CommonServerError buildServerError(String url, String requestBody, JSONObject jsonValues, JSONObject jsonError, int status) {
        int errorCode = jsonError.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String message = jsonError.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Error code 4 is also shown to the user as a toast with the server's message.
        if (errorCode == 4) {
            ToastUtils2.show(AppUtils2.getApplication(), message);
        }
        CommonServerError serverError = new CommonServerError(StringDecoder.decode(new byte[]{}, new byte[]{}) + jsonError.toString());
        serverError.setStatus(status);
        serverError.setErrorCode(errorCode);
        serverError.setMessage(message);
        if (DebugConfig.isDebug()) {
            Log.i(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + errorCode + "   " + message + "   " + url);
        }
        // Writes the URL, request body and full response to the file logger for every server error
        // built here.
        FileLogger.getInstance().logEvent(url, requestBody, jsonValues);
        return serverError;
    }

    protected void handleResponse(JSONObject jsonValues) {
        try {
            AppLogger.logWarn(jsonValues.toString());
            // getJSONObject throws when the status block is missing; the catch below then delivers
            // a ParseError.
            JSONObject jsonError = jsonValues.getJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
            int status = jsonError.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
            int auth = jsonError.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
            // Success needs status exactly 1 and auth 0. A missing status reads as 0 and fails;
            // for example, status 1 with auth 2 is an error. super.deliverError is called directly
            // here, so this class's deliverError debug logging is skipped for these errors.
            if (status != 1 || auth != 0) {
                super.deliverError(buildServerError(url, requestBody, jsonValues, jsonError, status));
            } else {
                super.deliverResponse(jsonValues);
            }
            if (DebugConfig.isDebug()) {
                int cost = jsonValues.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (cost > 500) {
                    Log.i(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + cost + "   " + getUrl());
                }
            }

            // Runs for both outcomes, after the listener has been called.
            FileLogger.getInstance().logSlowEvent(url, requestBody, jsonValues);
        } catch(JSONException e) {
            e.printStackTrace();
            super.deliverError((new ParseError(e)));
        }
    }

    @Override
    public void deliverError(VolleyError volleyError) {
        // Volley calls this for failed responses, including parse errors from
        // parseNetworkResponse. After the listener is notified, debug builds log the URL, body and
        // error to AppLogger and to the file logger.
        super.deliverError(volleyError);
        if (DebugConfig.isDebug()) {
            String errorInfo = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), url, requestBody, volleyError.toString());
            AppLogger.logDebug(errorInfo);
            FileLogger.getInstance().logDebug(url, errorInfo);
        }
    }
}
