/*
 * Static Android helpers built on PackageManager and ActivityManager. They check for installed
 * packages and valid APK files, read version, label and icon, launch apps or activities, and
 * inspect or raise this app's running tasks. Every package lookup catches failures and falls back
 * to false, 0, an empty string or null, while the task and process helpers let exceptions through.
 * showNotification posts a short-lived notification and cancels it from a background thread two
 * seconds later.
 */
package com.syvetor.base.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import cn.syvetor.company.base.R;

import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.List;

public class AppUtils2 {
    /**
     * 判断 应用是否安装
     * @param context 上下文
     * @param packageName 要检查
     * @return 结果
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        PackageInfo packageInfo = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            // getPackageInfo throws when the package is unknown; the catch leaves packageInfo
            // null, so the method returns false.
            packageInfo = packageManager.getPackageInfo(packageName, 0);
        } catch (Exception e) {
        }

        return packageInfo != null;
    }


    /**
     * 启动app
     *
     * @param context
     * @return
     */
    public static boolean launchApp(Context context, String packageName) {
        boolean launched = true;
        try {
            PackageManager packageManager = context.getPackageManager();
            // If the package has no launch intent or startActivity fails, the exception is caught
            // and false is returned.
            Intent intent = packageManager.getLaunchIntentForPackage(packageName);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            launched = false;
        }
        return launched;
    }

    /**
     * 对Context的startActivit简单包装
     *
     * @param context context
     * @param intent  要startActivity的intent
     * @return true：启动成功，false:启动失败，或者参数异常，或者逻辑错误
     */
    public static boolean startActivitySafely(Context context, Intent intent) {
        try {
            boolean isActivity = context instanceof Activity;
            // A flag is added only when the context is not an Activity. The intent passed in is
            // modified in place, so the caller's object carries the flag afterwards.
            if (!isActivity) {
                intent.addFlags(268435456);
            }

            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 显示通知栏信息
     *
     * @param context context
     * @param title   标题
     * @param content 消息内容
     */

    public static void showNotification(final int icon, final Context context, final String title, final String content) {
        try {
            String serviceName = StringDecoder.decode(new byte[]{  }, new byte[]{  });
            final NotificationManager manager = (NotificationManager) context.getSystemService(serviceName);
            // Builds a high-priority notification that also cancels itself when tapped.
            final Notification notification = new NotificationCompat.Builder(context)
                    .setSmallIcon(icon)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setAutoCancel(true)
                    .build();

            // Tag and id identify this notification. The cancel call in the thread below uses the
            // same app_name tag and 65670, so both places must change together.
            String tag = context.getString(R.string.app_name);
            int id = 65670;
            manager.notify(tag, id, notification);
            // The post is reported to PushAutoTrackHelper with the same manager, tag, id and
            // notification.
            PushAutoTrackHelper.onNotify(manager,tag,id,notification);
            // A new thread waits two seconds and then cancels the notification, so it stays
            // visible for about that long; if interrupted, it only prints and cancels at once.
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(2 * 1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    manager.cancel(context.getString(R.string.app_name), 65670);
                }
            });
            thread.start();


        } catch (Exception e) {
        }
    }

    /**
     * 获取版本号
     *
     * @param context context
     * @return 版本号
     */
    public static int getVersionCode(Context context, String packageName) {
        int returnCode = 0;
        try {
            // Returns 0 when the package is missing or the lookup throws.
            returnCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnCode;
    }

    /**
     * 获取版本名称
     *
     * @param context context
     * @return 版本名称
     */
    public static String getVersionName(Context context, String packageName) {
        String returnVersionName = "";
        try {
            // Falls back to the empty string when the lookup throws.
            returnVersionName = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnVersionName;
    }



    /**
     * 委托给 unnamed.AppUtils2 获取
     *
     * @param context Context
     */
    public static String getChannel(Context context) {

        // Returns whatever unnamed.AppUtils2.getProcessName gives for this context; nothing is
        // computed here.
        return unnamed.AppUtils2.getProcessName(context);
    }

    /**
     * 根据包名获取 App 图标。
     *
     * @param context     上下文。
     * @param packageName 包名。
     * @return 图标。
     */
    public static Drawable getAppIcon(Context context, String packageName) {
        // A null context or empty name returns null without touching PackageManager.
        if (context == null || TextUtils.isEmpty(packageName)) {
            return null;
        }
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo ai = pm.getApplicationInfo(packageName, 0);
            return ai.loadIcon(pm);
        } catch (Exception e) {
            // Do nothing.
        }
        return null;
    }

    /**
     * 根据包名获取 App 名称。
     *
     * @param context     上下文。
     * @param packageName 包名。
     * @return App 名称。
     */
    public static String getAppLabel(Context context, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(packageName, 0);
            // Any failure, including a null context, yields null.
            return ai.loadLabel(pm).toString();
        } catch (Exception e) {
            // Do nothing.
        }
        return null;
    }

    /**
     * 获取顶部的Activity。
     *
     * @param context 上下文。
     * @return 顶部的Activity。
     */
    public static String getTopActivityClassName(final Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(StringDecoder.decode(new byte[]{  }, new byte[]{  }));
        // Only the first 10 running tasks are examined.
        List<RunningTaskInfo> list = manager.getRunningTasks(10);
        String applicationID = context.getPackageName();
        // No tasks means null; otherwise a class name is always returned.
        if (list == null || list.isEmpty()) {
            return null;
        }
        // index starts at 0, so if no task belongs to this package, the first task's top activity
        // is returned. Example: tasks [other, mine] give index 1.
        int index = 0;
        int size = list.size();
        for (int i = 0; i < size; ++i) {
            RunningTaskInfo roar = list.get(i);
            // A task matches when either its top or its base activity is from this package, with
            // the top check run first.
            if (roar.topActivity.getPackageName().equals(applicationID)) {
                index = i;
                break;
            }
            if (roar.baseActivity.getPackageName().equals(applicationID)) {
                index = i;
                break;
            }
        }
        return list.get(index).topActivity.getClassName();
    }

    /**
     * 判断应用是否在前台。
     *
     * @param context 上下文。
     * @return 是否在前台。
     */
    public static boolean isAppInForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(StringDecoder.decode(new byte[]{  }, new byte[]{  }));
        // Up to 50 tasks are scanned, and only each task's top activity is compared with this
        // package.
        List<RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(50);
        for (RunningTaskInfo o : runningTaskInfos) {
            if (o.topActivity.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 将应用所在任务移到前台。
     *
     * @param context 上下文。
     */
    public static void bringAppToFront(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(StringDecoder.decode(new byte[]{  }, new byte[]{  }));
        List<RunningTaskInfo> runningTaskInfos = am.getRunningTasks(50);
        for (RunningTaskInfo rti : runningTaskInfos) {
            if (rti.topActivity.getPackageName().equals(context.getPackageName())) {
                // Moves the first task whose top activity is from this package to the front, then
                // stops; if none matches, nothing happens.
                am.moveTaskToFront(rti.id, 0);
                break;
            }
        }
    }

    /**
     * 应用是否在前台
     *
     * @param context 上下文。
     */
    public static boolean isProcessForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(StringDecoder.decode(new byte[]{  }, new byte[]{  }));
        List<RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
        for (RunningAppProcessInfo processInfo : runningProcesses) {
            // A process counts only when its importance is exactly IMPORTANCE_FOREGROUND and its
            // name equals this application's process name.
            if (processInfo.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                if (processInfo.processName.equals(context.getApplicationInfo().processName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 校验指定APK是否有效可用
     */
    public static Boolean isArchiveValid(Context context, String apkFilePath) {
        PackageInfo info = null;
        String packageName = "";
        try {
            PackageManager pm = context.getPackageManager();
            // Parses the APK file without installing it; a null result or any exception leaves
            // packageName empty.
            info = pm.getPackageArchiveInfo(apkFilePath,
                    PackageManager.GET_ACTIVITIES);
            if (info != null) {
                ApplicationInfo appInfo = info.applicationInfo;
                packageName = appInfo.packageName;
            }
        } catch (Exception e) {
        }
        // The archive counts as valid only when a non-empty package name was read from it.
        return !TextUtils.isEmpty(packageName);
    }

}
