/*
 * Implements PreferenceStore as a single shared instance backed by PrefsHelper stores taken from
 * the application. Only the enabled flag lives in an in-memory map, so it reverts to its default
 * in a new process. Items and the timestamp go to the cache prefs, while the set used by storeSet
 * and countMissing goes to the config prefs. Every write is committed with applyAsync.
 */
package unnamed;

import com.syvetor.base.utils.TimeProvider;
import com.syvetor.base.utils.date.DateStyle;
import com.syvetor.base.utils.date.DateUtils;
import com.syvetor.business.utils.AppUtils2;
import com.syvetor.business.utils.PrefsHelper;
import com.syvetor.vipgift.StringDecoder;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PreferenceStoreImpl implements PreferenceStore {
    // In-memory flags, not persisted
    private Map<String, Boolean> cache = new HashMap<>();

    private PreferenceStoreImpl() {}

    /**
     * The JVM creates the instance when Holder is first initialized, which happens on the first
     * call here; class initialization keeps this thread safe without locking.
     */
    public static PreferenceStoreImpl getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Returns the default both when the key is absent and when it maps to null, so a missing flag
     * never unboxes a null Boolean.
     */
    private boolean getOrDefault(String key, boolean defaultValue) {
        if (!cache.containsKey(key)) {
            return defaultValue;
        }

        if (cache.get(key) == null) {
            return defaultValue;
        }

        return cache.get(key);
    }

    @Override
    public void setEnabled(boolean enabled) {
        cache.put(StringDecoder.decode(new byte[]{}, new byte[]{}), enabled);
    }

    @Override
    public boolean isEnabled() {
        // The default is true, so the store reports enabled until setEnabled(false) is called in
        // this process.
        return getOrDefault(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
    }

    @Override
    public void recordTimestamp() {
        PrefsHelper prefsHelper = PrefsHelper.getCachePrefs(AppUtils2.getApplication());
        // Uses TimeProvider's current time, not the system clock, formatted as year, month, day,
        // hour, minute and second.
        prefsHelper.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), DateUtils.format(new Date(TimeProvider.getInstance().getCurrentTime()), DateStyle.YYYY_MM_DD_HH_MM_SS));
        prefsHelper.applyAsync();
    }

    @Override
    public int countMissing(Set<String> items) {
        PrefsHelper configPrefs = PrefsHelper.getConfigPrefs(AppUtils2.getApplication());
        Set<String> stored = configPrefs.getStringSet(StringDecoder.decode(new byte[]{}, new byte[]{}), new HashSet<>());
        // Removes every stored entry from the caller's set in place, so afterwards the argument
        // holds only the missing items. For example, items {a, b, c} against stored {b} leaves {a,
        // c} and returns 2. A null argument returns 0.
        if (items != null) {
            items.removeAll(stored);
            return items.size();
        }
        return 0;
    }

    @Override
    public void storeSet(Set<String> items) {
        if (items == null) {
            return;
        }

        PrefsHelper configPrefs = PrefsHelper.getConfigPrefs(AppUtils2.getApplication());
        configPrefs.putStringSet(StringDecoder.decode(new byte[]{}, new byte[]{}), items);
        configPrefs.applyAsync();
    }

    @Override
    public String getStoredText() {
        PrefsHelper prefsHelper = PrefsHelper.getCachePrefs(AppUtils2.getApplication());
        return prefsHelper.getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
    }

    @Override
    public void addItem(String value) {
        PrefsHelper cachePrefs = PrefsHelper.getCachePrefs(AppUtils2.getApplication());
        // Reads the whole set, adds the value and writes the set back. A value already present
        // leaves the set unchanged.
        Set<String> items = cachePrefs.getStringSet(StringDecoder.decode(new byte[]{}, new byte[]{}), new HashSet<>());
        items.add(value);
        cachePrefs.putStringSet(StringDecoder.decode(new byte[]{}, new byte[]{}), items);
        cachePrefs.applyAsync();
    }

    @Override
    public boolean containsItem(String value) {
        PrefsHelper cachePrefs = PrefsHelper.getCachePrefs(AppUtils2.getApplication());
        Set<String> items = cachePrefs.getStringSet(StringDecoder.decode(new byte[]{}, new byte[]{}), new HashSet<>());
        // An absent set reads as empty, so this returns false until addItem has stored something.
        return items.contains(value);
    }

    private static class Holder {
        private static final PreferenceStoreImpl INSTANCE = new PreferenceStoreImpl();
    }
}
