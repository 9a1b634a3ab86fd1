/*
 * Loads ads for a scene through AdWorker against position configs served by ServerStandIn, using
 * PositionTest's load and request helpers and its RecordingListener, then checks the loaded info,
 * the order of callbacks and what the server received. One case shows a reward video to the end on
 * the full-screen ad screen. Another takes a bid source's price from the bid reply and fetches the
 * win path named in it. Others fall back past a source with an empty ad id, fail once when every
 * source fails, fail on a config error status, and show without any load.
 */
package com.telmeno.core.adcore.core;

import static com.telmeno.core.adcore.AdTestSupport.await;
import static com.telmeno.core.adcore.AdTestSupport.servePosition;
import static com.telmeno.core.adcore.AdTestSupport.source;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telmeno.core.adcore.AdTestSupport;
import com.telmeno.core.adcore.ad.data.AdLoadedInfo;
import com.telmeno.core.adcore.global.AdSourceType;
import com.telmeno.core.base.common.ad.SceneAdRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import standin.AdPlaceholder;
import standin.ServerStandIn;

/**
 * The app's own Application class is not started, so PositionTest's setUpPosition starts the core
 * instead.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AdWorkerTest extends AdTestSupport.PositionTest {

    @Test
    public void sigmobRewardVideoLoadsFromThePositionConfigShowsRewardsAndCloses() {
        // The container is null because the reward video is shown full screen, not in a banner
        // container.
        AdWorker worker = load(null, "scene-reward", AdSourceType.REWARD_VIDEO.type,
                source(AdSourceManager.SIGMOB, "sig-reward-1", 2, AdSourceType.REWARD_VIDEO.type, 12.5));

        assertEquals(Arrays.asList("loaded"), listener.events);
        // The loaded info echoes the configured source: its source id and type, its ad id as the
        // position id, and the configured ecpm of 12.5.
        AdLoadedInfo info = worker.getLoadedInfo();
        assertEquals(AdSourceManager.SIGMOB, info.getSourceId());
        assertEquals(AdSourceType.REWARD_VIDEO, info.getAdSourceType());
        assertEquals("sig-reward-1", info.getPositionId());
        assertEquals(12.5, info.getEcpm(), 0);

        // Tapping COMPLETE and then CLOSE on the ad screen must add showed, videoFinish, rewarded,
        // rewardFinish and closed after loaded, and the helper also asserts that the ad screen is
        // finishing.
        assertShownFullScreen(worker, Arrays.asList("loaded", "showed", "videoFinish", "rewarded", "rewardFinish",
                "closed"), AdPlaceholder.COMPLETE, AdPlaceholder.CLOSE);
    }

    @Test
    public void aBidSourceAsksTheBidServerLoadsWithTheWonBidAndSendsTheWinNotice() {
        // The root path answers with price 15.5 and an adId that is the host's win path, and the
        // win path itself is served with a 200.
        server.reply("/", 200, "{\"bidId\":\"bid-7\",\"seats\":[{\"items\":[{\"price\":\"15.5\","
                + "\"adId\":\"" + host("sigmob/win") + "\",\"extra\":\"\"}]}]}");
        server.reply("sigmob/win", 200, "{}");
        // Written out by hand because source() cannot set the property field; its configured ecpm
        // is 1.
        AdWorker worker = load(null, "scene-bid", AdSourceType.REWARD_VIDEO.type,
                "{\"sourceType\":\"sigmob\",\"adId\":\"sig-bid-1\",\"adType\":2,\"adPositionType\":2,"
                        + "\"property\":5,\"ecpm\":1}");

        assertEquals(Arrays.asList("loaded"), listener.events);
        // The loaded ecpm is 15.5 from the bid reply, not the configured 1.
        assertEquals(15.5, worker.getLoadedInfo().getEcpm(), 0);
        // The win request is awaited rather than checked at once.
        await(() -> serverGot("sigmob/win"));
        // The first request to the root path must be a POST whose body names the source's ad id,
        // sig-bid-1.
        ServerStandIn.Request bid = server.getRequests().stream().filter(r -> r.path.equals("/")).findFirst().get();
        assertEquals("POST", bid.method);
        assertTrue(bid.bodyText().contains("sig-bid-1"));
    }

    @Test
    public void aFailingSourceFallsThroughToTheNextSource() {
        // The first source has an empty ad id and the higher ecpm of 20, yet the load ends on the
        // second source, sig-inter-2 at 9.5.
        AdWorker worker = load(null, "scene-feed", AdSourceType.INTERACTION.type,
                source(AdSourceManager.SIGMOB, "", 3, AdSourceType.INTERACTION.type, 20),
                source(AdSourceManager.SIGMOB, "sig-inter-2", 3, AdSourceType.INTERACTION.type, 9.5));

        assertEquals(Arrays.asList("loaded"), listener.events);
        assertEquals("sig-inter-2", worker.getLoadedInfo().getPositionId());
        assertEquals(9.5, worker.getLoadedInfo().getEcpm(), 0);
    }

    @Test
    public void whenEverySourceFailsTheCallerHearsOneFailure() {
        // Served directly rather than through load(), because load() asserts success and both
        // sources here have empty ad ids.
        servePosition(server, "scene-none", AdSourceType.SPLASH.type,
                source(AdSourceManager.SIGMOB, "", 1, AdSourceType.SPLASH.type, 5),
                source(AdSourceManager.SIGMOB, "", 2, AdSourceType.SPLASH.type, 4));

        AdWorker worker = request("scene-none", null);
        // The extra idle lets late callbacks run, so a second failure would appear in the events.
        AdTestSupport.idle();

        assertEquals(Arrays.asList("failed"), listener.events);
        // The failure text must contain 400, and no loaded info is kept.
        assertTrue(listener.failure.contains("400"));
        assertEquals(null, worker.getLoadedInfo());
    }

    @Test
    public void withoutAPositionConfigTheLoadFails() {
        // The config path answers 503, and request returns once the listener hears the failure,
        // whose text carries that status.
        server.reply("position/config/scene-down", 503, "{}");

        request("scene-down", null);

        assertEquals(Arrays.asList("failed"), listener.events);
        assertTrue(listener.failure.contains("503"));
    }

    @Test
    public void showWithoutALoadedAdTellsTheListenerTheShowFailed() {
        // Built with null params and never loaded, so show must report showFailed and never
        // showed.
        AdWorker worker = new AdWorker(AdTestSupport.app(), new SceneAdRequest("scene-x"), null, listener);

        worker.show(AdTestSupport.startActivity());

        assertEquals(Arrays.asList("showFailed"), listener.events);
        assertFalse(listener.events.contains("showed"));
    }
}
