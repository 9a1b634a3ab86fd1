package com.telmeno.core.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.syvetor.business.net.NetTestSupport;
import com.syvetor.vipgift.application.AdStatistics;
import com.telmeno.core.adcore.AdTestSupport;
import com.telmeno.core.deviceActivate.DeviceActivateManager;
import com.telmeno.core.adcore.core.AdConfigManager;
import com.telmeno.core.adcore.core.AdCoreParams;
import com.telmeno.core.base.common.statistics.IThirdPartyStatistics;
import com.telmeno.core.statistics.third_party.ThirdPartyStatistics;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.ServerStandIn;

/**
 * The ad core's statistics hook: the core hands its events to the class the app named at start-up, and the
 * app's hook (AdStatistics) posts only the events it chose. Its list of chosen events came empty in this tree (the
 * literal was lost), so it posts none.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AdStatisticsHookTest {

    /** A hook that keeps what it is handed. */
    public static final class RecordingHook implements IThirdPartyStatistics {
        static final List<String> EVENTS = new CopyOnWriteArrayList<>();

        @Override
        public void execUpload(Context context, String eventName, JSONObject properties) {
            EVENTS.add(eventName + " " + properties);
        }
    }

    @Test
    public void coreHandsEventsToTheNamedHook() throws Exception {
        NetTestSupport.ensureAppStarted();
        AdConfigManager.preInit(NetTestSupport.app(), AdCoreParams.builder().thirdPartyStatistics(RecordingHook.class).build());

        ThirdPartyStatistics.getInstance().execUpload(NetTestSupport.app(), "ad_show", new JSONObject().put("position", 3));

        assertEquals(1, RecordingHook.EVENTS.size());
        assertEquals("ad_show {\"position\":3}", RecordingHook.EVENTS.get(0));
    }

    @Test
    public void appHookPostsNoEventItDidNotChoose() throws Exception {
        NetTestSupport.ensureAppStarted();
        AdTestSupport.startCore(AdCoreParams.builder().thirdPartyStatistics(com.syvetor.vipgift.application.AdStatistics.class).build());
        ServerStandIn server = NetTestSupport.startServer();
        try {
            assertEquals(AdStatistics.class, AdConfigManager.getParams().getThirdPartyStatistics());
            ThirdPartyStatistics.getInstance().execUpload(NetTestSupport.app(), "ad_show", new JSONObject().put("position", 3));
            Thread.sleep(500);
            NetTestSupport.await(() -> true);
            // the core's start reports the revenue figures it keeps (of earlier tests' ads): the hook posts nothing else
            assertTrue(server.getRequests().stream().allMatch(r -> r.path.endsWith(DeviceActivateManager.REVENUE_PATH)));
        } finally {
            server.stop();
        }
    }
}
