package com.telmeno.core.base.net;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

/**
 * One request of the core to a server, made with {@link #requestBuilder(Context)} (a JSON POST by default) or a
 * subclass's builder, then sent with {@link #request()} on the core's Volley queue.
 *
 * @param <R> the request type
 * @param <T> the reply type handed to the success listener
 */
public class NetRequest<R, T> {

    /** Time a request may take when the builder sets a retry count. */
    public static final int TIMEOUT_MS = 30 * 1000;

    protected final RequestQueue queue;
    protected int method;
    protected String url;
    protected String endpoint;
    protected JSONObject jsonBody;
    protected RetryPolicy retryPolicy;
    protected Response.Listener<T> successListener;
    protected Response.ErrorListener errorListener;
    protected int attempts;

    @SuppressWarnings("unchecked")
    protected NetRequest(Builder builder) {
        queue = builder.queue;
        method = builder.method;
        endpoint = builder.endpoint;
        url = builder.endpoint;
        jsonBody = builder.jsonBody;
        retryPolicy = builder.retryPolicy;
        successListener = builder.successListener;
        errorListener = builder.errorListener;
    }

    /** A builder of a JSON request; its reply is the server's JSON object. */
    public static Builder<JSONObject> requestBuilder(Context context) {
        return new Builder<>(context, RequestQueueProvider.getQueue(context));
    }

    /** Puts the request on the queue (the core keeps no access token of its own: none goes with it). */
    public void request() {
        queue.add(buildRequest(null, jsonBody));
    }

    /** The Volley request that carries this one, with the access token when one is given. */
    @SuppressWarnings("unchecked")
    protected Request<?> buildRequest(String accessToken, JSONObject requestBody) {
        JsonObjectRequest request = new JsonObjectRequest(method, url, requestBody,
                (Response.Listener<JSONObject>) successListener, errorListener);
        if (retryPolicy != null) {
            request.setRetryPolicy(retryPolicy);
        }
        return request;
    }

    /**
     * Collects the parts of a request.
     *
     * @param <T> the reply type of its success listener
     */
    public static class Builder<T> {
        protected final RequestQueue queue;
        protected int method = Request.Method.POST;
        protected String endpoint;
        protected JSONObject jsonBody;
        protected RetryPolicy retryPolicy;
        protected Response.Listener<T> successListener;
        protected Response.ErrorListener errorListener;

        protected Builder(Context context, RequestQueue queue) {
            this.queue = queue;
        }

        public Builder<T> url(String url) {
            this.endpoint = url;
            return this;
        }

        public Builder<T> json(JSONObject json) {
            this.jsonBody = json;
            return this;
        }

        /** A {@link Request.Method} value. */
        public Builder<T> method(int method) {
            this.method = method;
            return this;
        }

        public Builder<T> success(Response.Listener<T> listener) {
            this.successListener = listener;
            return this;
        }

        public Builder<T> fail(Response.ErrorListener listener) {
            this.errorListener = listener;
            return this;
        }

        public Builder<T> setRetryCount(int count) {
            this.retryPolicy = new DefaultRetryPolicy(TIMEOUT_MS, count, 1f);
            return this;
        }

        public NetRequest build() {
            return new NetRequest<NetRequest, T>(this);
        }

        /** The request, as its base type (a subclass's builder hands on to its own {@link #build()}). */
        public NetRequest buildBase() {
            return build();
        }
    }
}
