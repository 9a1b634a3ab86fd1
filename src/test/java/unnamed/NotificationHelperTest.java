/*
 * Checks NotificationHelper against Robolectric's shadow NotificationManager, which keeps each
 * posted notification under its id so the tests can read it back. The first test creates the
 * channel, then posts ids 7 and 8 with the same texts and tap intent, where only the argument
 * after the texts differs: 0 gives the plain notification and 1 the custom-layout one. The second
 * test posts id 9 with empty title and text and checks that the given defaults are shown instead.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Looper;

import com.syvetor.business.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Notifications. NotificationHelper creates its channel and shows a plain notification (title, text, the tap's
 * intent) or the custom one (its own layout) in that channel.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationHelperTest {

    @Test
    public void itCreatesItsChannelAndShowsPlainAndCustomNotifications() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        ChannelInfo channel = new ChannelInfo("push", "Push");
        NotificationHelper helper = NotificationHelper.getInstance(app);

        // The channel has to be created before the lookup: getNotificationChannel returns null for
        // an id that was never registered.
        helper.createChannel(channel);
        assertNotNull(manager.getNotificationChannel("push"));

        // The tap intent is immutable and limited to the app's own package; the same object is
        // checked later as the notification's contentIntent.
        PendingIntent tap = PendingIntent.getActivity(app, 0, new Intent(Intent.ACTION_MAIN).setPackage(app.getPackageName()),
                PendingIntent.FLAG_IMMUTABLE);
        // Both a default and a real title and text are passed, so the title check below shows the
        // non-empty "Title" wins over "Default title".
        helper.showNotification(app, channel, 7, tap, "Default title", "Default text",
                "Title", "Text", 0, null, "");
        // Id 7 is the id just passed, so this reads exactly the notification posted above, not the
        // custom one that follows.
        Notification plain = shadowOf(manager).getNotification(7);
        assertNotNull(plain);
        assertEquals("push", plain.getChannelId());
        assertEquals("Title", plain.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(tap, plain.contentIntent);

        helper.showNotification(app, channel, 8, tap, "Default title", "Default text",
                "Title", "Text", 1, null, "");
        // The main looper is drained before the lookup, so any work the custom path queued on the
        // main thread has run by the time id 8 is read.
        shadowOf(Looper.getMainLooper()).idle();
        Notification custom = shadowOf(manager).getNotification(8);
        assertNotNull(custom);
        // The custom notification is recognised by its content view being inflated from
        // notification_custom.
        assertEquals(R.layout.notification_custom, custom.contentView.getLayoutId());
    }

    @Test
    public void withoutTitleOrTextItShowsTheDefaults() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        PendingIntent tap = PendingIntent.getActivity(app, 0, new Intent(Intent.ACTION_MAIN).setPackage(app.getPackageName()),
                PendingIntent.FLAG_IMMUTABLE);

        // Empty title and text with the custom style (1): the defaults "Default title" and
        // "Default text" must take their place.
        NotificationHelper.getInstance(app).showNotification(app, new ChannelInfo("push", "Push"), 9, tap,
                "Default title", "Default text", "", "", 1, null, "");

        Notification notification = shadowOf(manager).getNotification(9);
        assertEquals("Default title", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Default text", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
