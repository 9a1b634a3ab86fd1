package com.syvetor.business.crashreport;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.syvetor.vipgift.StringDecoder;

import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Catches the app's uncaught exceptions: it writes a report of the crash with the memory and device state and
 * announces it in the way set (a notification that opens {@link CrashReportDialog}); the user may then send it to the
 * report address with a {@link ReportSender}. The crash then goes on to the handler that was there before.
 */
public final class CrashReporter implements Thread.UncaughtExceptionHandler {

    static final String CHANNEL_ID = "crash_report";
    /** Fields of the report form. */
    static final String FIELD_DETAILS = "details";
    static final String FIELD_PACKAGE = "package";

    private static final CrashReporter INSTANCE = new CrashReporter();

    private Context context;
    private Uri reportUri;
    private ReportingInteractionMode interactionMode = ReportingInteractionMode.NOTIFICATION;
    private Bundle notificationResources = new Bundle();
    private Thread.UncaughtExceptionHandler previousHandler;
    private boolean started;

    private CrashReporter() {
    }

    public static CrashReporter getInstance() {
        return INSTANCE;
    }

    public void setReportUri(Uri reportUri) {
        this.reportUri = reportUri;
    }

    public void setInteractionMode(ReportingInteractionMode interactionMode) {
        this.interactionMode = interactionMode;
    }

    /** Resource ids of the notification's icon and texts, under the keys of {@link CrashReportSettings}. */
    public void setNotificationResources(Bundle notificationResources) {
        this.notificationResources = notificationResources;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Starts catching uncaught exceptions. */
    public synchronized void start() {
        if (started) {
            return;
        }
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        started = true;
    }

    /** Hands uncaught exceptions back to the handler that was there before. */
    public synchronized void stop() {
        if (!started) {
            return;
        }
        if (Thread.getDefaultUncaughtExceptionHandler() == this) {
            Thread.setDefaultUncaughtExceptionHandler(previousHandler);
        }
        started = false;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            String details = buildCrashDetails(thread, throwable);
            if (interactionMode == ReportingInteractionMode.NOTIFICATION) {
                notifyCrash(details);
            }
        } catch (RuntimeException e) {
            Logger.error(CrashReportConstants.logTag, "", e);
        }
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, throwable);
        }
    }

    /** The report: the crash, then the memory and the device. */
    String buildCrashDetails(Thread thread, Throwable throwable) {
        StringBuilder details = new StringBuilder();
        details.append("Thread: ").append(thread.getName()).append('\n');
        details.append(Log.getStackTraceString(throwable)).append('\n');
        details.append("Memory: ").append(new MemoryUtil(context).describeMemory()).append('\n');
        details.append("Device: ").append(Build.MANUFACTURER).append(' ').append(Build.MODEL)
                .append(", Android ").append(Build.VERSION.RELEASE).append(" (API ").append(Build.VERSION.SDK_INT).append(")\n");
        details.append("App: ").append(context.getPackageName());
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            details.append(' ').append(info.versionName).append(" (").append(info.versionCode).append(')');
        } catch (PackageManager.NameNotFoundException e) {
            // the app's own package is always there
        }
        return details.append('\n').toString();
    }

    private void notifyCrash(String details) {
        NotificationManager manager = ContextCompat.getSystemService(context, NotificationManager.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getText(resource(CrashReportSettings.notificationTitleKey)), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent intent = new Intent(context, CrashReportDialog.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // CrashReportDialog reads the details under its hidden key: the same hidden key here
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), details);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(resource(CrashReportSettings.smallIconKey))
                .setTicker(context.getText(resource(CrashReportSettings.tickerTextKey)))
                .setContentTitle(context.getText(resource(CrashReportSettings.notificationTitleKey)))
                .setContentText(context.getText(resource(CrashReportSettings.notificationTextKey)))
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .build();
        manager.notify(CrashReportConstants.notificationId, notification);
    }

    private int resource(String key) {
        return notificationResources.getInt(key);
    }

    /** Sends one crash report, as a form, to the report address. */
    public class ReportSender extends Thread {

        private String crashDetails;
        private Context senderContext;

        public void setCrashDetails(String crashDetails) {
            this.crashDetails = crashDetails;
        }

        public void setContext(Context context) {
            this.senderContext = context;
        }

        @Override
        public void run() {
            Map<String, String> form = new LinkedHashMap<>();
            form.put(FIELD_PACKAGE, senderContext.getPackageName());
            form.put(FIELD_DETAILS, crashDetails);
            try {
                ReportUploader.post(form, new URL(reportUri.toString()));
            } catch (Exception e) {
                Logger.error(CrashReportConstants.logTag, "", e);
            }
        }
    }
}
