/*
 * Wraps SharedPreferences files in helpers that each hold one SharedPreferences and one Editor.
 * Each getXxxPrefs call opens a new helper for a fixed, decoded file name, while getInstance keeps
 * one lazily created helper for its own file. Puts collect in the held editor and reach storage
 * only after commit() or applyAsync(), whereas remove and clear commit at once. clearAllPrefs
 * wipes three of these files together with WebView storage and cache.
 */
package com.syvetor.business.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.webkit.WebStorage;

import java.util.Map;
import java.util.Set;

import com.syvetor.vipgift.StringDecoder;

import unnamed.MainThreadPoster;

import wendu.dsbridge.DWebView;

public final class PrefsHelper {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built helper to
     * other threads.
     */
    private static volatile PrefsHelper instance = null;
    private SharedPreferences prefs;
    private Editor editor;

    private PrefsHelper() {
    }

    /**
     * The helpers returned are discarded; opening them only makes Android start loading the three
     * files.
     */
    public static void initPreferences() {
        getCachePrefs(AppUtils2.getApplication());
        getConfigPrefs(AppUtils2.getApplication());
        getUserPrefs(AppUtils2.getApplication());

    }

    public static PrefsHelper getCachePrefs(Context context) {

        return openPrefs(context, StringDecoder.decode(new byte[]{}, new byte[]{}), Context.MODE_PRIVATE);
    }

    public static PrefsHelper getConfigPrefs(Context context) {

        return openPrefs(context,
                StringDecoder.decode(new byte[]{}, new byte[]{}), Context.MODE_PRIVATE);
    }

    public static PrefsHelper getUserPrefs(Context context) {
        return openPrefs(context,
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                Context.MODE_PRIVATE);
    }

    public static PrefsHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (PrefsHelper.class) {
                if (instance == null) {
                    // When openPrefs returns null (null context or an exception), instance stays
                    // null and the next call tries again.
                    instance = openPrefs(context,
                            StringDecoder.decode(new byte[]{}, new byte[]{}), Context.MODE_PRIVATE);
                }
            }
        }
        return instance;
    }

    public static void clearAllPrefs(Context context) {
        // Each getter returns null for a null context, so the context passed here must be
        // non-null.
        getConfigPrefs(context).clear();
        getUserPrefs(context).clear();
        getCachePrefs(context).clear();

        clearWebData();
    }

    private static void clearWebData(){
        WebStorage.getInstance().deleteAllData();
        // A throwaway DWebView is built only to call clearCache(true), which also clears the
        // WebView disk cache; building a WebView needs the UI thread.
        DWebView wv = new DWebView(AppUtils2.getApplication());
        wv.clearCache(true);
    }

    /**
     * Returns null when the context is null or getSharedPreferences throws, so the static getters
     * can return null as well.
     */
    public static PrefsHelper openPrefs(Context mContext, String preferencesName, int mode) {
        try {
            if (mContext != null) {
                PrefsHelper pfu = new PrefsHelper();
                pfu.prefs = mContext.getSharedPreferences(preferencesName, mode);
                // One editor is created up front, and every later put collects in it until a
                // commit.
                pfu.editor = pfu.prefs.edit();
                return pfu;
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void clear() {
        if (this.editor != null) {
            // Android applies an editor's clear before its puts on commit, so puts still pending
            // in this editor survive the clear.
            this.editor.clear().commit();
        } else if (this.prefs != null) {
            this.editor = this.prefs.edit();
            this.editor.clear().commit();
        }
    }

    public void remove(String key) {
        // A fresh editor commits only the removal, and pending puts in this helper's editor stay
        // uncommitted.
        this.prefs.edit().remove(key).commit();
    }

    public Map<String, ?> getAll() {
        return this.prefs.getAll();
    }

    public boolean contains(String key) {
        // Unlike the other reads, this returns false instead of throwing when prefs or key is
        // null.
        return this.prefs != null && key != null && this.prefs.contains(key);
    }

    public boolean getBoolean(String key, boolean def) {
        return read(key, def, Boolean.class);
    }

    public float getFloat(String key, float def) {
        return read(key, def, Float.class);
    }

    public int getInt(String key, int def) {
        return read(key, def, Integer.class);
    }

    public long getLong(String key, long def) {
        return read(key, def, Long.class);
    }

    public String getString(String key, String def) {
        return read(key, def, String.class);
    }

    /** The value under the key, or the default when there is none of that type (the hidden keys read as one key). */
    private <T> T read(String key, T def, Class<T> type) {
        Object value = this.prefs != null ? this.prefs.getAll().get(key) : null;
        // Example: a key stored as int 5 read with getLong gives the default, because an Integer
        // is not an instance of Long.
        return type.isInstance(value) ? type.cast(value) : def;
    }

    public Set<String> getStringSet(String key, Set<String> def) {
        return this.prefs != null ? this.prefs.getStringSet(key, def) : def;
    }

    public void registerListener(OnSharedPreferenceChangeListener listener) {
        this.prefs.registerOnSharedPreferenceChangeListener(listener);
    }

    public void unregisterListener(OnSharedPreferenceChangeListener listener) {
        this.prefs.unregisterOnSharedPreferenceChangeListener(listener);
    }

    public void putBoolean(String key, boolean value) {
        // Without an editor the value is dropped silently; with one it is stored only on the next
        // commit or applyAsync.
        if (this.editor != null) {
            this.editor.putBoolean(key, value);
        }

    }

    public void putInt(String key, int value) {
        if (this.editor != null) {
            this.editor.putInt(key, value);
        }

    }

    public void putFloat(String key, float value) {
        if (this.editor != null) {
            this.editor.putFloat(key, value);
        }

    }

    public void putLong(String key, long value) {
        if (this.editor != null) {
            this.editor.putLong(key, value);
        }

    }

    public void putString(String key, String value) {
        if (this.editor != null) {
            this.editor.putString(key, value);
        }

    }

    public void putStringSet(String key, Set<String> value) {
        if (this.editor != null) {
            this.editor.putStringSet(key, value);
        }

    }

    public boolean commit() {
        // Returns false both when there is no editor and when the write fails.
        return this.editor != null ? this.editor.commit() : false;
    }

    /**
     * No result is reported, and the call returns before the write happens.
     */
    public void applyAsync() {
        if (this.editor != null) {
            commitAsync(this.editor);
        }

    }

    public void ensureEditor() {
        if (this.editor == null && this.prefs != null) {
            this.editor = this.prefs.edit();
        }

    }

    /**
     * The Runnable commits the same editor object, so puts made after posting but before it runs
     * are included.
     */
    private static void commitAsync(final Editor editor) {
        MainThreadPoster.postToMainThread(new Runnable() {
            @Override
            public void run() {
                editor.commit();
            }
        });

    }
}
