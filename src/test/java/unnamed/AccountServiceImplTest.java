/*
 * Tests the account service the router hands out. Each test runs on a freshly reset host with a
 * test server, which setUp starts and tearDown stops. One test writes a user record into the cache
 * prefs and reads the token, ids and ban info back, and another waits for the user-info request's
 * failure callback. A third listens on the default EventBus while logging out, and the last drives
 * WeChat login and Alipay binding from a shown activity, expecting each to fail.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.syvetor.business.net.NetTestSupport;
import com.syvetor.business.router.account.AccountStateEvent;
import com.syvetor.business.router.account.IAccountService;
import com.syvetor.business.router.account.alipay.AlipayAuthBean;
import com.syvetor.business.router.account.alipay.AlipayAuthCallback;
import com.syvetor.business.utils.PrefsHelper;
import com.syvetor.vipgift.StringDecoder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import standin.ServerStandIn;

/**
 * The account service the router answers for IAccountService: the stored user's token and ids, the user-info
 * fetch from the server, and the sign-ins through WeChat and Alipay, which end in their failure branch without those
 * apps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountServiceImplTest {

    private ServerStandIn server;
    private IAccountService account;

    @Before
    public void setUp() throws Exception {
        // The reset runs before the server starts and before the service is looked up, so both are
        // set up on the reset host.
        LoginTestHost.freshStart();
        server = LoginTestHost.startServer();
        account = RouterServiceManager.getInstance().getAccountService();
    }

    @After
    public void tearDown() {
        // The null check keeps tearDown from throwing when setUp failed before the server was
        // assigned.
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void storedUserGivesTheTokenIdsAndBanInfo() {
        // The router must answer with the concrete implementation, or the rest of the test would
        // be exercising some other service.
        assertTrue(account instanceof AccountServiceImpl);
        // the user's cache key is a hidden string (the empty key at run time)
        PrefsHelper cache = PrefsHelper.getCachePrefs(LoginTestHost.app());
        cache.putString(StringDecoder.decode(new byte[]{}, new byte[]{}),
                "{\"accountId\":\"acc-1\",\"userId\":\"u-1\",\"token\":\"tok-1\",\"banInfo\":\"banned\"}");
        // commit writes the record before the service reads it: token, userId and banInfo from
        // this JSON are what the three getters below return.
        cache.commit();

        assertEquals("tok-1", account.getToken());
        assertEquals("u-1", account.getUserInfo().userId);
        assertEquals("banned", account.getBanInfo());

        // After setToken("acc-9"), getUserId reads back "acc-9" rather than the stored record's
        // "u-1".
        account.setToken("acc-9");
        assertEquals("acc-9", account.getUserId());
    }

    @Test
    public void userInfoFetchAsksTheServerAndAnswersTheCallback() {
        // Queues a status-200 reply with body {} for the user-info request.
        server.reply("", 200, "{}");
        AtomicReference<String> failure = new AtomicReference<>();
        // Registering the listener is what starts the fetch: no other call in this test reaches
        // the server.
        account.registerListener(new LoginCallback2() {
            @Override
            public void onSuccess(AccountInfo accountInfo) {
            }

            @Override
            public void onFailure(String message) {
                // String.valueOf turns a null message into "null", so the wait below still ends
                // when the failure carries no text.
                failure.set(String.valueOf(message));
            }
        });
        // Polls until the callback has run, so the request list below is not read before the
        // request was sent.
        LoginTestHost.await(() -> failure.get() != null);

        // the app server's JSON replies are read with a hidden charset: on this build every reply is a parse error
        assertEquals(1, NetTestSupport.requests(server).size());
        // Exactly one request, sent as POST; the token stays null because the failed fetch stored
        // nothing.
        assertEquals("POST", NetTestSupport.requests(server).get(0).method);
        assertNull(account.getToken());
    }

    /** Hears the account's state as the web pages do. */
    public static class AccountStateListener {
        /**
         * Holds isLoggedIn of each received event, in arrival order.
         */
        final List<Boolean> states = new ArrayList<>();

        @Subscribe
        public void onAccountStateEvent(AccountStateEvent event) {
            states.add(event.isLoggedIn());
        }
    }

    @Test
    public void logoutTellsThePagesTheUserLoggedOut() {
        AccountStateListener pages = new AccountStateListener();
        // The listener is on the shared default bus only around logout, and finally removes it
        // even if logout throws, so later tests don't feed it.
        EventBus.getDefault().register(pages);
        try {
            account.logout();
        } finally {
            EventBus.getDefault().unregister(pages);
        }
        // Exactly one false: the default @Subscribe thread mode delivers on the posting thread, so
        // logout's event has arrived by the time logout returns.
        assertEquals(Arrays.asList(false), pages.states);
    }

    @Test
    public void weChatLoginAndAlipayBindEndInTheirFailureBranchWithoutTheApps() {
        // get() gives the running activity that both sign-ins are started from.
        Activity activity = LoginTestHost.showActivity().get();
        List<String> failures = new ArrayList<>();
        account.login(activity, new LoginCallback3() {
            @Override
            public void onFailure(String message) {
                failures.add("wechat");
            }
        });
        account.bindAlipay(activity, new AlipayAuthCallback() {
            @Override
            public void onSuccess(AlipayAuthBean bean) {
            }

            @Override
            public void onFailure(String message) {
                failures.add("alipay");
            }

            @Override
            public void onCancel() {
            }
        });
        // No waiting is needed: both failure callbacks run before their calls return, WeChat's
        // first and then Alipay's.
        assertEquals(Arrays.asList("wechat", "alipay"), failures);
    }
}
