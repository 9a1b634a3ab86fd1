/*
 * Holds app-wide settings behind a lazily created singleton and spreads them over three stores: an
 * in-memory map that is lost when the process ends, a cache preferences store reached through the
 * application object, and a properties store used for one integer. Each getter reads its key with
 * a default, so a missing entry gives a fixed fallback rather than an error. Some methods build on
 * others: shouldPromptUpdate combines hasPrefKey with consumeFirstFlag, which itself depends on
 * isFirstLaunchPending, and initPolicyState writes the text that isPolicyPending later compares.
 */
package com.syvetor.business.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.Date;
import java.util.HashMap;

import com.syvetor.base.utils.date.DateUtils;
import com.syvetor.business.net.NetRequestHelper;
import com.syvetor.vipgift.StringDecoder;
import unnamed.AppLogger;
import unnamed.ConfigKeys;
import unnamed.Interceptor;

public class AppConfig {
    /**
     * Keys into memoryCache, decoded once when the instance is built, so with the singleton they
     * are resolved a single time.
     */
    private final String enabledFlagKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    private final String disabledFlagKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    private final String visibleFlagKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    private final String stringValueKey = StringDecoder.decode(new byte[]{}, new byte[]{});


    /**
     * volatile so that the double-checked locking in getInstance never hands another thread a
     * reference to a partly constructed object.
     */
    private volatile static AppConfig instance;


    // In-memory values, not persisted
    private HashMap<String, Object> memoryCache = new HashMap<>();

    /**
     * Static key for the timeout entry; getMemoryTimeout falls back to 600 while it is absent.
     */
    private static final String timeoutKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Set by setCallback and only handed back by getCallback; nothing in this class invokes it.
     */
    private Interceptor callback;


    public static AppConfig getInstance() {
        // The first check skips the lock once the instance exists; the second check inside the
        // lock stops two threads that both saw null from each building an instance.
        if (instance == null) {
            synchronized (AppConfig.class) {
                if (instance == null) {
                    instance = new AppConfig();
                }
            }
        }

        return instance;
    }


    /**
     * True when the stored id ends in a character with an even code.
     */
    public static boolean isEvenNetworkCode(Context context) {
        String prefNumber = NetRequestHelper.getStoredDeviceId(context);
        // A null or empty id returns false, so charAt below always has at least one character to
        // read.
        if (!TextUtils.isEmpty(prefNumber)) {
            char charNum = prefNumber.charAt(prefNumber.length() - 1);
            // Integer.valueOf widens the char to its character code, not its digit value: an id
            // ending in '4' gives 52, so true, and one ending in 'a' gives 97, so false; for '0'
            // to '9' the parity matches the digit because '0' is 48.
            return (Integer.valueOf(charNum) % 2 == 0);

        }
        return false;
    }


    public Interceptor getCallback() {
        return callback;
    }

    public void setCallback(Interceptor callback) {
        this.callback = callback;
    }


    public boolean isDisabled() {
        // Defaults to false when the key is absent, the opposite of isEnabled and isVisible, which
        // default to true.
        return memoryCache.containsKey(disabledFlagKey) && (boolean) memoryCache.get(disabledFlagKey);
    }

    public boolean isEnabled() {
        // True until setEnabled stores a value; after setEnabled(false) it returns false.
        return !memoryCache.containsKey(enabledFlagKey) || (boolean) memoryCache.get(enabledFlagKey);
    }

    public void setEnabled(boolean enabled) {
        memoryCache.put(enabledFlagKey, enabled);
    }


    public boolean isVisible() {
        // True while no value is held under the key, otherwise the stored boolean.
        return !memoryCache.containsKey(visibleFlagKey) || (boolean) memoryCache.get(visibleFlagKey);
    }

    public void setShowGuide(boolean value) {
        // Persists through commit, as do the other boolean, int and policy setters here; only
        // saveString uses applyAsync.
        PrefsHelper cachePrefs = PrefsHelper.getCachePrefs(AppUtils2.getApplication());
        cachePrefs.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
        cachePrefs.commit();
    }


    public boolean consumeFirstFlag() {
        // Returns false while isFirstLaunchPending is false; otherwise returns the cached flag,
        // which reads as true when it was never stored. Nothing is written here.
        if (isFirstLaunchPending()) {
            PrefsHelper sharedPreferences = PrefsHelper.getCachePrefs(AppUtils2.getApplication());

            boolean first = sharedPreferences.getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true);

            return first;
        }

        return false;
    }


    public boolean shouldPromptUpdate() {
        // True only when the checked key exists and consumeFirstFlag gives false, for example when
        // the key is stored but isFirstLaunchPending reads false. getInstance returns this same
        // object, so both calls act on this instance.
        return getInstance().hasPrefKey() && !getInstance().consumeFirstFlag();
    }


    public int getStoredValue() {
        String storedText = PropertiesStore.getInstance().getProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));

        // Empty text maps to 0, and Integer.parseInt throws NumberFormatException on non-numeric
        // text.
        int storedValue = TextUtils.isEmpty(storedText) ? 0 : Integer.parseInt(storedText);

        // A stored "30" returns 30, while a stored "0" or no value both return
        // ConfigKeys.configIntA, so a real 0 cannot be told from a missing one.
        return storedValue == 0 ? ConfigKeys.configIntA : storedValue;
    }

    public void setStoredValue(int value) {
        // Stored as decimal text so getStoredValue can parse it back; saving 0 makes that getter
        // return its fallback.
        PropertiesStore.getInstance().putProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(value));
    }


    public String getSavedString() {
        PrefsHelper cachePrefs = PrefsHelper.getCachePrefs(AppUtils2.getApplication());
        // Returns null when nothing has been saved.
        return cachePrefs.getString(StringDecoder.decode(new byte[]{}, new byte[]{}), (String) null);
    }

    public void saveString(String value) {
        PrefsHelper cachePrefs = PrefsHelper.getCachePrefs(AppUtils2.getApplication());

        cachePrefs.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
        cachePrefs.applyAsync();
    }


    public String getMemoryString() {
        // Returns "" only when the key is absent; a null put there by setMemoryString(null) still
        // counts as present and comes back as null.
        if (memoryCache.containsKey(stringValueKey)) {
            return (String) memoryCache.get(stringValueKey);
        }

        return "";
    }

    public void setMemoryString(String value) {
        memoryCache.put(stringValueKey, value);
    }


    public boolean isPrefEnabled() {
        PrefsHelper cachePrefs = PrefsHelper.getCachePrefs(AppUtils2.getApplication());
        // Defaults to true when the key has never been written.
        return cachePrefs.getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
    }


    public boolean isFirstRun() {
        PrefsHelper cachePrefs = PrefsHelper.getCachePrefs(AppUtils2.getApplication());
        // Defaults to false when the key has never been written.
        return cachePrefs.getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
    }


    public void markAccepted() {
        PrefsHelper cachePrefs = PrefsHelper.getCachePrefs(AppUtils2.getApplication());
        cachePrefs.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
        cachePrefs.commit();
    }


    public boolean hasPrefKey() {
        PrefsHelper cachePrefs = PrefsHelper.getCachePrefs(AppUtils2.getApplication());
        // Checks presence only, so a key stored with false still counts.
        return cachePrefs.contains(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }


    public boolean isFirstLaunchPending() {
        PrefsHelper cachePrefs = PrefsHelper.getCachePrefs(AppUtils2.getApplication());
        return cachePrefs.getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
    }


    public void setAgreeFlag(boolean first) {
        PrefsHelper cachePrefs = PrefsHelper.getCachePrefs(AppUtils2.getApplication());
        cachePrefs.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), first);
        cachePrefs.commit();
    }


    public void initPolicyState() {
        PrefsHelper cachePrefs = PrefsHelper.getCachePrefs(AppUtils2.getApplication());
        String tempsign = cachePrefs.getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        // Missing or empty stored text: a starting value is written and logged.
        if (TextUtils.isEmpty(tempsign)) {
            cachePrefs.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            cachePrefs.commit();

            AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            // Stored text equal to one particular value is replaced by another and logged; any
            // other stored text is left unchanged.
            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(tempsign)) {
                cachePrefs.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                cachePrefs.commit();
                AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }


    public boolean isPolicyPending() {
        PrefsHelper cachePrefs = PrefsHelper.getCachePrefs(AppUtils2.getApplication());
        String tempsign = cachePrefs.getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");

        // Pending unless the stored text equals one particular value; missing text reads as "" and
        // so gives true.
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).
                equals(tempsign)) {
            AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return false;
        } else {
            AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return true;
        }
    }


    public void setPrefInt(int value) {
        PrefsHelper cachePrefs = PrefsHelper.getCachePrefs(AppUtils2.getApplication());
        cachePrefs.putInt(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
        cachePrefs.commit();
    }


    public int getPrefInt() {
        PrefsHelper cachePrefs = PrefsHelper.getCachePrefs(AppUtils2.getApplication());
        // Returns 0 when no value has been stored.
        return cachePrefs.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
    }


    public void setPrefString(String value) {
        PrefsHelper cachePrefs = PrefsHelper.getCachePrefs(AppUtils2.getApplication());
        cachePrefs.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
        cachePrefs.commit();
    }


    public String getPrefString() {
        PrefsHelper cachePrefs = PrefsHelper.getCachePrefs(AppUtils2.getApplication());
        // Returns "" when no value has been stored.
        return cachePrefs.getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
    }


    /**
     * True when no date is stored, or the stored date lies more than 55 units back.
     */
    public boolean isDateExpired() {
        PrefsHelper cachePrefs = PrefsHelper.getCachePrefs(AppUtils2.getApplication());
        String lastDate = cachePrefs.getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        String currentDate = DateUtils.formatDate(new Date());

        // A missing stored date, or an empty formatted current date, counts as expired without
        // computing a difference.
        if (TextUtils.isEmpty(lastDate) || TextUtils.isEmpty(currentDate)) {
            return true;
        }

        // Today's date is passed first and the stored date second.
        long offset = DateUtils.getDifference(currentDate, lastDate);

        // Strictly greater: an offset of exactly 55 is not expired, 56 is.
        boolean expired = offset > 55;
        if (expired) {
            AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return expired;
    }


    public void setMemoryTimeout(int timeout) {
        // Stored as a boxed Integer, which getMemoryTimeout casts back.
        memoryCache.put(timeoutKey, timeout);
    }

    public int getMemoryTimeout() {
        if (memoryCache.containsKey(timeoutKey)) {
            Object timeout = memoryCache.get(timeoutKey);
            if (timeout != null) {
                try {
                    // The cast unboxes an Integer; a value of another type throws
                    // ClassCastException and falls back to 600, the same result as a missing or
                    // null entry. setMemoryTimeout(30) then gives 30, never setting it gives 600.
                    return (int) timeout;
                } catch (Exception e) {
                    return 600;
                }
            }
        }

        return 600;
    }


    public boolean isTestMode() {
        // Hard-coded to false; no stored state is consulted.
        return false;
    }
}
