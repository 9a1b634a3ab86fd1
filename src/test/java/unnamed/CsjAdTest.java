/*
 * Loads each CSJ ad type through AdWorker from a one-source position config. It checks where each
 * ad shows and which listener events it reports as the AdPlaceholder controls are clicked. One
 * test drives the CSJ splash SDK directly to check the click-eye shrink through
 * SplashClickEyeManager, which tearDown clears after every test. The S2S bid tests serve a
 * protobuf bid answer and load a bidding source. They then read the protobuf bid requests and the
 * win and loss notices the server got.
 */
package unnamed;

import static com.telmeno.core.adcore.AdTestSupport.await;
import static com.telmeno.core.adcore.AdTestSupport.clickIn;
import static com.telmeno.core.adcore.AdTestSupport.source;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.telmeno.core.adcore.AdTestSupport;
import com.telmeno.core.adcore.ad.utils.SplashClickEyeManager;
import com.telmeno.core.adcore.core.AdSourceManager;
import com.telmeno.core.adcore.core.AdWorker;
import com.telmeno.core.adcore.global.AdSourceType;
import com.telmeno.core.csjcore.bidding.pb.CSJS2SBiddingBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import standin.AdPlaceholder;

/** The CSJ loaders through AdWorker: each ad kind from a position config, and the S2S bid. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CsjAdTest extends AdTestSupport.PositionTest {

    private static final String CSJ = AdSourceManager.CSJ;
    /**
     * Event order for an ad that shows, takes one click and is closed.
     */
    private static final List<String> SHOW_CLICK_CLOSE = Arrays.asList("loaded", "showed", "clicked", "closed");

    @After
    public void tearDown() {
        // SplashClickEyeManager is reached through getInstance, so state it keeps can outlast a
        // test; clearing it drops the splash a test bound.
        SplashClickEyeManager.getInstance().clear();
    }

    /** Loads the position's one CSJ source of the ad type. */
    private AdWorker load(String scene, String adId, int adType, AdSourceType positionType) {
        // Passes a single CSJ source whose position type matches the position's.
        return load(scene, positionType.type, csj(adId, adType, positionType));
    }

    private static String csj(String adId, int adType, AdSourceType positionType) {
        // Each non-bid CSJ source is configured at ecpm 10, the value expected when a fallback
        // source loads after a failed bid.
        return source(CSJ, adId, adType, positionType.type, 10);
    }

    @Test
    public void splashShowsInTheGamesContainerAndReportsShowClickAndClose() {
        AdWorker worker = load("csj-splash", "3007", 7, AdSourceType.SPLASH);
        assertEquals(AdSourceType.SPLASH, worker.getLoadedInfo().getAdSourceType());

        assertShownInContainer(worker, SHOW_CLICK_CLOSE, AdPlaceholder.CLICK, AdPlaceholder.CLOSE);
    }

    @Test
    public void anEndedSplashShrinksIntoTheClickEyeWindowUntilTheUserClosesIt() {
        // A one-slot array lets the anonymous listener hand the rendered ad out, since inner
        // classes can only capture effectively final locals.
        CSJSplashAd[] loaded = new CSJSplashAd[1];
        // Loads the splash straight through the CSJ SDK rather than AdWorker, so the test can bind
        // it to SplashClickEyeManager and attach SplashClickEyeHandler itself.
        TTAdSdk.getAdManager().createAdNative(game).loadSplashAd(new AdSlot.Builder().setCodeId("3017").build(),
                new TTAdNative.CSJSplashAdListener() {
                    @Override
                    public void onSplashLoadSuccess() {
                    }

                    @Override
                    public void onSplashLoadFail(CSJAdError error) {
                    }

                    @Override
                    public void onSplashRenderSuccess(CSJSplashAd ad) {
                        loaded[0] = ad;
                    }

                    @Override
                    public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
                    }
                }, 5000);
        AdTestSupport.idle();
        // Only onSplashRenderSuccess stores the ad, so loaded[0] is expected to be set once idle
        // has run the load.
        CSJSplashAd ad = loaded[0];
        ad.showSplashView(container);
        View splash = ad.getSplashView();
        SplashClickEyeManager manager = SplashClickEyeManager.getInstance();
        // The splash is bound with the activity's decor view, and the handler is attached, before
        // COMPLETE is clicked.
        manager.bindSplash(ad, splash, game.getWindow().getDecorView());
        ad.setSplashClickEyeListener(new SplashAdAdapter.SplashClickEyeHandler(game, ad, container, splash, true));
        AdTestSupport.idle();

        clickIn(container, AdPlaceholder.COMPLETE);
        // COMPLETE ends the splash, and running the main looper for one second lets the shrink
        // happen. After that, the splash is expected to stay in the container, scaled below 1,
        // with the manager no longer click-eye ready.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(container, splash.getParent());
        assertTrue("shrunk into the small window", splash.getScaleX() < 1f);
        assertFalse(manager.isClickEyeReady());

        clickIn(container, AdPlaceholder.CLOSE);

        // Closing the small window leaves the container empty.
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void expressBannerShowsInTheGamesContainerAndClosingRemovesIt() {
        AdWorker worker = load("csj-banner", "3006", 6, AdSourceType.FEED);

        assertShownInContainer(worker, SHOW_CLICK_CLOSE, AdPlaceholder.CLICK, AdPlaceholder.CLOSE);
        // Closing the banner removes its view, bringing the container back to 0 children.
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void expressFeedShowsInTheGamesContainerAndReportsShowClickAndClose() {
        AdWorker worker = load("csj-express-feed", "3001", 1, AdSourceType.FEED);

        assertShownInContainer(worker, SHOW_CLICK_CLOSE, AdPlaceholder.CLICK, AdPlaceholder.CLOSE);
    }

    @Test
    public void selfRenderedFeedRendersWithTheCsjTagAndReportsShowClickAndClose() {
        AdWorker worker = load("csj-feed", "3002", 2, AdSourceType.FEED);

        assertShownInContainer(worker, Arrays.asList("loaded", "showed"));
        ImageView tag = container.findViewById(com.telmeno.core.R.id.adcore_ad_tag);
        // The CSJ tag image is checked through Robolectric's record of the drawable resource it
        // was created from.
        assertEquals(com.telmeno.core.R.drawable.csj_ad_tag, shadowOf(tag.getDrawable()).getCreatedFromResId());
        clickIn(container, AdPlaceholder.CLICK);
        // Close goes through the core layout's close button, not the AdPlaceholder CLOSE control.
        container.findViewById(com.telmeno.core.R.id.adcore_close).performClick();
        AdTestSupport.idle();

        assertEquals(SHOW_CLICK_CLOSE, listener.events);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void selfRenderedSplashBannerShowsInItsOwnFrameOnlyAndClosingLeavesNone() {
        AdWorker worker = load("csj-splash-banner", "3008", 8, AdSourceType.SPLASH);

        assertShownInContainer(worker, Arrays.asList("loaded", "showed"));
        assertEquals(1, container.getChildCount());
        container.findViewById(com.telmeno.core.R.id.adcore_close).performClick();
        AdTestSupport.idle();

        // Only the close view is pressed, so the events hold closed but no clicked.
        assertEquals(Arrays.asList("loaded", "showed", "closed"), listener.events);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void selfRenderedNativeBannerReportsShowAndAClickOnItsMaterial() {
        AdWorker worker = load("csj-native", "3012", 12, AdSourceType.FEED);

        assertShownInContainer(worker, Arrays.asList("loaded", "showed"));
        // A click on the layout's button counts as the ad's click; nothing is closed, so closed
        // never appears.
        container.findViewById(com.telmeno.core.R.id.adcore_button).performClick();
        AdTestSupport.idle();

        assertEquals(Arrays.asList("loaded", "showed", "clicked"), listener.events);
    }

    @Test
    public void feedAsInterstitialShowsInADialogOverTheGameAndClosingDismissesIt() {
        AdWorker worker = load("csj-feed-dialog", "3011", 11, AdSourceType.INTERACTION);

        assertShownInContainer(worker, Arrays.asList("loaded", "showed"));
        // This interstitial shows in a Dialog, so clicks go to the dialog's decor view rather than
        // the container, and closing must dismiss the dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View root = dialog.getWindow().getDecorView();
        clickIn(root, AdPlaceholder.CLICK);
        root.findViewById(com.telmeno.core.R.id.adcore_close).performClick();
        AdTestSupport.idle();

        assertEquals(SHOW_CLICK_CLOSE, listener.events);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void expressInterstitialShowsFullScreenAndReportsShowClickAndClose() {
        AdWorker worker = load("csj-interstitial", "3010", 10, AdSourceType.INTERACTION);

        assertShownFullScreen(worker, SHOW_CLICK_CLOSE, AdPlaceholder.CLICK, AdPlaceholder.CLOSE);
    }

    @Test
    public void fullScreenVideoAsInterstitialShowsAndReportsSkipAndClose() {
        AdWorker worker = load("csj-video-interstitial", "3009", 9, AdSourceType.INTERACTION);
        assertEquals(AdSourceType.INTERACTION, worker.getLoadedInfo().getAdSourceType());

        // Only CLICK and CLOSE are pressed, yet skipped and rewardFinish are both expected before
        // closed.
        assertShownFullScreen(worker, Arrays.asList("loaded", "showed", "clicked", "skipped", "rewardFinish", "closed"),
                AdPlaceholder.CLICK, AdPlaceholder.CLOSE);
    }

    @Test
    public void rewardVideoShowsFullScreenRewardsWhenWatchedAndCloses() {
        AdWorker worker = load("csj-reward", "3003", 3, AdSourceType.REWARD_VIDEO);

        // Here rewarded comes right after videoFinish and before rewardFinish.
        assertShownFullScreen(worker, Arrays.asList("loaded", "showed", "clicked", "videoFinish", "rewarded",
                "rewardFinish", "closed"), AdPlaceholder.CLICK, AdPlaceholder.COMPLETE, AdPlaceholder.CLOSE);
    }

    @Test
    public void fullScreenVideoShowsAndReportsTheWatchedVideoAndClose() {
        AdWorker worker = load("csj-full", "3004", 4, AdSourceType.FULL_VIDEO);
        assertEquals(AdSourceType.FULL_VIDEO, worker.getLoadedInfo().getAdSourceType());

        assertShownFullScreen(worker, Arrays.asList("loaded", "showed", "videoFinish", "rewardFinish", "closed"),
                AdPlaceholder.COMPLETE, AdPlaceholder.CLOSE);
    }

    @Test
    public void expressDrawAdShowsInTheGamesContainerAndReportsShowAndClick() {
        AdWorker worker = load("csj-draw", "3005", 5, AdSourceType.FEED);

        assertShownInContainer(worker, Arrays.asList("loaded", "showed", "clicked"), AdPlaceholder.CLICK);
    }

    // ---- the S2S bid

    private static String bidSource(String adId, int adType) {
        // Written out as raw JSON so the bid source carries a property field and a configured ecpm
        // of 1, which a won bid's price replaces.
        return "{\"sourceType\":\"" + CSJ + "\",\"adId\":\"" + adId + "\",\"adType\":" + adType
                + ",\"adPositionType\":2,\"property\":5,\"ecpm\":1}";
    }

    private void serveBid(CSJS2SBiddingBean.Resp answer) {
        // The win and loss notice paths get empty JSON replies so that either notice succeeds;
        // serverGot then shows which one was called.
        serveBid(answer.toByteString());
        server.reply("csj/win", 200, "{}");
        server.reply("csj/loss", 200, "{}");
    }

    /** The bid requests the bid server got. */
    private List<CSJS2SBiddingBean.Req> bidRequests() {
        // Parses each bid body as a Req, keeping only those whose position id is non-empty.
        return bidRequests(CSJS2SBiddingBean.Req.parser(), r -> !r.getPositionId().isEmpty());
    }

    @Test
    public void aWonBidLoadsWithTheBidsPriceAndSendsTheWinNotice() {
        // Answers with an adm and a price of 15.5, plus notice URLs on the test server, so the
        // loaded eCPM is expected to be 15.5 rather than the configured 1.
        serveBid(CSJS2SBiddingBean.Resp.newBuilder().setAdm("won-ad").setPrice(15.5)
                .addWinNoticeUrl(host("csj/win")).addLossNoticeUrl(host("csj/loss")).build());

        AdWorker worker = load("csj-bid-win", AdSourceType.REWARD_VIDEO.type, bidSource("4001", 3));

        assertEquals(Arrays.asList("loaded"), listener.events);
        assertEquals("4001", worker.getLoadedInfo().getPositionId());
        assertEquals(15.5, worker.getLoadedInfo().getEcpm(), 0);
        List<CSJS2SBiddingBean.Req> bids = bidRequests();
        assertEquals(1, bids.size());
        assertEquals("4001", bids.get(0).getPositionId());
        assertEquals("csj-bid-win", bids.get(0).getSceneAdId());
        // The bid request is expected to carry the position id, the scene as sceneAdId and a
        // non-empty token.
        assertFalse(bids.get(0).getToken().isEmpty());
        // The win notice may land after the load returns, hence the await; the loss notice is
        // expected not to have been sent.
        await(() -> serverGot("csj/win"));
        assertFalse(serverGot("csj/loss"));
    }

    @Test
    public void aBidWithoutAnAdFallsThroughToTheNextSource() {
        // The answer has a status and description but no adm or price. The next source, 4003,
        // loads at its ecpm of 10, with no failure reported and no win notice.
        serveBid(CSJS2SBiddingBean.Resp.newBuilder().setStatusCode(20001).setDesc("no bid").build());

        AdWorker worker = load("csj-bid-loss", AdSourceType.REWARD_VIDEO.type, bidSource("4002", 3),
                csj("4003", 3, AdSourceType.REWARD_VIDEO));

        assertEquals(Arrays.asList("loaded"), listener.events);
        assertEquals("4003", worker.getLoadedInfo().getPositionId());
        assertEquals(10, worker.getLoadedInfo().getEcpm(), 0);
        assertEquals("4002", bidRequests().get(0).getPositionId());
        assertNull(listener.failure);
        assertFalse(serverGot("csj/win"));
    }

    @Test
    public void aWonBidThatBringsNoAdSendsTheLossNoticeAndFallsThrough() {
        serveBid(CSJS2SBiddingBean.Resp.newBuilder().setAdm("won-ad").setPrice(20)
                .addWinNoticeUrl(host("csj/win")).addLossNoticeUrl(host("csj/loss")).build());

        // The bid is won at 20, but this source's adType is 17, and the next source, 4005, is
        // expected to load. The loss notice then goes out, and the win notice does not.
        AdWorker worker = load("csj-bid-no-ad", AdSourceType.REWARD_VIDEO.type, bidSource("4004", 17),
                csj("4005", 3, AdSourceType.REWARD_VIDEO));

        assertEquals(Arrays.asList("loaded"), listener.events);
        assertEquals("4005", worker.getLoadedInfo().getPositionId());
        await(() -> serverGot("csj/loss"));
        assertFalse(serverGot("csj/win"));
    }
}
