/*
 * Runs the app's start through Robolectric activity controllers against a test server. setUp
 * points ARouter's static context at this test's Application and starts the server. A test
 * registers any device/activate reply before launching. Each test launches LaunchActivity with a
 * launcher intent, answers the agreement dialog with one of its buttons, and polls through await
 * for a started intent, a request or a shown dialog. await idles the main looper between polls, so
 * posted work runs before each check.
 */
package com.syvetor.vipgift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.syvetor.business.net.NetTestSupport;
import com.syvetor.business.permission.MustCheckPermissionActivity;
import com.syvetor.business.view.FeedAdContainerView;
import com.syvetor.main.GameFragment;
import com.syvetor.main.MainActivity;
import com.telmeno.core.support.api.AppSupportManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import standin.GameEngine;
import standin.ServerStandIn;
import unnamed.AccountServiceImpl;
import unnamed.MainServiceImpl;
import unnamed.RouterServiceManager;

/** The app's start as a user starts it: launcher, privacy agreement, device activation, main screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchFlowTest {

    /**
     * The success body for device/activate: with it the launch goes on to MainActivity, while the
     * 500 reply in the fail test brings up the retry dialog instead.
     */
    private static final String ACTIVATED = "{\"code\":200,\"isNatureChannel\":false,\"activityChannel\":\"\",\"attributionCount\":0}";

    private ServerStandIn server;

    @Before
    public void setUp() throws Exception {
        // ARouter keeps the first Application of the JVM; Robolectric makes one per test
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        // The field is private and static, so access must be opened, and it is set with a null
        // instance.
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
        // One server per test, stopped in tearDown.
        server = NetTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void agreeingActivatesTheDeviceAndOpensTheGame() {
        // Registered before the launch so the activation request that follows agreement finds its
        // reply.
        server.reply("device/activate", 200, ACTIVATED);
        Activity launch = launch();
        answerAgreement(DialogInterface.BUTTON_POSITIVE);
        Intent next = awaitStarted(launch);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launch.isFinishing());
        // await treats null as "not yet", so the boolean is mapped to TRUE or null; a plain false
        // would end the wait at once.
        await(() -> server.getRequests().stream().anyMatch(r -> r.path.endsWith("device/activate")) ? Boolean.TRUE : null);

        // setup runs the main screen through create, start and resume, so the game fragment is
        // attached and its view is in the window.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        GameFragment game = (GameFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_game_container);
        assertNotNull(game);
        assertTrue(game.getAdContainer() instanceof FeedAdContainerView);
        assertTrue(game.getView().isAttachedToWindow());
        // the full start ran with the agreement: the core's support service follows the screens
        assertSame(main, AppSupportManager.getInstance().getCurrentActivity());
    }

    @Test
    public void refusingTwiceLeavesTheApp() {
        Activity launch = launch();
        answerAgreement(DialogInterface.BUTTON_NEGATIVE);
        // The first refusal keeps the launch screen open; only the second one finishes it.
        assertFalse(launch.isFinishing());
        answerAgreement(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(launch.isFinishing());
        // each refusal is recorded through the main service; the device is never activated
        await(() -> NetTestSupport.requests(server).size() == 2 ? Boolean.TRUE : null);
        assertTrue(server.getRequests().stream().noneMatch(r -> r.path.endsWith("device/activate")));
    }

    @Test
    public void aSecondLaunchAfterAgreeingGoesStraightOn() {
        server.reply("device/activate", 200, ACTIVATED);
        awaitStarted(agreeOnFirstLaunch());
        // Clears the recorded dialogs so a null below proves the second launch showed no
        // agreement.
        ShadowDialog.reset();
        Activity second = launch();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(MainActivity.class.getName(), awaitStarted(second).getComponent().getClassName());
    }

    @Test
    public void aFailedActivationShowsTheFailDialog() {
        server.reply("device/activate", 500, "{}");
        Activity launch = agreeOnFirstLaunch();
        // Returns the latest dialog only once it is showing, so the wait spans the failing
        // activation round trip.
        AlertDialog fail = await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog.isShowing() ? (AlertDialog) dialog : null;
        });
        assertEquals(launch.getString(R.string.main_launch_fail_retry), fail.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // After a failed activation, no next screen is started.
        assertNull(shadowOf(launch).getNextStartedActivity());
    }

    @Test
    public void thePermissionScreensAnswerContinuesTheLaunch() {
        server.reply("device/activate", 200, ACTIVATED);
        Activity launch = launch();
        // what the launch screen does when the channel calls for the permission statement
        Intent permission = new Intent(launch, MustCheckPermissionActivity.class);
        // Recorded rather than run; Robolectric builds the statement screen separately from the
        // same intent.
        launch.startActivityForResult(permission, 1);
        Activity statement = Robolectric.buildActivity(MustCheckPermissionActivity.class, permission).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(statement.isFinishing());
        // Consumes the recorded permission intent and hands back the statement's result code, as
        // the system does on return. The launch screen then goes on to start MainActivity.
        shadowOf(launch).receiveResult(shadowOf(launch).getNextStartedActivity(), shadowOf(statement).getResultCode(), null);
        assertEquals(MainActivity.class.getName(), awaitStarted(launch).getComponent().getClassName());
    }

    @Test
    public void theRouterFindsEachServiceByItsType() {
        // The launch runs first and the service lookups come after it.
        launch();
        assertTrue(RouterServiceManager.getInstance().getMainService() instanceof MainServiceImpl);
        assertTrue(RouterServiceManager.getInstance().getAccountService() instanceof AccountServiceImpl);
        assertTrue(RouterServiceManager.getInstance().getCocosService() instanceof GameEngine);
    }

    @Test
    public void backOnTheLaunchScreenLeaves() {
        Activity launch = launch();
        launch.onBackPressed();
        assertTrue(launch.isFinishing());
    }

    private Activity launch() {
        // A launcher intent, as the home screen sends. setup runs the screen through resume, and
        // the idle runs work posted during that, such as showing the agreement.
        ActivityController<LaunchActivity> controller = Robolectric.buildActivity(LaunchActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private Activity agreeOnFirstLaunch() {
        Activity launch = launch();
        answerAgreement(DialogInterface.BUTTON_POSITIVE);
        return launch;
    }

    private static void answerAgreement(int button) {
        // The latest dialog is taken as the agreement; the assertion fails if it is not showing.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent awaitStarted(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so each wait takes the next start
        // recorded by that activity.
        return await(() -> shadowOf(activity).getNextStartedActivity());
    }

    private static <T> T await(java.util.function.Supplier<T> found) {
        // 100 rounds with a 50 ms sleep give about 5 s. Each round first idles the main looper so
        // posted work can produce the value.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = found.get();
            if (value != null) {
                return value;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and keeps polling rather than ending the wait early.
                Thread.currentThread().interrupt();
            }
        }
        // Reached only if every one of the 100 rounds found null.
        throw new AssertionError("nothing arrived within 5 s");
    }
}
