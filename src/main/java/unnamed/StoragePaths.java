/*
 * Builds a tree of path strings under the external storage root. Each entry appends File.separator
 * and a decoded name to a path declared above it. Entries must therefore stay below the ones they
 * use, because a qualified forward reference would read null and put the text "null" into the
 * path. Only strings are built; no directory is created or checked. Touching this interface also
 * initializes ConfigKeys through configA2.
 */
package unnamed;

import android.os.Environment;

import com.syvetor.vipgift.StringDecoder;

import java.io.File;

/**
 * 存储路径常量接口
 * 集中管理本地存储相关的路径常量
 */
public interface StoragePaths {

    // 外部存储根目录
    String storageRootPath = Environment.getExternalStorageDirectory().getPath();

    // 应用根目录
    String appDirPath = StoragePaths.storageRootPath + File.separator
            + StringDecoder.decode(new byte[]{}, new byte[]{});

    // 数据目录
    String dataDirPath = StoragePaths.appDirPath + File.separator + StringDecoder.decode(new byte[]{}, new byte[]{});

    // 数据目录下的子目录
    String imageCacheDir = StoragePaths.dataDirPath + File.separator
            + StringDecoder.decode(new byte[]{}, new byte[]{});
    String videoCacheDir = StoragePaths.dataDirPath + File.separator + StringDecoder.decode(new byte[]{}, new byte[]{});
    String audioDir = StoragePaths.dataDirPath + File.separator + StringDecoder.decode(new byte[]{}, new byte[]{});
    String docDir = StoragePaths.dataDirPath + File.separator + StringDecoder.decode(new byte[]{}, new byte[]{});
    String exportDir = StoragePaths.dataDirPath + File.separator + StringDecoder.decode(new byte[]{}, new byte[]{});
    String backupDir = StoragePaths.dataDirPath + File.separator
            + StringDecoder.decode(new byte[]{}, new byte[]{});

    // 以配置值为前缀的子目录
    String prefixedDirA = StoragePaths.dataDirPath + File.separator + ConfigKeys.configA2 + StringDecoder.decode(new byte[]{}, new byte[]{});
    String prefixedDirB = StoragePaths.dataDirPath + File.separator + ConfigKeys.configA2 + StringDecoder.decode(new byte[]{}, new byte[]{});

    String thumbDir = StoragePaths.dataDirPath + File.separator
            + StringDecoder.decode(new byte[]{}, new byte[]{});

    // Debug settings file (PropertiesStore), in the data folder
    String propertiesFilePath = StoragePaths.dataDirPath + File.separator + "debug.properties";
}
