package com.telmeno.core.base.services;

import com.android.volley.Response;
import com.telmeno.core.base.beans.wx.WxUserLoginResult;

import org.json.JSONObject;

/**
 * The user module's service, registered with {@link ServiceManager} by the module that logs the user in.
 */
public interface IUserService {

    /** The logged-in user, or null. */
    WxUserLoginResult getWxUserInfo();

    /** Logs in with the device alone (no account), as ads need a user. */
    void loginByAdHead(Response.Listener<WxUserLoginResult> listener, Response.ErrorListener errorListener);

    boolean hasBindWxInfo();

    boolean hasBindAliInfo();

    /** When the user was attributed to an install channel (ms since the epoch). */
    long getUserAttributionTime();

    /** Hands the server the device's CDID. */
    void updateUserCdid(String cdid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);
}
