package com.telmeno.core.support.functions.withdraw.controller;

import android.content.Context;

import com.android.volley.Response;
import com.telmeno.core.base.net.BaseNetController;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app server's withdraw service: the lists of withdraw options, binding the account money goes to, and the
 * withdraw itself. Each call is a JSON POST whose reply reaches the listeners as the server sent it.
 */
public class WithdrawNetController extends BaseNetController {

    public static final String SERVICE_PATH = "withdraw/";
    public static final String OPTIONAL_LIST_PATH = "optional-list";
    public static final String PAGED_LIST_PATH = "paged-list";
    public static final String BIND_ACCOUNT_PATH = "bind-account";
    public static final String WITHDRAW_PATH = "apply";

    public WithdrawNetController(Context context) {
        super(context);
    }

    @Override
    protected String getServicePath() {
        return SERVICE_PATH;
    }

    /** The withdraw options the user may choose for a coin type. */
    public void getOptionalList(String coinType, Response.Listener<JSONObject> listener,
                                Response.ErrorListener errorListener) {
        post(OPTIONAL_LIST_PATH, body("coinType", coinType), listener, errorListener);
    }

    /** The withdraw options of a coin type, page by page. */
    public void getPagedList(String coinType, Response.Listener<JSONObject> listener,
                             Response.ErrorListener errorListener) {
        post(PAGED_LIST_PATH, body("coinType", coinType), listener, errorListener);
    }

    /** Binds the account withdrawn money goes to. */
    public void bindAccount(String accountId, String accountName, Response.Listener<JSONObject> listener,
                            Response.ErrorListener errorListener) {
        JSONObject body = body("accountId", accountId);
        put(body, "accountName", accountName);
        post(BIND_ACCOUNT_PATH, body, listener, errorListener);
    }

    /** Withdraws a product's amount; the payment code names where it goes (1 WeChat, 2 Alipay). */
    public void withdraw(int paymentCode, String productId, String code, Response.Listener<JSONObject> listener,
                         Response.ErrorListener errorListener) {
        JSONObject body = body("paymentCode", paymentCode);
        put(body, "productId", productId);
        put(body, "code", code);
        post(WITHDRAW_PATH, body, listener, errorListener);
    }

    private void post(String path, JSONObject body, Response.Listener<JSONObject> listener,
                      Response.ErrorListener errorListener) {
        requestBuilder()
                .url(buildUrl(path))
                .json(body)
                .success(listener)
                .fail(errorListener)
                .build()
                .request();
    }

    private static JSONObject body(String key, Object value) {
        return put(new JSONObject(), key, value);
    }

    private static JSONObject put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }
}
