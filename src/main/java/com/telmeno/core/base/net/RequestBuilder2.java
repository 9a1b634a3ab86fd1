/*
 * Builds requests whose reply is plain text. create hands out a Builder on the shared Volley queue
 * that defaults to GET, build makes a RequestBuilder2, and the inherited request() puts its
 * StringRequest on the queue.
 */
package com.telmeno.core.base.net;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONObject;

/**
 * A request whose reply is plain text: a GET by default, as the notice and config addresses are called.
 */
public class RequestBuilder2 extends NetRequest<RequestBuilder2, String> {

    protected RequestBuilder2(Builder builder) {
        super(builder);
    }

    public static Builder create(Context context) {
        return new Builder(context, RequestQueueProvider.getQueue(context));
    }

    @Override
    protected Request<?> buildRequest(String accessToken, JSONObject requestBody) {
        // A StringRequest takes only the method, address and listeners, so a body set with json()
        // is not sent.
        StringRequest request = new StringRequest(method, url, successListener, errorListener);
        if (retryPolicy != null) {
            request.setRetryPolicy(retryPolicy);
        }
        return request;
    }

    public static class Builder extends NetRequest.Builder<String> {

        protected Builder(Context context, RequestQueue queue) {
            super(context, queue);
            // Replaces the POST the base builder starts with; a later method() call still takes
            // effect.
            method = Request.Method.GET;
        }

        @Override
        public RequestBuilder2 build() {
            return new RequestBuilder2(this);
        }
    }
}
