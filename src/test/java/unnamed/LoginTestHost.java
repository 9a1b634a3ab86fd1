package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;
import com.syvetor.business.net.NetTestSupport;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdConfigManager;
import com.telmeno.core.support.api.AppSupportManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.function.BooleanSupplier;

import standin.ServerStandIn;

/**
 * What the login and account tests share. Each Robolectric test has a new Application, while the app's singletons
 * (the router's services, the core's support manager, the login store) live for the whole test run: a test starts
 * them afresh for its Application, as a new process of the app would.
 */
public final class LoginTestHost {

    private LoginTestHost() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * The app's bridge (as VipgiftApplication hands it over, with the host from the app's setting), and the app's
     * router and the core's singletons, started afresh for this test's Application.
     */
    public static void freshStart() throws Exception {
        NetTestSupport.handOverApp();
        setStatic(Class.forName("com.alibaba.android.arouter.launcher.ARouter"), "hasInit", false);
        setStatic(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "hasInit", false);
        Method clear = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear");
        clear.setAccessible(true);
        clear.invoke(null);
        ARouter.init(app());
        Utils.init(app());
        AdConfigManager.setOnlyPreInit(app(), true);
        setStatic(AppConfig.class, "instance", null);
        setStatic(AdStrategyManager.class, "instance", null);
        setStatic(AppSupportManager.class, "instance", null);
        UserInfoManager.clearInstance();
        startProcessLifecycle();
    }

    /**
     * The process's foreground tracker, new for this test's Application: on a device androidx.startup attaches it at
     * process start (ProcessLifecycleInitializer); Robolectric starts no content provider, and keeps the tracker of
     * earlier tests.
     */
    private static void startProcessLifecycle() throws Exception {
        ProcessLifecycleOwner owner = (ProcessLifecycleOwner) ProcessLifecycleOwner.get();
        setField(owner, "startedCounter", 0);
        setField(owner, "resumedCounter", 0);
        setField(owner, "pauseSent", true);
        setField(owner, "stopSent", true);
        setField(owner, "registry", new LifecycleRegistry(owner));
        ProcessLifecycleOwner.class.getMethod("attach$lifecycle_process_release", Context.class).invoke(owner, app());
    }

    /**
     * The core's support service started as the app starts it, with an exit callback that counts instead of ending
     * the test's process; returns the count.
     */
    public static int[] startSupport() {
        int[] exits = new int[1];
        AppSupportManager.getInstance().init(app());
        AppSupportManager.getInstance().setCallback(() -> exits[0]++);
        return exits;
    }

    /** An activity on screen, for the dialogs to show over. */
    public static ActivityController<Activity> showActivity() {
        return Robolectric.buildActivity(Activity.class).setup();
    }

    /**
     * Puts a value where the login store (AppConfig) reads: its file and keys are hidden strings, so at run time
     * every one of its keys is the same key, and the last value written is what each of its getters reads.
     */
    public static PreferenceStore2 loginStore() {
        return new PreferenceStore2(AdConfigManager.getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static String loginStoreKey() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /** The server stand-in at the app's host setting. */
    public static ServerStandIn startServer() throws IOException {
        return NetTestSupport.startServer();
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void await(BooleanSupplier condition) {
        NetTestSupport.await(condition);
    }

    private static void setField(Object target, String name, Object value) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
