package com.syvetor.business.net;

import com.android.volley.Request;

/**
 * What a client hands back for a request it sent, so that the caller can cancel it.
 */
public class RequestHandle {

    private final Request<?> request;

    private RequestHandle(Request<?> request) {
        this.request = request;
    }

    public static RequestHandle wrap(Request<?> request) {
        return new RequestHandle(request);
    }

    public static void cancel(RequestHandle handle) {
        if (handle != null) {
            handle.request.cancel();
        }
    }
}
