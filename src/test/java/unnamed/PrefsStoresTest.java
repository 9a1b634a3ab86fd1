package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.Utils;
import com.telmeno.core.adcore.core.AdConfigManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Utility group "prefs stores": the small stores over SharedPreferences start from their defaults and keep what they
 * are given. (Their file names and keys are hidden strings, so at run time they are all "".)
 */
@RunWith(RobolectricTestRunner.class)
public class PrefsStoresTest {

    @Before
    public void setUp() {
        // The stores reach the app through utilcode's Utils, as the app sets it up at start.
        Utils.init(RuntimeEnvironment.getApplication());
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
    public void dailyFlagIsSetForToday() {
        // the store reaches the app through the ad core, which the app hands it at start (not an earlier test's app)
        AdConfigManager.setOnlyPreInit(RuntimeEnvironment.getApplication(), true);
        assertFalse(DailyFlagStore.isRecordedToday());
        DailyFlagStore.recordToday();
        assertTrue(DailyFlagStore.isRecordedToday());
    }
}
