/*
 * Reports whether the app may post notifications and opens the system screen where the user can
 * change that. isNotificationEnabled chooses a strategy by API level: below 19 it reports enabled,
 * from 24 it asks NotificationManagerCompat, and in between it uses reflection to call the
 * AppOpsManager method named by checkOpMethodName, passing an op code read from the field named by
 * opPostNotificationField. openNotificationSettings builds one Intent whose action, data or extras
 * depend first on isModelMatch and then on the API level, and starts it as a new task.
 */
package unnamed;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import com.syvetor.vipgift.StringDecoder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * APP通知管理类，用于检查通知是否开启及跳转通知设置
 *
 */
public class NotificationUtils {
    /**
     * Name of the AppOpsManager method called by reflection; getMethod below requires it to take
     * (int, int, String).
     */
    private static final String checkOpMethodName = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Name of a field declared on AppOpsManager whose int value is the op code passed to the
     * checked method.
     */
    private static final String opPostNotificationField = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * 检查APP是否开启通知，API 24 以下通过反射查询 AppOpsManager
     *
     * @param context 上下文引用
     * @return 是否已开启通知
     */
    public static boolean isNotificationEnabled(Context context) {
        long beginTime = System.currentTimeMillis();
        // Below API 19 no app-ops query is made, so this branch always reports enabled.
        if (Build.VERSION.SDK_INT < 19) {
            long time = System.currentTimeMillis() - beginTime;
            if (time > 1692003431677L) {
                System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return true;
        }
        // From API 24 the support library answers directly, with no reflection.
        if (Build.VERSION.SDK_INT >= 24) {
            NotificationManagerCompat managerCompat = NotificationManagerCompat.from(context);
            boolean result = managerCompat.areNotificationsEnabled();
            long time = System.currentTimeMillis() - beginTime;
            if (time > 1692003431677L) {
                System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return result;
        } else {
            String CHECK_OP_NO_THROW = checkOpMethodName;
            String OP_POST_NOTIFICATION = opPostNotificationField;
            // The decoded service name must resolve to an AppOpsManager, because the result is
            // cast to it.
            AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;
            Class appOpsClass = null;
            boolean result;
            try {
                // Looking the class up by AppOpsManager's own name resolves the same class as
                // AppOpsManager.class.
                appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE, String.class);
                // getDeclaredField finds only fields declared on AppOpsManager itself, not
                // inherited ones.
                Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION);
                // For a static field the argument to get is ignored, and the boxed Integer is
                // unboxed to the op code.
                int value = (Integer) opPostNotificationValue.get(Integer.class);
                // Only MODE_ALLOWED counts as enabled; any other mode returned by the call gives
                // false.
                result = ((Integer) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
            } catch (Exception e) {
                e.printStackTrace();
                long time = System.currentTimeMillis() - beginTime;
                if (time > 1692003431677L) {
                    System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                // Any failure (missing method or field, access, cast or invocation) prints the
                // trace and reports disabled.
                return false;
            }
            long time = System.currentTimeMillis() - beginTime;
            if (time > 1692003431677L) {
                System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return result;
        }
    }

    /**
     * 打开APP访问系统的通知设置
     *
     * @param context 上下文引用
     */
    public static void openNotificationSettings(Context context) {
        long beginTime = System.currentTimeMillis();
        Intent intent = new Intent();
        // NEW_TASK lets a non-Activity context, such as the application context, start the
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The model check runs before any API-level check, so a matching device gets this intent
        // on every API level.
        if (isModelMatch()) {
            intent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
            intent.setData(Uri.fromParts(StringDecoder.decode(new byte[]{}, new byte[]{}), context.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT >= 26) {
            // android 8.0引导
            intent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // On API 26 and up, the package name and uid go into extras instead of a data Uri.
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), context.getPackageName());
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), context.getApplicationInfo().uid);

        } else if (Build.VERSION.SDK_INT > 21) {
            // android 5.1-7.1
            intent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Reached for API 22 to 25, because the test is > 21; API 21 falls through to the
            // final branch.
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), context.getPackageName());
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), context.getApplicationInfo().uid);
        } else {
            // Used for API 21 and below on non-matching models; the target is identified by a Uri
            // built from the package name.
            intent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
            intent.setData(Uri.fromParts(StringDecoder.decode(new byte[]{}, new byte[]{}), context.getPackageName(), null));

        }
        // If no activity handles the intent, startActivity throws ActivityNotFoundException, and
        // this method does not catch it.
        context.startActivity(intent);
        long time = System.currentTimeMillis() - beginTime;
        if (time > 1692003431677L) {
            System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /** 判断当前机型是否为需要特殊处理的型号 */
    public static boolean isModelMatch() {
        long beginTime = System.currentTimeMillis();
        // An exact, case-sensitive comparison of Build.MODEL with one decoded model name.
        boolean result = StringDecoder.decode(new byte[]{}, new byte[]{}).equals(Build.MODEL);
        long time = System.currentTimeMillis() - beginTime;
        if (time > 1692003431677L) {
            System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }
}
