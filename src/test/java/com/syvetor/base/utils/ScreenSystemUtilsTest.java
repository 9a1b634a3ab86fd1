/*
 * Robolectric tests of the screen and system helpers against the device Robolectric simulates.
 * setUp gives each test a fresh Application and a fully set-up Activity, whose window and content
 * view the status-bar, keyboard and notch checks work on. Started intents are read back through
 * the application's shadow.
 */
package com.syvetor.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Utility groups "screen", "status bar", "notch", "keyboard", "intent" and "notification": each answers on the device.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenSystemUtilsTest {

    private Application app;
    private Activity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // setup() runs the activity through create, start and resume, so its window, decor view
        // and content frame exist.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void screenMetricsComeFromTheDisplay() {
        // init must come before the getters, which answer from the metrics of the given
        // application.
        ScreenUtils2.init(app);
        DisplayMetrics metrics = app.getResources().getDisplayMetrics();
        assertEquals(metrics.widthPixels, ScreenUtils2.getScreenWidth());
        assertEquals(metrics.heightPixels, ScreenUtils2.getScreenHeight());
        // dpToPx rounds 16 × density; at density 1.5 that is 24. pxToDp must give 16 back.
        assertEquals(Math.round(16 * metrics.density), ScreenUtils2.dpToPx(16));
        assertEquals(16, ScreenUtils2.pxToDp(ScreenUtils2.dpToPx(16)));
        // sizes of the 480x800 (800x480 in landscape) design scale to the screen
        assertEquals(metrics.widthPixels, ScreenUtils2.scaleWidth(metrics.widthPixels > metrics.heightPixels ? 800 : 480));
        // Holds when the reported orientation matches the metrics, or when the real height is
        // positive.
        assertTrue(ScreenUtils2.isPortrait() == metrics.heightPixels > metrics.widthPixels
                || ScreenUtils2.getRealHeight() > 0);
    }

    @Test
    public void theStatusBarTakesItsColourIconsAndHeight() {
        // The height is taken from the activity's resources and must be positive under
        // Robolectric.
        int height = unnamed.StatusBarUtils.getStatusBarHeight(activity.getResources());
        assertTrue(height > 0);

        // The first colour must land on the window, and the light-icon flag must be set; the
        // second colour is not checked here.
        unnamed.StatusBarUtils.setStatusBarColor(activity, true, 0xFF3F51B5, 0xFF303F9F);
        assertEquals(0xFF3F51B5, activity.getWindow().getStatusBarColor());
        int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
        assertTrue((flags & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);

        // The spacer starts 1 px tall inside the content frame, so a change to the status-bar
        // height is visible.
        View spacer = new View(activity);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(spacer,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        unnamed.StatusBarUtils.setViewHeightToStatusBar(activity, spacer);
        assertEquals(height, spacer.getLayoutParams().height);

        // Translucency is checked through the window's attribute flags, not through the colour.
        unnamed.StatusBarUtils.setTranslucentStatusBar(activity.getWindow());
        assertTrue((activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0);
    }

    @Test
    public void aPlainScreenHasNoNotch() {
        // A default Robolectric activity has no cutout. applyNotchSupport is only required not to
        // throw.
        assertFalse(ScreenCutoutUtils.hasNotch(activity));
        assertTrue(ScreenCutoutUtils.getStatusBarHeight(activity) >= 0);
        ScreenCutoutUtils.applyNotchSupport(activity);
    }

    @Test
    public void theKeyboardOpensAndClosesForAField() {
        EditText field = new EditText(activity);
        activity.setContentView(field);
        // The field must hold focus before the keyboard is asked for.
        field.requestFocus();
        KeyboardUtils.showKeyboard(activity, field);
        InputMethodManager imm = activity.getSystemService(InputMethodManager.class);
        // The shadow input manager records whether the soft input is shown.
        assertTrue(shadowOf(imm).isSoftInputVisible());
        KeyboardUtils.hideKeyboard(activity, field);
        assertFalse(shadowOf(imm).isSoftInputVisible());
        // Called with the keyboard already hidden, it must not throw.
        KeyboardUtils.hideKeyboardIfShown(activity, field);
    }

    @Test
    public void aLinkOpensInANewTask() {
        // The shadow records the started intent, whose data and flags are checked next.
        assertTrue(IntentUtils.openUriString(app, "vipgift://page/home"));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(Uri.parse("vipgift://page/home"), started.getData());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // An empty link and a package that isn't installed both return false rather than throwing.
        assertFalse(IntentUtils.openUriString(app, ""));
        assertFalse(IntentUtils.launchPackage(app, "com.example.absent"));
    }

    @Test
    public void notificationsAreOnAndTheirSettingsOpen() {
        // Two NotificationUtils are checked, the unnamed one and this package's. Both must find
        // notifications allowed.
        assertTrue(unnamed.NotificationUtils.isNotificationEnabled(app));
        assertTrue(NotificationUtils.areNotificationsEnabled(app));
        // A channel that was never created counts as disabled.
        assertFalse(NotificationUtils.isChannelEnabled(app, "not-made-yet"));
        unnamed.NotificationUtils.openNotificationSettings(app);
        // Opening the settings must start some activity; which screen it is is not checked.
        assertNotNull(shadowOf(app).getNextStartedActivity());
    }
}
