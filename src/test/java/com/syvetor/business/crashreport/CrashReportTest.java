package com.syvetor.business.crashreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.syvetor.business.R;
import com.syvetor.business.net.NetTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import standin.ServerStandIn;

/**
 * Crash reports: CrashReportInitializer (run first by MainAppInitializer) starts CrashReporter; an uncaught
 * exception is written up with the memory and device state and announced by a notification, and the crash goes on to
 * the handler that was there before. The notification opens CrashReportDialog: "send" posts the report as a form to
 * the report address (the app server), "cancel" sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CrashReportTest {

    private final AtomicReference<Throwable> passedOn = new AtomicReference<>();
    private ServerStandIn server;

    @Before
    public void setUp() throws Exception {
        NetTestSupport.ensureAppStarted();
        server = NetTestSupport.startServer();
        // the reporter is one per process: an earlier test's start of the app may have started it already
        CrashReporter.getInstance().stop();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> passedOn.set(e));
        new CrashReportInitializer().init();
    }

    @After
    public void tearDown() {
        CrashReporter.getInstance().stop();
        Thread.setDefaultUncaughtExceptionHandler(null);
        server.stop();
    }

    @Test
    public void crashIsAnnouncedAndSent() throws Exception {
        Intent reportIntent = crash("boom-123");

        ActivityController<CrashReportDialog> dialog = Robolectric.buildActivity(CrashReportDialog.class, reportIntent).setup();
        // the dialog takes the notification away
        assertTrue(shadowOf(notificationManager()).getAllNotifications().isEmpty());
        dialog.get().findViewById(R.id.sure_report).performClick();
        assertTrue(dialog.get().isFinishing());

        NetTestSupport.await(() -> NetTestSupport.requests(server).size() == 1);
        ServerStandIn.Request request = NetTestSupport.requests(server).get(0);
        assertEquals("POST", request.method);
        assertEquals("/crash/report", request.path);
        String form = URLDecoder.decode(request.bodyText(), StandardCharsets.UTF_8.name());
        assertTrue(form, form.contains("java.lang.IllegalStateException: boom-123"));
        assertTrue(form, form.contains("Device: "));
        assertTrue(form, form.contains("Memory: "));
    }

    @Test
    public void cancelSendsNothing() throws Exception {
        Intent reportIntent = crash("boom-456");

        ActivityController<CrashReportDialog> dialog = Robolectric.buildActivity(CrashReportDialog.class, reportIntent).setup();
        dialog.get().findViewById(R.id.cancel_report).performClick();
        assertTrue(dialog.get().isFinishing());

        Thread.sleep(500);
        assertTrue(NetTestSupport.requests(server).isEmpty());
    }

    /** Crashes a thread; answers the intent of the crash notification. */
    private Intent crash(String message) throws InterruptedException {
        Thread thread = new Thread(() -> {
            throw new IllegalStateException(message);
        });
        thread.start();
        thread.join();

        assertEquals(message, passedOn.get().getMessage());
        Notification notification = shadowOf(notificationManager()).getNotification(CrashReportConstants.notificationId);
        assertNotNull(notification);
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(CrashReportDialog.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static NotificationManager notificationManager() {
        return (NotificationManager) NetTestSupport.app().getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
