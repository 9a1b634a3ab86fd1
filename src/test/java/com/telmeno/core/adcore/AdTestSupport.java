package com.telmeno.core.adcore;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.blankj.utilcode.util.Utils;
import com.syvetor.business.net.NetTestSupport;
import com.telmeno.core.adcore.core.AdConfigManager;
import com.telmeno.core.adcore.core.AdCoreParams;
import com.telmeno.core.adcore.core.IAdListener2;
import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.adcore.core.bean.ExtraRewardInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import standin.AdActivity;
import standin.ServerStandIn;

/**
 * What the ad core's tests share: the app's host and bridge, the core started as the app starts it, the server
 * stand-in with a position's config, a listener that records what it hears, and the stand-in's full-screen ad.
 */
public final class AdTestSupport {

    private AdTestSupport() {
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
        View root = activity.findViewById(android.R.id.content);
        View view = standin.AdPlaceholder.findButton(root, button);
        if (view == null) {
            fail("no button " + button);
        }
        view.performClick();
        idle();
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
