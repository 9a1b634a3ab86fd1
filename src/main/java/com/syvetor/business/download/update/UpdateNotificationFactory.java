/*
 * Shows update download progress as a system notification. createListener builds one
 * NotificationProgressListener per call. Its constructor posts the first notification under a
 * random id, onStart reposts it, onProgress updates the bar only when the whole percentage grows,
 * and onFinish or onError remove it. All reposts reuse the same builder and id, so each update
 * replaces the earlier notification instead of adding another. Every post is also reported to the
 * analytics tracking helper.
 */
package com.syvetor.business.download.update;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ActivityUtils;
import com.syvetor.base.utils.AppUtils2;
import com.syvetor.business.R;
import com.syvetor.business.utils.DeviceInfo;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.io.File;
import java.util.UUID;

import unnamed.ChannelInfo;
import unnamed.DownloadListener;
import unnamed.DownloadListenerFactory;
import unnamed.DownloadTask;

/**
 * Generate update notification progress.
 */
public class UpdateNotificationFactory extends DownloadListenerFactory {
    public static final String updateTag = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String updateLabel = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Returns a ChannelInfo built from the two decoded constants above.
     */
    public static ChannelInfo newFactory() {
        return new ChannelInfo(updateTag, updateLabel);
    }

    @Override
    public DownloadListener createListener(DownloadTask task, Activity activity) {
        return new NotificationProgressListener(activity);
    }

    private class NotificationProgressListener implements DownloadListener {
        /**
         * Last percentage shown. It starts at 0 and is used to skip reposts that would not move
         * the bar.
         */
        int progress;
        NotificationManager notificationManager;
        int notificationId;
        Notification.Builder builder;
        /*package*/ NotificationProgressListener(Activity activity) {
            notificationManager = ContextCompat.getSystemService(activity, NotificationManager.class);
            // Uses the colored small icon on ROMs that DeviceInfo recognises, and the white
            // variant otherwise.
            int icon = DeviceInfo.isKnownBrandRom() ? R.drawable.business_app_icon_small : R.drawable.business_app_icon_small_white;
            builder = new Notification.Builder(activity)
                    .setDefaults(8)
                    .setContentTitle(AppUtils2.getAppLabel(activity, activity.getPackageName()))
                    .setContentText(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .setSmallIcon(icon)
                    .setWhen(System.currentTimeMillis())
                    .setShowWhen(true)
                    .setVibrate(new long[] {0l})
                    .setLights(0,0,0)
                    .setSound(null)
                    .setAutoCancel(false);
            // Channels exist only from API 26. There, a high-importance channel with its sound and
            // vibration cleared is registered, and the builder is bound to it, matching the
            // silenced builder settings.
            if (Build.VERSION.SDK_INT >= 26) {
                NotificationChannel channel = new NotificationChannel(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), NotificationManager.IMPORTANCE_HIGH);
                channel.setSound(null, null);
                channel.setVibrationPattern(new long[]{});
                notificationManager.createNotificationChannel(channel);
                builder.setChannelId(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            Notification notification = builder.build();
            // Device type TYPE_5 also gets FLAG_ONGOING_EVENT, so the user cannot swipe the
            // notification away. These flags apply only to this first build, since later builds
            // come fresh from the builder.
            if (DeviceInfo.getDeviceType() == DeviceInfo.TYPE_5) {
                notification.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_AUTO_CANCEL;
            } else {
                notification.flags = Notification.FLAG_AUTO_CANCEL;
            }
            // A random id for each listener keeps separate listeners from replacing each other's
            // notification.
            notificationId = Math.abs(UUID.randomUUID().hashCode());
            notificationManager.notify(notificationId, notification);
            PushAutoTrackHelper.onNotify(notificationManager, notificationId, notification);
        }
        @Override
        public void onStart() {
            Notification notification = builder.build();
            notificationManager.notify(notificationId, notification);
            PushAutoTrackHelper.onNotify(notificationManager, notificationId, notification);
        }
        @Override
        public void onProgress(long loadedLength, long total) {
            // Percentage from bytes: 512 loaded of 2048 gives 0.25 * 100 = 25. The math is in
            // float, so a total of 0 gives infinity or NaN, which the int cast turns into
            // Integer.MAX_VALUE or 0.
            int newProgress = (int)(1.0f * loadedLength / total * 100);
            // Reposts only when the whole percentage rises, which keeps it to about 100 updates
            // per download. A 0% value never triggers one, because progress starts at 0.
            if (progress < newProgress) {
                progress = newProgress;
                builder.setProgress(100, newProgress, false);
                Notification notification = builder.build();
                notificationManager.notify(notificationId, notification);
                PushAutoTrackHelper.onNotify(notificationManager, notificationId, notification);
            }
        }
        @Override
        public void onFinish(File file) {
            // Removes the progress notification first, then hands the current top activity to the
            // download-complete handler.
            notificationManager.cancel(notificationId);
            updateConfig.getDownloadCompleteHandler().handle(ActivityUtils.getTopActivity());
        }
        @Override
        public void onError(Throwable throwable) {
            notificationManager.cancel(notificationId);
        }
    }
}
