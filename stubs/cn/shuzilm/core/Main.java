// Stand-in for the Shuzilm device-id SDK (cn.shuzilm.core): a device service with no network. The query id is made from
// the device: a SHA-256 of its ANDROID_ID and build fingerprint, answered through the caller's listener on the main looper.
package cn.shuzilm.core;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Main {

    /** Hears the query id. */
    public interface QueryIdListener {
        void onQueryId(String queryId);
    }

    private Main() {
    }

    /** The app key and config address the id server, which a stand-in has not: nothing to keep. */
    public static void init(Context context, String appKey) {
    }

    public static void setConfig(String key, String value) {
    }

    /** Answers the device's query id; channel and message would go to the id server, which a stand-in has not. */
    public static void getQueryID(Context context, String channel, String message, int option, QueryIdListener listener) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String queryId = sha256(androidId + "/" + Build.FINGERPRINT);
        new Handler(Looper.getMainLooper()).post(() -> listener.onQueryId(queryId));
    }

    private static String sha256(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
