/*
 * Drives Kuaishou ad sources through AdWorker and checks two things: the order of the listener's
 * events, and where each ad appears (the game's container, a dialog, or full screen). Each test
 * builds a position config from source strings, loads it with load, and hands the worker to the
 * PositionTest base's assertShown helpers together with the placeholder actions to perform. The
 * bid tests queue a protobuf reply with serveBid before loading. They then read back what the bid
 * server received through bidRequests. The listener, container and bid server all live in the base
 * class.
 */
package unnamed;

import static com.telmeno.core.adcore.AdTestSupport.clickIn;
import static com.telmeno.core.adcore.AdTestSupport.source;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import com.telmeno.core.adcore.AdTestSupport;
import com.telmeno.core.adcore.core.AdSourceManager;
import com.telmeno.core.adcore.core.AdWorker;
import com.telmeno.core.adcore.global.AdSourceType;
import com.telmeno.core.kuaishoucore.bidding.pb.KuaiShouS2SBiddingBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import standin.AdPlaceholder;

/** The Kuaishou loaders through AdWorker: each ad kind from a position config, and the S2S bid. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class KuaishouAdTest extends AdTestSupport.PositionTest {

    /**
     * Source type key put into every source string, both those from ks and those from bidSource.
     */
    private static final String KS = AdSourceManager.KUAISHOU;
    /**
     * Full event order for an ad that is shown, clicked and closed; the draw test expects only its
     * first three entries.
     */
    private static final List<String> SHOW_CLICK_CLOSE = Arrays.asList("loaded", "showed", "clicked", "closed");

    /** Loads the (feed) position's sources for the game's container. */
    private AdWorker load(String scene, String... sources) {
        // Every test goes through this overload, so the position type given to the base loader is
        // always FEED's, while each source string carries its own positionType.
        return load(scene, AdSourceType.FEED.type, sources);
    }

    /**
     * Source string for one Kuaishou ad: id, the loader's adType number and the position type.
     */
    private static String ks(String adId, int adType, int positionType) {
        // The trailing 10 is the value the fallback test reads back as ecpm 10 once source 4003
        // wins.
        return source(KS, adId, adType, positionType, 10);
    }

    @Test
    public void feedAdShowsInTheGamesContainerAndReportsShowClickAndDislike() {
        // adType 1 under a feed position; the loaded position id is the source's adId.
        AdWorker worker = load("ks-feed", ks("1001", 1, AdSourceType.FEED.type));
        assertEquals("1001", worker.getLoadedInfo().getPositionId());

        // The CLICK and CLOSE placeholder actions yield clicked and closed after loaded and
        // showed.
        assertShownInContainer(worker, SHOW_CLICK_CLOSE, AdPlaceholder.CLICK, AdPlaceholder.CLOSE);
    }

    @Test
    public void nativeAdRendersWithTheKuaishouTagAndReportsShowClickAndClose() {
        // adType 2 is rendered into the container, so the check below can find the tag view there.
        AdWorker worker = load("ks-native", ks("1002", 2, AdSourceType.FEED.type));

        // No actions are passed here, so only loaded and showed are expected; the click and close
        // are done by hand below.
        assertShownInContainer(worker, Arrays.asList("loaded", "showed"));
        ImageView tag = container.findViewById(com.telmeno.core.R.id.adcore_ad_tag);
        // Checks the tag image was created from the Kuaishou tag drawable resource, not from some
        // other resource.
        assertEquals(com.telmeno.core.kuaishoucore.R.drawable.sceneadsdk_kuaishow_ks_ad_tag,
                shadowOf(tag.getDrawable()).getCreatedFromResId());
        clickIn(container, AdPlaceholder.CLICK);
        container.findViewById(com.telmeno.core.R.id.adcore_close).performClick();
        // Runs the callbacks queued by the click and close before the event list is compared.
        AdTestSupport.idle();

        assertEquals(SHOW_CLICK_CLOSE, listener.events);
        // Closing removes the ad's view, leaving the container empty.
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void nativeInteractionAdShowsInADialogOverTheGameAndClosingDismissesIt() {
        // adType 11 with an interaction position type; the worker reports the loaded ad as
        // INTERACTION.
        AdWorker worker = load("ks-native-interaction", ks("1011", 11, AdSourceType.INTERACTION.type));
        assertEquals(AdSourceType.INTERACTION, worker.getLoadedInfo().getAdSourceType());

        assertShownInContainer(worker, Arrays.asList("loaded", "showed"));
        // This ad opens a dialog over the game, so the click and close target the dialog's decor
        // view rather than the container.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View root = dialog.getWindow().getDecorView();
        clickIn(root, AdPlaceholder.CLICK);
        root.findViewById(com.telmeno.core.R.id.adcore_close).performClick();
        AdTestSupport.idle();

        assertEquals(SHOW_CLICK_CLOSE, listener.events);
        // The close button dismisses the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void rewardVideoShowsFullScreenRewardsWhenWatchedAndCloses() {
        // Reward video: the COMPLETE action between CLICK and CLOSE is what is expected to produce
        // videoFinish, rewarded and rewardFinish before closed.
        AdWorker worker = load("ks-reward", ks("1003", 3, AdSourceType.REWARD_VIDEO.type));

        assertShownFullScreen(worker, Arrays.asList("loaded", "showed", "clicked", "videoFinish", "rewarded",
                "rewardFinish", "closed"), AdPlaceholder.CLICK, AdPlaceholder.COMPLETE, AdPlaceholder.CLOSE);
    }

    /**
     * Shared by the adType 4 and 9 tests. Both expect skipped and rewardFinish in the events even
     * though no COMPLETE action is sent.
     */
    private void assertFullScreenVideo(String scene, String adId, int adType) {
        AdWorker worker = load(scene, ks(adId, adType, AdSourceType.FULL_VIDEO.type));
        assertEquals(adId, worker.getLoadedInfo().getPositionId());

        assertShownFullScreen(worker, Arrays.asList("loaded", "showed", "clicked", "skipped", "rewardFinish", "closed"),
                AdPlaceholder.CLICK, AdPlaceholder.CLOSE);
    }

    @Test
    public void fullScreenVideoOfTheBiddingWorkerShowsAndReportsSkipAndClose() {
        // adType 4 under the full-video position.
        assertFullScreenVideo("ks-full-4", "1004", 4);
    }

    @Test
    public void fullScreenVideoOfTheConfigAdapterShowsAndReportsSkipAndClose() {
        // adType 9 under the same position type and the same expected events.
        assertFullScreenVideo("ks-full-9", "1009", 9);
    }

    @Test
    public void drawAdShowsInTheGamesContainerAndReportsShowAndClick() {
        // adType 5 loads under a feed position like the feed and native ads.
        AdWorker worker = load("ks-draw", ks("1005", 5, AdSourceType.FEED.type));

        // The CLOSE action is performed, but closed is not among the expected events.
        assertShownInContainer(worker, Arrays.asList("loaded", "showed", "clicked"), AdPlaceholder.CLICK,
                AdPlaceholder.CLOSE);
        // The close still takes the ad's view out of the container.
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void splashShowsInTheGamesContainerAndSkippingClosesIt() {
        // adType 7 under the splash position; it shows in the container and reports the same four
        // events as a feed ad.
        AdWorker worker = load("ks-splash", ks("1007", 7, AdSourceType.SPLASH.type));

        assertShownInContainer(worker, SHOW_CLICK_CLOSE, AdPlaceholder.CLICK, AdPlaceholder.CLOSE);
    }

    @Test
    public void interstitialShowsFullScreenAndReportsShowClickAndClose() {
        // adType 10 is also reported as INTERACTION but is shown full screen, unlike adType 11,
        // which uses a dialog.
        AdWorker worker = load("ks-interstitial", ks("1010", 10, AdSourceType.INTERACTION.type));
        assertEquals(AdSourceType.INTERACTION, worker.getLoadedInfo().getAdSourceType());

        assertShownFullScreen(worker, SHOW_CLICK_CLOSE, AdPlaceholder.CLICK, AdPlaceholder.CLOSE);
    }

    /**
     * JSON source for the bid tests, written by hand with property 5 and ecpm 1. The win test
     * expects 15.5 rather than 1, so the loaded price comes from the bid reply, not from this
     * ecpm.
     */
    private static String bidSource(String adId) {
        return "{\"sourceType\":\"" + KS + "\",\"adId\":\"" + adId + "\",\"adType\":3,\"adPositionType\":2,"
                + "\"property\":5,\"ecpm\":1}";
    }

    private void serveBid(KuaiShouS2SBiddingBean.KsOriginResponse answer) {
        // Wraps the Kuaishou answer in the Resp message and serializes it for the base class's
        // byte-level serveBid.
        serveBid(KuaiShouS2SBiddingBean.Resp.newBuilder().setKsOriginResponse(answer).build().toByteString());
    }

    /** The bid requests the bid server got. */
    private List<KuaiShouS2SBiddingBean.Req> bidRequests() {
        // Keeps only the requests that parse as Req with at least one impression, so other traffic
        // to the same server is not counted.
        return bidRequests(KuaiShouS2SBiddingBean.Req.parser(), r -> r.getAdImpInfoCount() > 0);
    }

    @Test
    public void aWonBidLoadsWithTheBidsPrice() {
        // Result 1 with one bid of ecpm 1550.
        serveBid(KuaiShouS2SBiddingBean.KsOriginResponse.newBuilder().setResult(1)
                .addAdBids(KuaiShouS2SBiddingBean.AdBids.newBuilder().setEcpm(1550)).build());

        AdWorker worker = load("ks-bid-win", bidSource("4001"));

        assertEquals(Arrays.asList("loaded"), listener.events);
        assertEquals("4001", worker.getLoadedInfo().getPositionId());
        // 1550 from the bid is loaded as 15.5, i.e. 1550 / 100.
        assertEquals(15.5, worker.getLoadedInfo().getEcpm(), 0);
        List<KuaiShouS2SBiddingBean.Req> bids = bidRequests();
        // Exactly one bid request went out for the single bidding source.
        assertEquals(1, bids.size());
        // The impression's posId is the source's adId "4001" as a long.
        assertEquals(4001L, bids.get(0).getAdImpInfo(0).getPosId());
        // The request also carries a non-empty SDK token.
        assertFalse(bids.get(0).getSdkToken().isEmpty());
    }

    @Test
    public void aBidWithoutBidsFallsThroughToTheNextSource() {
        // Result 40003 with an error message and no AdBids.
        serveBid(KuaiShouS2SBiddingBean.KsOriginResponse.newBuilder().setResult(40003).setErrorMsg("no fill").build());

        // A reward video source with id 4003 follows the bidding source in the same position.
        AdWorker worker = load("ks-bid-loss", bidSource("4002"), ks("4003", 3, AdSourceType.REWARD_VIDEO.type));

        assertEquals(Arrays.asList("loaded"), listener.events);
        assertEquals("4003", worker.getLoadedInfo().getPositionId());
        // The ecpm of 10 comes from the ks source string, not from any bid.
        assertEquals(10, worker.getLoadedInfo().getEcpm(), 0);
        // The losing bid was still requested, with its own adId as posId.
        assertEquals(4002L, bidRequests().get(0).getAdImpInfo(0).getPosId());
        // The fallback load means no failure reaches the listener.
        assertNull(listener.failure);
    }
}
