package com.syvetor.business.scenead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.syvetor.business.share.ShareActivity;
import com.syvetor.business.utils.PrefsHelper;
import com.telmeno.core.adcore.core.AdConfigManager;
import com.telmeno.core.deviceActivate.PrejudgeNatureBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Scene ads. SceneAdDispatcher picks the handler for a request's type; a scene is launched through its route
 * to SenceAdLaunchActivity, which hands its type and parameter on as a deep link and closes; the open-URL handler
 * opens the request's page by its route; NatureChannelChecker answers from its cache, the prefs or the server's bean.
 * <p>
 * Every type name and key is hidden and reads as "".
 */
@RunWith(RobolectricTestRunner.class)
public class SceneAdTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // the router keeps the Application of the first test that started it: routes of this test start from this one
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, app);
    }

    @Test
    public void theDispatcherPicksTheHandlerByType() {
        SceneAdDispatcher dispatcher = new SceneAdDispatcher();
        SceneAdRequest2 request = new SceneAdRequest2();
        assertNull(dispatcher.createHandler(request));
        assertNull(dispatcher.createHandler(null));

        request.type = "unknown";
        assertNull(dispatcher.createHandler(request));

        request.type = "";
        SceneAdHandler handler = dispatcher.createHandler(request);
        assertTrue(handler instanceof SceneAdReportHandler);
        request.params = new JSONObject();
        request.params.put("", "1001");
        handler.handle(app, request);
    }

    @Test
    public void aLaunchedSceneOpensItsDeepLinkAndCloses() {
        SceneAdDispatcher.launchSceneAd("1001");

        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(SenceAdLaunchActivity.class.getName(), started.getComponent().getClassName());
        SenceAdLaunchActivity screen = Robolectric.buildActivity(SenceAdLaunchActivity.class, started).setup().get();

        assertTrue(screen.isFinishing());
        // the scene's parameter reached the deep link: its settings (the value under "") went to the core's config
        assertEquals("1001", AdConfigManager.getConfigValue());
    }

    @Test
    public void theOpenUrlHandlerOpensTheRequestsPageByItsRoute() {
        SceneAdRequest2 request = new SceneAdRequest2();
        request.params = new JSONObject();
        request.params.put("", "/activity/ShareActivity");

        new OpenUrlHandler().handle(app, request);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(ShareActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void theNatureCheckAnswersFromTheCacheThePrefsOrTheServer() {
        PrejudgeNatureBean server = new PrejudgeNatureBean(true);

        NatureChannelChecker checker = new NatureChannelChecker();
        NatureChannelChecker.setNatureFlag(false);
        assertTrue(answer(checker, server));
        server.isNatureChannel = false;
        NatureChannelChecker.setNatureFlag(true);
        assertTrue(answer(checker, server));

        checker = new NatureChannelChecker();
        PrefsHelper prefs = PrefsHelper.getCachePrefs(app);
        prefs.putBoolean("", true);
        prefs.commit();
        assertTrue(answer(checker, server));

        checker = new NatureChannelChecker();
        prefs.putBoolean("", false);
        prefs.commit();
        assertFalse(answer(checker, server));
    }

    private static boolean answer(NatureChannelChecker checker, PrejudgeNatureBean bean) {
        AtomicReference<Boolean> result = new AtomicReference<>();
        checker.check(bean, result::set);
        return result.get();
    }
}
