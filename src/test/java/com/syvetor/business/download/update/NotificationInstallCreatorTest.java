/*
 * Runs a real download from a LoopbackFileServer through DownloadManager with a chain of creators
 * built in DownloadTaskBuilder. Each install test waits for a notification that carries a content
 * intent, fires it, and inspects the intent the application was asked to start. The URI's scheme,
 * authority and name, the flags and a query to the provider check that the install goes through
 * the app's file provider with read permission. A forced download leaves the progress notification
 * out of the chain yet still offers the install. A last test checks the update prompt's channel
 * exists.
 */
package com.syvetor.business.download.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.OpenableColumns;

import com.blankj.utilcode.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.DownloadManager;
import unnamed.DownloadRequest;
import unnamed.DownloadTaskBuilder;
import unnamed.DownloadTestSupport;
import unnamed.LoopbackFileServer;

/**
 * The game bridge's APK download (DefaultUpdateFileCreator, progress notification, NotificationInstallCreator):
 * once downloaded, tapping the install notification starts the install intent with the file provider's URI.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationInstallCreatorTest {
    /**
     * The Robolectric application; the notification manager and the started-activity shadow are
     * both read from it.
     */
    private Application app;

    @Before
    public void setUp() throws ReflectiveOperationException {
        app = RuntimeEnvironment.getApplication();
        // The download support is prepared and Utils is given the application before any download
        // starts, and an Activity is set up; the tests keep no reference to it.
        DownloadTestSupport.bridgeApplication();
        DownloadTestSupport.forgetFileProviderRoots();
        Utils.init(app);
        Robolectric.buildActivity(Activity.class).setup();
    }

    /**
     * Answers the first posted notification with a content intent, or null until one exists, which
     * is what idleUntil polls for.
     */
    private Notification installNotification() {
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            if (notification.contentIntent != null) {
                return notification;
            }
        }
        return null;
    }

    /** Downloads as the game bridge's sDownloadApk does, taps the install notification, answers the started intent. */
    private Intent downloadAndTapInstall(LoopbackFileServer server, boolean force) throws Exception {
        // force decides whether UpdateNotificationFactory joins the chain.
        DownloadRequest request = new DownloadRequest();
        request.setForce(force);
        request.setUrl(server.url("/gift.apk"));
        request.setFileName("gift.apk");
        // The builder comes from getInstance; the creators are added in order: file, optional
        // progress notification, install notification, then NullUpdateTask.
        DownloadTaskBuilder builder = DownloadTaskBuilder.getInstance();
        builder.add(new DefaultUpdateFileCreator());
        if (!force) {
            builder.add(new UpdateNotificationFactory());
        }
        builder.add(new NotificationInstallCreator());
        builder.add(new NullUpdateTask());
        DownloadManager.getInstance().start(request, builder);

        // The download does not finish on the test thread, so the test polls for the install
        // notification.
        DownloadTestSupport.idleUntil(() -> installNotification() != null);
        // Firing the PendingIntent and running the main looper records the started intent on the
        // application's shadow.
        installNotification().contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void tappingTheInstallNotificationStartsTheInstallIntentThroughTheFileProvider() throws Exception {
        // 120,000 bytes are served; the provider's SIZE column must equal server.bytes.length, so
        // the whole body reached the file.
        try (LoopbackFileServer server = new LoopbackFileServer("/gift.apk", 120_000)) {
            Intent install = downloadAndTapInstall(server, false);

            assertNotNull(install);
            Uri uri = install.getData();
            assertEquals("content", uri.getScheme());
            // The authority is the package name, so the provider is registered under the app's
            // package.
            assertEquals(app.getPackageName(), uri.getAuthority());
            assertEquals("gift.apk", uri.getLastPathSegment());
            // The read grant lets the installer open the content URI, and NEW_TASK is needed to
            // start an activity from a non-activity context such as a notification.
            assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
            assertTrue((install.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
            // The provider resolves the URI to the downloaded file: its name and the served size.
            try (Cursor cursor = app.getContentResolver().query(uri, null, null, null, null)) {
                assertTrue(cursor.moveToFirst());
                assertEquals("gift.apk", cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)));
                assertEquals(server.bytes.length, cursor.getLong(cursor.getColumnIndexOrThrow(OpenableColumns.SIZE)));
            }
        }
    }

    @Test
    public void aForcedDownloadWithoutProgressNotificationStillOffersTheInstall() throws Exception {
        // A 50,000-byte file is enough here, since only the URI is checked.
        try (LoopbackFileServer server = new LoopbackFileServer("/gift.apk", 50_000)) {
            Intent install = downloadAndTapInstall(server, true);

            assertNotNull(install);
            assertEquals(app.getPackageName(), install.getData().getAuthority());
            assertEquals("gift.apk", install.getData().getLastPathSegment());
        }
    }

    @Test
    public void theUpdatePromptIsPostedOnAChannelTheAppCreated() {
        // The prompt is the first notification posted after create.
        new NotificationUpdateCreator().create(Robolectric.buildActivity(Activity.class).setup().get());

        NotificationManager manager = app.getSystemService(NotificationManager.class);
        Notification prompt = shadowOf(manager).getAllNotifications().get(0);
        // getNotificationChannel returns null for an id never created, so a non-null channel shows
        // the app created it.
        assertNotNull(manager.getNotificationChannel(prompt.getChannelId()));
    }
}
