/*
 * Runs CoinServiceImpl calls against a ServerStandIn server that setUp starts afresh and tearDown
 * stops, with the ad core pre-initialised before any call. Each test queues replies by path for
 * the login and the service call, then sends one call whose success fills answer and whose failure
 * fills failure. After awaitOutcome it checks the outcome and the requests the server saw, in
 * order. The login is expected to go out first, and a failed login does not stop the service
 * request.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.syvetor.business.net.NetTestSupport;
import com.telmeno.core.adcore.core.AdConfigManager;
import com.telmeno.core.adcore.core.AdCoreParams;
import com.telmeno.core.support.functions.common.CommonResp;
import com.telmeno.core.support.functions.withdraw.controller.WithdrawNetController;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import standin.ServerStandIn;

/**
 * The coin and withdraw service (CoinServiceImpl) through EncryptedRequest and WithdrawNetController to the
 * server stand-in, for the device's user (logged in by the service itself through the user module); a withdraw to an
 * account not bound asks for the authorisation first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CoinServiceTest {

    private ServerStandIn server;
    /**
     * Set from the service's callback thread and read by the test thread; both being null means no
     * outcome has arrived yet.
     */
    private final AtomicReference<Object> answer = new AtomicReference<>();
    private final AtomicReference<CommonResp> failure = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        Application app = NetTestSupport.app();
        NetTestSupport.ensureAppBridge();
        server = NetTestSupport.startServer();
        // Each test relies on this preInit having run before CoinServiceImpl is first used.
        AdConfigManager.preInit(app, AdCoreParams.builder().build());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void coinRecordComesFromTheServerAfterTheDeviceLogin() throws Exception {
        server.reply("", 200, "{\"records\":[3,5]}");
        server.reply(NetTestSupport.LOGIN, 200, "{\"userId\":\"user-1\"}");

        CoinServiceImpl.getInstance().getCoinRecord("record-1", 2, answer::set, failure::set);
        awaitOutcome();

        assertNull(failure.get());
        assertEquals(5, ((JSONObject) answer.get()).getJSONArray("records").getInt(1));
        List<ServerStandIn.Request> requests = NetTestSupport.requests(server);
        // Two requests are expected: the login at index 0 and the coin record, sent as a POST, at
        // index 1.
        assertEquals(2, requests.size());
        assertTrue(requests.get(0).path.endsWith(NetTestSupport.LOGIN));
        assertEquals("POST", requests.get(1).method);
    }

    @Test
    public void failingCoinRequestReachesTheErrorListener() {
        server.reply("", 500, "{}");
        server.reply(NetTestSupport.LOGIN, 200, "{\"userId\":\"user-1\"}");

        CoinServiceImpl.getInstance().getUserCoinInfo("user-1", answer::set, failure::set);
        awaitOutcome();

        assertNull(answer.get());
        // The 500 status of the coin reply is expected back as the CommonResp code, with no answer
        // given.
        assertEquals(500, failure.get().getCode());
    }

    @Test
    public void coinRequestStillGoesOutWhenTheLoginFails() throws Exception {
        server.reply("", 200, "{\"records\":[3,5]}");
        server.reply(NetTestSupport.LOGIN, 500, "{}");

        CoinServiceImpl.getInstance().getCoinRecord("record-1", 2, answer::set, failure::set);
        awaitOutcome();

        assertNull(failure.get());
        // getInt(0) reads 3 from the records [3,5], so the reply arrived whole despite the 500
        // login.
        assertEquals(3, ((JSONObject) answer.get()).getJSONArray("records").getInt(0));
        assertTrue(NetTestSupport.requests(server).get(0).path.endsWith(NetTestSupport.LOGIN));
    }

    @Test
    public void withdrawToBoundWeChatPostsTheWithdraw() throws Exception {
        server.reply(NetTestSupport.LOGIN, 200, "{\"userId\":\"user-1\",\"wxBound\":true}");
        server.reply(WithdrawNetController.WITHDRAW_PATH, 200, "{}");

        CoinServiceImpl.getInstance().withdraw(1, "product-9", "code-3", answer::set, failure::set);
        awaitOutcome();

        assertNull(failure.get());
        // Index 1 is the withdraw after the login; its JSON body carries the payment code 1 and
        // the product id passed to withdraw.
        ServerStandIn.Request request = NetTestSupport.requests(server).get(1);
        assertTrue(request.path.endsWith(WithdrawNetController.SERVICE_PATH + WithdrawNetController.WITHDRAW_PATH));
        JSONObject body = new JSONObject(request.bodyText());
        assertEquals(1, body.getInt("paymentCode"));
        assertEquals("product-9", body.getString("productId"));
    }

    @Test
    public void withdrawWithoutWeChatAuthorisationFails() {
        server.reply(NetTestSupport.LOGIN, 200, "{\"userId\":\"user-1\",\"wxBound\":false}");

        CoinServiceImpl.getInstance().withdraw(1, "product-9", "code-3", answer::set, failure::set);
        awaitOutcome();

        assertNull(answer.get());
        // With wxBound false, the withdraw is expected to fail with CommonResp.NO_STATUS before
        // any withdraw request is sent.
        assertEquals(CommonResp.NO_STATUS, failure.get().getCode());
        // the login alone reached the server
        assertEquals(1, NetTestSupport.requests(server).size());
    }

    @Test
    public void coinConfigMissingFromTheReplyIsAnsweredAsNone() {
        server.reply("", 200, "{}");
        server.reply(NetTestSupport.LOGIN, 200, "{\"userId\":\"user-1\"}");
        // A missing config is answered with null, which awaitOutcome cannot tell apart from no
        // answer yet, so this flag records that the success callback ran.
        AtomicBoolean answered = new AtomicBoolean();

        CoinServiceImpl.getInstance().getCoinConfig("coin-1", config -> {
            answer.set(config);
            answered.set(true);
        }, failure::set);
        NetTestSupport.await(() -> answered.get() || failure.get() != null);

        assertTrue(answered.get());
        assertNull(answer.get());
    }

    private void awaitOutcome() {
        // Polls until either reference is set; a success that delivers null never ends this wait.
        NetTestSupport.await(() -> answer.get() != null || failure.get() != null);
    }
}
