package com.syvetor.main;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.blankj.utilcode.util.Utils;
import com.syvetor.business.net.NetTestSupport;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.GameEngine;

/**
 * What the game-bridge tests share: the main screen started as the launch screen starts it, the game script's calls
 * through the engine stand-in, and what the app sent back to the game since a point.
 * <p>
 * Every key the bridge reads from the game's arguments is hidden and reads as "", so a call's argument is one value
 * under the key "".
 */
public final class GameTestSupport {

    private GameTestSupport() {
    }

    private static ActivityController<MainActivity> current;

    public static ActivityController<MainActivity> startMainScreen() {
        // what utilcode's own provider does on a device: it tracks the activities (ActivityUtils.getTopActivity)
        Utils.init(RuntimeEnvironment.getApplication());
        pointRouterAtThisApp();
        current = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return current;
    }

    /**
     * ARouter starts screens from the Application it was first initialised with, once per JVM; Robolectric makes a new
     * Application for every test, so the router is pointed at this test's.
     */
    private static void pointRouterAtThisApp() {
        try {
            Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, RuntimeEnvironment.getApplication());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Ends the started main screen (its subscriptions and the game's bridge go with it). */
    public static void closeMainScreen() {
        if (current != null) {
            current.pause().stop().destroy();
            current = null;
            idle();
        }
    }

    /** The game's argument: one value under the (hidden, "") key. */
    public static String arg(Object value) {
        try {
            return new JSONObject().put("", value).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A synchronous call of the game script; its answer is the returned text. */
    public static String call(String method, String args) {
        String result = GameEngine.call(method, args, null);
        idle();
        return result;
    }

    /** An asynchronous call of the game script: the answers come back as messages to the game. */
    public static void callAsync(String method, String args) {
        GameEngine.call(method, args, "7");
        idle();
    }

    public static int messageCount() {
        return GameEngine.getMessages().size();
    }

    public static List<String> messagesSince(int count) {
        List<String> all = GameEngine.getMessages();
        return all.subList(count, all.size());
    }

    public static int eventCount() {
        return GameEngine.getEvents().size();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void await(BooleanSupplier condition) {
        NetTestSupport.await(condition);
    }
}
