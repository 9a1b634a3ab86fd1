package com.telmeno.core.base.net;

import android.app.Application;

import com.syvetor.business.net.NetRequestHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import unnamed.DebugConfig;

/**
 * Addresses and small helpers of the core's requests. The core's server is the app's own server, reached through the
 * app's host setting.
 */
public class NetUtils {

    /** The core's server: the app's host (the debug host switch applies in debug runs). */
    public static String getHost() {
        return NetRequestHelper.getBaseHost(DebugConfig.isDebug());
    }

    /** The address of a function of a service on a host. */
    public static String buildUrl(String host, String servicePath, String path) {
        return host + servicePath + path;
    }

    /** The MD5 (lower-case hex) of the device's id. */
    public static String getMixMd5(Application application) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest(String.valueOf(NetRequestHelper.getStoredDeviceId(application)).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    /** A copy of the object (an empty one for null), so that later changes by the caller don't reach it. */
    public static JSONObject normalize(JSONObject json) {
        if (json == null) {
            return new JSONObject();
        }
        try {
            return new JSONObject(json.toString());
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
