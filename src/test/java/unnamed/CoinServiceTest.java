package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.android.volley.Response;
import com.syvetor.business.net.NetTestSupport;
import com.telmeno.core.adcore.core.AdConfigManager;
import com.telmeno.core.adcore.core.AdCoreParams;
import com.telmeno.core.base.beans.wx.WxUserLoginResult;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.services.ServiceManager;
import com.telmeno.core.support.functions.common.CommonResp;
import com.telmeno.core.support.functions.withdraw.controller.WithdrawNetController;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

import standin.ServerStandIn;

/**
 * Job 5: the coin and withdraw service (CoinServiceImpl) through EncryptedRequest and WithdrawNetController to the
 * server stand-in; a withdraw to an account not bound asks for the authorisation first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CoinServiceTest {

    /** A logged-in user, WeChat bound or not. */
    private static final class UserModule implements IUserService {
        boolean wxBound;

        @Override
        public WxUserLoginResult getWxUserInfo() {
            WxUserLoginResult user = new WxUserLoginResult();
            user.setUserId("user-1");
            return user;
        }

        @Override
        public void loginByAdHead(Response.Listener<WxUserLoginResult> listener, Response.ErrorListener errorListener) {
        }

        @Override
        public boolean hasBindWxInfo() {
            return wxBound;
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
        }
    }

    private ServerStandIn server;
    private final UserModule users = new UserModule();
    private final AtomicReference<Object> answer = new AtomicReference<>();
    private final AtomicReference<CommonResp> failure = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        Application app = NetTestSupport.app();
        NetTestSupport.ensureAppBridge();
        server = NetTestSupport.startServer();
        AdConfigManager.preInit(app, AdCoreParams.builder().build());
        ServiceManager.register(IUserService.class, users);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void coinRecordComesFromTheServer() throws Exception {
        server.reply("", 200, "{\"records\":[3,5]}");

        CoinServiceImpl.getInstance().getCoinRecord("record-1", 2, answer::set, failure::set);
        NetTestSupport.await(() -> answer.get() != null || failure.get() != null);

        assertNull(failure.get());
        assertEquals(5, ((JSONObject) answer.get()).getJSONArray("records").getInt(1));
        assertEquals("POST", server.getRequests().get(0).method);
    }

    @Test
    public void failingCoinRequestReachesTheErrorListener() {
        server.reply("", 500, "{}");

        CoinServiceImpl.getInstance().getUserCoinInfo("user-1", answer::set, failure::set);
        NetTestSupport.await(() -> answer.get() != null || failure.get() != null);

        assertNull(answer.get());
        assertEquals(500, failure.get().getCode());
    }

    @Test
    public void withdrawToBoundWeChatPostsTheWithdraw() throws Exception {
        users.wxBound = true;
        server.reply(WithdrawNetController.WITHDRAW_PATH, 200, "{}");

        CoinServiceImpl.getInstance().withdraw(1, "product-9", "code-3", answer::set, failure::set);
        NetTestSupport.await(() -> answer.get() != null || failure.get() != null);

        assertNull(failure.get());
        ServerStandIn.Request request = server.getRequests().get(0);
        assertTrue(request.path.endsWith(WithdrawNetController.SERVICE_PATH + WithdrawNetController.WITHDRAW_PATH));
        JSONObject body = new JSONObject(request.bodyText());
        assertEquals(1, body.getInt("paymentCode"));
        assertEquals("product-9", body.getString("productId"));
    }

    @Test
    public void withdrawWithoutWeChatAuthorisationFails() {
        users.wxBound = false;

        CoinServiceImpl.getInstance().withdraw(1, "product-9", "code-3", answer::set, failure::set);
        NetTestSupport.await(() -> answer.get() != null || failure.get() != null);

        assertNull(answer.get());
        assertEquals(CommonResp.NO_STATUS, failure.get().getCode());
        assertTrue(server.getRequests().isEmpty());
    }
}
