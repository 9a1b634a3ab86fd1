/*
 * Drives the app on the Robolectric host from its launcher screen onward, one step at a time,
 * while a server started for the app's configured host serves replies read from a JSON file. Each
 * step lets the main looper settle, then answers a showing dialog or follows the next activity the
 * current screen started. A screen started for a result hands its result back to the screen that
 * asked. Every screen and dialog is printed and saved as a numbered PNG in the order seen.
 */
package com.syvetor.vipgift;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;

import standin.ServerStandIn;

/**
 * The start command's runner (build/start.sh): the host's part of starting the app. It starts the server stand-in
 * with the run's replies (-Dvipgift.server, default src/test/resources/run/server.json), launches the app from its
 * launcher, answers each dialog the way -Dvipgift.choice says (agree, the default, or refuse), follows every screen
 * the app opens, prints which one shows and saves it as a PNG under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRunner {

    private final File screens = new File("target/screens");
    /**
     * Counter for the file prefix; it is raised before each save, so the first file starts with
     * 01.
     */
    private int shot;

    @Test
    public void run() throws Exception {
        screens.mkdirs();
        String host = RuntimeEnvironment.getApplication().getString(R.string.server_host);
        ServerStandIn server = ServerStandIn.start(host,
                Paths.get(System.getProperty("vipgift.server", "src/test/resources/run/server.json")));
        try {
            // Any value but "refuse" counts as agreeing, so an unknown choice still agrees.
            boolean agree = !"refuse".equals(System.getProperty("vipgift.choice", "agree"));
            Activity activity = show(Robolectric.buildActivity(LaunchActivity.class,
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)));
            // At most 10 steps, each answering one dialog or opening one screen; the run also ends
            // early once no activity with a named component was started.
            for (int step = 0; step < 10 && activity != null; step++) {
                settle();
                Dialog dialog = ShadowDialog.getLatestDialog();
                // getLatestDialog can return a dialog that was already dismissed; without the
                // isShowing check the answered dialog would be clicked again on every step.
                if (dialog != null && dialog.isShowing()) {
                    save("dialog", dialog.getWindow().getDecorView());
                    // button1 and button2 are the ids AlertDialog gives its positive and negative
                    // buttons.
                    dialog.findViewById(agree ? android.R.id.button1 : android.R.id.button2).performClick();
                    continue;
                }
                ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
                if (next == null || next.intent.getComponent() == null) {
                    break;
                }
                Activity started = show(Robolectric.buildActivity(
                        Class.forName(next.intent.getComponent().getClassName()).asSubclass(Activity.class), next.intent));
                // A plain startActivity goes through startActivityForResult with request code -1,
                // so only a non-negative code marks a screen that was asked for a result; the
                // asking screen stays current after receiving it.
                if (next.requestCode >= 0) {
                    // the screen answers the one that asked, which goes on
                    settle();
                    shadowOf(activity).receiveResult(next.intent, shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
                } else {
                    activity = started;
                }
            }
        } finally {
            server.stop();
        }
    }

    private Activity show(ActivityController<? extends Activity> controller) throws Exception {
        Activity activity = controller.setup().get();
        settle();
        save(activity.getClass().getSimpleName(), activity.getWindow().getDecorView());
        return activity;
    }

    private void settle() throws InterruptedException {
        // Thirty rounds of draining the main looper with a real 100 ms sleep between, about 3 s
        // per call, so work on other threads, such as the server's replies, can post back before
        // the next check.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }

    private void save(String name, View view) throws Exception {
        System.out.println("screen: " + name);
        // A view not yet laid out reports width or height 0, so the bitmap falls back to 1080 by
        // 1920 rather than a zero size.
        int width = view.getWidth() > 0 ? view.getWidth() : 1080;
        int height = view.getHeight() > 0 ? view.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // For example, the third save, for LaunchActivity, writes "03-LaunchActivity.png"; the
        // two-digit prefix keeps the files sorted in capture order up to 99.
        File file = new File(screens, String.format("%02d-%s.png", ++shot, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
