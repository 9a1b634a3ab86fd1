/*
 * Offers an available update through a notification instead of a dialog, in the same way as
 * NotificationInstallCreator. create registers a receiver for two app-private actions, posts a
 * notification whose tap and dismissal send them, and returns null. It reuses
 * NotificationInstallCreator's channel. On the first broadcast the receiver unregisters itself,
 * calls onConfirm for the one matching action and onCancel for anything else, and cancels the
 * notification by its saved id.
 */
package com.syvetor.business.download.update;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.syvetor.business.R;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.UUID;

import unnamed.UpdateCreator;
import unnamed.UpdateInfo;

public class NotificationUpdateCreator extends UpdateCreator  {

    private static final String ACTION_CONTENT = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String ACTION_DELETE = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * These are package-visible and are set by showNotification, which lets the receiver cancel
     * the same notification later.
     */
    NotificationManager notificationManager;
    int notificationId;
    private RequestUpdateReceiver receiver;
    private UpdateInfo updateInfo;

    @Nullable
    @Override
    public Dialog create(Activity context) {
        receiver = new RequestUpdateReceiver();
        // Registering before posting ensures that the broadcasts from the first tap or dismissal
        // reach the receiver.
        registerReceiver(context);
        showNotification(context);
        updateInfo = update;
        return null;
    }

    private void showNotification(Context context) {
        notificationManager = ContextCompat.getSystemService(context, NotificationManager.class);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        // setAutoCancel(true) removes the notification when it is tapped. No flags are overwritten
        // after build, unlike in NotificationInstallCreator.
        builder.setAutoCancel(true)
                .setSmallIcon(R.mipmap.business_app_icon)
                .setContentTitle(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .setContentText(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .setDeleteIntent(createDeleteIntent(context))
                .setContentIntent(createContentIntent(context)
                );
        // Before Android 8.0 there are no channels. From 8.0 on, the notification uses
        // NotificationInstallCreator's silent high-importance channel, which is created first if
        // it is absent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationInstallCreator.createChannel(notificationManager);
            builder.setChannelId(NotificationInstallCreator.CHANNEL_ID);
        }
        Notification notification = builder.build();
        // A random id keeps this notification apart from others and is kept for the receiver's
        // cancel call.
        notificationId = Math.abs(UUID.randomUUID().hashCode());
        notificationManager.notify(notificationId, notification);
        PushAutoTrackHelper.onNotify(notificationManager, notificationId, notification);
    }

    /**
     * Both PendingIntents use request code 100 and differ only by action. FLAG_CANCEL_CURRENT
     * means a newer prompt replaces the older intent for the same action.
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
        // Not exported, so only broadcasts from this app, such as these PendingIntents, are
        // delivered.
        ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    private void unregisterReceiver(Context context) {
        context.unregisterReceiver(receiver);
    }

    public class RequestUpdateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            System.out.println(intent);
            // The receiver unregisters before handling the broadcast, so each prompt gets at most
            // one onConfirm or onCancel.
            unregisterReceiver(context);
            // Only this one action confirms; the delete action and any other action lead to
            // onCancel.
            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(intent.getAction())) {
                onConfirm();
            } else {
                onCancel();
            }
            // The notification is cancelled on both paths, using the id saved when it was posted.
            notificationManager.cancel(notificationId);
        }
    }
}
