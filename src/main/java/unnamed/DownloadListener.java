package unnamed;

import java.io.File;

/**
 * Progress of one download, told on the main thread.
 */
public interface DownloadListener {

    void onStart();

    void onProgress(long loadedLength, long total);

    void onFinish(File file);

    void onError(Throwable throwable);
}
