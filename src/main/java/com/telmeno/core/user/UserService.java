package com.telmeno.core.user;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.telmeno.core.adcore.core.AdConfigManager;
import com.telmeno.core.adcore.core.AdCoreParams;
import com.telmeno.core.base.beans.wx.WxUserLoginResult;
import com.telmeno.core.base.net.NetRequest;
import com.telmeno.core.base.net.NetUtils;
import com.telmeno.core.base.services.IUserService;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DeviceIdManager;

/**
 * The core's user module: the user the app server made for this device (a device login for ads and coins), whether
 * WeChat and Alipay are bound to it, when it was attributed to a channel, and the device's CDID handed to the server.
 * The user is kept across launches.
 */
public class UserService implements IUserService {

    public static final String SERVICE_PATH = "user/";
    public static final String LOGIN_PATH = "login/device";
    public static final String CDID_PATH = "cdid";

    private static final String PREFS = "core_user";
    private static final String KEY_USER = "user";
    private static final String KEY_WX_BOUND = "wx_bound";
    private static final String KEY_ALI_BOUND = "ali_bound";
    private static final String KEY_ATTRIBUTION_TIME = "attribution_time";

    @Override
    public WxUserLoginResult getWxUserInfo() {
        String user = prefs().getString(KEY_USER, null);
        return user != null ? JSON.parseObject(user, WxUserLoginResult.class) : null;
    }

    /** Asks the server for this device's user; the reply's user is kept and handed to the listener. */
    @Override
    public void loginByAdHead(Response.Listener<WxUserLoginResult> listener, Response.ErrorListener errorListener) {
        JSONObject body = new JSONObject();
        AdCoreParams params = AdConfigManager.getParams();
        try {
            if (params != null && params.getDeviceInfoProvider() != null) {
                body.put("device", params.getDeviceInfoProvider().getDeviceInfo());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        post(LOGIN_PATH, body, reply -> {
            WxUserLoginResult user = JSON.parseObject(reply.toString(), WxUserLoginResult.class);
            prefs().edit().putString(KEY_USER, JSON.toJSONString(user))
                    .putBoolean(KEY_WX_BOUND, reply.optBoolean("wxBound"))
                    .putBoolean(KEY_ALI_BOUND, reply.optBoolean("aliBound"))
                    .putLong(KEY_ATTRIBUTION_TIME, reply.optLong("attributionTime"))
                    .apply();
            // a CDID that came before the user goes to the server now
            DeviceIdManager.getInstance().flushPendingCdid();
            listener.onResponse(user);
        }, errorListener);
    }

    @Override
    public boolean hasBindWxInfo() {
        return prefs().getBoolean(KEY_WX_BOUND, false);
    }

    @Override
    public boolean hasBindAliInfo() {
        return prefs().getBoolean(KEY_ALI_BOUND, false);
    }

    @Override
    public long getUserAttributionTime() {
        return prefs().getLong(KEY_ATTRIBUTION_TIME, 0);
    }

    @Override
    public void updateUserCdid(String cdid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        JSONObject body = new JSONObject();
        try {
            body.put("cdid", cdid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        post(CDID_PATH, body, listener, errorListener);
    }

    private static void post(String path, JSONObject body, Response.Listener<JSONObject> listener,
                             Response.ErrorListener errorListener) {
        NetRequest.requestBuilder(AdConfigManager.getContext())
                .url(NetUtils.buildUrl(NetUtils.getHost(), SERVICE_PATH, path))
                .json(body)
                .method(Request.Method.POST)
                .success(listener)
                .fail(errorListener)
                .build()
                .request();
    }

    private static SharedPreferences prefs() {
        return AdConfigManager.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
