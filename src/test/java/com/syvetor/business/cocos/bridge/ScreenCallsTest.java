/*
 * Exercises the bridge calls that act on MainActivity: starting intents, toasts, dialogs,
 * finishing, and passing the back key and lifecycle steps to the game. For calls made with
 * callAsync, the tests take the answer as a change in messageCount read before and after the call.
 * Events sent to the game are counted with eventCount after idle() runs the queued work. The
 * controller kept from setUp lets tests pause and resume the screen.
 */
package com.syvetor.business.cocos.bridge;

import static com.syvetor.main.GameTestSupport.arg;
import static com.syvetor.main.GameTestSupport.await;
import static com.syvetor.main.GameTestSupport.call;
import static com.syvetor.main.GameTestSupport.callAsync;
import static com.syvetor.main.GameTestSupport.eventCount;
import static com.syvetor.main.GameTestSupport.idle;
import static com.syvetor.main.GameTestSupport.messageCount;
import static com.syvetor.main.GameTestSupport.closeMainScreen;
import static com.syvetor.main.GameTestSupport.startMainScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import com.syvetor.business.dialog.LoadingV2Dialog;
import com.syvetor.main.MainActivity;
import com.syvetor.web.CommonWebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * What the game does to the screen: open a link or a route of the app, show a toast, the loading and no-network dialogs, ask how the
 * launch went, close the screen, and take over the back key and hear the screen's pause and resume.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenCallsTest {

    /**
     * Kept so tests can drive the activity's lifecycle; activity is its instance.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        controller = startMainScreen();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        closeMainScreen();
    }

    @Test
    public void openByBrowserStartsTheLinkAndAnswers() {
        // The count is read first so the check is relative to whatever the screen had already
        // sent.
        int messages = messageCount();
        callAsync("openByBrowser", arg("http://localhost:18080/page"));
        // The browser intent is started from the activity, so it is taken from the activity's
        // shadow; taking it also removes it from the queue.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(Uri.parse("http://localhost:18080/page"), started.getData());
        // Exactly one answer follows the start.
        assertEquals(messages + 1, messageCount());
    }

    @Test
    public void launchOpensARouteOfTheApp() {
        call("launch", arg("/web/CommonWebViewActivity"));
        // the router runs its interceptors off the main thread, then starts the screen on it
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // The wait only peeks, which leaves the intent queued, and here getNextStartedActivity
        // takes it from the application's shadow, not the activity's.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void toastShowsTheGamesText() {
        call("toast", arg("Level up"));
        assertEquals("Level up", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loadingDialogShowsAndHides() {
        call("showLoading", "{}");
        // The latest dialog is the one shown most recently, so showLoading must have created and
        // shown it before call returned.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LoadingV2Dialog);
        assertTrue(dialog.isShowing());
        call("hideLoading", "{}");
        // hideLoading is checked on the very instance showLoading showed.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void noNetworkDialogAnswersOnRetry() {
        int messages = messageCount();
        callAsync("showNoNetworkDialog", "{}");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // No answer yet: the answer is held back while the dialog is open.
        assertEquals(messages, messageCount());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work the click queued, so the dismiss and the answer happen before the checks.
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(messages + 1, messageCount());
    }

    @Test
    public void launchStatusIsAnswered() {
        int messages = messageCount();
        callAsync("getLaunchStatus", "{}");
        // Only checks that at least one answer arrived, not its content or how many.
        assertTrue(messageCount() > messages);
    }

    @Test
    public void closeFinishesTheScreen() {
        call("close", "{}");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backKeyGoesToTheGameWhenItAsks() {
        // While the game takes the back key, a back press gives one event and leaves the screen
        // open; once it gives it up, back finishes the screen, so that check comes last.
        call("enableOnBackpressed", arg(true));
        int events = eventCount();
        activity.onBackPressed();
        idle();
        assertEquals(events + 1, eventCount());
        assertFalse(activity.isFinishing());

        call("enableOnBackpressed", arg(false));
        activity.onBackPressed();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pauseAndResumeReachTheGameUnlessItOptsOut() {
        int events = eventCount();
        // By default one pause and one resume give two events, one per step.
        controller.pause().resume();
        idle();
        assertEquals(events + 2, eventCount());

        // After opting out, the same pause and resume give no events.
        call("enableOnResumeOnPause", arg(false));
        events = eventCount();
        controller.pause().resume();
        idle();
        assertEquals(events, eventCount());
    }
}
