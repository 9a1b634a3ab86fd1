package com.telmeno.core.deviceActivate.controller;

import android.content.Context;

import com.android.volley.Response;
import com.telmeno.core.base.net.BaseNetController;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands the device's risk token (the device-fingerprint service's "black box") to the app server, which checks the
 * device against its list of blocked packages.
 */
public class BlackPkgNetController extends BaseNetController {

    public static final String SERVICE_PATH = "device/";
    public static final String BLACK_PKG_PATH = "black-pkg";

    public BlackPkgNetController(Context context) {
        super(context);
    }

    @Override
    protected String getServicePath() {
        return SERVICE_PATH;
    }

    /** Posts the token; the listeners (either may be null) hear the server's answer. */
    public void request(String blackBox, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        JSONObject body = new JSONObject();
        try {
            body.put("blackBox", blackBox);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        requestBuilder()
                .url(buildUrl(BLACK_PKG_PATH))
                .json(body)
                .success(listener)
                .fail(errorListener)
                .build()
                .request();
    }
}
