/*
 * Static helpers for checking other installed packages, showing alert dialogs, opening the app
 * settings screen or a file, and collecting device data. The four has* methods all route through
 * checkPermission. In debug builds, checkPermission can take its answer from a PropertiesStore
 * value before falling back to the installed-package lookup. The positive button of
 * showMessageDialog leads into openAppSettings. getOrCreateUniqueId stores the value from
 * generateUniqueId in the cache preferences so that later calls reuse it.
 */
package com.syvetor.business.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.socialize.utils.DeviceConfig;
import com.syvetor.vipgift.StringDecoder;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import unnamed.DebugConfig;
import unnamed.RouterServiceManager;

public class AppUtils2 {

    /**
     * Private so the class serves only as a holder of static methods.
     */
    private AppUtils2() {
    }

    /**
     * Fetches the Application from the router's app bridge on every call; this class keeps no
     * reference of its own.
     */
    public static Application getApplication() {
        return RouterServiceManager.getInstance().getAppBridge().getApplication();
    }

    /**
     * Each has* method passes one fixed decoded name to checkPermission, together with the
     * application context.
     */
    public static boolean hasPrimaryPermission() {
        return checkPermission(getApplication(), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static boolean hasSecondaryPermission() {
        return checkPermission(getApplication(), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static boolean hasPermission(Context context) {
        return checkPermission(getApplication(), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static boolean hasAdditionalPermission() {
        return checkPermission(getApplication(), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Returns the result of the installed-package check in the base package's AppUtils2. In debug
     * builds, a locally stored property can force true or false first.
     */
    public static boolean checkPermission(Context context, String permission) {
        // 调试时可由本地配置直接决定结果
        if (DebugConfig.isDebug()) {
            // An index of -1 means the name is not one of the four names handled below.
            int index = -1;
            // Dispatches on hashCode first, then confirms with equals, because different strings
            // can share a hash. For example, a name hashing to 1855462465 gets index 2 only if it
            // also equals the decoded string.
            switch (permission.hashCode()) {
                case -973170826:
                    if (permission.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        index = 0;
                    }
                    break;
                case -69877540:
                    if (permission.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        index = 3;
                    }
                    break;
                case 1855462465:
                    if (permission.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        index = 2;
                    }
                    break;
                case 2049668591:
                    if (permission.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        index = 1;
                    }
                    break;
                default:
                    break;
            }
            String s;
            // Each index reads its own property key with its own default; an index of -1 leaves s
            // empty.
            switch (index) {
                case 0:
                    s = PropertiesStore.getInstance().getProperty(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                    break;
                case 1:
                    s = PropertiesStore.getInstance().getProperty(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                    break;
                case 2:
                    s = PropertiesStore.getInstance().getProperty(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                    break;
                case 3:
                    s = PropertiesStore.getInstance().getProperty(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                    break;
                default:
                    s = "";
                    break;
            }
            // s is compared with two decoded markers. The first forces true and the second forces
            // false. Any other value falls through to the normal check below, as does every
            // non-debug call.
            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(s)) {
                return true;
            } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(s)) {
                return false;
            }
        }
        // Passes the caller's context and the name unchanged to isAppInstalled.
        return com.syvetor.base.utils.AppUtils2.isAppInstalled(context, permission);
    }

    public static void showRationaleDialog(Activity activity, String content,
                                           PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
        // The positive button calls again(true) and the negative button calls again(false), so
        // PermissionUtils either goes on with the pending request or drops it. Each click is
        // reported to SensorsData tracking after the callback runs.
        new AlertDialog.Builder(activity)
                .setTitle(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .setMessage(content)
                .setPositiveButton(StringDecoder.decode(new byte[]{}, new byte[]{}), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        shouldRequest.again(true);

                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .setNegativeButton(StringDecoder.decode(new byte[]{}, new byte[]{}), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        shouldRequest.again(false);

                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .show();
    }

    public static void showMessage(final Context context, final String message) {
        // Shows the dialog without finishing the hosting activity on either button.
        showMessageDialog(context, message, false);
    }

    public static void showMessageDialog(final Context context, final String content,
                                         final boolean finishActivity) {
        // Both buttons dismiss the dialog, and when finishActivity is set they finish the Activity
        // resolved from context. Only the positive button then opens the app settings screen.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(StringDecoder.decode(new byte[]{}, new byte[]{}));
        builder.setMessage(content);
        builder.setNegativeButton(StringDecoder.decode(new byte[]{}, new byte[]{}), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (finishActivity) {
                    // The context may not be an Activity itself, so it is resolved first; a null
                    // result means nothing is finished.
                    Activity activity = ActivityUtils.getActivityByContext(context);
                    if (activity != null) {
                        activity.finish();
                    }
                }

                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        builder.setPositiveButton(StringDecoder.decode(new byte[]{}, new byte[]{}), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (finishActivity) {
                    Activity activity = ActivityUtils.getActivityByContext(context);
                    if (activity != null) {
                        activity.finish();
                    }
                }
                // Runs after finish; openAppSettings uses the application context, so it does not
                // depend on the activity that was just finished.
                openAppSettings();

                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        // 点击其他区域不取消
        builder.setCancelable(false);
        builder.show();
    }

    public static void openAppSettings() {
        Context context = getApplication();
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The data URI is a decoded prefix followed by this app's package name.
        intent.setData(Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + context.getPackageName()));
        // Required because the intent is started from the application context rather than an
        // Activity, and Android needs a new task in that case.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 通过 intent 打开指定文件
     *
     * @param filePath  文件路径
     */
    public static void openFile(String filePath, Context mActivity) {
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        File file = new File(filePath);
        // Fills the intent's data from the file using a decoded type string and a false flag. The
        // activity is then started through startActivitySafely instead of a direct startActivity
        // call.
        FileUris.setIntentData(mActivity, intent, StringDecoder.decode(new byte[]{}, new byte[]{}), file, false);
        com.syvetor.base.utils.AppUtils2.startActivitySafely(mActivity, intent);
    }

    public static Map<String, String> getUserAppLabels(Context context) {
        // Keyed by package name, so each package appears at most once. A null context returns the
        // map empty.
        Map<String, String> map = new HashMap<>();
        if (context != null) {
            PackageManager pm = context.getPackageManager();
            // Flags of 0 request no extra package details; only applicationInfo and packageName
            // are read.
            List<PackageInfo> packList = pm.getInstalledPackages(0);
            for (int i = 0; i < packList.size(); i++) {
                PackageInfo pi = packList.get(i);
                // A set FLAG_SYSTEM bit marks a system app, which is skipped, so only
                // user-installed apps remain.
                boolean isFilter = (pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0;
                if (isFilter) {
                    continue;
                }
                String packageName = pi.packageName;
                CharSequence label = pm.getApplicationLabel(packList.get(i).applicationInfo);
                // Labels equal to the package name are left out. For example, an app whose label
                // is just its package name adds no entry.
                if (!label.equals(packageName)) {
                    map.put(packageName, String.valueOf(label));
                }
            }
        }
        return map;
    }

    public static String[] getDeviceInfo(Context context) {
        // Always a two-element array, with the device id at index 0 and the MAC at index 1. Both
        // entries stay null when the context is null.
        String[] result = new String[2];
        if (context != null) {
            // Any exception is swallowed. If getMac throws, the device id already stored in
            // result[0] is kept and result[1] stays null.
            try {
                result[0] = DeviceConfig.getDeviceId(context);
                result[1] = DeviceConfig.getMac(context);
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * 获取或创建唯一标识符
     *
     * @return 返回唯一字符串
     */
    public static String getOrCreateUniqueId() {
        PrefsHelper prefsHelper = PrefsHelper.getCachePrefs(getApplication());
        // The id is read from the cache preferences under a decoded key, with an empty default
        // when it is absent.
        String id = prefsHelper.getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        // 如果本地没有ID，则生成一个新的ID并保存
        if (TextUtils.isEmpty(id)) {
            id = generateUniqueId();
            prefsHelper.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), id);
            // Saving the new id lets later calls find it and reuse it instead of generating
            // another one.
            prefsHelper.applyAsync();
        }
        return id;
    }

    /**
     * 这是一个生成唯一ID的私有方法，它将使用当前时间戳和随机数来创建一个唯一的标识。
     *
     * @return 唯一标识字符串
     */
    private static String generateUniqueId() {
        StringBuilder builder = new StringBuilder();
        // The millisecond timestamp forms the leading digits of the id.
        long currentTimestamp = System.currentTimeMillis();
        builder.append(String.valueOf(currentTimestamp));
        Random random = new Random();
        // Appends five random digits, each from 0 to 9. For example, a 13-digit timestamp followed
        // by the digits 4, 0, 9, 1 and 7 gives an 18-character numeric string ending in 40917.
        for (int i = 0; i < 5; i++) {
            builder.append(random.nextInt(10));
        }

        return builder.toString();
    }
}
