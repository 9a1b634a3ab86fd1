package com.telmeno.core.adcore.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user the core names to the networks (in reward callbacks), as the app or the debug panel set it.
 */
public class UserProfile {

    private static final String PREFS = "core_user_profile";
    private static final String KEY_USER_ID = "user_id";

    /** The id set, or null. */
    public String getUserId() {
        return prefs().getString(KEY_USER_ID, null);
    }

    public void setUserId(String userId) {
        prefs().edit().putString(KEY_USER_ID, userId).apply();
    }

    private static SharedPreferences prefs() {
        return AdConfigManager.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
