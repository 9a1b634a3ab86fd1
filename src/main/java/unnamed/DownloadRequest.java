package unnamed;

/**
 * One file to download: its URL and the name the file creators give the file (its version name).
 */
public class DownloadRequest implements UpdateInfo {
    private boolean force;
    private String url;
    private String fileName;

    public void setForce(boolean force) {
        this.force = force;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    String getUrl() {
        return url;
    }

    @Override
    public String getVersionName() {
        return fileName;
    }
}
