package unnamed;

import com.telmeno.core.adcore.core.AdConfigManager;

/**
 * What DeviceIdManager2 keeps across launches: the last device token with the time it came, and how long the app last
 * waited for a token.
 */
public class CacheStore {

    static final String PREFS = "device_token_cache";
    private static final String KEY_TOKEN = "token";
    static final String KEY_TOKEN_TIME = "token_time";
    private static final String KEY_LAST_TIME = "last_time";

    /** Keeps the token, stamped with the current time. */
    public static void saveToken(String token) {
        PreferenceStore2 store = store();
        store.putString(KEY_TOKEN, token);
        store.putLong(KEY_TOKEN_TIME, System.currentTimeMillis());
    }

    public static String getToken() {
        return store().getString(KEY_TOKEN);
    }

    /** When the kept token came (0 when there is none). */
    public static long getTokenTime() {
        return store().getLong(KEY_TOKEN_TIME);
    }

    public static void saveLastTime(long time) {
        store().putLong(KEY_LAST_TIME, time);
    }

    public static long getLastTime() {
        return store().getLong(KEY_LAST_TIME);
    }

    private static PreferenceStore2 store() {
        return new PreferenceStore2(AdConfigManager.getContext(), PREFS);
    }
}
