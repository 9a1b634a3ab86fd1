package unnamed;

import java.io.File;

/**
 * A {@link DownloadListener} that hears the finished download as {@link #onComplete(File)}.
 */
public interface DownloadCallback extends DownloadListener {

    void onComplete(File file);

    @Override
    default void onFinish(File file) {
        onComplete(file);
    }
}
