/*
 * Keeps string key/value pairs in a properties file on external storage, but only while
 * AdConfigManager reports debug mode and a permission checked through PermissionUtils is granted;
 * otherwise writes do nothing and reads return the caller's default. Callers take the lazily
 * created singleton. putString makes sure the directory and file exist, then hands off to
 * writeProperty, which rewrites the whole file with one entry changed; getString loads the file
 * and reads one entry. Both public methods append AdConfigManager.getKeySuffix() to the caller's
 * key, so a put and a get meet on the same entry only under the same suffix.
 */
package com.telmeno.core.debug;

import android.os.Environment;

import com.blankj.utilcode.util.PermissionUtils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdConfigManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class StoragePrefs {
    /**
     * volatile lets the double-checked lock in getInstance hand other threads a fully constructed
     * instance.
     */
    private static volatile StoragePrefs instance = null;
    private String directory;
    // 文件路径
    private String filePath;

    private StoragePrefs() {
        // Both paths are fixed once, at construction, from the external storage root; filePath
        // names a file inside directory.
        directory = Environment.getExternalStorageDirectory().toString() + StringDecoder.decode(new byte[]{}, new byte[]{});
        filePath = directory + File.separator + (StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static StoragePrefs getInstance() {
        long currentTimeMillis = System.currentTimeMillis();
        try {
            // The outer check skips locking after the first creation; the inner check stops two
            // threads that both passed it from building two instances.
            if (instance == null) {
                synchronized (StoragePrefs.class) {
                    if (instance == null) {
                        instance = new StoragePrefs();
                    }
                }
            }
            return instance;
        } finally {
            // report the elapsed time when it exceeds the threshold
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            // Being in finally, this timing covers every return path of the method.
            if (elapsed > 1692003431717L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * All entries are loaded before the output stream is opened, because opening a
     * FileOutputStream empties the file and would lose them. If the file cannot be opened for
     * reading, the IOException is swallowed and nothing is written.
     */
    private void writeProperty(String filePath, String key, String value) {
        long currentTimeMillis = System.currentTimeMillis();
        try {
            if (!AdConfigManager.isDebug()) {
                return;
            }
            if (!PermissionUtils.isGranted(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                return;
            }
            Properties properties = new Properties();
            InputStream is = null;
            OutputStream os = null;
            try {
                is = new FileInputStream(filePath);
                properties.load(is);
                os = new FileOutputStream(filePath);
                properties.setProperty(key, value);
                properties.store(os, StringDecoder.decode(new byte[]{}, new byte[]{}) + key + StringDecoder.decode(new byte[]{}, new byte[]{}));
            } catch (IOException e) {
            } finally {
                // Each stream is closed in its own try, so a failure closing one still lets the
                // other close.
                if (is != null)
                    try {
                        is.close();
                    } catch (Exception e) {
                    }
                if (os != null)
                    try {
                        os.close();
                    } catch (Exception e) {
                    }
            }
        } finally {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1692003431717L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    public synchronized void putString(String key, String value) {
        long currentTimeMillis = System.currentTimeMillis();
        try {
            if (!AdConfigManager.isDebug()) {
                return;
            }
            if (PermissionUtils.isGranted(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                File file = new File(directory);
                if (!file.exists()) {
                    // mkdir creates only the last path element, so this relies on the storage root
                    // already existing.
                    file.mkdir();
                }
                File path = new File(filePath);
                if (!path.exists()) {
                    try {
                        // An empty file loads as zero properties, which lets writeProperty's read
                        // succeed on the first put.
                        path.createNewFile();
                    } catch (IOException e) {
                    }
                }
                // The suffix is added here, so writeProperty receives the full stored key.
                writeProperty(filePath, key + AdConfigManager.getKeySuffix(), value);
            }
        } finally {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1692003431717L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    public synchronized String getString(String key, String defValue) {
        long currentTimeMillis = System.currentTimeMillis();
        try {
            if (!AdConfigManager.isDebug()) {
                return defValue;
            }
            if (!PermissionUtils.isGranted(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                return defValue;
            }
            Properties properties = new Properties();
            // Any failure while opening or loading, a missing file included, yields defValue.
            try (FileInputStream fis = new FileInputStream(filePath)) {
                properties.load(fis);
            } catch (Exception e) {
                return defValue;
            }
            // A key absent from the file also yields defValue.
            return properties.getProperty(key + AdConfigManager.getKeySuffix(), defValue);
        } finally {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1692003431717L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * Key names for callers, decoded once when the interface is initialized.
     */
    public interface Constants {
        String primaryKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        String secondaryKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
