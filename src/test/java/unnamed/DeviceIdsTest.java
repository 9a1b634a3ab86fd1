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

import com.android.volley.Response;
import com.syvetor.business.net.NetTestSupport;
import com.telmeno.core.adcore.core.AdConfigManager;
import com.telmeno.core.adcore.core.AdCoreParams;
import com.telmeno.core.base.beans.wx.WxUserLoginResult;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.services.ServiceManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import standin.ServerStandIn;

/**
 * Job 2: the device ids. The CDID of the device-id service goes to the core and, for a logged-in user, to the server;
 * the risk token of the fingerprint service is kept (7 days), checked by the server and handed to whoever asks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceIdsTest {

    private static final long DAY = TimeUnit.DAYS.toMillis(1);

    /** The user module as the core sees it: a user logged in or not, and the CDIDs handed to the server. */
    private static final class UserModule implements IUserService {
        WxUserLoginResult user;
        String updatedCdid;

        @Override
        public WxUserLoginResult getWxUserInfo() {
            return user;
        }

        @Override
        public void loginByAdHead(Response.Listener<WxUserLoginResult> listener, Response.ErrorListener errorListener) {
        }

        @Override
        public boolean hasBindWxInfo() {
            return false;
        }

        @Override
        public boolean hasBindAliInfo() {
            return false;
        }

        @Override
        public long getUserAttributionTime() {
            return 0;
        }

        @Override
        public void updateUserCdid(String cdid, Response.Listener<JSONObject> listener,
                                   Response.ErrorListener errorListener) {
            updatedCdid = cdid;
        }
    }

    private Application app;
    private ServerStandIn server;
    private final UserModule users = new UserModule();

    @Before
    public void setUp() throws Exception {
        app = NetTestSupport.app();
        NetTestSupport.ensureAppBridge();
        server = NetTestSupport.startServer();
        ServiceManager.register(IUserService.class, users);
        AdConfigManager.getMdidInfo().setCdid(null);
        DeviceIdManager2.callbackResult = null;
        DeviceIdManager2.initResult = null;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void cdidReachesTheCoreAndTheServer() {
        users.user = new WxUserLoginResult();
        AtomicReference<String> told = new AtomicReference<>();
        AtomicBoolean valid = new AtomicBoolean();
        AdCoreParams params = AdCoreParams.builder().shuzilmAppKey("app-key").oaid("oaid-of-the-system")
                .initCallback((ok, id) -> {
                    valid.set(ok);
                    told.set(id);
                }).build();
        AdConfigManager.preInit(app, params);

        DeviceIdManager.getInstance().init(app, params);
        shadowOf(Looper.getMainLooper()).idle();

        String cdid = AdConfigManager.getMdidInfo().getCdid();
        assertFalse(TextUtils.isEmpty(cdid));
        assertTrue(valid.get());
        assertEquals(cdid, told.get());
        assertEquals(cdid, users.updatedCdid);
        assertEquals("oaid-of-the-system", AdConfigManager.getMdidInfo().getOaid());
    }

    @Test
    public void cdidWaitsForTheLoginBeforeGoingToTheServer() {
        users.user = null;
        AdCoreParams params = AdCoreParams.builder().shuzilmAppKey("app-key").build();
        AdConfigManager.preInit(app, params);

        DeviceIdManager.getInstance().init(app, params);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(users.updatedCdid);

        DeviceIdManager.getInstance().flushPendingCdid();
        assertEquals(AdConfigManager.getMdidInfo().getCdid(), users.updatedCdid);
    }

    @Test
    public void riskTokenIsKeptCheckedAndHandedOut() throws Exception {
        AdConfigManager.preInit(app, AdCoreParams.builder().build());

        DeviceIdManager2.start(app);
        NetTestSupport.await(() -> blackPackageCheck() != null);

        String token = CacheStore.getToken();
        assertFalse(TextUtils.isEmpty(token));
        assertEquals(token, new JSONObject(blackPackageCheck().bodyText()).getString("blackBox"));
        AtomicReference<String> handed = new AtomicReference<>();
        DeviceIdManager2.requestDeviceId(handed::set);
        assertEquals(token, handed.get());
    }

    @Test
    public void keptTokenIsReusedWithinSevenDays() {
        AdConfigManager.preInit(app, AdCoreParams.builder().build());
        CacheStore.saveToken("token-of-six-days-ago");
        stampToken(System.currentTimeMillis() - 6 * DAY);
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
        assertNull(handed.get());

        DeviceIdManager2.start(app);
        NetTestSupport.await(() -> handed.get() != null);
        assertNotEquals("token-of-eight-days-ago", handed.get());
        assertFalse(TextUtils.isEmpty(handed.get()));
    }

    private void stampToken(long time) {
        new PreferenceStore2(app, CacheStore.PREFS).putLong(CacheStore.KEY_TOKEN_TIME, time);
    }

    private ServerStandIn.Request blackPackageCheck() {
        for (ServerStandIn.Request request : server.getRequests()) {
            if (request.path.endsWith("device/black-pkg")) {
                return request;
            }
        }
        return null;
    }
}
