// Stand-in for MMKV (com.tencent.mmkv): its native code can't load here, so each store is a SharedPreferences file of the
// application (from blankj Utils.getApp(), which the app already uses), named after the store's id.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

/**
 * A key-value store. Each value keeps its type; a read with another type than the one stored answers the default, as a
 * typed store does (keys may be shared between kinds of value).
 */
public class MMKV {

    private static final String FILE_PREFIX = "mmkv.";
    private static final String DEFAULT_ID = "mmkv.default";

    private final SharedPreferences prefs;

    private MMKV(String mmapId) {
        prefs = Utils.getApp().getSharedPreferences(FILE_PREFIX + mmapId, Context.MODE_PRIVATE);
    }

    public static MMKV defaultMMKV() {
        return new MMKV(DEFAULT_ID);
    }

    public static MMKV mmkvWithID(String mmapId) {
        return new MMKV(mmapId);
    }

    public boolean encode(String key, String value) {
        prefs.edit().putString(key, value).apply();
        return true;
    }

    public boolean encode(String key, int value) {
        prefs.edit().putInt(key, value).apply();
        return true;
    }

    public String decodeString(String key) {
        return decodeString(key, null);
    }

    public String decodeString(String key, String defaultValue) {
        try {
            return prefs.getString(key, defaultValue);
        } catch (ClassCastException otherType) {
            return defaultValue;
        }
    }

    public int decodeInt(String key, int defaultValue) {
        try {
            return prefs.getInt(key, defaultValue);
        } catch (ClassCastException otherType) {
            return defaultValue;
        }
    }

    public String getString(String key, String defaultValue) {
        return decodeString(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return decodeInt(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        try {
            return prefs.getLong(key, defaultValue);
        } catch (ClassCastException otherType) {
            return defaultValue;
        }
    }

    public MMKV putString(String key, String value) {
        encode(key, value);
        return this;
    }

    public MMKV putInt(String key, int value) {
        encode(key, value);
        return this;
    }

    public MMKV putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
        return this;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        try {
            return prefs.getBoolean(key, defaultValue);
        } catch (ClassCastException otherType) {
            return defaultValue;
        }
    }

    public MMKV putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
        return this;
    }
}
