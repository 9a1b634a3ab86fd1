/*
 * Reports whether the app may post notifications and whether a channel is enabled, opens a
 * notification settings screen, and calls one no-argument method on a system service through
 * reflection. Each method picks its path from Build.VERSION.SDK_INT or the device model, and takes
 * its method, field, action and extra names from StringDecoder. Reflection failures are printed
 * and then yield false or end the call. The methods share no state.
 */
package com.syvetor.base.utils;

import android.app.AppOpsManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.IntentUtils;
import com.syvetor.vipgift.StringDecoder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class NotificationUtils {

    /**
     * Method and field names for the reflective app-ops check, resolved once at class load.
     */
    private static final String checkMethodName = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String opFieldName = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * 判断通知是否开启
     */
    public static boolean areNotificationsEnabled(Context context) {
        // Before KitKat no check is made and true is returned.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return true;
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            // From KitKat through Marshmallow, reflection finds a method taking (int, int, String)
            // and an int field. It calls the method with the field value, the app uid and the
            // package name, and treats MODE_ALLOWED as enabled; any exception falls through to the
            // final false.
            AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;

            Class appOpsClass = null;

            try {

                appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method checkMethod = appOpsClass.getMethod(checkMethodName, int.class,
                        int.class, String.class);
                Field opField = appOpsClass.getDeclaredField(opFieldName);

                // The field is read as static; for a static field the argument passed to get is
                // ignored.
                int value = (Integer) opField.get(Integer.class);
                return ((Integer) checkMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Nougat and later use the support library check.
            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
            return notificationManagerCompat.areNotificationsEnabled();
        }
        return false;
    }

    /**
     * 判断通知渠道是否开启
     */
    public static boolean isChannelEnabled(Context context, String channelId) {
        // Channels exist only from Oreo on, so earlier versions report the channel as enabled.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return true;
        }
        NotificationManager notificationManager = ContextCompat.getSystemService(context, NotificationManager.class);
        NotificationChannel channelInternal = notificationManager.getNotificationChannel(channelId);
        // Unknown channel ids and channels set to IMPORTANCE_NONE count as disabled.
        return channelInternal != null && channelInternal.getImportance() != NotificationManager.IMPORTANCE_NONE;
    }

    /**
     * 跳转到通知权限页面
     */
    public static void openNotificationSettings(Context context) {
        Intent intent = new Intent();
        // NEW_TASK lets a context that is not an Activity start the settings screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The model check takes priority over the SDK checks. Otherwise API 26 and up, API 22 to
        // 25, and API 21 or lower each get their own action and extras.
        if (isTargetModel()) {
            intent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
            intent.setData(Uri.fromParts(StringDecoder.decode(new byte[]{}, new byte[]{}), context.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT >= 26) {
            // android 8.0引导
            intent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), context.getPackageName());
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), context.getApplicationInfo().uid);
        } else if (Build.VERSION.SDK_INT > 21) {// android 5.1-7.1
            intent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), context.getPackageName());
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), context.getApplicationInfo().uid);
        } else {
            intent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
            intent.setData(Uri.fromParts(StringDecoder.decode(new byte[]{}, new byte[]{}), context.getPackageName(), null));
        }
        // If the chosen intent cannot be started, falls back to the app details settings screen;
        // an exception from that second start is not caught.
        try {
            context.startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
            context.startActivity(IntentUtils.getLaunchAppDetailsSettingsIntent(context.getPackageName(),true));
        }
    }

    public static boolean isTargetModel() {
        // Exact, case-sensitive comparison against Build.MODEL.
        return StringDecoder.decode(new byte[]{}, new byte[]{}).equals(Build.MODEL);
    }

    /**
     * 获取系统服务，并通过反射调用其无参方法
     */
    public static void invokeServiceMethod(Context context) {
        // Returns quietly when the service is unavailable.
        Object service = context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (service == null) return;
        try {
            Class<?> serviceClass = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Method method = null;
            // API 16 and lower look up a different method name from later versions; any failure is
            // printed and ignored.
            if (Build.VERSION.SDK_INT <= 16) {
                method = serviceClass.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                method = serviceClass.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            method.setAccessible(true);
            method.invoke(service);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
