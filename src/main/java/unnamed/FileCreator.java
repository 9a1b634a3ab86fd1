package unnamed;

import java.io.File;

/**
 * Names the file a download is written to.
 */
public abstract class FileCreator {

    public abstract File createApkFile(UpdateInfo update);

    public abstract File createPatchFile(UpdateInfo update);
}
