/*
 * Tests the anti-addiction checks AdStrategyManager starts when a callback is set, on a freshly
 * started host with a shown activity. Each test sets the login state through the login store or
 * through AppConfig's stored play time, then idles the main looper, sometimes for fixed durations,
 * to run the timers. Results are read from the latest dialog, from exits[0], and from the stored
 * play time, which addLong(0) returns.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.telmeno.core.R;
import com.telmeno.core.support.api.AppSupportManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.TimeZone;

/**
 * The anti-addiction timers AdStrategyManager starts for the stored login state, and how they follow the
 * app's foreground state.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdStrategyManagerTest {

    private static final int ONE_HOUR_MS = 60 * 60 * 1000;

    /**
     * exits[0] is read as the number of exits so far.
     */
    private int[] exits;
    /**
     * Kept so the foreground test can pause, stop, start and resume the activity.
     */
    private ActivityController<Activity> screen;

    @Before
    public void setUp() throws Exception {
        LoginTestHost.freshStart();
        exits = LoginTestHost.startSupport();
        screen = LoginTestHost.showActivity();
    }

    @Test
    public void loggedInMinorWithNoPlayTimeLeftGetsTheLimitDialogAndTheExit() {
        // a stored login (text) with no adult flag and no play time left
        LoginTestHost.loginStore().putString(LoginTestHost.loginStoreKey(), "tok-1");
        // With the text stored, the login state reads 2.
        assertEquals(2, AppSupportManager.getInstance().getLoginState());

        // Setting the callback starts the checks; idling the main looper runs what they posted.
        AdStrategyManager.getInstance().setCallback(new LoginDialogController());
        shadowOf(Looper.getMainLooper()).idle();

        Dialog limit = ShadowDialog.getLatestDialog();
        assertNotNull(limit);
        assertTrue(limit.isShowing());
        // The dialog shows the used-up-limit text, and clicking its exit view raises exits[0] to
        // 1.
        assertEquals(LoginTestHost.app().getString(R.string.support_limit_used_up),
                ((TextView) limit.findViewById(R.id.support_text)).getText().toString());
        limit.findViewById(R.id.support_exit).performClick();
        assertEquals(1, exits[0]);
    }

    @Test
    public void loggedInUserOutsideTimedModeIsWarnedInTheQuietHours() {
        LoginTestHost.loginStore().putString(LoginTestHost.loginStoreKey(), "tok-1");
        // Turning login off puts this logged-in user outside timed mode.
        AppSupportManager.getInstance().setLoginEnabled(false);
        // 23 o'clock where the device is
        int utcHour = ZonedDateTime.now(ZoneOffset.UTC).getHour();
        TimeZone deviceZone = TimeZone.getDefault();
        // The offset makes local time 23 o'clock and stays within -12..+11: at 3 UTC, floorMod(23
        // - 3 + 12, 24) - 12 = -4, and 3 - 4 is 23 o'clock the day before.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(Math.floorMod(23 - utcHour + 12, 24) - 12)));
        try {
            AdStrategyManager.getInstance().setCallback(new LoginDialogController());
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // Restored in finally so later tests run in the device's zone even if the check
            // throws.
            TimeZone.setDefault(deviceZone);
        }

        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        // The switch-account view tells the quiet-hours warning apart from other dialogs.
        assertNotNull(warning.findViewById(R.id.support_switch_account));
    }

    @Test
    public void touristPastTheTrialHourIsTimedOutOnce() {
        // Adds an hour less 20 seconds to the stored play time.
        AppConfig.getInstance().addLong(ONE_HOUR_MS - 20_000);
        assertEquals(1, AppSupportManager.getInstance().getLoginState());

        AdStrategyManager.getInstance().setCallback(new LoginDialogController());
        shadowOf(Looper.getMainLooper()).idle();
        // The first check adds 10 seconds, leaving 10 seconds short of the hour, so there is no
        // exit yet.
        assertEquals(0, exits[0]);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Ten seconds later the next check reaches the hour and exits once.
        assertEquals(1, exits[0]);
        // the check stops once the tourist is timed out
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        // A further minute brings no second exit.
        assertEquals(1, exits[0]);
    }

    @Test
    public void touristPlayTimeCountsOnlyWhileTheAppIsInTheForeground() {
        AppConfig.getInstance().addLong(1_000);
        AdStrategyManager.getInstance().setCallback(new LoginDialogController());
        shadowOf(Looper.getMainLooper()).idle();
        // The first check added 10 000 ms to the 1 000 already stored.
        assertEquals(11_000, AppConfig.getInstance().addLong(0));

        screen.pause().stop();
        // While the activity is stopped, six minutes of looper time add nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertEquals(11_000, AppConfig.getInstance().addLong(0));

        screen.start().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // After resuming, ten seconds add one more 10 000 ms step.
        assertEquals(21_000, AppConfig.getInstance().addLong(0));
    }

    @Test
    public void aTouristCheckStoppedAndStartedAgainKeepsCounting() {
        AppConfig.getInstance().addLong(1_000);
        // Started directly, without AdStrategyManager or a callback.
        PeriodicCheckTask check = new PeriodicCheckTask();
        check.start();
        shadowOf(Looper.getMainLooper()).idle();
        check.stop();

        check.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        // 1 000 + 10 000 from the first start, + 10 000 from the restart's own immediate check, +
        // 20 000 over the 20 seconds = 41 000.
        assertEquals(41_000, AppConfig.getInstance().addLong(0));
    }
}
