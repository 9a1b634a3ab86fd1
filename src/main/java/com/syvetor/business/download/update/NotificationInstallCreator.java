/*
 * Asks the user to install a downloaded update through a notification instead of a dialog. create
 * registers a receiver for two app-private broadcast actions, then posts a notification whose tap
 * and dismissal send those broadcasts, and it returns null because no dialog exists. On the first
 * broadcast the receiver unregisters itself and calls InstallCreator's onConfirm or onCancel,
 * depending on the action. It then cancels the notification by the id that showNotification saved.
 * createChannel is static and package-visible so NotificationUpdateCreator can post on the same
 * channel.
 */
package com.syvetor.business.download.update;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.syvetor.base.utils.AppUtils2;
import com.syvetor.business.R;
import com.syvetor.business.utils.DeviceInfo;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.UUID;

import unnamed.InstallCreator;

public class NotificationInstallCreator extends InstallCreator  {

    /**
     * This is package-visible so NotificationUpdateCreator can pass the same channel id to its
     * builder.
     */
    final static String CHANNEL_ID = StringDecoder.decode(new byte[]{}, new byte[]{});
    private final static String CHANNEL_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});

    private static final String ACTION_CONTENT = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String ACTION_DELETE = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Set by showNotification and later read by the receiver, so the receiver cancels the
     * notification this instance posted.
     */
    private NotificationManager notificationManager;
    private RequestInstallReceiver receiver;
    private int notificationId;

    @Nullable
    @Override
    public Dialog create(Activity context) {
        receiver = new RequestInstallReceiver();
        // The receiver is registered before the notification is posted, so the first tap or
        // dismissal always has a listener.
        registerReceiver(context);
        showNotification(context);
        return null;
    }

    private void showNotification(Context context) {
        notificationManager = ContextCompat.getSystemService(context, NotificationManager.class);
        int smailIcon = DeviceInfo.isKnownBrandRom() ? R.drawable.business_app_icon_small : R.drawable.business_app_icon_small_white;
        // Sound, vibration and lights are all switched off on the builder. The timestamp is the
        // moment of posting.
        Notification.Builder builder = new Notification.Builder(context)
                .setDefaults(8)
                .setContentTitle(AppUtils2.getAppLabel(context, context.getPackageName()))
                .setContentText(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .setSmallIcon(smailIcon)
                .setWhen(System.currentTimeMillis())
                .setShowWhen(true)
                .setVibrate(new long[] {0})
                .setLights(0,0,0)
                .setSound(null)
                .setDeleteIntent(createDeleteIntent(context))
                .setContentIntent(createContentIntent(context))
                .setAutoCancel(false);
        // Channels exist only from Android 8.0 (API 26). From that version the channel's silent
        // settings apply instead of the builder's.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel(notificationManager);
            builder.setChannelId(CHANNEL_ID);
        }
        Notification notification = builder.build();
        // Assigning flags replaces every flag the builder set. Devices whose type is TYPE_5 also
        // get FLAG_ONGOING_EVENT, which stops the user from swiping the notification away.
        if (DeviceInfo.getDeviceType() == DeviceInfo.TYPE_5) {
            notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONGOING_EVENT;
        } else {
            notification.flags = Notification.FLAG_AUTO_CANCEL;
        }
        // A random id is kept in notificationId so that later the receiver cancels exactly this
        // notification.
        notificationId = Math.abs(UUID.randomUUID().hashCode());
        notificationManager.notify(notificationId, notification);
        PushAutoTrackHelper.onNotify(notificationManager, notificationId, notification);
    }

    /** The silent channel of the update notifications, which the update prompt posts on too. */
    @RequiresApi(Build.VERSION_CODES.O)
    static void createChannel(NotificationManager notificationManager) {
        // IMPORTANCE_HIGH lets the notification appear as a heads-up, while a null sound and an
        // empty vibration pattern keep it silent. Creating a channel again with an existing id
        // does not reset the user's choices for it.
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
        channel.setSound(null,null);
        channel.setVibrationPattern(new long[] {});
        notificationManager.createNotificationChannel(channel);
    }

    /**
     * Both PendingIntents use request code 100 and stay distinct because their actions differ.
     * FLAG_CANCEL_CURRENT replaces any earlier one with the same action, so only the latest
     * prompt's intents stay valid. The PushAutoTrackHelper calls around getBroadcast report the
     * intent to the analytics SDK.
     */
    private PendingIntent createDeleteIntent(Context context) {
        Intent deleteIntent = new Intent();
        deleteIntent.setAction(ACTION_DELETE);
        PushAutoTrackHelper.hookIntentGetBroadcast(context, 100, deleteIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PendingIntent delete = PendingIntent.getBroadcast(context, 100, deleteIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(delete,context, 100, deleteIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return delete;
    }

    private PendingIntent createContentIntent(Context context) {
        Intent contentIntent = new Intent();
        contentIntent.setAction(ACTION_CONTENT);
        PushAutoTrackHelper.hookIntentGetBroadcast(context, 100, contentIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PendingIntent content = PendingIntent.getBroadcast(context, 100, contentIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(content,context, 100, contentIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return content;
    }

    private void registerReceiver(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_CONTENT);
        filter.addAction(ACTION_DELETE);
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app, which is where the
        // PendingIntents come from.
        ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    private void unregisterReceiver(Context context) {
        context.unregisterReceiver(receiver);
    }

    public class RequestInstallReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            System.out.println(intent);
            // The receiver is removed before anything else, so a second broadcast for the same
            // prompt is not handled twice.
            unregisterReceiver(context);
            // Only the action compared here counts as a confirmation; any other action, including
            // the delete one, leads to onCancel.
            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(intent.getAction())) {
                onConfirm();
            } else {
                onCancel();
            }
            // This removes the notification after either choice, using the id that
            // showNotification saved.
            notificationManager.cancel(notificationId);
        }
    }
}
