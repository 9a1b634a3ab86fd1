/*
 * Drives each Baidu ad type through AdWorker inside a Robolectric app. Each test builds a position
 * config from one or two Baidu source JSON strings and loads it through the load helper inherited
 * from PositionTest. It then checks the loaded info (ad source type, eCPM, position id) and the
 * listener's events after the AdPlaceholder click, complete and close controls are pressed.
 * Full-screen kinds are checked with assertShownFullScreen and container kinds with
 * assertShownInContainer, both over the shared container and listener fields. The bidding tests
 * read private fields of the loaders and their ad objects through field to see the win price and
 * loss info.
 */
package unnamed;

import static com.telmeno.core.adcore.AdTestSupport.clickIn;
import static com.telmeno.core.adcore.AdTestSupport.source;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import com.telmeno.core.R;
import com.telmeno.core.adcore.AdTestSupport;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.core.AdSourceManager;
import com.telmeno.core.adcore.core.AdWorker;
import com.telmeno.core.adcore.global.AdSourceType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import standin.AdPlaceholder;

/**
 * The Baidu network through the ad core: a position whose config names Baidu sources loads through {@link AdWorker}
 * (AdSourceManager → AdLoaderFactory2 → the loader of the source's ad type), shows where the caller says and reports the
 * user's acts; a bidding source prices its ad from Baidu's answer and is told whether it won.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BaiduAdsTest extends AdTestSupport.PositionTest {

    // the Baidu ad types of AdLoaderFactory2 the tests use
    private static final int REWARD_VIDEO = 2;
    private static final int INTERSTITIAL = 3;
    private static final int FEED = 4;
    private static final int FULL_SCREEN_VIDEO = 5;
    private static final int SPLASH = 6;
    private static final int BANNER = 7;
    private static final int EXPRESS = 8;
    private static final int VIDEO_FEED = 11;
    /**
     * Both 2 and 14 are expected to load as AdSourceType.REWARD_VIDEO, and 11 needs a container to
     * show.
     */
    private static final int SECOND_REWARD_VIDEO = 14;

    /** Loads the position's Baidu sources, without a container for the ad or with the game's. */
    private AdWorker load(boolean inContainer, String scene, AdSourceType positionType, String... sources) {
        // A false inContainer passes a null container, which the full-screen kinds show without.
        // The position type enum is reduced to its int type here.
        return load(inContainer ? container : null, scene, positionType.type, sources);
    }

    /**
     * Wraps AdTestSupport.source with the BAIDU sourceType. Every call here passes the same
     * AdSourceType as the position it is loaded into, e.g. FEED sources for a FEED position.
     */
    private static String baidu(String adId, int adType, AdSourceType positionType, double ecpm) {
        return source(AdSourceManager.BAIDU, adId, adType, positionType.type, ecpm);
    }

    @Test
    public void rewardVideoShowsFullScreenRewardsAndCloses() {
        AdWorker worker = load(false, "bd-scene-reward", AdSourceType.REWARD_VIDEO,
                baidu("bd-reward-1", REWARD_VIDEO, AdSourceType.REWARD_VIDEO, 12.5));

        assertEquals(AdSourceType.REWARD_VIDEO, worker.getLoadedInfo().getAdSourceType());
        // The configured ecpm, 12.5, is expected back unchanged, unlike the bidding test, where
        // the bid's price replaces it.
        assertEquals(12.5, worker.getLoadedInfo().getEcpm(), 0);
        // Presses CLICK, COMPLETE and CLOSE in that order. The expected events put rewardFinish
        // before rewarded, the reverse of the CSJ reward video's order.
        assertShownFullScreen(worker, Arrays.asList("loaded", "showed", "clicked", "videoFinish", "rewardFinish",
                "rewarded", "closed"), AdPlaceholder.CLICK, AdPlaceholder.COMPLETE, AdPlaceholder.CLOSE);
    }

    @Test
    public void theSecondRewardVideoKindCountsAsRewardVideo() {
        AdWorker worker = load(false, "bd-scene-reward-14", AdSourceType.REWARD_VIDEO,
                baidu("bd-reward-14", SECOND_REWARD_VIDEO, AdSourceType.REWARD_VIDEO, 9));

        assertEquals(AdSourceType.REWARD_VIDEO, worker.getLoadedInfo().getAdSourceType());
    }

    @Test
    public void fullScreenVideoClosedBeforeTheEndIsSkipped() {
        AdWorker worker = load(false, "bd-scene-full", AdSourceType.FULL_VIDEO,
                baidu("bd-full-1", FULL_SCREEN_VIDEO, AdSourceType.FULL_VIDEO, 8));

        assertEquals(AdSourceType.FULL_VIDEO, worker.getLoadedInfo().getAdSourceType());
        // Only CLOSE is pressed, with no COMPLETE first, so the video is expected to report
        // skipped rather than a finish event.
        assertShownFullScreen(worker, Arrays.asList("loaded", "showed", "skipped", "closed"), AdPlaceholder.CLOSE);
    }

    @Test
    public void interstitialShowsOverTheActivityAndReportsClickAndClose() {
        AdWorker worker = load(false, "bd-scene-inter", AdSourceType.INTERACTION,
                baidu("bd-inter-1", INTERSTITIAL, AdSourceType.INTERACTION, 6));

        assertEquals(AdSourceType.INTERACTION, worker.getLoadedInfo().getAdSourceType());
        assertShownFullScreen(worker, Arrays.asList("loaded", "showed", "clicked", "closed"), AdPlaceholder.CLICK,
                AdPlaceholder.CLOSE);
    }

    @Test
    public void splashShowsInTheCallersContainerAndLeavesItWhenClosed() {
        AdWorker worker = load(true, "bd-scene-splash", AdSourceType.SPLASH,
                baidu("bd-splash-1", SPLASH, AdSourceType.SPLASH, 5));

        assertEquals(AdSourceType.SPLASH, worker.getLoadedInfo().getAdSourceType());
        assertShownInContainer(worker, Arrays.asList("loaded", "showed"));
        // The splash is expected to add exactly one view to the container and remove it on close,
        // taking the count from 1 to 0.
        assertEquals(1, container.getChildCount());
        clickIn(container, AdPlaceholder.CLICK);
        clickIn(container, AdPlaceholder.CLOSE);

        assertEquals(Arrays.asList("loaded", "showed", "clicked", "closed"), listener.events);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void feedAdRendersInTheCallersContainerWithItsButtonWordAndReportsClickAndClose() {
        AdWorker worker = load(true, "bd-scene-feed", AdSourceType.FEED,
                baidu("bd-feed-1", FEED, AdSourceType.FEED, 3));

        assertEquals(AdSourceType.FEED, worker.getLoadedInfo().getAdSourceType());
        assertShownInContainer(worker, Arrays.asList("loaded", "showed"));
        // The feed ad is rendered into the core's own layout, so its views are found by
        // R.id.adcore_* ids, and the button is expected to read Details.
        TextView button = container.findViewById(R.id.adcore_button);
        assertEquals("Details", button.getText().toString());
        button.performClick();
        AdTestSupport.idle();
        // Closing goes through the layout's close view rather than the AdPlaceholder CLOSE
        // control, and is expected to empty the container.
        container.findViewById(R.id.adcore_close).performClick();
        AdTestSupport.idle();

        assertEquals(Arrays.asList("loaded", "showed", "clicked", "closed"), listener.events);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void feedAdRendersItsTitleAndDescription() {
        AdWorker worker = load(true, "bd-scene-feed-text", AdSourceType.FEED,
                baidu("bd-feed-2", FEED, AdSourceType.FEED, 3));

        assertShownInContainer(worker, Arrays.asList("loaded", "showed"));
        // the stand-in's ad has its title as its description
        TextView title = container.findViewById(R.id.adcore_title);
        TextView description = container.findViewById(R.id.adcore_description);
        assertEquals("Baidu ad bd-feed-2", title.getText().toString());
        assertEquals("Baidu ad bd-feed-2", description.getText().toString());
    }

    @Test
    public void aVideoFeedAdShownWithoutAContainerTellsTheCallerTheShowFailed() {
        AdWorker worker = load(false, "bd-scene-video-feed", AdSourceType.FEED,
                baidu("bd-video-feed-1", VIDEO_FEED, AdSourceType.FEED, 3));

        // With no container, the expected events stop at showFailed after a successful load.
        assertShownInContainer(worker, Arrays.asList("loaded", "showFailed"));
    }

    @Test
    public void theDeprecatedBannerFallsThroughToAnExpressAdShownInTheBannerContainer() {
        // The BANNER source comes first with ecpm 9, yet the loaded position id is the EXPRESS one
        // at ecpm 4. So the banner source is expected not to load, and the worker falls through to
        // the next source.
        AdWorker worker = load(true, "bd-scene-banner", AdSourceType.FEED,
                baidu("bd-banner-1", BANNER, AdSourceType.FEED, 9),
                baidu("bd-express-1", EXPRESS, AdSourceType.FEED, 4));

        assertEquals("bd-express-1", worker.getLoadedInfo().getPositionId());
        assertShownInContainer(worker, Arrays.asList("loaded", "showed"));
        assertEquals(1, container.getChildCount());
        clickIn(container, AdPlaceholder.CLICK);
        clickIn(container, AdPlaceholder.CLOSE);

        // Pressing CLOSE removes the express view and leaves 0 children, but no closed event is
        // expected.
        assertEquals(Arrays.asList("loaded", "showed", "clicked"), listener.events);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void aBiddingSourceTakesBaidusPriceAndIsToldItWonWhenItShows() throws Exception {
        // Written out as raw JSON rather than through baidu so that it carries a property field;
        // its configured ecpm of 30 is later replaced by the bid's price.
        AdWorker worker = load(true, "bd-scene-bid", AdSourceType.FEED,
                "{\"sourceType\":\"baidu\",\"adId\":\"bd-bid-1\",\"adType\":" + FEED + ",\"adPositionType\":4,"
                        + "\"property\":5,\"ecpm\":30}");

        // the stand-in bids "0" cents: the bid's price, not the configured 30, is the ad's eCPM
        assertEquals(0, worker.getLoadedInfo().getEcpm(), 0);
        // The loader's private nativeResponse object has a null biddingWinPrice right after
        // loading and holds the price only after the show, so the win is reported at show time.
        Object baiduAd = field(worker.getLoadedAdLoader(), "nativeResponse");
        assertNull(field(baiduAd, "biddingWinPrice"));
        assertShownInContainer(worker, Arrays.asList("loaded", "showed"));

        assertEquals("0", field(baiduAd, "biddingWinPrice"));
        assertNull(field(baiduAd, "biddingLossInfo"));
    }

    @Test
    public void aBiddingSourceThatLostToTheNextSourceIsToldItLost() throws Exception {
        // The first, raw source is configured at ecpm 40 and still loses to bd-reward-2 at 11.
        // After the load, the loser is expected to hold loss info and no win price, and the winner
        // no loss info.
        AdWorker worker = load(false, "bd-scene-loss", AdSourceType.REWARD_VIDEO,
                "{\"sourceType\":\"baidu\",\"adId\":\"\",\"adType\":" + REWARD_VIDEO + ",\"adPositionType\":2,"
                        + "\"property\":5,\"ecpm\":40}",
                baidu("bd-reward-2", REWARD_VIDEO, AdSourceType.REWARD_VIDEO, 11));

        AdLoader winner = worker.getLoadedAdLoader();
        assertEquals("bd-reward-2", winner.getPositionId());
        // The stratify group's private loaders list is expected to hold the losing bidding loader
        // at index 0, in config order.
        List<?> tried = (List<?>) field(winner.getParentAdLoaderStratifyGroup(), "loaders");
        Object lostAd = field(tried.get(0), "rewardVideoAd");
        assertNotNull(field(lostAd, "biddingLossInfo"));
        assertNull(field(lostAd, "biddingWinPrice"));
        Object wonAd = field(winner, "rewardVideoAd");
        assertNull(field(wonAd, "biddingLossInfo"));
    }

    /** A private field of an object (its class or a superclass), as the SDK stand-in and the loaders keep it. */
    private static Object field(Object target, String name) throws Exception {
        // Walks from the runtime class up through each superclass, since getDeclaredField sees
        // only fields declared on that exact class. The first match wins, so a subclass field
        // hides a same-named one above it.
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        // Reached only once the walk has passed Object with no class declaring the name.
        throw new NoSuchFieldException(name);
    }
}
