package com.telmeno.core.gdtcore;

import static com.telmeno.core.adcore.AdTestSupport.await;
import static com.telmeno.core.adcore.AdTestSupport.click;
import static com.telmeno.core.adcore.AdTestSupport.servePosition;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.protobuf.InvalidProtocolBufferException;
import com.telmeno.core.R;
import com.telmeno.core.adcore.AdTestSupport;
import com.telmeno.core.adcore.core.AdSourceManager;
import com.telmeno.core.adcore.core.AdWorker;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.global.AdSourceType;
import com.telmeno.core.base.common.ad.SceneAdRequest;
import com.telmeno.core.base.net.proto.bean.NetProtobuf;
import com.telmeno.core.gdtcore.bidding.pb.GDTS2SBiddingBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import standin.AdActivity;
import standin.AdPlaceholder;
import standin.ServerStandIn;

/**
 * GDT ad positions through {@link AdWorker}: each kind GDT's loaders offer loads from a position config the server
 * stand-in serves, shows where the caller asks, and reports the user's acts; an S2S bid
 * takes the win or loss branch from the bid server's reply.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GdtAdWorkerTest {

    private ServerStandIn server;
    private Activity game;
    private FrameLayout container;
    private AdTestSupport.RecordingListener listener;

    @Before
    public void setUp() throws Exception {
        AdTestSupport.startCore();
        server = AdTestSupport.startServer();
        game = AdTestSupport.startActivity();
        container = new FrameLayout(game);
        game.setContentView(container);
        listener = new AdTestSupport.RecordingListener();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void splashShowsInTheCallersContainerAndEndsWhenPlayedOut() {
        AdWorker worker = load("gdt-splash", AdSourceType.SPLASH, gdt("gdt-splash-1", 6, AdSourceType.SPLASH));
        assertEquals(AdSourceType.SPLASH, worker.getLoadedInfo().getAdSourceType());

        worker.show(game);
        AdTestSupport.idle();
        click(game, AdPlaceholder.CLICK);
        click(game, AdPlaceholder.COMPLETE);

        assertEquals(Arrays.asList("loaded", "showed", "clicked", "videoFinish", "closed"), listener.events);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void bannerShowsInTheCallersContainerAndLeavesItWhenClosed() {
        AdWorker worker = load("gdt-banner", AdSourceType.FEED, gdt("gdt-banner-1", 7, AdSourceType.FEED));

        worker.show(game);
        AdTestSupport.idle();
        click(game, AdPlaceholder.CLICK);
        click(game, AdPlaceholder.CLOSE);

        assertEquals(Arrays.asList("loaded", "showed", "clicked", "closed"), listener.events);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void expressAdShowsInTheCallersContainerAndReportsClickAndClose() {
        AdWorker worker = load("gdt-express", AdSourceType.FEED, gdt("gdt-express-1", 12, AdSourceType.FEED));

        worker.show(game);
        AdTestSupport.idle();
        click(game, AdPlaceholder.CLICK);
        click(game, AdPlaceholder.CLOSE);

        assertEquals(Arrays.asList("loaded", "showed", "clicked", "closed"), listener.events);
    }

    @Test
    public void nativeFeedAdRendersInTheCoresStyleInsideTheCallersContainer() {
        AdWorker worker = load("gdt-feed", AdSourceType.FEED, gdt("gdt-feed-1", 8, AdSourceType.FEED));

        worker.show(game);
        AdTestSupport.idle();
        assertTrue(texts(container).contains("GDT native gdt-feed-1"));
        click(game, AdPlaceholder.CLICK);
        container.findViewById(R.id.adcore_close).performClick();
        AdTestSupport.idle();

        assertEquals(Arrays.asList("loaded", "showed", "clicked", "closed"), listener.events);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void nativeAdAsBannerShowsOneBannerInTheCallersContainer() {
        AdWorker worker = load("gdt-native-banner", AdSourceType.SPLASH,
                gdt("gdt-native-banner-1", 23, AdSourceType.SPLASH));

        worker.show(game);
        AdTestSupport.idle();
        assertEquals(1, container.getChildCount());
        click(game, AdPlaceholder.CLICK);
        container.findViewById(R.id.adcore_close).performClick();
        AdTestSupport.idle();

        assertEquals(Arrays.asList("loaded", "showed", "clicked", "closed"), listener.events);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void nativeInteractionAdShowsInADialogThatItsCloseDismisses() {
        AdWorker worker = load("gdt-native-dialog", AdSourceType.INTERACTION,
                gdt("gdt-native-dialog-1", 11, AdSourceType.INTERACTION));

        worker.show(game);
        AdTestSupport.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        AdPlaceholder.findButton(dialog.getWindow().getDecorView(), AdPlaceholder.CLICK).performClick();
        AdTestSupport.idle();
        dialog.findViewById(R.id.adcore_close).performClick();
        AdTestSupport.idle();

        assertEquals(Arrays.asList("loaded", "showed", "clicked", "closed"), listener.events);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void interstitialShowsFullScreenAndReportsClickAndClose() {
        AdWorker worker = load("gdt-interstitial", AdSourceType.INTERACTION,
                gdt("gdt-interstitial-1", 9, AdSourceType.INTERACTION));

        worker.show(game);
        AdActivity adScreen = AdTestSupport.startedAdActivity();
        AdTestSupport.idle();
        click(adScreen, AdPlaceholder.CLICK);
        click(adScreen, AdPlaceholder.CLOSE);

        assertEquals(Arrays.asList("loaded", "showed", "clicked", "closed"), listener.events);
        assertTrue(adScreen.isFinishing());
    }

    @Test
    public void fullScreenVideoPlaysToTheEndAndCloses() {
        AdWorker worker = load("gdt-full-video", AdSourceType.FULL_VIDEO,
                gdt("gdt-full-video-1", 10, AdSourceType.FULL_VIDEO));
        assertEquals(AdSourceType.FULL_VIDEO, worker.getLoadedInfo().getAdSourceType());

        worker.show(game);
        AdActivity adScreen = AdTestSupport.startedAdActivity();
        AdTestSupport.idle();
        click(adScreen, AdPlaceholder.COMPLETE);
        click(adScreen, AdPlaceholder.CLOSE);

        assertEquals(Arrays.asList("loaded", "showed", "videoFinish", "rewardFinish", "closed"), listener.events);
        assertTrue(adScreen.isFinishing());
    }

    @Test
    public void fullScreenVideoOfARewardPositionCountsAsRewardVideo() {
        AdWorker worker = load("gdt-reward-full", AdSourceType.REWARD_VIDEO,
                gdt("gdt-reward-full-1", 13, AdSourceType.REWARD_VIDEO));
        assertEquals(AdSourceType.REWARD_VIDEO, worker.getLoadedInfo().getAdSourceType());

        worker.show(game);
        AdActivity adScreen = AdTestSupport.startedAdActivity();
        AdTestSupport.idle();
        click(adScreen, AdPlaceholder.COMPLETE);
        click(adScreen, AdPlaceholder.CLOSE);

        assertEquals(Arrays.asList("loaded", "showed", "videoFinish", "rewardFinish", "closed"), listener.events);
    }

    @Test
    public void rewardVideoRewardsWhenWatchedToTheEnd() {
        AdWorker worker = load("gdt-reward", AdSourceType.REWARD_VIDEO,
                gdt("gdt-reward-1", 3, AdSourceType.REWARD_VIDEO));
        assertEquals(AdSourceType.REWARD_VIDEO, worker.getLoadedInfo().getAdSourceType());

        worker.show(game);
        AdActivity adScreen = AdTestSupport.startedAdActivity();
        AdTestSupport.idle();
        click(adScreen, AdPlaceholder.COMPLETE);
        click(adScreen, AdPlaceholder.CLOSE);

        assertEquals(Arrays.asList("loaded", "showed", "videoFinish", "rewarded", "rewardFinish", "closed"),
                listener.events);
        assertTrue(adScreen.isFinishing());
    }

    @Test
    public void aWonBidLoadsTheAdAtTheBidPrice() {
        // the network's source is made first for another GDT app than the bid position's
        load("gdt-before-bid", AdSourceType.FEED, gdt("gdt-feed-3", 8, AdSourceType.FEED));
        listener.events.clear();
        GDTS2SBiddingBean.Resp bid = GDTS2SBiddingBean.Resp.newBuilder().setToken("token-7")
                .addSeatbid(GDTS2SBiddingBean.SeatBid.newBuilder().addBid(GDTS2SBiddingBean.Bid.newBuilder()
                        .setPrice(1550).setNurl(host() + "gdt/win").setLurl(host() + "gdt/loss")))
                .build();
        replyToBid(bid);

        AdWorker worker = load("gdt-bid", AdSourceType.REWARD_VIDEO,
                gdtBid("gdt-bid-1", 3, AdSourceType.REWARD_VIDEO),
                gdt("gdt-after-bid-1", 3, AdSourceType.REWARD_VIDEO));

        assertEquals(Arrays.asList("loaded"), listener.events);
        assertEquals("gdt-bid-1", worker.getLoadedInfo().getPositionId());
        assertEquals(15.5, worker.getLoadedInfo().getEcpm(), 0);
        GDTS2SBiddingBean.Req request = bidRequest();
        assertEquals("gdt-bid-1", request.getImp(0).getTagid());
        assertEquals("gdt-app-1", request.getApp().getId());
        assertFalse(request.getExt().getBuyerId().isEmpty());
    }

    @Test
    public void aBidWithoutASeatFallsThroughToTheNextSource() {
        replyToBid(GDTS2SBiddingBean.Resp.newBuilder().setNbr("1").build());

        AdWorker worker = load("gdt-no-bid", AdSourceType.REWARD_VIDEO,
                gdtBid("gdt-bid-2", 3, AdSourceType.REWARD_VIDEO),
                gdt("gdt-after-bid-2", 3, AdSourceType.REWARD_VIDEO));

        assertEquals(Arrays.asList("loaded"), listener.events);
        assertEquals("gdt-after-bid-2", worker.getLoadedInfo().getPositionId());
        assertEquals("gdt-bid-2", bidRequest().getImp(0).getTagid());
    }

    /** Serves the position, loads it into the caller's container and waits for the outcome. */
    private AdWorker load(String scene, AdSourceType positionType, String... sources) {
        servePosition(server, scene, positionType.type, sources);
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(container);
        AdWorker worker = new AdWorker(AdTestSupport.app(), new SceneAdRequest(scene), params, listener);
        worker.load();
        await(() -> !listener.events.isEmpty());
        assertEquals("failed: " + listener.failure, Arrays.asList("loaded"), listener.events);
        return worker;
    }

    private static String gdt(String adId, int adType, AdSourceType positionType) {
        return "{\"sourceType\":\"" + AdSourceManager.GDT + "\",\"appId\":\"gdt-app\",\"adId\":\"" + adId
                + "\",\"adType\":" + adType + ",\"adPositionType\":" + positionType.type + ",\"ecpm\":9.5}";
    }

    /** A source bought by S2S bid (property 5), of another GDT app. */
    private static String gdtBid(String adId, int adType, AdSourceType positionType) {
        return "{\"sourceType\":\"" + AdSourceManager.GDT + "\",\"appId\":\"gdt-app-1\",\"adId\":\"" + adId
                + "\",\"adType\":" + adType + ",\"adPositionType\":" + positionType.type + ",\"property\":5,\"ecpm\":1}";
    }

    private void replyToBid(GDTS2SBiddingBean.Resp bid) {
        byte[] envelope = NetProtobuf.Response.newBuilder().setCode(0).setData(bid.toByteString()).build().toByteArray();
        server.reply("/", 200, envelope, "application/x-protobuf");
    }

    /** The bid request the loader posted to the bid server. */
    private GDTS2SBiddingBean.Req bidRequest() {
        List<ServerStandIn.Request> posts = server.getRequests().stream()
                .filter(r -> r.path.equals("/") && "POST".equals(r.method)).collect(Collectors.toList());
        for (ServerStandIn.Request post : posts) {
            try {
                GDTS2SBiddingBean.Req request = GDTS2SBiddingBean.Req.parseFrom(post.body);
                if (request.getImpCount() > 0) {
                    return request;
                }
            } catch (InvalidProtocolBufferException e) {
                // another of the app's posts to the host
            }
        }
        throw new AssertionError("no bid request among " + posts.size() + " posts");
    }

    /** The texts shown in a view and its children. */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(String.valueOf(((TextView) view).getText()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    private static String host() {
        return AdTestSupport.app().getString(com.syvetor.vipgift.R.string.server_host);
    }
}
