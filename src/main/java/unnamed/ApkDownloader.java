/*
 * Queues file downloads through the system DownloadManager and reacts to two broadcasts. A
 * download-complete broadcast opens the downloaded file, and a package broadcast launches the
 * package if it was queued for auto-launch. A single lazily created instance holds both receivers
 * and three shared collections: a download-id-to-package map, packages whose download is pending,
 * and packages waiting to be launched. startDownload runs doDownload on a new thread, which fills
 * those collections. Each receiver removes its entry and calls releaseIfIdle, which unregisters
 * the receivers and drops the singleton once both lists are empty, so the next getInstance builds
 * a fresh one.
 */
package unnamed;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.syvetor.base.utils.AppUtils2;
import com.syvetor.base.utils.ToastUtils2;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class ApkDownloader {
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly constructed instance.
     */
    private static volatile ApkDownloader instance;
    private Context context;
    private BroadcastReceiver packageReceiver;
    private BroadcastReceiver downloadReceiver;
    /**
     * Package names whose download has not yet completed; pendingPackages holds the subset that
     * should be launched after install.
     */
    private List<String> pendingNames;
    private List<String> pendingPackages;
    /**
     * Lets the completion receiver map the download id from the broadcast back to the package name
     * recorded at enqueue time.
     */
    private ConcurrentHashMap<Long, String> downloadIdMap;
    private DownloadManager downloadManager;
    /**
     * Subfolder under the app-specific external files directory; its name is decoded once, at
     * class initialisation.
     */
    private static final String downloadDirectory = Environment.DIRECTORY_DOWNLOADS + File.separator + StringDecoder.decode(new byte[0], new byte[0]);

    private ApkDownloader(Context context) {
        // Stores the application context, because the singleton can outlive the caller's context.
        this.context = context.getApplicationContext();
        this.pendingNames = Collections.synchronizedList(new ArrayList());
        this.pendingPackages = Collections.synchronizedList(new ArrayList());
        this.downloadIdMap = new ConcurrentHashMap();
        // Receivers are registered in the constructor, so they stay active for as long as this
        // instance exists.
        this.registerReceivers();
    }

    public static ApkDownloader getInstance(Context context) {
        if (instance == null) {
            synchronized(ApkDownloader.class) {
                if (instance == null) {
                    instance = new ApkDownloader(context);
                }
            }
        }

        return instance;
    }

    private void registerReceivers() {
        // Launches a package once it has been installed, if it was queued for that
        this.packageReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                if (intent.getAction().equals(StringDecoder.decode(new byte[0], new byte[0]))) {
                    // The scheme-specific part of the broadcast's data URI is taken as the package
                    // name.
                    String packageName = intent.getData().getSchemeSpecificPart();
                    if (ApkDownloader.this.pendingPackages.contains(packageName)) {
                        AppUtils2.launchApp(context, packageName);
                        ApkDownloader.this.pendingPackages.remove(packageName);
                        // Removes the package before checking idleness, so that the last launched
                        // package can trigger release.
                        ApkDownloader.this.releaseIfIdle();
                    }

                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecoder.decode(new byte[0], new byte[0]));
        filter.addDataScheme(StringDecoder.decode(new byte[0], new byte[0]));
        this.context.registerReceiver(this.packageReceiver, filter);
        this.downloadReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                if (intent.getAction().equals(StringDecoder.decode(new byte[0], new byte[0]))) {
                    // Defaults to -1 when the extra is missing; the query then matches no row and
                    // filePath stays null.
                    long downloadId = intent.getLongExtra(StringDecoder.decode(new byte[0], new byte[0]), -1L);
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(new long[]{downloadId});
                    Cursor cursor = null;
                    String filePath = null;

                    String packageName;
                    try {
                        // downloadManager is assigned only in doDownload. Before that it is null,
                        // so this call throws, the catch prints the error and no file is opened.
                        cursor = ApkDownloader.this.downloadManager.query(query);
                        if (cursor.moveToFirst()) {
                            filePath = cursor.getString(cursor.getColumnIndex(StringDecoder.decode(new byte[0], new byte[0])));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }

                    }

                    if (filePath != null) {
                        com.syvetor.business.utils.AppUtils2.openFile(filePath, ApkDownloader.this.context);
                    }

                    // For an id that is not in the map, packageName is null and the list removal
                    // changes nothing.
                    packageName = ApkDownloader.this.downloadIdMap.get(downloadId);
                    ApkDownloader.this.pendingNames.remove(packageName);
                    ApkDownloader.this.releaseIfIdle();
                }

            }
        };
        this.context.registerReceiver(this.downloadReceiver, new IntentFilter(StringDecoder.decode(new byte[0], new byte[0])));
    }

    /**
     * Returns at once. Enqueueing happens off the calling thread, and failures surface only as a
     * toast.
     */
    public void startDownload(final String title, final String url, final String packageName, final boolean isAutoInstall) {
        (new Thread(new Runnable() {
            public void run() {
                ApkDownloader.this.doDownload(title, url, packageName, isAutoInstall);
            }
        })).start();
    }

    private void doDownload(final String title, String url, String packageName, boolean isAutoInstall) {
        // Fetched lazily on the first download and reused by the completion receiver.
        if (this.downloadManager == null) {
            this.downloadManager = ContextCompat.getSystemService(this.context, DownloadManager.class);
        }

        try {
            Uri uri = Uri.parse(url);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            String fileName;
            // With no title, the current time in milliseconds becomes the file name, and the
            // decoded suffix is then appended below.
            if (title == null) {
                fileName = String.valueOf(System.currentTimeMillis());
            } else {
                fileName = title;
            }

            if (!fileName.endsWith(StringDecoder.decode(new byte[0], new byte[0]))) {
                fileName = fileName + StringDecoder.decode(new byte[0], new byte[0]);
            }

            File currentPath = new File(this.context.getExternalFilesDir(downloadDirectory), fileName);
            // Deletes any leftover file with the same name before the new download is pointed at
            // that path.
            if (currentPath.exists()) {
                currentPath.delete();
            }

            request.setDestinationInExternalFilesDir(this.context, downloadDirectory, fileName);
            request.setDescription((title == null ? "" : title) + StringDecoder.decode(new byte[0], new byte[0]));
            // 1 is VISIBILITY_VISIBLE_NOTIFY_COMPLETED, so the notification stays visible during
            // the download and after it finishes.
            request.setNotificationVisibility(1);
            request.setMimeType(StringDecoder.decode(new byte[0], new byte[0]));
            request.allowScanningByMediaScanner();
            request.setVisibleInDownloadsUi(true);
            long downloadId = this.downloadManager.enqueue(request);
            // Downloads without a package name still run but are not tracked, so their completion
            // cannot empty the lists or trigger release.
            if (!TextUtils.isEmpty(packageName)) {
                this.downloadIdMap.put(downloadId, packageName);
                this.pendingNames.add(packageName);
                if (isAutoInstall) {
                    this.pendingPackages.add(packageName);
                }
            }
        } catch (Exception e) {
            (new Handler(Looper.getMainLooper())).post(new Runnable() {
                public void run() {
                    ToastUtils2.makeText(ApkDownloader.this.context, title + StringDecoder.decode(new byte[0], new byte[0]), 0).show();
                }
            });
        }

    }

    private void releaseIfIdle() {
        // Release happens only when no tracked download is pending and no package is waiting to be
        // launched.
        if (this.pendingNames.isEmpty() && this.pendingPackages.isEmpty()) {
            this.release();
        }

    }

    private void release() {
        this.context.unregisterReceiver(this.packageReceiver);
        this.context.unregisterReceiver(this.downloadReceiver);
        this.pendingNames.clear();
        this.pendingPackages.clear();
        this.downloadIdMap.clear();
        // Clearing the singleton makes the next getInstance create a new instance with freshly
        // registered receivers.
        instance = null;
    }

    /**
     * Releases even while downloads or launches are still pending, and does nothing when no
     * instance exists.
     */
    public static void releaseInstance() {
        if (instance != null) {
            instance.release();
        }

    }
}
