/*
 * Places downloaded update files in one subfolder of the app's cache, and prefers external cache
 * storage. Both create methods pass that folder to FileUtils.deleteFile, recreate it with mkdirs,
 * and return a path named from a decoded prefix plus the update's version name.
 */
package com.syvetor.business.download.update;

import android.content.Context;

import com.syvetor.base.utils.FileUtils;
import com.syvetor.business.utils.AppUtils2;
import com.syvetor.vipgift.StringDecoder;

import java.io.File;

import unnamed.FileCreator;
import unnamed.UpdateInfo;

public class DefaultUpdateFileCreator extends FileCreator {
    private File getCacheDirectory() {
        Context context = AppUtils2.getApplication();
        File cache = context.getExternalCacheDir();
        // getExternalCacheDir returns null when shared storage is unavailable, and the internal
        // cache is used in that case.
        if (cache == null) {
            cache = context.getCacheDir();
        }
        return new File(cache, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public File createApkFile(UpdateInfo update) {
        File dir = getCacheDirectory();
        FileUtils.deleteFile(getCacheDirectory().getAbsolutePath());
        // The returned File is only a path, and the file itself is not created here.
        dir.mkdirs();
        return new File(dir, StringDecoder.decode(new byte[]{}, new byte[]{}) + update.getVersionName());
    }

    @Override
    public File createPatchFile(UpdateInfo update) {
        File dir = getCacheDirectory();
        FileUtils.deleteFile(getCacheDirectory().getAbsolutePath());
        dir.mkdirs();
        return new File(dir, StringDecoder.decode(new byte[]{}, new byte[]{}) + update.getVersionName());
    }
}
