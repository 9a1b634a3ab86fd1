package unnamed;

import static com.telmeno.core.adcore.AdTestSupport.servePosition;
import static com.telmeno.core.adcore.AdTestSupport.source;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telmeno.core.adcore.AdTestSupport;
import com.telmeno.core.adcore.core.AdSourceManager;
import com.telmeno.core.adcore.global.AdSourceType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.ServerStandIn;

/**
 * The ad core's launch reward-ad flow: the launch screen hands RewardAdManager the eCPM scene; the ad of that
 * position loads, its data goes to the server, and the outcome reaches the main screen as a RewardAdResultEvent.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardAdManagerTest {

    private final List<RewardAdResultEvent> results = new CopyOnWriteArrayList<>();
    private ServerStandIn server;

    @Before
    public void setUp() throws Exception {
        AdTestSupport.startCore();
        // no user an earlier test signed in (a banned one gets no reward upload)
        UserInfoManager.clearInstance();
        server = AdTestSupport.startServer();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    @Subscribe
    public void onResult(RewardAdResultEvent event) {
        results.add(event);
    }

    @Test
    public void aLoadedAdIsReportedAndTheFlowEnds() {
        servePosition(server, "launch-ecpm", AdSourceType.FULL_VIDEO.type,
                source(AdSourceManager.SIGMOB, "sig-reward", 2, AdSourceType.FULL_VIDEO.type, 3));
        RewardAdManager.getInstance().loadAd("launch-ecpm");

        AdTestSupport.await(() -> !results.isEmpty());
        assertTrue(server.getRequests().stream().anyMatch(r -> r.path.endsWith("position/config/launch-ecpm")));
        // the ad's data went to the app server (signed); its reply is not one the app can read (hidden keys): no reward
        assertTrue(server.getRequests().stream()
                .anyMatch(r -> !r.path.startsWith("/ad/") && !r.path.startsWith("/statistics/")));
        assertEquals(1, results.size());
        assertFalse(results.get(0).isGetRewardDone());
    }

    @Test
    public void aPositionWithoutAnAdEndsTheFlowWithoutReward() {
        server.reply("position/config/launch-none", 503, "{}");
        RewardAdManager.getInstance().loadAd("launch-none");

        AdTestSupport.await(() -> !results.isEmpty());
        assertFalse(results.get(0).isGetRewardDone());
    }
}
