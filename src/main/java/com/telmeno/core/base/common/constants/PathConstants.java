package com.telmeno.core.base.common.constants;

import android.os.Environment;

import java.io.File;

/**
 * Where the core keeps its files on external storage.
 */
public interface PathConstants {

    String DOWNLOAD_DIRECTORY = Environment.DIRECTORY_DOWNLOADS;

    String LOG_FILE_PATH = Environment.getExternalStorageDirectory() + File.separator + "telmeno" + File.separator + "log.txt";
}
