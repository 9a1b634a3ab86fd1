package unnamed;

/**
 * Starts downloads.
 */
public class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    /**
     * Downloads the request's URL on a background thread into the file the builder's {@link FileCreator} names,
     * telling the listener on the main thread; once finished, the install prompt is shown.
     */
    public void start(DownloadRequest request, DownloadTaskBuilder builder) {
        new DownloadTask(request, builder).start();
    }
}
