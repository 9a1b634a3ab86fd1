package unnamed;

import static com.telmeno.core.adcore.AdTestSupport.await;
import static com.telmeno.core.adcore.AdTestSupport.click;
import static com.telmeno.core.adcore.AdTestSupport.servePosition;
import static com.telmeno.core.adcore.AdTestSupport.source;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telmeno.core.R;
import com.telmeno.core.adcore.AdTestSupport;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.core.AdSourceManager;
import com.telmeno.core.adcore.core.AdWorker;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.global.AdSourceType;
import com.telmeno.core.base.common.ad.SceneAdRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import standin.AdActivity;
import standin.AdPlaceholder;
import standin.ServerStandIn;

/**
 * The Baidu network through the ad core: a position whose config names Baidu sources loads through {@link AdWorker}
 * (AdSourceManager → AdLoaderFactory2 → the loader of the source's ad type), shows where the caller says and reports the
 * user's acts; a bidding source prices its ad from Baidu's answer and is told whether it won.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BaiduAdsTest {

    // the Baidu ad types of AdLoaderFactory2 the tests use
    private static final int REWARD_VIDEO = 2;
    private static final int INTERSTITIAL = 3;
    private static final int FEED = 4;
    private static final int FULL_SCREEN_VIDEO = 5;
    private static final int SPLASH = 6;
    private static final int BANNER = 7;
    private static final int EXPRESS = 8;
    private static final int VIDEO_FEED = 11;

    private ServerStandIn server;

    @Before
    public void setUp() throws Exception {
        AdTestSupport.startCore();
        server = AdTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void rewardVideoShowsFullScreenRewardsAndCloses() {
        servePosition(server, "bd-scene-reward", AdSourceType.REWARD_VIDEO.type,
                source(AdSourceManager.BAIDU, "bd-reward-1", REWARD_VIDEO, AdSourceType.REWARD_VIDEO.type, 12.5));
        AdTestSupport.RecordingListener listener = new AdTestSupport.RecordingListener();
        AdWorker worker = load("bd-scene-reward", null, listener);

        assertEquals(AdSourceType.REWARD_VIDEO, worker.getLoadedInfo().getAdSourceType());
        assertEquals(12.5, worker.getLoadedInfo().getEcpm(), 0);
        worker.show(AdTestSupport.startActivity());
        AdActivity adScreen = AdTestSupport.startedAdActivity();
        AdTestSupport.idle();
        click(adScreen, AdPlaceholder.CLICK);
        click(adScreen, AdPlaceholder.COMPLETE);
        click(adScreen, AdPlaceholder.CLOSE);

        assertEquals(Arrays.asList("loaded", "showed", "clicked", "videoFinish", "rewardFinish", "rewarded", "closed"),
                listener.events);
        assertTrue(adScreen.isFinishing());
    }

    @Test
    public void fullScreenVideoClosedBeforeTheEndIsSkipped() {
        servePosition(server, "bd-scene-full", AdSourceType.FULL_VIDEO.type,
                source(AdSourceManager.BAIDU, "bd-full-1", FULL_SCREEN_VIDEO, AdSourceType.FULL_VIDEO.type, 8));
        AdTestSupport.RecordingListener listener = new AdTestSupport.RecordingListener();
        AdWorker worker = load("bd-scene-full", null, listener);

        assertEquals(AdSourceType.FULL_VIDEO, worker.getLoadedInfo().getAdSourceType());
        worker.show(AdTestSupport.startActivity());
        AdActivity adScreen = AdTestSupport.startedAdActivity();
        AdTestSupport.idle();
        click(adScreen, AdPlaceholder.CLOSE);

        assertEquals(Arrays.asList("loaded", "showed", "skipped", "closed"), listener.events);
        assertTrue(adScreen.isFinishing());
    }

    @Test
    public void interstitialShowsOverTheActivityAndReportsClickAndClose() {
        servePosition(server, "bd-scene-inter", AdSourceType.INTERACTION.type,
                source(AdSourceManager.BAIDU, "bd-inter-1", INTERSTITIAL, AdSourceType.INTERACTION.type, 6));
        AdTestSupport.RecordingListener listener = new AdTestSupport.RecordingListener();
        AdWorker worker = load("bd-scene-inter", null, listener);

        assertEquals(AdSourceType.INTERACTION, worker.getLoadedInfo().getAdSourceType());
        worker.show(AdTestSupport.startActivity());
        AdActivity adScreen = AdTestSupport.startedAdActivity();
        AdTestSupport.idle();
        click(adScreen, AdPlaceholder.CLICK);
        click(adScreen, AdPlaceholder.CLOSE);

        assertEquals(Arrays.asList("loaded", "showed", "clicked", "closed"), listener.events);
        assertTrue(adScreen.isFinishing());
    }

    @Test
    public void splashShowsInTheCallersContainerAndLeavesItWhenClosed() {
        servePosition(server, "bd-scene-splash", AdSourceType.SPLASH.type,
                source(AdSourceManager.BAIDU, "bd-splash-1", SPLASH, AdSourceType.SPLASH.type, 5));
        Activity game = AdTestSupport.startActivity();
        FrameLayout container = containerIn(game);
        AdTestSupport.RecordingListener listener = new AdTestSupport.RecordingListener();
        AdWorker worker = load("bd-scene-splash", container, listener);

        assertEquals(AdSourceType.SPLASH, worker.getLoadedInfo().getAdSourceType());
        worker.show(game);
        AdTestSupport.idle();
        assertEquals(1, container.getChildCount());
        click(game, AdPlaceholder.CLICK);
        click(game, AdPlaceholder.CLOSE);

        assertEquals(Arrays.asList("loaded", "showed", "clicked", "closed"), listener.events);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void feedAdRendersInTheCallersContainerWithItsButtonWordAndReportsClickAndClose() {
        servePosition(server, "bd-scene-feed", AdSourceType.FEED.type,
                source(AdSourceManager.BAIDU, "bd-feed-1", FEED, AdSourceType.FEED.type, 3));
        Activity game = AdTestSupport.startActivity();
        FrameLayout container = containerIn(game);
        AdTestSupport.RecordingListener listener = new AdTestSupport.RecordingListener();
        AdWorker worker = load("bd-scene-feed", container, listener);

        assertEquals(AdSourceType.FEED, worker.getLoadedInfo().getAdSourceType());
        worker.show(game);
        AdTestSupport.idle();
        TextView button = container.findViewById(R.id.adcore_button);
        assertEquals("Details", button.getText().toString());
        button.performClick();
        AdTestSupport.idle();
        container.findViewById(R.id.adcore_close).performClick();
        AdTestSupport.idle();

        assertEquals(Arrays.asList("loaded", "showed", "clicked", "closed"), listener.events);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void aVideoFeedAdShownWithoutAContainerTellsTheCallerTheShowFailed() {
        servePosition(server, "bd-scene-video-feed", AdSourceType.FEED.type,
                source(AdSourceManager.BAIDU, "bd-video-feed-1", VIDEO_FEED, AdSourceType.FEED.type, 3));
        AdTestSupport.RecordingListener listener = new AdTestSupport.RecordingListener();
        AdWorker worker = load("bd-scene-video-feed", null, listener);

        worker.show(AdTestSupport.startActivity());
        AdTestSupport.idle();

        assertEquals(Arrays.asList("loaded", "showFailed"), listener.events);
    }

    @Test
    public void theDeprecatedBannerFallsThroughToAnExpressAdShownInTheBannerContainer() {
        servePosition(server, "bd-scene-banner", AdSourceType.FEED.type,
                source(AdSourceManager.BAIDU, "bd-banner-1", BANNER, AdSourceType.FEED.type, 9),
                source(AdSourceManager.BAIDU, "bd-express-1", EXPRESS, AdSourceType.FEED.type, 4));
        Activity game = AdTestSupport.startActivity();
        FrameLayout container = containerIn(game);
        AdTestSupport.RecordingListener listener = new AdTestSupport.RecordingListener();
        AdWorker worker = load("bd-scene-banner", container, listener);

        assertEquals("bd-express-1", worker.getLoadedInfo().getPositionId());
        worker.show(game);
        AdTestSupport.idle();
        assertEquals(1, container.getChildCount());
        click(game, AdPlaceholder.CLICK);
        click(game, AdPlaceholder.CLOSE);

        assertEquals(Arrays.asList("loaded", "showed", "clicked"), listener.events);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void aBiddingSourceTakesBaidusPriceAndIsToldItWonWhenItShows() throws Exception {
        servePosition(server, "bd-scene-bid", AdSourceType.FEED.type,
                "{\"sourceType\":\"baidu\",\"adId\":\"bd-bid-1\",\"adType\":" + FEED + ",\"adPositionType\":4,"
                        + "\"property\":5,\"ecpm\":30}");
        Activity game = AdTestSupport.startActivity();
        FrameLayout container = containerIn(game);
        AdTestSupport.RecordingListener listener = new AdTestSupport.RecordingListener();
        AdWorker worker = load("bd-scene-bid", container, listener);

        // the stand-in bids "0" cents: the bid's price, not the configured 30, is the ad's eCPM
        assertEquals(0, worker.getLoadedInfo().getEcpm(), 0);
        Object baiduAd = field(worker.getLoadedAdLoader(), "nativeResponse");
        assertNull(field(baiduAd, "biddingWinPrice"));
        worker.show(game);
        AdTestSupport.idle();

        assertEquals(Arrays.asList("loaded", "showed"), listener.events);
        assertEquals("0", field(baiduAd, "biddingWinPrice"));
        assertNull(field(baiduAd, "biddingLossInfo"));
    }

    @Test
    public void aBiddingSourceThatLostToTheNextSourceIsToldItLost() throws Exception {
        servePosition(server, "bd-scene-loss", AdSourceType.REWARD_VIDEO.type,
                "{\"sourceType\":\"baidu\",\"adId\":\"\",\"adType\":" + REWARD_VIDEO + ",\"adPositionType\":2,"
                        + "\"property\":5,\"ecpm\":40}",
                source(AdSourceManager.BAIDU, "bd-reward-2", REWARD_VIDEO, AdSourceType.REWARD_VIDEO.type, 11));
        AdTestSupport.RecordingListener listener = new AdTestSupport.RecordingListener();
        AdWorker worker = load("bd-scene-loss", null, listener);

        AdLoader winner = worker.getLoadedAdLoader();
        assertEquals("bd-reward-2", winner.getPositionId());
        List<?> tried = (List<?>) field(winner.getParentAdLoaderStratifyGroup(), "loaders");
        Object lostAd = field(tried.get(0), "rewardVideoAd");
        assertNotNull(field(lostAd, "biddingLossInfo"));
        assertNull(field(lostAd, "biddingWinPrice"));
        Object wonAd = field(winner, "rewardVideoAd");
        assertNull(field(wonAd, "biddingLossInfo"));
    }

    private static AdWorker load(String scene, FrameLayout container, AdTestSupport.RecordingListener listener) {
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(container);
        AdWorker worker = new AdWorker(AdTestSupport.app(), new SceneAdRequest(scene), params, listener);
        worker.load();
        await(() -> !listener.events.isEmpty());
        assertEquals("load of " + scene + " failed: " + listener.failure, Arrays.asList("loaded"), listener.events);
        return worker;
    }

    private static FrameLayout containerIn(Activity activity) {
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        return container;
    }

    /** A private field of an object (its class or a superclass), as the SDK stand-in and the loaders keep it. */
    private static Object field(Object target, String name) throws Exception {
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }
}
