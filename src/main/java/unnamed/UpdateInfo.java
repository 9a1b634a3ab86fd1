package unnamed;

/**
 * What a {@link FileCreator} names the downloaded file after.
 */
public interface UpdateInfo {

    String getVersionName();
}
