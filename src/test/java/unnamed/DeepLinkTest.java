package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.syvetor.main.MainActivity;
import com.telmeno.core.adcore.core.AdConfigManager;
import com.telmeno.core.adcore.core.AdCoreParams;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Deep links. DeepLinkHelper.openDeepLink takes a link's settings (core config, the home screen) and hands the
 * link to IntentRouter's chain (web page, withdraw, dialog, home).
 * <p>
 * Every key and action name the links are read with is hidden and reads as "": a link is values under "", and no
 * link can name one of the chain's actions (each needs a non-empty name equal to ""), so each link runs through
 * the whole chain unhandled; the home screen opens through the link's settings.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AdConfigManager.preInit(app, AdCoreParams.builder().activityClass(MainActivity.class).build());
    }

    @Test
    public void aLinkWhoseSettingsAskForTheHomeScreenOpensIt() throws Exception {
        String link = new JSONObject().put("", new JSONObject().put("", true)).toString();

        DeepLinkHelper.openDeepLink(app, link);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("true", AdConfigManager.getConfigValue());
    }

    @Test
    public void anUnknownLinkRunsThroughTheChainAndOpensNothing() throws Exception {
        String link = new JSONObject().put("", "unknown").toString();

        assertFalse(IntentRouter.route(app, link));
        DeepLinkHelper.openDeepLink(app, link);
        DeepLinkHelper.openDeepLink(app, "not a link");

        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
