/*
 * Runs a download through the same pieces the game bridge's progress download uses, against a file
 * served on loopback. A shared task builder gets a file manager for the "games" folder, an update
 * task and a listener that forwards to a RecordingCallback. The download manager then starts the
 * request. The callbacks are delivered on the main looper, so the test keeps idling that looper
 * until the callback reaches a terminal event, then checks the order of events, the saved bytes or
 * the error, and whether any callback arrived off the main thread.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.syvetor.business.download.update.DelegatingUpdateListener;
import com.syvetor.business.download.update.NullUpdateTask;
import com.syvetor.business.download.update.UpdateFileManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Downloads as the game bridge's progress download puts them together (UpdateFileManager, NullUpdateTask,
 * DelegatingUpdateListener over a DownloadCallback), against a file served on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    /** Records the callbacks, checking each arrives on the main thread. */
    private static class RecordingCallback implements DownloadCallback {
        /**
         * The event names in arrival order, used to check that "start" comes first and that
         * "complete" or "error" comes last.
         */
        final List<String> events = new ArrayList<>();
        /**
         * -1 means no progress has been reported yet.
         */
        long lastLoaded = -1;
        long lastTotal = -1;
        File completed;
        Throwable error;
        /**
         * Stays true once any callback has arrived off the main thread.
         */
        boolean offMainThread;

        private void record(String event) {
            // The |= keeps an earlier off-main callback flagged even when later callbacks arrive
            // on the main thread.
            offMainThread |= Looper.myLooper() != Looper.getMainLooper();
            events.add(event);
        }

        @Override
        public void onStart() {
            record("start");
        }

        @Override
        public void onProgress(long loadedLength, long total) {
            record("progress");
            lastLoaded = loadedLength;
            lastTotal = total;
        }

        @Override
        public void onError(Throwable throwable) {
            record("error");
            error = throwable;
        }

        @Override
        public void onComplete(File file) {
            record("complete");
            completed = file;
        }

        /**
         * Either terminal callback ends the wait in idleUntil.
         */
        boolean done() {
            return completed != null || error != null;
        }
    }

    @Before
    public void setUp() {
        // Lets AppUtils2.getApplication() answer this test's application before the download code
        // needs it.
        DownloadTestSupport.bridgeApplication();
    }

    private static RecordingCallback download(String url, String fileName) throws InterruptedException {
        DownloadRequest request = new DownloadRequest();
        request.setForce(false);
        request.setUrl(url);
        request.setFileName(fileName);
        RecordingCallback callback = new RecordingCallback();
        // The builder is assembled as a file manager, then an update task, then a listener that
        // forwards to the callback.
        DownloadTaskBuilder builder = DownloadTaskBuilder.getInstance();
        builder.add(new UpdateFileManager("games"));
        builder.add(new NullUpdateTask());
        builder.add(new DelegatingUpdateListener(callback));
        DownloadManager.getInstance().start(request, builder);
        // The callbacks are posted to the main looper, which Robolectric runs only when idled.
        // This loop drives it until a terminal event arrives and fails after ten seconds.
        DownloadTestSupport.idleUntil(callback::done);
        return callback;
    }

    @Test
    public void downloadsTheServedFileAndCompletes() throws Exception {
        // The server serves 300,000 bytes, only at /game.apk.
        try (LoopbackFileServer server = new LoopbackFileServer("/game.apk", 300_000)) {
            RecordingCallback callback = download(server.url("/game.apk"), "game.apk");

            assertNull(callback.error);
            // The file is expected in the "games" cache folder under the apk name derived from
            // "game.apk".
            File expected = new File(UpdateFileManager.getCacheDir("games"), UpdateFileManager.getApkFileName("game.apk"));
            assertEquals(expected, callback.completed);
            assertArrayEquals(server.bytes, Files.readAllBytes(callback.completed.toPath()));
            assertEquals("start", callback.events.get(0));
            assertEquals("complete", callback.events.get(callback.events.size() - 1));
            assertTrue(callback.events.contains("progress"));
            assertEquals(server.bytes.length, callback.lastLoaded);
            // The last progress report shows the whole file loaded, for example 300,000 of
            // 300,000.
            assertEquals(server.bytes.length, callback.lastTotal);
            assertFalse(callback.offMainThread);
        }
    }

    @Test
    public void aFailingUrlReachesOnError() throws Exception {
        try (LoopbackFileServer server = new LoopbackFileServer("/game.apk", 1_000)) {
            // The server does not serve /missing.apk, so the download ends in onError with an
            // IOException and never completes.
            RecordingCallback callback = download(server.url("/missing.apk"), "missing.apk");

            assertNotNull(callback.error);
            assertTrue(callback.error instanceof IOException);
            assertNull(callback.completed);
            assertEquals("error", callback.events.get(callback.events.size() - 1));
            assertFalse(callback.events.contains("complete"));
            assertFalse(callback.offMainThread);
        }
    }
}
