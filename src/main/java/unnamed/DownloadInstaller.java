/*
 * Queues file downloads through the system DownloadManager, opens each finished file, and can
 * launch a related app when a matching broadcast names its key. A lazily created singleton holds
 * the application context, two receivers registered in its constructor, and three shared
 * collections: keys of pending downloads, keys waiting to be launched, and a map from download id
 * to key. enqueueDownload runs startDownload on a new thread, which fills those collections; the
 * download receiver drains downloadKeys and the launch receiver drains autoInstallKeys. When both
 * lists are empty, stopIfIdle unregisters the receivers, clears the state and drops the singleton,
 * so the next getInstance builds and registers a fresh one.
 */
package unnamed;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.syvetor.base.utils.ToastUtils2;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.common.constants.PathConstants;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadInstaller {

    /**
     * volatile so that the double-checked creation in getInstance hands other threads a fully
     * built object.
     */
    private static volatile DownloadInstaller instance;
    private Context appContext;
    private DownloadManager downloadManager;
    private List<String> downloadKeys; // Keys of downloads that have not completed yet
    private List<String> autoInstallKeys; // Keys whose app is opened once it is installed
    /**
     * Filled in startDownload and read when a completion broadcast arrives; entries are never
     * removed one by one, only all at once in unregisterReceivers.
     */
    private ConcurrentHashMap<Long, String> downloadIdToKey;
    private BroadcastReceiver launchReceiver;
    private BroadcastReceiver downloadReceiver;

    /**
     * Keeps the application context rather than the one passed in, and registers both receivers
     * right away, before any download is queued.
     */
    private DownloadInstaller(Context context) {
        this.appContext = context.getApplicationContext();
        this.downloadKeys = Collections.synchronizedList(new ArrayList<String>());
        this.autoInstallKeys = Collections.synchronizedList(new ArrayList<String>());
        this.downloadIdToKey = new ConcurrentHashMap<Long, String>();
        registerReceivers();
    }

    /**
     * The context is used only when no instance exists, on first use or after unregisterReceivers
     * has nulled the field; every other call ignores it and returns the existing object.
     */
    public static DownloadInstaller getInstance(Context context) {
        long startTime = System.currentTimeMillis();
        if (instance == null) {
            synchronized (DownloadInstaller.class) {
                if (instance == null) {
                    instance = new DownloadInstaller(context);
                }
            }
        }
        DownloadInstaller current = instance;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003431680L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return current;
    }

    private void registerReceivers() {
        long startTime = System.currentTimeMillis();
        // Opens the app of a tracked key when its broadcast arrives
        launchReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                long startTime = System.currentTimeMillis();
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                if (intent.getAction().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    // The data URI's scheme-specific part is treated as the key, and only keys
                    // queued with autoInstallAndOpen are acted on; any other broadcast of this
                    // action is ignored.
                    String schemeSpecificPart = intent.getData().getSchemeSpecificPart();
                    if (autoInstallKeys.contains(schemeSpecificPart)) {
                        AppUtils2.launchApp(context, schemeSpecificPart);
                        // List.remove drops one occurrence, so a key queued twice with
                        // autoInstallAndOpen stays and can be launched again on a second
                        // broadcast.
                        autoInstallKeys.remove(schemeSpecificPart);
                        // May unregister this very receiver from inside its own onReceive when
                        // nothing else is pending.
                        stopIfIdle();
                    }
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1692003431679L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        };
        IntentFilter launchFilter = new IntentFilter();
        launchFilter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
        launchFilter.addDataScheme(StringDecoder.decode(new byte[]{}, new byte[]{}));
        appContext.registerReceiver(launchReceiver, launchFilter);

        // Installs the downloaded file once its download is reported
        downloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                long startTime = System.currentTimeMillis();
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                if (intent.getAction().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    // -1 is the fallback when the extra is absent; no download has that id, so the
                    // cursor is empty, no file is opened, and the key lookup below yields null.
                    long downloadId = intent.getLongExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), -1L);
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(downloadId);
                    String downloadedPath = null;
                    Cursor cursor = null;
                    try {
                        // downloadManager is set only in startDownload, so a broadcast arriving
                        // before any download was queued makes this call throw into the catch,
                        // leaving the path null.
                        cursor = downloadManager.query(query);
                        if (cursor.moveToFirst()) {
                            // Up to API 23 one column is read directly as a file path; on newer
                            // versions another column is parsed as a URI and only its path part is
                            // kept, and a null string gives a null path.
                            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                                int columnIndex = cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                downloadedPath = cursor.getString(columnIndex);
                            } else {
                                String uriString = cursor.getString(cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, new byte[]{})));
                                Uri uri = uriString != null ? Uri.parse(uriString) : null;
                                downloadedPath = uri != null ? uri.getPath() : null;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                    if (downloadedPath != null) {
                        File downloadedFile = new File(downloadedPath);
                        AppUtils2.openFile(appContext, downloadedFile);
                    }
                    // Remove this download's key
                    String key = downloadIdToKey.get(downloadId);
                    downloadKeys.remove(key);
                    stopIfIdle();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1692003431679L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        };
        appContext.registerReceiver(downloadReceiver, new IntentFilter(StringDecoder.decode(new byte[]{}, new byte[]{})));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003431680L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Returns at once; the queuing runs on a new thread, so a failure reaches the user only as a
     * toast posted back to the main thread.
     */
    public void enqueueDownload(final String title, final String url, final String uniqueKey, final boolean autoInstallAndOpen) {
        long startTime = System.currentTimeMillis();
        new Thread(new Runnable() {
                    @Override
                    public void run() {
                        long startTime = System.currentTimeMillis();
                        startDownload(title, url, uniqueKey, autoInstallAndOpen);
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1692003431679L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                }
        ).start();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003431680L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void startDownload(final String title, String url, String uniqueKey, boolean autoInstallAndOpen) {
        long startTime = System.currentTimeMillis();
        // Fetched lazily on the worker thread the first time a download is queued.
        if (downloadManager == null) {
            downloadManager = ContextCompat.getSystemService(appContext, DownloadManager.class);
        }
        try {
            Uri downloadUri = Uri.parse(url);
            DownloadManager.Request request = new DownloadManager.Request(downloadUri);
            // Without a title the current millisecond count becomes the name, and a decoded suffix
            // is appended only when the name does not already end with it, so it is never doubled.
            String filename = title == null ? String.valueOf(System.currentTimeMillis()) : title;
            if (!filename.endsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                filename += StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            request.setDestinationInExternalPublicDir(PathConstants.DOWNLOAD_DIRECTORY, filename);
            request.setDescription((title != null ? title : "") + StringDecoder.decode(new byte[]{}, new byte[]{}));
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setMimeType(StringDecoder.decode(new byte[]{}, new byte[]{}));
            request.allowScanningByMediaScanner();
            request.setVisibleInDownloadsUi(true);

            // enqueue returns the id that the completion broadcast later carries, which is how the
            // download receiver finds the key stored below.
            long downloadId = downloadManager.enqueue(request);
            if (!TextUtils.isEmpty(uniqueKey)) {
                downloadIdToKey.put(downloadId, uniqueKey);
                downloadKeys.add(uniqueKey);
                // Launch-after-install is honoured only for a non-empty key; keyless downloads are
                // tracked by id alone and are never launched.
                if (autoInstallAndOpen) {
                    autoInstallKeys.add(uniqueKey);
                }
            } else {
                // A download without a key waits under its id, so the receivers stay until it completes
                downloadIdToKey.put(downloadId, String.valueOf(downloadId));
                downloadKeys.add(String.valueOf(downloadId));
            }
        } catch (Exception e) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    long startTime = System.currentTimeMillis();
                    ToastUtils2.makeText(appContext,
                            title + StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1692003431680L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            });
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003431680L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    // Unregister receivers and clear state when no more tasks
    private void stopIfIdle() {
        long startTime = System.currentTimeMillis();
        // Both lists must be empty, so a key still waiting to be launched keeps the receivers
        // registered after its download has finished.
        if (downloadKeys.isEmpty() && autoInstallKeys.isEmpty()) {
            unregisterReceivers();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003431680L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void unregisterReceivers() {
        long startTime = System.currentTimeMillis();
        // Both receivers were registered once in the constructor; nulling instance below stops
        // release from reaching this object a second time.
        appContext.unregisterReceiver(launchReceiver);
        appContext.unregisterReceiver(downloadReceiver);
        downloadKeys.clear();
        autoInstallKeys.clear();
        downloadIdToKey.clear();
        // The next getInstance then creates a new object that registers fresh receivers and starts
        // with empty collections.
        instance = null;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003431680L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    // For explicit release if needed
    public static void release() {
        long startTime = System.currentTimeMillis();
        if (instance != null) {
            instance.unregisterReceivers();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003431680L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
