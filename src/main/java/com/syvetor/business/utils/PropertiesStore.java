/*
 * Keeps key/value strings in one properties file at StoragePaths.propertiesFilePath, through a
 * lazily created singleton. Reads and writes do nothing unless DebugConfig.isDebug() is true and a
 * permission checked through PermissionUtils is granted; in that case getProperty returns the
 * default. putProperty creates the directories and the file if they are missing, then
 * writeProperty loads the whole file, sets one key and writes it all back. The public methods are
 * synchronized on the instance, so a put and a get do not interleave.
 */
package com.syvetor.business.utils;

import com.blankj.utilcode.util.PermissionUtils;
import com.syvetor.vipgift.StringDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import unnamed.DebugConfig;
import unnamed.StoragePaths;

public class PropertiesStore {

    /**
     * volatile is needed for the double-checked locking in getInstance, so no thread sees a partly
     * constructed instance.
     */
    private static volatile PropertiesStore instance;

    private PropertiesStore() {}

    public static PropertiesStore getInstance() {
        if (instance == null) {
            synchronized (PropertiesStore.class) {
                if (instance == null) {
                    instance = new PropertiesStore();
                }
            }
        }
        return instance;
    }

    /**
     * 保存内容到Properties文件
     *
     * @param fileName 文件路径
     * @param key      保存的key
     * @param value    保存的key对应的value
     */
    private void writeProperty(String fileName, String key, String value) {
        if(!DebugConfig.isDebug() || !PermissionUtils.isGranted(StringDecoder.decode(new byte[]{}, new byte[]{}))) return;

        Properties prop = new Properties();// 属性集合对象
        InputStream fis = null;
        OutputStream fos = null;
        try {
            // The file is loaded completely before the output stream opens it, because opening a
            // FileOutputStream truncates the file; doing it in the other order would drop every
            // other key.
            fis = new FileInputStream(fileName);
            prop.load(fis);// 将属性文件流装载到Properties对象中

            fos = new FileOutputStream(fileName);
            prop.setProperty(key, value);

            // Properties.store rewrites every entry and adds a comment line built around the key,
            // plus a timestamp line.
            prop.store(fos, StringDecoder.decode(new byte[]{}, new byte[]{}) + key + StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public synchronized void putProperty(String key,String value) {
        if(!DebugConfig.isDebug() || !PermissionUtils.isGranted(StringDecoder.decode(new byte[]{}, new byte[]{}))) return;
        File appFile = new File(StoragePaths.appDirPath);
        if (!appFile.exists()){
            // mkdir creates a single level and its result is ignored, so the data directory is
            // only made if its parent already exists.
            appFile.mkdir();
        }
        File file = new File(StoragePaths.dataDirPath);
        if (!file.exists()){
            file.mkdir();
        }

        File propFile = new File(StoragePaths.propertiesFilePath);

        if (!propFile.exists()) {
            try {
                propFile.createNewFile();
            } catch (IOException e) {
                // A failed create is only printed; writeProperty then cannot open the file and
                // nothing is saved.
                e.printStackTrace();
            }
        }
        writeProperty(StoragePaths.propertiesFilePath, key, value);
    }

    public synchronized String getProperty(String key, String defaultValue) {
        if(!DebugConfig.isDebug() || !PermissionUtils.isGranted(StringDecoder.decode(new byte[]{}, new byte[]{}))) return defaultValue;
        Properties properties = new Properties();
        try (FileInputStream propFile = new FileInputStream(StoragePaths.propertiesFilePath)) {
            properties.load(propFile);
            return properties.getProperty(key, defaultValue);
        } catch (Exception e) {
        }
        return defaultValue;
    }
}
