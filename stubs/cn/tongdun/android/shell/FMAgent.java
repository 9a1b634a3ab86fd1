// Stand-in for the Tongdun device-fingerprint SDK (cn.tongdun.android): a device service with no network. The token
// ("black box") is made from the device: a SHA-256 of its ANDROID_ID and build fingerprint.
package cn.tongdun.android.shell;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import cn.tongdun.android.shell.inter.FMCallback;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class FMAgent {

    private FMAgent() {
    }

    /** Builds the options of init. The collection switches name what a stand-in never collects anyway. */
    public static class Builder {
        private FMCallback callback;

        public Builder production(boolean production) {
            return this;
        }

        public Builder disableInstallPackageList() {
            return this;
        }

        public Builder disableSensor() {
            return this;
        }

        public Builder callback(FMCallback callback) {
            this.callback = callback;
            return this;
        }

        public TDOption build() {
            return new TDOption(callback);
        }
    }

    /** Makes the device's token and answers it to the options' callback on the main looper. */
    public static void init(Context context, TDOption option) {
        String token = onEvent(context);
        if (option.callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> option.callback.onEvent(token));
        }
    }

    /** The device's token. */
    public static String onEvent(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest((androidId + "/" + Build.FINGERPRINT).getBytes(StandardCharsets.UTF_8));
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
