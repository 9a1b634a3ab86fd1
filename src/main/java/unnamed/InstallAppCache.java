/*
 * Holds a lazily created singleton over static concurrent maps keyed by package name; only
 * putAppData writes to them.
 */
package unnamed;

import android.text.TextUtils;

import com.telmeno.core.adcore.installReminder.data.InstallAppData;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class InstallAppCache {
    private static volatile  InstallAppCache instance;
    private static Map<String,InstallAppData> installAppDataMap = new ConcurrentHashMap<>();
    private static Map<String,InstallAppData> secondaryAppDataMap = new ConcurrentHashMap<>();

    private InstallAppCache(){}

    /**
     * Double-checked locking; the volatile field makes sure a thread that sees it non-null sees a
     * fully built instance.
     */
    public static InstallAppCache getInstance(){
        if(instance==null) {
            synchronized (InstallAppCache.class){
                if(instance==null){
                    instance = new InstallAppCache();
                }
            }
        }
        return instance;
    }

    /**
     * Calls with an empty or null name or null data are ignored; a later put for the same package
     * replaces the earlier data.
     */
    public void putAppData(String pkgName, InstallAppData data){
        if(!TextUtils.isEmpty(pkgName)&&data!=null) {
            installAppDataMap.put(pkgName,data);
        }
    }

    public void addPendingAppData(InstallAppData data){
    }

    public void removeAppData(String pkgName){
    }
}
