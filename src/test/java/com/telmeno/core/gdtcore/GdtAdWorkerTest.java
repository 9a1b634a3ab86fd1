/*
 * Runs each kind of position from one ad network through AdWorker, using the load, container,
 * listener, serveBid and bidRequests helpers that PositionTest provides. gdt and gdtBid build the
 * JSON of one ad source, and load loads a position made of those sources. The inherited
 * assertShown helpers then show the ad, drive it with click, close or complete acts, and compare
 * the listener's recorded event names in order. The bid tests serve a protobuf bid reply before
 * loading, then check which source was loaded and what bid request was posted.
 */
package com.telmeno.core.gdtcore;

import static com.telmeno.core.adcore.AdTestSupport.clickIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telmeno.core.R;
import com.telmeno.core.adcore.AdTestSupport;
import com.telmeno.core.adcore.core.AdSourceManager;
import com.telmeno.core.adcore.core.AdWorker;
import com.telmeno.core.adcore.global.AdSourceType;
import com.telmeno.core.gdtcore.bidding.pb.GDTS2SBiddingBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import standin.AdPlaceholder;

/**
 * GDT ad positions through {@link AdWorker}: each kind GDT's loaders offer loads from a position config the server
 * stand-in serves, shows where the caller asks, and reports the user's acts; an S2S bid
 * takes the win or loss branch from the bid server's reply.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GdtAdWorkerTest extends AdTestSupport.PositionTest {

    /**
     * These events are expected from an ad the user clicks and then closes. WATCHED is expected
     * from a video that plays to its end and is closed without a click.
     */
    private static final List<String> SHOW_CLICK_CLOSE = Arrays.asList("loaded", "showed", "clicked", "closed");
    private static final List<String> WATCHED =
            Arrays.asList("loaded", "showed", "videoFinish", "rewardFinish", "closed");

    @Test
    public void splashShowsInTheCallersContainerAndEndsWhenPlayedOut() {
        // load returns after the ad has loaded, so the loaded info can be checked before anything
        // is shown.
        AdWorker worker = load("gdt-splash", AdSourceType.SPLASH, gdt("gdt-splash-1", 6, AdSourceType.SPLASH));
        assertEquals(AdSourceType.SPLASH, worker.getLoadedInfo().getAdSourceType());

        assertShownInContainer(worker, Arrays.asList("loaded", "showed", "clicked", "videoFinish", "closed"),
                AdPlaceholder.CLICK, AdPlaceholder.COMPLETE);
        // The closed splash has to remove its view, so the caller's container is left with no
        // children.
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void bannerShowsInTheCallersContainerAndLeavesItWhenClosed() {
        AdWorker worker = load("gdt-banner", AdSourceType.FEED, gdt("gdt-banner-1", 7, AdSourceType.FEED));

        assertShownInContainer(worker, SHOW_CLICK_CLOSE, AdPlaceholder.CLICK, AdPlaceholder.CLOSE);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void expressAdShowsInTheCallersContainerAndReportsClickAndClose() {
        AdWorker worker = load("gdt-express", AdSourceType.FEED, gdt("gdt-express-1", 12, AdSourceType.FEED));

        assertShownInContainer(worker, SHOW_CLICK_CLOSE, AdPlaceholder.CLICK, AdPlaceholder.CLOSE);
    }

    /** Clicks the shown native ad in the caller's container and closes it with the core's own close. */
    private void assertClickedAndClosedByTheCoresClose() {
        // The core's close button, R.id.adcore_close, is pressed instead of anything from the
        // network, and idle runs the posted work before the event list is compared.
        clickIn(container, AdPlaceholder.CLICK);
        container.findViewById(R.id.adcore_close).performClick();
        AdTestSupport.idle();

        assertEquals(SHOW_CLICK_CLOSE, listener.events);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void nativeFeedAdRendersInTheCoresStyleInsideTheCallersContainer() {
        AdWorker worker = load("gdt-feed", AdSourceType.FEED, gdt("gdt-feed-1", 8, AdSourceType.FEED));

        assertShownInContainer(worker, Arrays.asList("loaded", "showed"));
        // The native title must contain the source's adId, which shows that this load rendered the
        // text into the core's layout.
        assertTrue(AdTestSupport.find(container, TextView.class).stream()
                .anyMatch(text -> "GDT native gdt-feed-1".equals(String.valueOf(text.getText()))));
        // GDT's ad container takes the core's ad view's place in the caller's container, at its own height
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, container.getChildAt(0).getLayoutParams().height);
        assertClickedAndClosedByTheCoresClose();
    }

    @Test
    public void nativeAdAsBannerShowsOneBannerInTheCallersContainer() {
        AdWorker worker = load("gdt-native-banner", AdSourceType.SPLASH,
                gdt("gdt-native-banner-1", 23, AdSourceType.SPLASH));

        assertShownInContainer(worker, Arrays.asList("loaded", "showed"));
        // Exactly one child means the native ad shown as a banner put a single view in the
        // container.
        assertEquals(1, container.getChildCount());
        assertClickedAndClosedByTheCoresClose();
    }

    @Test
    public void nativeInteractionAdShowsInADialogThatItsCloseDismisses() {
        AdWorker worker = load("gdt-native-dialog", AdSourceType.INTERACTION,
                gdt("gdt-native-dialog-1", 11, AdSourceType.INTERACTION));

        assertShownInContainer(worker, Arrays.asList("loaded", "showed"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // The dialog's decor view is searched because the ad sits in the dialog's window, not in
        // the caller's container.
        clickIn(dialog.getWindow().getDecorView(), AdPlaceholder.CLICK);
        dialog.findViewById(R.id.adcore_close).performClick();
        AdTestSupport.idle();

        assertEquals(SHOW_CLICK_CLOSE, listener.events);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void nativeInteractionDialogLeftWithTheBackKeyReportsTheClose() {
        AdWorker worker = load("gdt-native-dialog", AdSourceType.INTERACTION,
                gdt("gdt-native-dialog-1", 11, AdSourceType.INTERACTION));

        assertShownInContainer(worker, Arrays.asList("loaded", "showed"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Dismissing with the back key must still report "closed", with no "clicked" before it,
        // and leave the dialog hidden.
        dialog.onBackPressed();
        AdTestSupport.idle();

        assertEquals(Arrays.asList("loaded", "showed", "closed"), listener.events);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void interstitialShowsFullScreenAndReportsClickAndClose() {
        AdWorker worker = load("gdt-interstitial", AdSourceType.INTERACTION,
                gdt("gdt-interstitial-1", 9, AdSourceType.INTERACTION));

        assertShownFullScreen(worker, SHOW_CLICK_CLOSE, AdPlaceholder.CLICK, AdPlaceholder.CLOSE);
    }

    @Test
    public void fullScreenVideoPlaysToTheEndAndCloses() {
        AdWorker worker = load("gdt-full-video", AdSourceType.FULL_VIDEO,
                gdt("gdt-full-video-1", 10, AdSourceType.FULL_VIDEO));
        assertEquals(AdSourceType.FULL_VIDEO, worker.getLoadedInfo().getAdSourceType());

        assertShownFullScreen(worker, WATCHED, AdPlaceholder.COMPLETE, AdPlaceholder.CLOSE);
    }

    @Test
    public void fullScreenVideoOfARewardPositionCountsAsRewardVideo() {
        AdWorker worker = load("gdt-reward-full", AdSourceType.REWARD_VIDEO,
                gdt("gdt-reward-full-1", 13, AdSourceType.REWARD_VIDEO));
        // The source's full-screen video is reported with the position's REWARD_VIDEO type, so the
        // loaded type follows the position here.
        assertEquals(AdSourceType.REWARD_VIDEO, worker.getLoadedInfo().getAdSourceType());

        assertShownFullScreen(worker, WATCHED, AdPlaceholder.COMPLETE, AdPlaceholder.CLOSE);
    }

    @Test
    public void rewardVideoRewardsWhenWatchedToTheEnd() {
        AdWorker worker = load("gdt-reward", AdSourceType.REWARD_VIDEO,
                gdt("gdt-reward-1", 3, AdSourceType.REWARD_VIDEO));
        assertEquals(AdSourceType.REWARD_VIDEO, worker.getLoadedInfo().getAdSourceType());

        // A reward video adds "rewarded" between "videoFinish" and "rewardFinish".
        assertShownFullScreen(worker, Arrays.asList("loaded", "showed", "videoFinish", "rewarded", "rewardFinish",
                "closed"), AdPlaceholder.COMPLETE, AdPlaceholder.CLOSE);
    }

    @Test
    public void aWonBidLoadsTheAdAtTheBidPrice() {
        // the network's source is made first for another GDT app than the bid position's
        load("gdt-before-bid", AdSourceType.FEED, gdt("gdt-feed-3", 8, AdSourceType.FEED));
        // A price of 1550 in the reply must come back as an ecpm of 15.5, a factor of 100. The
        // source's own configured ecpm of 1 is not used, and the nurl and lurl point at the test
        // server's win and loss paths.
        GDTS2SBiddingBean.Resp bid = GDTS2SBiddingBean.Resp.newBuilder().setToken("token-7")
                .addSeatbid(GDTS2SBiddingBean.SeatBid.newBuilder().addBid(GDTS2SBiddingBean.Bid.newBuilder()
                        .setPrice(1550).setNurl(host("gdt/win")).setLurl(host("gdt/loss"))))
                .build();
        serveBid(bid.toByteString());

        AdWorker worker = load("gdt-bid", AdSourceType.REWARD_VIDEO,
                gdtBid("gdt-bid-1", 3, AdSourceType.REWARD_VIDEO),
                gdt("gdt-after-bid-1", 3, AdSourceType.REWARD_VIDEO));

        // Only "loaded" is expected, because nothing is shown. The bid source wins over the plain
        // source listed after it.
        assertEquals(Arrays.asList("loaded"), listener.events);
        assertEquals("gdt-bid-1", worker.getLoadedInfo().getPositionId());
        assertEquals(15.5, worker.getLoadedInfo().getEcpm(), 0);
        GDTS2SBiddingBean.Req request = bidRequest();
        assertEquals("gdt-bid-1", request.getImp(0).getTagid());
        // The request carries the bid source's appId, "gdt-app-1", not the "gdt-app" of the source
        // that was loaded first.
        assertEquals("gdt-app-1", request.getApp().getId());
        assertFalse(request.getExt().getBuyerId().isEmpty());
    }

    @Test
    public void aBidWithoutASeatFallsThroughToTheNextSource() {
        // The reply has an nbr code and no seat bid. The loader must still post a request, then
        // move on to the next source in the list.
        serveBid(GDTS2SBiddingBean.Resp.newBuilder().setNbr("1").build().toByteString());

        AdWorker worker = load("gdt-no-bid", AdSourceType.REWARD_VIDEO,
                gdtBid("gdt-bid-2", 3, AdSourceType.REWARD_VIDEO),
                gdt("gdt-after-bid-2", 3, AdSourceType.REWARD_VIDEO));

        assertEquals(Arrays.asList("loaded"), listener.events);
        assertEquals("gdt-after-bid-2", worker.getLoadedInfo().getPositionId());
        assertEquals("gdt-bid-2", bidRequest().getImp(0).getTagid());
    }

    private AdWorker load(String scene, AdSourceType positionType, String... sources) {
        // Passes the enum's numeric type to the inherited load that takes a scene, a type and the
        // source JSON.
        return load(scene, positionType.type, sources);
    }

    private static String gdt(String adId, int adType, AdSourceType positionType) {
        // The JSON is joined from pieces without escaping, so adId must not contain quotes or
        // backslashes. Every source built here has an ecpm of 9.5.
        return "{\"sourceType\":\"" + AdSourceManager.GDT + "\",\"appId\":\"gdt-app\",\"adId\":\"" + adId
                + "\",\"adType\":" + adType + ",\"adPositionType\":" + positionType.type + ",\"ecpm\":9.5}";
    }

    /** A source bought by S2S bid (property 5), of another GDT app. */
    private static String gdtBid(String adId, int adType, AdSourceType positionType) {
        // Apart from the property entry, this differs from gdt only in its appId, "gdt-app-1", and
        // its configured ecpm of 1. The bid test expects the appId in the posted request and
        // replaces the ecpm with the bid price.
        return "{\"sourceType\":\"" + AdSourceManager.GDT + "\",\"appId\":\"gdt-app-1\",\"adId\":\"" + adId
                + "\",\"adType\":" + adType + ",\"adPositionType\":" + positionType.type
                + ",\"property\":5,\"ecpm\":1}";
    }

    /** The bid request the loader posted to the bid server. */
    private GDTS2SBiddingBean.Req bidRequest() {
        // Only requests with at least one impression count as bid requests. The first one is
        // taken, and the test fails if there is none.
        List<GDTS2SBiddingBean.Req> bids = bidRequests(GDTS2SBiddingBean.Req.parser(), r -> r.getImpCount() > 0);
        assertFalse("no bid request", bids.isEmpty());
        return bids.get(0);
    }
}
