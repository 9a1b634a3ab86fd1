// Stand-in for Umeng share (com.umeng.socialize): share and sign-in answer as the real service does on a device
// without the WeChat/QQ/Weibo apps: no platform app is installed, so every request fails through the caller's listener.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    private static final int ACTION_DELETE = 1;
    private static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private UMShareConfig shareConfig;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void setShareConfig(UMShareConfig config) {
        shareConfig = config;
    }

    /** No platform app is installed on this device. */
    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return false;
    }

    /**
     * Starts a share: reports start, then the "not installed" error, on the main looper.
     * An action with no platform chosen has nowhere to go and reports nothing.
     */
    public void doShare(Activity activity, ShareAction action, UMShareListener listener) {
        final SHARE_MEDIA platform = action.getPlatform();
        if (platform == null || listener == null) {
            return;
        }
        mainHandler.post(() -> {
            listener.onStart(platform);
            listener.onError(platform, notInstalled(platform));
        });
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        failAuth(platform, ACTION_GET_PROFILE, listener);
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        failAuth(platform, ACTION_DELETE, listener);
    }

    /** No platform activity was started, so there is no result to route. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Drops callbacks not yet delivered, so none reaches a finished activity. */
    public void release() {
        mainHandler.removeCallbacksAndMessages(null);
    }

    private void failAuth(SHARE_MEDIA platform, int action, UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        mainHandler.post(() -> {
            listener.onStart(platform);
            listener.onError(platform, action, notInstalled(platform));
        });
    }

    private static Throwable notInstalled(SHARE_MEDIA platform) {
        return new Throwable("The " + platform + " app is not installed");
    }
}
