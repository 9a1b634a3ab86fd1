/*
 * Tests the ad cache singleton against a test server that serves position configs. A preload fills
 * the cache, and a later AdWorker for the same scene takes the cached loader without fetching the
 * config again. A queue of preloads keeps moving past a scene that is requested repeatedly, and a
 * zero cache duration hides an entry that had loaded. The singleton outlives each test, so setUp
 * and tearDown both put the duration back to 45.
 */
package unnamed;

import static com.telmeno.core.adcore.AdTestSupport.await;
import static com.telmeno.core.adcore.AdTestSupport.servePosition;
import static com.telmeno.core.adcore.AdTestSupport.source;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import com.telmeno.core.adcore.AdTestSupport;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.core.AdSourceManager;
import com.telmeno.core.adcore.core.AdWorker;
import com.telmeno.core.adcore.global.AdSourceType;
import com.telmeno.core.base.common.ad.SceneAdRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import standin.ServerStandIn;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AdCacheManagerTest {

    private ServerStandIn server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        AdTestSupport.startCore();
        server = AdTestSupport.startServer();
        activity = AdTestSupport.startActivity();
        // Sets the shared singleton to the duration the tests expect, whatever an earlier test
        // left behind.
        AdCacheManager.getInstance().setCacheDuration(45);
    }

    @After
    public void tearDown() {
        // The expiry test sets the duration to 0; restoring it keeps later tests from finding
        // every cached loader expired.
        AdCacheManager.getInstance().setCacheDuration(45);
        server.stop();
    }

    /**
     * Counts requests whose path ends with position/config/ plus the id, that is, how often the
     * position's config was fetched.
     */
    private static long configRequests(ServerStandIn server, String positionId) {
        return server.getRequests().stream().filter(r -> r.path.endsWith("position/config/" + positionId)).count();
    }

    @Test
    public void aPreloadedAdIsTakenByTheScenesNextWorkerWithoutAnotherConfigRequest() {
        // One sigmob reward-video source for the scene, at eCPM 6.5.
        servePosition(server, "scene-cache", AdSourceType.REWARD_VIDEO.type,
                source(AdSourceManager.SIGMOB, "sig-cache-1", 2, AdSourceType.REWARD_VIDEO.type, 6.5));
        AdCacheManager.getInstance().preload(activity, new SceneAdRequest("scene-cache"));
        // The preload finishes in the background, so this polls until the loader is cached before
        // reading it.
        await(() -> AdCacheManager.getInstance().getLoader("scene-cache") != null);
        AdLoader cached = AdCacheManager.getInstance().getLoader("scene-cache");
        // One config fetch so far, made by the preload.
        assertEquals(1, configRequests(server, "scene-cache"));

        AdTestSupport.RecordingListener listener = new AdTestSupport.RecordingListener();
        AdWorker worker = new AdWorker(activity, new SceneAdRequest("scene-cache"), null, listener);
        // The load is met from the cache, so the listener sees a single "loaded" event.
        worker.load();
        await(() -> !listener.events.isEmpty());

        assertEquals(Arrays.asList("loaded"), listener.events);
        // assertSame requires the very loader that was cached, not an equal new one; the count
        // still at 1 shows no second fetch, and the entry is gone because the worker took it.
        assertSame(cached, worker.getLoadedAdLoader());
        assertEquals(1, configRequests(server, "scene-cache"));
        assertNull(AdCacheManager.getInstance().getLoader("scene-cache"));
    }

    @Test
    public void queuedScenesThatAreAlreadyLoadingOrCachedDoNotHoldUpTheOnesBehindThem() {
        for (String scene : Arrays.asList("q-a", "q-b", "q-c", "q-d", "q-e", "q-f", "q-g")) {
            // Seven scenes, each with one reward-video source at eCPM 4.
            servePosition(server, scene, AdSourceType.REWARD_VIDEO.type,
                    source(AdSourceManager.SIGMOB, "sig-" + scene, 2, AdSourceType.REWARD_VIDEO.type, 4));
        }
        // five loads at once fill the slots; the rest wait: one scene asked six times, then another
        for (String scene : Arrays.asList("q-a", "q-b", "q-c", "q-d", "q-e", "q-f", "q-f", "q-f", "q-f", "q-f", "q-f",
                "q-g")) {
            // Twelve preloads in order: q-a to q-e, q-f six times, then q-g.
            AdCacheManager.getInstance().preload(activity, new SceneAdRequest(scene));
        }
        // The test ends only once q-g is cached, which requires q-g's request to get past the six
        // q-f requests ahead of it.
        await(() -> AdCacheManager.getInstance().getLoader("q-g") != null);
    }

    @Test
    public void aCachedAdPastItsTimeIsNotHandedOut() {
        servePosition(server, "scene-expire", AdSourceType.REWARD_VIDEO.type,
                source(AdSourceManager.SIGMOB, "sig-expire-1", 2, AdSourceType.REWARD_VIDEO.type, 3));
        AdCacheManager.getInstance().preload(activity, new SceneAdRequest("scene-expire"));
        await(() -> AdCacheManager.getInstance().getLoader("scene-expire") != null);
        assertNotNull(AdCacheManager.getInstance().getLoader("scene-expire"));

        // With a duration of 0 the same entry counts as expired at once.
        AdCacheManager.getInstance().setCacheDuration(0);

        // Both getLoader and takeLoader return null here, so the duration is checked on every
        // read, not only when the entry was stored.
        assertNull(AdCacheManager.getInstance().getLoader("scene-expire"));
        assertNull(AdCacheManager.getInstance().takeLoader("scene-expire"));
    }
}
