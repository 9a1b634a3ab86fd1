package com.syvetor.business.net;

import android.content.Context;

import com.android.volley.RequestQueue;

/**
 * Base of the app's clients of one service of its server: the context and the shared request queue.
 */
public abstract class BaseNetClient {

    protected final Context context;
    protected final RequestQueue requestQueue;

    protected BaseNetClient(Context context) {
        this.context = context;
        this.requestQueue = RequestQueueFactory.getMainQueue(context);
    }

    /** The service's path under the host. */
    protected abstract String getServicePath();
}
