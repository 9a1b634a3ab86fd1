package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.text.TextUtils;

import com.syvetor.business.net.NetTestSupport;
import com.telmeno.core.adcore.core.AdConfigManager;
import com.telmeno.core.adcore.core.AdCoreParams;
import com.telmeno.core.user.UserService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import standin.ServerStandIn;

/**
 * The device ids. The CDID of the device-id service goes to the core and, for a logged-in user, to the server;
 * the risk token of the fingerprint service is kept (7 days), checked by the server and handed to whoever asks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceIdsTest {

    /**
     * One day in milliseconds (86,400,000). The token tests use 6 and 8 of these to fall on either
     * side of the seven-day window.
     */
    private static final long DAY = TimeUnit.DAYS.toMillis(1);

    private Application app;
    private ServerStandIn server;

    @Before
    public void setUp() throws Exception {
        app = NetTestSupport.app();
        NetTestSupport.ensureAppBridge();
        server = NetTestSupport.startServer();
        // Clears the CDID kept by the core and the statics of DeviceIdManager2, so a value left by
        // an earlier test cannot satisfy this test's asserts.
        AdConfigManager.getMdidInfo().setCdid(null);
        DeviceIdManager2.callbackResult = null;
        DeviceIdManager2.initResult = null;
    }

    @After
    public void tearDown() {
        // Stops the server after every test, so the next setUp starts one with an empty request
        // list.
        server.stop();
    }

    @Test
    public void cdidReachesTheCoreAndTheServer() throws Exception {
        AtomicReference<String> told = new AtomicReference<>();
        AtomicBoolean valid = new AtomicBoolean();
        // The init callback records the validity flag and the id it is told, so the test can
        // compare them with the CDID the core keeps.
        AdCoreParams params = AdCoreParams.builder().shuzilmAppKey("app-key").oaid("oaid-of-the-system")
                .initCallback((ok, id) -> {
                    valid.set(ok);
                    told.set(id);
                }).build();
        AdConfigManager.preInit(app, params);
        // The user logs in before the core's full start, so the CDID has a logged-in user to go to
        // as soon as it exists.
        NetTestSupport.logIn(server, "{\"userId\":\"user-1\"}");

        AdConfigManager.init(app, params);
        // Polls until a request ending in the CDID path has reached the server.
        NetTestSupport.await(() -> cdidSent() != null);

        String cdid = AdConfigManager.getMdidInfo().getCdid();
        assertFalse(TextUtils.isEmpty(cdid));
        assertTrue(valid.get());
        assertEquals(cdid, told.get());
        assertEquals(cdid, new JSONObject(cdidSent().bodyText()).getString("cdid"));
        // The OAID given in the params is the one the core reports back.
        assertEquals("oaid-of-the-system", AdConfigManager.getMdidInfo().getOaid());
    }

    @Test
    public void cdidWaitsForTheLoginBeforeGoingToTheServer() throws Exception {
        AdCoreParams params = AdCoreParams.builder().shuzilmAppKey("app-key").build();
        AdConfigManager.preInit(app, params);

        // Starts the device-id manager alone rather than the core's full start, then runs the main
        // looper so its posted work finishes before anyone is logged in.
        DeviceIdManager.getInstance().init(app, params);
        shadowOf(Looper.getMainLooper()).idle();
        NetTestSupport.logIn(server, "{\"userId\":\"user-1\"}");

        // the login hands the kept CDID on: it reaches the server after the login, not before
        NetTestSupport.await(() -> cdidSent() != null);
        assertEquals(AdConfigManager.getMdidInfo().getCdid(), new JSONObject(cdidSent().bodyText()).getString("cdid"));
        List<ServerStandIn.Request> requests = server.getRequests();
        // The CDID request must come later in the recorded list than the login request. This works
        // because request() returns the first match in arrival order.
        assertTrue(requests.indexOf(cdidSent()) > requests.indexOf(request(UserService.SERVICE_PATH + UserService.LOGIN_PATH)));
    }

    @Test
    public void riskTokenIsKeptCheckedAndHandedOut() throws Exception {
        // the core's full start starts the fingerprint service
        AdConfigManager.init(app, AdCoreParams.builder().build());
        // Waits for the server check that carries the token as its "blackBox" field.
        NetTestSupport.await(() -> blackPackageCheck() != null);

        String token = CacheStore.getToken();
        assertFalse(TextUtils.isEmpty(token));
        assertEquals(token, new JSONObject(blackPackageCheck().bodyText()).getString("blackBox"));
        AtomicReference<String> handed = new AtomicReference<>();
        DeviceIdManager2.requestDeviceId(handed::set);
        // The token is read right after the call, so a kept token reaches the callback before
        // requestDeviceId returns.
        assertEquals(token, handed.get());
    }

    @Test
    public void keptTokenIsReusedWithinSevenDays() {
        AdConfigManager.preInit(app, AdCoreParams.builder().build());
        CacheStore.saveToken("token-of-six-days-ago");
        stampToken(System.currentTimeMillis() - 6 * DAY);
        // A last wait time of 0 goes with the six-day-old token, which is still inside the window
        // and is handed out at once.
        CacheStore.saveLastTime(0);

        AtomicReference<String> handed = new AtomicReference<>();
        DeviceIdManager2.requestDeviceId(handed::set);
        assertEquals("token-of-six-days-ago", handed.get());
    }

    @Test
    public void tokenOlderThanSevenDaysIsRefreshedFromTheService() {
        AdConfigManager.preInit(app, AdCoreParams.builder().build());
        CacheStore.saveToken("token-of-eight-days-ago");
        stampToken(System.currentTimeMillis() - 8 * DAY);
        // the app waited this long for a token last time: it waits for a fresh one
        CacheStore.saveLastTime(5_000);

        AtomicReference<String> handed = new AtomicReference<>();
        DeviceIdManager2.requestDeviceId(handed::set);
        // The token is eight days old and the last wait was 5,000 ms, so nothing is handed out
        // until the fingerprint service delivers a new token.
        assertNull(handed.get());

        DeviceIdManager2.start(app);
        NetTestSupport.await(() -> handed.get() != null);
        assertNotEquals("token-of-eight-days-ago", handed.get());
        assertFalse(TextUtils.isEmpty(handed.get()));
    }

    @Test
    public void aFloatReadWhereAValueOfAnotherTypeIsKeptIsNone() {
        PreferenceStore2 store = new PreferenceStore2(app, CacheStore.PREFS);
        store.putLong("float-or-long", 12L);
        // A long is stored under the key, so reading it as a float gives 0 instead of throwing.
        assertEquals(0f, store.getFloat("float-or-long"), 0f);
    }

    /**
     * Backdates the token by writing its time key directly into the same preferences file
     * CacheStore uses.
     */
    private void stampToken(long time) {
        new PreferenceStore2(app, CacheStore.PREFS).putLong(CacheStore.KEY_TOKEN_TIME, time);
    }

    private ServerStandIn.Request blackPackageCheck() {
        return request("device/black-pkg");
    }

    private ServerStandIn.Request cdidSent() {
        return request(UserService.SERVICE_PATH + UserService.CDID_PATH);
    }

    /**
     * Scans requests in arrival order and returns the first whose path ends with the suffix, or
     * null when none does.
     */
    private ServerStandIn.Request request(String pathSuffix) {
        for (ServerStandIn.Request request : server.getRequests()) {
            if (request.path.endsWith(pathSuffix)) {
                return request;
            }
        }
        return null;
    }
}
