package unnamed;

import android.app.Activity;

/**
 * Makes the listener of a download. {@link #updateConfig} is the builder it was added to, whose
 * complete handler shows the install prompt.
 */
public abstract class DownloadListenerFactory {
    protected DownloadTaskBuilder updateConfig;

    public abstract DownloadListener createListener(DownloadTask task, Activity activity);
}
