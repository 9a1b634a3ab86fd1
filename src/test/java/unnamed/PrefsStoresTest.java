package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.syvetor.business.utils.PrefsHelper;
import com.telmeno.core.adcore.core.AdConfigManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Utility group "prefs stores": the SharedPreferences wrappers and the small stores over them keep what they are
 * given. (Their file names and keys are hidden strings, so at run time they are all "".)
 */
@RunWith(RobolectricTestRunner.class)
public class PrefsStoresTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The stores reach the app through utilcode's Utils, as the app sets it up at start.
        Utils.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void prefsHelperWritesOnCommit() {
        PrefsHelper prefs = PrefsHelper.openPrefs(context, "settings", Context.MODE_PRIVATE);
        prefs.putInt("level", 3);
        prefs.putString("name", "gift");
        prefs.putBoolean("sound", true);
        assertTrue(prefs.commit2());

        PrefsHelper again = PrefsHelper.openPrefs(context, "settings", Context.MODE_PRIVATE);
        assertEquals(3, again.getInt("level", 0));
        assertEquals("gift", again.getString("name", null));
        assertTrue(again.getBoolean("sound", false));

        again.remove("name");
        assertFalse(again.contains("name"));
        again.clear();
        assertTrue(again.getAll().isEmpty());
        assertNotNull(PrefsHelper.getCachePrefs(context));
        assertNotNull(PrefsHelper.getConfigPrefs(context));
        assertNotNull(PrefsHelper.getUserPrefs(context));
    }

    @Test
    public void preferenceStoreKeepsEachType() {
        PreferenceStore2 store = new PreferenceStore2(context, "store");
        store.putString("s", "text");
        store.putBoolean("b", true);
        store.putInt("i", 7);
        store.putLong("l", 1L << 40);
        store.putFloat("f", 1.5f);
        PreferenceStore2 again = new PreferenceStore2(context, "store");
        assertEquals("text", again.getString("s"));
        assertTrue(again.getBoolean("b"));
        assertEquals(7, again.getInt("i"));
        assertEquals(1L << 40, again.getLong("l"));
        assertEquals(1.5f, again.getFloat("f"), 0f);
        assertTrue(again.remove("s"));
        assertFalse(again.contains("s"));
    }

    @Test
    public void flagStoreIsOnUntilSwitchedOff() {
        assertTrue(new FlagStore2().isEnabled());
        new FlagStore2().setEnabled(false);
        assertFalse(new FlagStore2().isEnabled());
    }

    @Test
    public void jsonStoreStartsEmptyAndKeepsWhatIsSaved() throws Exception {
        assertEquals(0, new JsonStore().loadJson().length());
        new JsonStore().saveJson(new JSONObject().put("coins", 120));
        assertEquals(120, new JsonStore().loadJson().getInt("coins"));
    }

    @Test
    public void throttleTimerRemembersTheLastTime() {
        new ThrottleTimer().setLastTime(123456L);
        ThrottleTimer timer = new ThrottleTimer();
        assertEquals(123456L, timer.getLastTime());
        assertEquals(30000L, timer.getTimeoutMillis());
    }

    @Test
    public void dailyFlagIsSetForToday() {
        // the store reaches the app through the ad core, which the app hands it at start (not an earlier test's app)
        AdConfigManager.setOnlyPreInit(RuntimeEnvironment.getApplication(), true);
        assertFalse(DailyFlagStore.isRecordedToday());
        DailyFlagStore.recordToday();
        assertTrue(DailyFlagStore.isRecordedToday());
    }

    @Test
    public void keyValueStoresAreKeptById() {
        KvStoreHelper.openStore("ads").putString("last", "banner");
        assertEquals("banner", KvStoreHelper.openStore("ads").getString("last", null));
        assertEquals(null, KvStoreHelper.openStore("other").getString("last", null));
    }
}
