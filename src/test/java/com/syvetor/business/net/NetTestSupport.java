package com.syvetor.business.net;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syvetor.business.router.app.AppBridge;
import com.syvetor.vipgift.R;
import com.telmeno.core.adcore.ad.controller.StatisticsUploadController;
import com.telmeno.core.base.beans.wx.WxUserLoginResult;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.services.ServiceManager;
import com.telmeno.core.deviceActivate.DeviceActivateManager;
import com.telmeno.core.statistics.cache.net.StatCacheNetController;
import com.telmeno.core.user.UserService;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import standin.ServerStandIn;
import unnamed.BaseAppHolder;
import unnamed.RouterServiceManager;
import unnamed.StatReporter;
import unnamed.StatUploadScheduler;

/**
 * What the network tests share: the app's host setting, the app's bridge when the app itself did not start, the
 * server stand-in at that host, the device's login through the app's user module, and waiting for Volley's and
 * OkHttp's background work.
 */
public final class NetTestSupport {

    private NetTestSupport() {
    }

    /**
     * Base of the tests of the app's requests: the app handed over with its router, the server stand-in at the app's
     * host for each test, and the reply or error the request's listeners hear.
     */
    public abstract static class RequestTest<T> {
        protected ServerStandIn server;
        protected final AtomicReference<T> reply = new AtomicReference<>();
        protected final AtomicReference<VolleyError> error = new AtomicReference<>();
        protected final Response.Listener<T> listener = reply::set;
        protected final Response.ErrorListener errorListener = error::set;

        @Before
        public void setUpServer() throws Exception {
            ensureAppStarted();
            server = startServer();
        }

        @After
        public void tearDownServer() {
            if (server != null) {
                server.stop();
            }
        }

        /** Waits until the request's listeners hear the reply or an error. */
        protected void awaitAnswer() {
            await(() -> reply.get() != null || error.get() != null);
        }
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The app's server host: its own setting. */
    public static String appHost() {
        return app().getString(R.string.server_host);
    }

    /**
     * Hands the app to the business layer as VipgiftApplication does, when the test's Application is not the app
     * (the host is read from the app's setting).
     */
    public static void ensureAppBridge() {
        AppBridge current = RouterServiceManager.getInstance().getAppBridge();
        if (current == null || current.getApplication() != app()) {
            handOverApp();
        }
    }

    /** Hands this test's Application to the business layer as VipgiftApplication does, with the app's host setting. */
    public static void handOverApp() {
        Application app = app();
        BaseAppHolder bridge = new BaseAppHolder() {
            @Override
            public String getDefaultHost() {
                return app.getString(R.string.server_host);
            }

            @Override
            public String getDefaultAltHost() {
                return app.getString(R.string.server_host);
            }
        };
        bridge.init(app);
        RouterServiceManager.getInstance().setAppBridge(bridge);
    }

    /** The bridge, and the router the app starts with (its services sign the app's requests). */
    public static void ensureAppStarted() {
        ensureAppBridge();
        ARouter.init(app());
    }

    /** The server stand-in at the app's host. */
    public static ServerStandIn startServer() throws IOException {
        // no pooled connection may outlive the stand-in of an earlier test
        System.setProperty("http.keepAlive", "false");
        stopStatUploadTimer();
        return ServerStandIn.start(appHost());
    }

    /**
     * The requests the stand-in saw, without the core's own reports (ad statistics events, statistics batches, revenue
     * figures): the core sends them from its own threads, and an earlier test's may still reach this stand-in.
     */
    public static List<ServerStandIn.Request> requests(ServerStandIn server) {
        return server.getRequests().stream()
                .filter(r -> !r.path.endsWith(StatisticsUploadController.SERVICE_PATH + StatisticsUploadController.UPLOAD_PATH)
                        && !r.path.endsWith(StatCacheNetController.SERVICE_PATH + StatCacheNetController.BATCH_PATH)
                        && !r.path.endsWith(DeviceActivateManager.REVENUE_PATH))
                .collect(Collectors.toList());
    }

    /**
     * The statistics cache uploads its events 15 seconds after it is first given some, on its own thread, and it
     * outlives a test: the timer an earlier test started is stopped, so that its upload can't reach this test's stand-in.
     */
    private static void stopStatUploadTimer() {
        try {
            Object reporter = field(StatReporter.class, null, "instance");
            if (reporter != null) {
                Object controller = field(StatReporter.class, reporter, "cacheController");
                ((StatUploadScheduler) field(StatCacheNetController.class, controller, "scheduler")).cancelScheduledFlush();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object field(Class<?> type, Object target, String name) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    /** The path (suffix) of the user module's device login. */
    public static final String LOGIN = UserService.SERVICE_PATH + UserService.LOGIN_PATH;

    /**
     * Logs the device's user in through the app's user module (registered by the core's preInit), as the app does
     * at start; the stand-in answers with the given user JSON.
     */
    public static WxUserLoginResult logIn(ServerStandIn server, String userJson) {
        server.reply(LOGIN, 200, userJson);
        AtomicReference<WxUserLoginResult> user = new AtomicReference<>();
        ServiceManager.getService(IUserService.class).loginByAdHead(user::set, error -> fail("login failed: " + error));
        await(() -> user.get() != null);
        return user.get();
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for the reply");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                fail("interrupted");
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
