/*
 * Decides where update APKs and patches are written: a named folder under the app's cache, with
 * file names made from a decoded prefix and the version name. Each create call creates the folder
 * at once and returns the path. It also schedules a background pass through MainThreadPoster that
 * deletes every other plain file in that folder, while subfolders are left alone.
 */
package com.syvetor.business.download.update;

import com.syvetor.business.utils.AppUtils2;
import com.syvetor.vipgift.StringDecoder;

import java.io.File;

import unnamed.FileCreator;
import unnamed.MainThreadPoster;
import unnamed.UpdateInfo;

public class UpdateFileManager extends FileCreator {

    private final String cacheDirName;

    public UpdateFileManager(String cacheDirName) {
        this.cacheDirName = cacheDirName;
    }

    /**
     * The internal cache is used when external cache storage is unavailable. dirName is placed
     * under the cache path extended by a decoded suffix.
     */
    public static File getCacheDir(String dirName) {
        File cacheDir = AppUtils2.getApplication().getExternalCacheDir();
        if (cacheDir == null) {
            cacheDir = AppUtils2.getApplication().getCacheDir();
        }
        return new File(cacheDir.getAbsolutePath() + StringDecoder.decode(new byte[]{}, new byte[]{}), dirName);
    }

    public static String getApkFileName(String versionName) {
        String format = StringDecoder.decode(new byte[]{}, new byte[]{});
        return format + versionName;

    }

    public static String getPatchFileName(String versionName) {
        String format = StringDecoder.decode(new byte[]{}, new byte[]{});
        return format + versionName;
    }

    @Override
    public File createApkFile(UpdateInfo update) {
        File file = cleanOldFiles(getApkFileName(update.getVersionName()));
        // mkdirs runs immediately, so the folder exists before the caller writes, even though the
        // cleanup runs later.
        file.mkdirs();
        return new File(file, getApkFileName(update.getVersionName()));
    }

    @Override
    public File createPatchFile(UpdateInfo update) {
        File file = cleanOldFiles(getPatchFileName(update.getVersionName()));
        file.mkdirs();
        return new File(file, getPatchFileName(update.getVersionName()));
    }


    // Deletes other files in the cache dir in the background and returns the dir.
    private File cleanOldFiles(String tempUpdateFileName) {
        File dir = getCacheDir(cacheDirName);
        // The cleanup runs off the calling thread and skips the target name, so a file being
        // written under that name is not removed.
        MainThreadPoster.postToBackground(() -> deleteOtherFiles(dir, tempUpdateFileName));
        return dir;
    }

    private static void deleteOtherFiles(File dir, String tempUpdateFileName) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File nestFile : files) {
                // Directories and the target file are kept. For example, when the target name ends
                // in version 2.0, a file left over for version 1.9 is deleted.
                if (!nestFile.isDirectory() && !nestFile.getName().equals(tempUpdateFileName)) {
                    nestFile.delete();
                }
            }
        }
    }

}
