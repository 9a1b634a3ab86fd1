package com.syvetor.business.net;

import android.content.Context;

import com.syvetor.business.utils.AppUtils2;
import com.syvetor.business.utils.PrefsHelper;

/**
 * The debug host switch: the server host chosen in the debug menu, used by debug runs instead of the app's host.
 * It is kept in its own preferences file, since the debug menu clears the app's preferences right after switching and
 * then restarts the app.
 */
public class HostConfig {

    private static final String PREFS_NAME = "debug_host_config";
    private static final String KEY_HOST = "host";
    private static final HostConfig INSTANCE = new HostConfig();

    public static HostConfig getInstance() {
        return INSTANCE;
    }

    /** The chosen host, or "" when none was chosen. */
    public String getHost() {
        String host = prefs().getString(KEY_HOST, "");
        return host != null ? host : "";
    }

    public void setHost(String host) {
        PrefsHelper prefs = prefs();
        prefs.putString(KEY_HOST, host);
        prefs.commit();
    }

    private static PrefsHelper prefs() {
        return PrefsHelper.openPrefs(AppUtils2.getApplication(), PREFS_NAME, Context.MODE_PRIVATE);
    }
}
