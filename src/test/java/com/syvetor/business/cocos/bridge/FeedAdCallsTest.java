package com.syvetor.business.cocos.bridge;

import static com.syvetor.main.GameTestSupport.arg;
import static com.syvetor.main.GameTestSupport.await;
import static com.syvetor.main.GameTestSupport.call;
import static com.syvetor.main.GameTestSupport.callAsync;
import static com.syvetor.main.GameTestSupport.closeMainScreen;
import static com.syvetor.main.GameTestSupport.idle;
import static com.syvetor.main.GameTestSupport.messageCount;
import static com.syvetor.main.GameTestSupport.messagesSince;
import static com.syvetor.main.GameTestSupport.startMainScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.syvetor.base.utils.ScreenUtils2;
import com.syvetor.business.cocos.feed_display_support.FeedAdManager2;
import com.syvetor.business.view.FeedAdContainerView;
import com.syvetor.main.GameFragment;
import com.syvetor.main.MainActivity;
import com.telmeno.core.adcore.AdTestSupport;
import com.telmeno.core.adcore.core.AdSourceManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.AdActivity;
import standin.AdPlaceholder;
import standin.ServerStandIn;

/**
 * Ads over the game. A feed ad is loaded into the ad layer over the game, placed where the game says, shown and
 * hidden (FeedAdManager); a reward video is loaded and shown full screen (FeedAdManager2). The game hears each step as
 * a status code. Each position's config (one Sigmob source) is the server stand-in's reply.
 * <p>
 * The game's ad id, size, position and flags are read under one hidden ("") key, so they are one value here: the id
 * "358" also places the ad at 358 dp; the id "true" is also the hide flag.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedAdCallsTest {

    private ServerStandIn server;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        AdTestSupport.startCore();
        server = AdTestSupport.startServer();
        position("358", 4);
        position("true", 4);
        position("77", 2);
        activity = startMainScreen().get();
    }

    @After
    public void tearDown() {
        closeMainScreen();
        server.stop();
    }

    private void position(String id, int adType) {
        AdTestSupport.servePosition(server, id, adType, AdTestSupport.source(AdSourceManager.SIGMOB, "unit-" + id, adType, adType, 10));
    }

    /** The status codes the game heard since the given message. */
    private static List<Integer> statuses(int since) {
        List<Integer> codes = new ArrayList<>();
        for (String message : messagesSince(since)) {
            try {
                codes.add(new JSONObject(message).getInt(""));
            } catch (Exception e) {
                // not an ad status
            }
        }
        return codes;
    }

    private FeedAdContainerView adLayer() {
        GameFragment game = (GameFragment) activity.getSupportFragmentManager()
                .findFragmentById(com.syvetor.main.R.id.main_game_container);
        return game.getAdContainer();
    }

    @Test
    public void feedAdLoadsIntoTheAdLayerAndIsPlaced() {
        int since = messageCount();
        call("loadAdView", arg("358"));
        // loaded (1), shown (4), and its size: the size report's code, width and height go under one hidden key,
        // so the game hears the height (dp)
        await(() -> statuses(since).size() >= 3);
        assertEquals(1, adLayer().getChildCount());
        View ad = adLayer().getChildAt(0);
        List<Integer> heard = statuses(since);
        assertTrue(heard.toString(), heard.contains(1) && heard.contains(4));
        assertTrue(heard.toString(), heard.contains(ScreenUtils2.pxToDp(ad.getHeight())));

        call("hideAdView", arg("358"));
        float density = activity.getResources().getDisplayMetrics().density;
        assertEquals((int) (358 * density + 0.5f), (int) ad.getTranslationX());
        assertEquals((int) (358 * density + 0.5f), (int) ad.getTranslationY());

        call("showAdView", arg("358"));
        assertEquals(View.VISIBLE, ad.getVisibility());
    }

    @Test
    public void feedAdHidesAndStaysHiddenWhenClosed() {
        int since = messageCount();
        call("loadAdView", arg(true));
        await(() -> statuses(since).contains(4));
        ViewGroup ad = (ViewGroup) adLayer().getChildAt(0);

        call("hideAdView", arg(true));
        assertEquals(View.INVISIBLE, ad.getVisibility());

        ad.findViewById(com.telmeno.core.R.id.adcore_close).performClick();
        idle();
        assertTrue(statuses(since).contains(6));
        assertEquals(View.INVISIBLE, ad.getVisibility());
    }

    @Test
    public void feedAdWithoutSourceFails() {
        int since = messageCount();
        call("loadAdView", arg("404"));
        await(() -> statuses(since).contains(2));
        assertEquals(0, adLayer().getChildCount());
    }

    @Test
    public void rewardVideoReportsEachStep() {
        int since = messageCount();
        callAsync("loadAdSdk", arg("77"));
        await(() -> statuses(since).contains(1));

        call("showAd", arg("77"));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(AdActivity.class.getName(), started.getComponent().getClassName());
        Activity video = Robolectric.buildActivity(AdActivity.class, started).setup().get();
        idle();
        assertTrue(statuses(since).contains(4));

        View root = video.getWindow().getDecorView();
        AdPlaceholder.findButton(root, AdPlaceholder.COMPLETE).performClick();
        AdPlaceholder.findButton(root, AdPlaceholder.CLOSE).performClick();
        idle();
        List<Integer> heard = statuses(since);
        assertTrue(heard.toString(), heard.contains(7) || heard.contains(8) || heard.contains(9));
        assertTrue(heard.contains(6));
    }

    @Test
    public void aSecondLoadOfTheSameVideoIsAnsweredToItsOwnCaller() throws Exception {
        FeedAdManager2 videos = new FeedAdManager2(activity);
        JSONObject video = new JSONObject().put("", "77");
        List<String> first = new ArrayList<>();
        List<String> second = new ArrayList<>();
        videos.loadAd(video, first::add);
        await(() -> !first.isEmpty());

        videos.loadAd(video, second::add);
        await(() -> !second.isEmpty());
        assertEquals(1, first.size());
        assertEquals(1, new JSONObject(second.get(0)).getInt(""));
    }
}
