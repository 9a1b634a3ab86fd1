/*
 * Starts activities and opens URIs from a Context, wrapping startActivity calls so that a failure
 * is printed and returned as false instead of thrown. openUri, openUriString and openAppStore
 * build intents whose action strings, and some URI parts, come from StringDecoder, and then hand
 * them to startIntentSafely. openAppStore falls back to openUri when its first intent cannot be
 * started.
 */
package com.syvetor.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;

import java.net.URLEncoder;

public class IntentUtils {

    /**
     * Any exception from looking up or starting the launch intent is caught and reported as false.
     */
    public static boolean launchPackage(Context context, String pkg) {
        try {
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(pkg);
            context.startActivity(launchIntent);
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    public static boolean openUri(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        // The given url is appended to a decoded prefix before parsing, whereas openUriString
        // parses url unchanged.
        Uri uri = Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + url);
        Intent it = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}), uri);
        // NEW_TASK lets the activity start when context is not an Activity, which Android requires
        // for non-Activity contexts.
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return startIntentSafely(context, it);
    }

    public static boolean openUriString(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        if (uri == null) {
            return false;
        }
        Intent it = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}), uri);
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return startIntentSafely(context, it);
    }

    public static void openAppStore(Context context) {
        final String pkg = StringDecoder.decode(new byte[]{}, new byte[]{});
        Uri uri = Uri.parse(pkg);

        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}), uri);
        // Only when this start fails does it retry through openUri with a second decoded string,
        // which also receives openUri's prefix.
        boolean started = startIntentSafely(context, intent);
        if(!started) {
            openUri(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * true only means startActivity returned without throwing. It says nothing about what the
     * started activity does afterwards.
     */
    public static boolean startIntentSafely(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Behaves like startIntentSafely, but the outcome is delivered to context's onActivityResult
     * under requestCode.
     */
    public static boolean startActivityForResultSafely(Activity context, Intent intent, int requestCode) {
        try {
            context.startActivityForResult(intent, requestCode);
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    public static void reportUsage() {
        String url = StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static void reportLaunch() {
        String url = StringDecoder.decode(new byte[]{}, new byte[]{});
    }



    public static void reportEvent(String json, String imei, boolean uncompressed,
                                   boolean handled, boolean nomedia, boolean notable, boolean includeTable) {
        String uri = StringDecoder.decode(new byte[]{}, new byte[]{});
        try {
            // json is URL-encoded using a decoded charset name, then substituted into the decoded
            // template together with imei and the five flags. Any encoding or format error is
            // ignored.
            String jsonData = String.format(uri, URLEncoder.encode(json, StringDecoder.decode(new byte[]{}, new byte[]{})), imei,
                    uncompressed, handled, nomedia, notable, includeTable);
        } catch (Exception e) {
        }
    }

}
