package com.telmeno.core.adcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.Utils;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;
import com.syvetor.business.net.NetTestSupport;
import com.telmeno.core.adcore.core.AdConfigManager;
import com.telmeno.core.adcore.core.AdCoreParams;
import com.telmeno.core.adcore.core.AdWorker;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener2;
import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.adcore.core.bean.ExtraRewardInfo;
import com.telmeno.core.base.common.ad.SceneAdRequest;
import com.telmeno.core.base.net.proto.bean.NetProtobuf;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import standin.AdActivity;
import standin.AdPlaceholder;
import standin.ServerStandIn;

/**
 * What the ad core's tests share: the app's host and bridge, the core started as the app starts it, the server
 * stand-in with a position's config, a listener that records what it hears, and the stand-in's full-screen ad.
 */
public final class AdTestSupport {

    private AdTestSupport() {
    }

    /**
     * Base of the tests that load a position's ad through AdWorker: the core and the server stand-in for each test, a
     * game screen whose container the ads show in, and the listener that hears the outcome.
     */
    public abstract static class PositionTest {
        protected ServerStandIn server;
        protected final RecordingListener listener = new RecordingListener();
        protected Activity game;
        protected FrameLayout container;

        @Before
        public void setUpPosition() throws Exception {
            startCore();
            server = startServer();
            game = startActivity();
            container = new FrameLayout(game);
            game.setContentView(container);
        }

        @After
        public void tearDownServer() {
            server.stop();
        }

        /** Serves the position's config with the sources, loads its ad for the game's container; it must load. */
        protected AdWorker load(String scene, int positionType, String... sources) {
            return load(container, scene, positionType, sources);
        }

        protected AdWorker load(FrameLayout bannerContainer, String scene, int positionType, String... sources) {
            servePosition(server, scene, positionType, sources);
            AdWorker worker = request(scene, bannerContainer);
            assertEquals("load of " + scene + " failed: " + listener.failure, Arrays.asList("loaded"), listener.events);
            return worker;
        }

        /** Loads the scene's ad for a banner container (or none) and waits for the outcome. */
        protected AdWorker request(String scene, FrameLayout bannerContainer) {
            listener.events.clear();
            AdWorkerParams params = new AdWorkerParams();
            params.setBannerContainer(bannerContainer);
            AdWorker worker = new AdWorker(app(), new SceneAdRequest(scene), params, listener);
            worker.load();
            await(() -> !listener.events.isEmpty());
            return worker;
        }

        /** Shows the loaded ad in the game's container, clicks there as the user and checks what the listener heard. */
        protected void assertShownInContainer(AdWorker worker, List<String> events, String... buttons) {
            worker.show(game);
            idle();
            for (String button : buttons) {
                clickIn(container, button);
            }
            assertEquals(events, listener.events);
        }

        /** Shows the loaded ad on the stand-in's ad screen, acts there as the user; the screen closes. */
        protected void assertShownFullScreen(AdWorker worker, List<String> events, String... buttons) {
            worker.show(game);
            AdActivity adScreen = startedAdActivity();
            idle();
            for (String button : buttons) {
                click(adScreen, button);
            }
            assertEquals(events, listener.events);
            assertTrue(adScreen.isFinishing());
        }

        /** The bid server's reply: the answer in the app's protobuf envelope. */
        protected void serveBid(ByteString answer) {
            server.reply("/", 200, NetProtobuf.Response.newBuilder().setCode(0).setData(answer).build().toByteArray(),
                    "application/x-protobuf");
        }

        /** The bid requests the bid server got, read with the network's parser; bid tells them from other posts. */
        protected <T extends MessageLite> List<T> bidRequests(Parser<T> parser, java.util.function.Predicate<T> bid) {
            List<T> bids = new ArrayList<>();
            for (ServerStandIn.Request request : server.getRequests()) {
                try {
                    if (request.path.equals("/") && "POST".equals(request.method)) {
                        T parsed = parser.parseFrom(request.body);
                        if (bid.test(parsed)) {
                            bids.add(parsed);
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // another of the app's posts to the host
                }
            }
            return bids;
        }

        protected boolean serverGot(String pathSuffix) {
            return server.getRequests().stream().anyMatch(r -> r.path.endsWith(pathSuffix));
        }

        /** A URL of the app's server host (the stand-in). */
        protected static String host(String path) {
            return app().getString(com.syvetor.vipgift.R.string.server_host) + path;
        }
    }

    public static void clickIn(View root, String button) {
        View view = AdPlaceholder.findButton(root, button);
        assertNotNull("no button " + button, view);
        view.performClick();
        idle();
    }

    /** The views of a type in a view tree, in order. */
    public static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                found.addAll(find(group.getChildAt(i), type));
            }
        }
        return found;
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The app bridge (the host comes from the app's setting) and the core, started with a product id. */
    public static void startCore() {
        startCore(AdCoreParams.builder().productId(7).build());
    }

    public static void startCore(AdCoreParams params) {
        Application app = app();
        Utils.init(app);
        NetTestSupport.ensureAppBridge();
        AdConfigManager.preInit(app, params);
        AdConfigManager.setOnlyPreInit(app, false);
    }

    public static ServerStandIn startServer() throws IOException {
        return NetTestSupport.startServer();
    }

    /** The stand-in's reply for a position: its config with the given ad sources (JSON objects). */
    public static void servePosition(ServerStandIn server, String positionId, int positionType, String... sources) {
        server.reply("position/config/" + positionId, 200, "{\"adPositionId\":\"" + positionId
                + "\",\"adPositionType\":" + positionType + ",\"adConfig\":[" + String.join(",", sources) + "]}");
    }

    /** One ad source of a position config. */
    public static String source(String sourceType, String adId, int adType, int positionType, double ecpm) {
        return "{\"sourceType\":\"" + sourceType + "\",\"adId\":\"" + adId + "\",\"adType\":" + adType
                + ",\"adPositionType\":" + positionType + ",\"ecpm\":" + ecpm + "}";
    }

    public static Activity startActivity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The stand-in's full-screen ad screen the last show started. */
    public static AdActivity startedAdActivity() {
        android.content.Intent intent = shadowOf(app()).getNextStartedActivity();
        if (intent == null || !AdActivity.class.getName().equals(intent.getComponent().getClassName())) {
            fail("no ad screen was started: " + intent);
        }
        return Robolectric.buildActivity(AdActivity.class, intent).setup().get();
    }

    public static void click(Activity activity, String button) {
        clickIn(activity.findViewById(android.R.id.content), button);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void await(BooleanSupplier condition) {
        NetTestSupport.await(condition);
    }

    /** An ad listener that records the names of the callbacks it hears, in order. */
    public static class RecordingListener implements IAdListener2 {
        public final List<String> events = new CopyOnWriteArrayList<>();
        public volatile String failure;

        @Override
        public void onAdLoaded() {
            events.add("loaded");
        }

        @Override
        public void onAdFailed(String message) {
            failure = message;
            events.add("failed");
        }

        @Override
        public void onAdClicked() {
            events.add("clicked");
        }

        @Override
        public void onAdShowed() {
            events.add("showed");
        }

        @Override
        public void onAdShowFailed() {
            events.add("showFailed");
        }

        @Override
        public void onAdClosed() {
            events.add("closed");
        }

        @Override
        public void onSkippedVideo() {
            events.add("skipped");
        }

        @Override
        public void onVideoFinish() {
            events.add("videoFinish");
        }

        @Override
        public void onStimulateSuccess() {
            events.add("rewarded");
        }

        @Override
        public void onRewardFinish() {
            events.add("rewardFinish");
        }

        @Override
        public void onAdShowFailed(ErrorInfo errorInfo) {
            events.add("showFailed");
        }

        @Override
        public void onStimulateFail(ErrorInfo errorInfo) {
            events.add("rewardFailed");
        }

        @Override
        public void onAdExtraReward(ExtraRewardInfo extraRewardInfo) {
            events.add("extraReward");
        }
    }
}
