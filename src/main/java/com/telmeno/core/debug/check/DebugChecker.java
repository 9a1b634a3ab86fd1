/*
 * Singleton that takes a snapshot of the installed app's facts and its permission state for the
 * check panel. Call init first: it clears both lists and fills them again from the package
 * manager, and until then both lists are empty. The getters hand out copies, and all three methods
 * lock the same instance, so a reader never sees a list that is only partly filled.
 */
package com.telmeno.core.debug.check;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import unnamed.DebugConfig;

/**
 * Looks the app over for the check panel: facts about the installed app, and one check per permission the
 * manifest asks for (failed while not granted).
 */
public class DebugChecker {
    private static final DebugChecker INSTANCE = new DebugChecker();

    private final List<CheckResult> infoResults = new ArrayList<>();
    private final List<CheckResult> checkResults = new ArrayList<>();

    public static DebugChecker getInstance() {
        return INSTANCE;
    }

    /** Reads the app's state again. */
    public synchronized void init(Activity activity) {
        infoResults.clear();
        checkResults.clear();
        PackageManager pm = activity.getPackageManager();
        PackageInfo info;
        try {
            // GET_PERMISSIONS is needed for requestedPermissions to be filled; without it the loop
            // below finds null and adds no checks.
            info = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
        } catch (PackageManager.NameNotFoundException e) {
            // When the package can't be found, only this failed line is recorded and the check
            // list stays empty.
            infoResults.add(new CheckResult("packageName", CheckResult.FAILED, activity.getPackageName()));
            return;
        }
        ApplicationInfo app = activity.getApplicationInfo();
        infoResults.add(new CheckResult("packageName", 0, info.packageName));
        infoResults.add(new CheckResult("versionName", 0, info.versionName));
        infoResults.add(new CheckResult("versionCode", 0, String.valueOf(info.versionCode)));
        infoResults.add(new CheckResult("targetSdkVersion", 0, String.valueOf(app.targetSdkVersion)));
        // ApplicationInfo.minSdkVersion exists only from API 24 (N), so older devices leave this
        // line out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            infoResults.add(new CheckResult("minSdkVersion", 0, String.valueOf(app.minSdkVersion)));
        }
        infoResults.add(new CheckResult("debuggable", 0,
                String.valueOf((app.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0)));
        infoResults.add(new CheckResult("debug", 0, String.valueOf(DebugConfig.isDebug())));
        if (info.requestedPermissions != null) {
            for (String permission : info.requestedPermissions) {
                boolean granted = activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
                // A granted permission gets code PERMISSION_GRANTED (0); a denied one gets FAILED
                // rather than PERMISSION_DENIED (-1).
                checkResults.add(new CheckResult(permission,
                        granted ? PackageManager.PERMISSION_GRANTED : CheckResult.FAILED,
                        granted ? "granted" : "denied"));
            }
        }
    }

    public synchronized List<CheckResult> getInfoResults() {
        // Returns a copy, so the caller can walk the list while another thread calls init.
        return new ArrayList<>(infoResults);
    }

    public synchronized List<CheckResult> getCheckResults() {
        return new ArrayList<>(checkResults);
    }
}
