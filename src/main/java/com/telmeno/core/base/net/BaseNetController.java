package com.telmeno.core.base.net;

import android.content.Context;

import org.json.JSONObject;

/**
 * Base of the core's clients of one service of a server: addresses under the service's path and a request builder.
 */
public abstract class BaseNetController {

    protected final Context context;

    protected BaseNetController(Context context) {
        this.context = context;
    }

    /** The service's path under the host. */
    protected abstract String getServicePath();

    protected String getHost() {
        return NetUtils.getHost();
    }

    /** The address of a function of this service. */
    protected String buildUrl(String path) {
        return buildUrl(getServicePath(), path);
    }

    /** The address of a function of another service on the same host. */
    protected String buildUrl(String servicePath, String path) {
        return NetUtils.buildUrl(getHost(), servicePath, path);
    }

    protected NetRequest.Builder<JSONObject> requestBuilder() {
        return NetRequest.requestBuilder(context);
    }
}
