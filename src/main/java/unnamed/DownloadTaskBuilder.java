package unnamed;

/**
 * The parts of one download: where the file goes, who hears the progress, the install prompt and a step run first.
 */
public class DownloadTaskBuilder {
    FileCreator fileCreator;
    DownloadListenerFactory listenerFactory;
    InstallCreator installCreator;
    UpdateTask updateTask;
    DownloadTask task;

    /** A new builder: each download is put together on its own. */
    public static DownloadTaskBuilder getInstance() {
        return new DownloadTaskBuilder();
    }

    public DownloadTaskBuilder add(FileCreator fileCreator) {
        this.fileCreator = fileCreator;
        return this;
    }

    public DownloadTaskBuilder add(DownloadListenerFactory listenerFactory) {
        listenerFactory.updateConfig = this;
        this.listenerFactory = listenerFactory;
        return this;
    }

    public DownloadTaskBuilder add(InstallCreator installCreator) {
        this.installCreator = installCreator;
        return this;
    }

    public DownloadTaskBuilder add(UpdateTask updateTask) {
        this.updateTask = updateTask;
        return this;
    }

    /** The started download; its {@link DownloadTask#handle} shows the install prompt. */
    public DownloadTask getDownloadCompleteHandler() {
        return task;
    }
}
