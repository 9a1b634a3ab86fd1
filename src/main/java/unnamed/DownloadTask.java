/*
 * Runs one download on a background thread and reports its progress to a listener on the main
 * thread. start() picks that listener: the builder's factory makes one for the top activity, or
 * else a fallback only shows the install prompt when the download finishes. The constructor
 * records this task on the builder, so the builder's getDownloadCompleteHandler returns it. run()
 * may first run the builder's update step, then asks the FileCreator for the target file and
 * streams the response body into it.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;

import com.blankj.utilcode.util.ActivityUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One running download.
 */
public class DownloadTask implements Runnable {
    private final DownloadRequest request;
    private final DownloadTaskBuilder builder;
    private DownloadListener listener;
    private File file;

    DownloadTask(DownloadRequest request, DownloadTaskBuilder builder) {
        this.request = request;
        this.builder = builder;
        builder.task = this;
    }

    void start() {
        // Set before the background post, because every callback run() posts reads this field.
        listener = builder.listenerFactory != null
                ? builder.listenerFactory.createListener(this, ActivityUtils.getTopActivity())
                : new InstallOnFinishListener();
        MainThreadPoster.postToBackground(this);
    }

    @Override
    public void run() {
        try {
            // The update step runs only when its check passes; any exception from here on,
            // including a missing file creator, ends in onError without onStart.
            if (builder.updateTask != null && builder.updateTask.check()) {
                builder.updateTask.execute();
            }
            file = builder.fileCreator.createApkFile(request);
            MainThreadPoster.postToMainThread(listener::onStart);
            download();
            MainThreadPoster.postToMainThread(() -> listener.onFinish(file));
        } catch (Exception e) {
            AppLogger.logError(DownloadTask.class.getSimpleName(), e);
            MainThreadPoster.postToMainThread(() -> listener.onError(e));
        }
    }

    private void download() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        try {
            int code = connection.getResponseCode();
            // A status outside 200 to 299 fails before the body is read.
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " for " + request.getUrl());
            }
            // getContentLength gives -1 when the size is unknown, which makes percent fall back to
            // the byte count.
            long total = connection.getContentLength();
            long loaded = 0;
            long reportedPercent = -1;
            byte[] buffer = new byte[8192];
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    loaded += read;
                    // Told once per whole percent; every read when the size is unknown.
                    long percent = total > 0 ? loaded * 100 / total : loaded;
                    // With a total of 1,000,000 bytes, the first 8192-byte read gives percent 0
                    // and the second gives 1, so each is posted once.
                    if (percent != reportedPercent) {
                        reportedPercent = percent;
                        // The lambda needs an effectively final copy, because loaded keeps
                        // growing.
                        final long current = loaded;
                        MainThreadPoster.postToMainThread(() -> listener.onProgress(current, total));
                    }
                }
            }
        } finally {
            connection.disconnect();
        }
    }

    /** Shows the install prompt of the finished download, when the builder has one. */
    public void handle(Activity activity) {
        InstallCreator installCreator = builder.installCreator;
        if (installCreator == null) {
            return;
        }
        // The file is only assigned in run(), so the prompt has a file only after the download
        // ran.
        installCreator.apkFile = file;
        Dialog dialog = installCreator.create(activity);
        if (dialog != null) {
            dialog.show();
        }
    }

    /** The listener of a download whose builder has no listener factory: it only shows the install prompt. */
    private class InstallOnFinishListener implements DownloadListener {
        @Override
        public void onStart() {
        }

        @Override
        public void onProgress(long loadedLength, long total) {
        }

        @Override
        public void onFinish(File file) {
            handle(ActivityUtils.getTopActivity());
        }

        @Override
        public void onError(Throwable throwable) {
        }
    }
}
