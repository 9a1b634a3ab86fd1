/*
 * Keeps persistent counters, a per-day tally and a small group of settings in a PreferenceStore2
 * built from the context that AdConfigManager supplies. One lazily created instance owns that
 * store, and each public method reads or writes it directly with no caching in this class. Every
 * key is decoded through StringDecoder at the call site rather than taken from the Keys constants.
 * Some methods build on others: recordDailyHit reads through getCount before it writes, and
 * updateDailyCounter keeps a day and a count together in one string record.
 */
package unnamed;

import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdConfigManager;

import java.util.Calendar;

public class AppConfig {
    /**
     * Created on the first getInstance call and then shared by every later caller.
     */
    private static AppConfig instance;
    private static boolean initialized;
    /**
     * Backing store for every value this class reads or writes; assigned once in the constructor
     * and never replaced.
     */
    private PreferenceStore2 store;

    /**
     * Returns the shared instance, building it and its store on the first call only.
     */
    public static AppConfig getInstance() {
        long currentTimeMillis = System.currentTimeMillis();
        if (instance == null) {
            instance = new AppConfig();
        }
        AppConfig appConfig = instance;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003431840L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return appConfig;
    }

    private AppConfig() {
        // The context is fetched from AdConfigManager once, here, and passed to the store along
        // with a decoded store name.
        PreferenceStore2 preferenceStore2 = new PreferenceStore2(AdConfigManager.getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.store = preferenceStore2;
    }

    public boolean hasPositiveCount() {
        long currentTimeMillis = System.currentTimeMillis();
        // True only when the stored long is strictly positive, so zero and negative values both
        // give false.
        boolean result = this.store.getLong(StringDecoder.decode(new byte[]{}, new byte[]{})) > 0;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003431840L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    public void resetCounters() {
        long currentTimeMillis = System.currentTimeMillis();
        // Sets two long values and one int back to zero with three separate writes.
        this.store.putLong(StringDecoder.decode(new byte[]{}, new byte[]{}), 0L);
        this.store.putInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
        this.store.putLong(StringDecoder.decode(new byte[]{}, new byte[]{}), 0L);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003431840L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void recordDailyHit() {
        long currentTimeMillis = System.currentTimeMillis();
        // Stores the current wall-clock time first, then raises the counter.
        this.store.putLong(StringDecoder.decode(new byte[]{}, new byte[]{}), System.currentTimeMillis());
        // The new value is one more than whatever getCount returns, so a stored 4 becomes 5.
        int count = getCount();
        this.store.putInt(StringDecoder.decode(new byte[]{}, new byte[]{}), count + 1);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003431840L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public boolean isLongSet() {
        long currentTimeMillis = System.currentTimeMillis();
        // Any non-zero value, negative ones included, counts as set.
        boolean result = this.store.getLong(StringDecoder.decode(new byte[]{}, new byte[]{})) != 0;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003431840L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    public int getCount() {
        long currentTimeMillis = System.currentTimeMillis();
        int count = this.store.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003431840L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return count;
    }

    public boolean hasCount() {
        long currentTimeMillis = System.currentTimeMillis();
        // True only for values above zero, so both 0 and -1 give false.
        boolean result = this.store.getInt(StringDecoder.decode(new byte[]{}, new byte[]{})) > 0;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003431840L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    public int getTotalCount() {
        long currentTimeMillis = System.currentTimeMillis();
        int total = this.store.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003431840L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return total;
    }

    public void setCounter(int count) {
        long currentTimeMillis = System.currentTimeMillis();
        this.store.putInt(StringDecoder.decode(new byte[]{}, new byte[]{}), count);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003431840L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public long addLong(int delta) {
        long currentTimeMillis = System.currentTimeMillis();
        // The int delta is widened to long before adding, and a negative delta lowers the stored
        // value; the sum is written back and returned.
        long sum = this.store.getLong(StringDecoder.decode(new byte[]{}, new byte[]{})) + delta;
        this.store.putLong(StringDecoder.decode(new byte[]{}, new byte[]{}), sum);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003431840L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return sum;
    }

    // The stored value holds the day of year and a count; the delta is added when the stored day is today.
    public long updateDailyCounter(int delta) {
        long currentTimeMillis = System.currentTimeMillis();
        // Calendar field 6 is DAY_OF_YEAR, from 1 to 366, taken in the default time zone.
        int dayOfYear = Calendar.getInstance().get(6);
        String stored = this.store.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // With nothing stored (null or empty), today's tally starts at delta and is returned: on
        // day 45 with delta 2 the record holds day 45 and count 2, and 2 is returned.
        if (TextUtils.isEmpty(stored)) {
            this.store.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), dayOfYear + StringDecoder.decode(new byte[]{}, new byte[]{}) + delta);
            long result = delta;
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1692003431840L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return result;
        }
        // Splits the record back into the day and the count that the putString calls in this
        // method joined.
        String[] parts = stored.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
        long increment = delta;
        int storedDay;
        long storedCount;
        // If the day cannot be read, today is assumed and the count falls back to delta; if only
        // the count is unreadable or missing, the stored day is kept and the count falls back to
        // delta.
        try {
            storedDay = Integer.parseInt(parts[0]);
            try {
                storedCount = Long.parseLong(parts[1]);
            } catch (Exception e) {
                e.printStackTrace();
                storedCount = increment;
            }
        } catch (Exception e) {
            e.printStackTrace();
            storedDay = dayOfYear;
            storedCount = increment;
        }
        // The same day adds to the stored count, while any other day restarts at delta: with day
        // 45 stored at count 3 and a delta of 2, a call on day 45 returns 5 and one on day 46
        // returns 2.
        long result = dayOfYear == storedDay ? storedCount + increment : increment;
        // Rewrites the record under today's day, so the next call compares against today.
        this.store.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), dayOfYear + StringDecoder.decode(new byte[]{}, new byte[]{}) + result);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003431840L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    public boolean hasStoredValue() {
        long currentTimeMillis = System.currentTimeMillis();
        // TextUtils.isEmpty treats null as empty, so this is true only for a present, non-empty
        // string.
        boolean result = !TextUtils.isEmpty(this.store.getString(StringDecoder.decode(new byte[]{}, new byte[]{})));
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003431840L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * Writes the five values as separate puts, in argument order.
     */
    public void saveSettings(String first, String second, String third, int status, boolean enabled) {
        long currentTimeMillis = System.currentTimeMillis();
        this.store.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), first);
        this.store.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), second);
        this.store.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), third);
        this.store.putInt(StringDecoder.decode(new byte[]{}, new byte[]{}), status);
        this.store.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), enabled);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003431840L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public String getStoredStringA() {
        long currentTimeMillis = System.currentTimeMillis();
        // Returns the string exactly as the store gives it back, with no default applied here.
        String value = this.store.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003431840L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return value;
    }

    public String getStoredStringB() {
        long currentTimeMillis = System.currentTimeMillis();
        // Same pattern as getStoredStringA, reading its own decoded key.
        String value = this.store.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003431840L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return value;
    }

    public String getStoredStringC() {
        long currentTimeMillis = System.currentTimeMillis();
        // Same pattern as getStoredStringA, reading its own decoded key.
        String value = this.store.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003431840L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return value;
    }

    public void clearSettings() {
        long currentTimeMillis = System.currentTimeMillis();
        // Blanks three strings, sets one int to -1 and one long to zero, then removes one key
        // entirely rather than overwriting it.
        this.store.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        this.store.putInt(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
        this.store.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        this.store.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        this.store.putLong(StringDecoder.decode(new byte[]{}, new byte[]{}), 0L);
        this.store.remove(StringDecoder.decode(new byte[]{}, new byte[]{}));
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003431840L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void markExpired() {
        long currentTimeMillis = System.currentTimeMillis();
        // Writes -1, the same marker clearSettings puts into an int value.
        this.store.putInt(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003431840L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public boolean isReady() {
        long currentTimeMillis = System.currentTimeMillis();
        // Checking contains first means a missing key gives false without relying on getBoolean's
        // default; only a present key holding true gives true.
        boolean contains = this.store.contains(StringDecoder.decode(new byte[]{}, new byte[]{}));
        boolean result = false;
        if (contains) {
            if (this.store.getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                result = true;
            }
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003431840L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * Ten key strings, each decoded once when Keys is first initialized; only KEY_A is public.
     */
    private static final class Keys {
        public static final String KEY_A = StringDecoder.decode(new byte[]{}, new byte[]{});
        private static final String KEY_B = StringDecoder.decode(new byte[]{}, new byte[]{});
        private static final String KEY_C = StringDecoder.decode(new byte[]{}, new byte[]{});
        private static final String KEY_D = StringDecoder.decode(new byte[]{}, new byte[]{});
        private static final String KEY_E = StringDecoder.decode(new byte[]{}, new byte[]{});
        private static final String KEY_F = StringDecoder.decode(new byte[]{}, new byte[]{});
        private static final String KEY_G = StringDecoder.decode(new byte[]{}, new byte[]{});
        private static final String KEY_H = StringDecoder.decode(new byte[]{}, new byte[]{});
        private static final String KEY_I = StringDecoder.decode(new byte[]{}, new byte[]{});
        private static final String KEY_J = StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
