/*
 * Adjusts an Activity window for display cutouts and reads notch and status bar data.
 * applyNotchSupport first sets the short-edges cutout mode on API 28 and later. It then runs a
 * reflective window-flag step that is limited to API 26 and 27, a matching brand and a matching
 * property value. Notch detection and status bar height come from NotchHelper, and the height is
 * cached in a static field after its first read.
 */
package com.syvetor.base.utils;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import com.syvetor.base.qmui.NotchHelper;
import com.syvetor.vipgift.StringDecoder;

import java.lang.reflect.Method;

/**
 * 适配异形屏
 */
public class ScreenCutoutUtils {

    // 通过反射设置的窗口标志位
    public static final int flagOne=0x00000100;
    /**
     * flagOne | flagTwo = 0x300 is the value applyHiddenWindowFlag passes to the window.
     */
    public static final int flagTwo=0x00000200;
    public static final int flagThree =0x00000400;


    /**
     * -1 marks the height as not yet read; once filled, it is reused for every later activity.
     */
    private static int cachedStatusBarHeight = -1;

    public static void applyNotchSupport(Activity activity) {
        setShortEdgesCutoutMode(activity);
        applyExtraWindowFlags(activity);
    }

    /**
     * android 9.0 使用DisplayCutout接口 适配全面屏
     * 将窗口的layoutInDisplayCutoutMode设置为LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
     *
     * @param activity
     */
    public static void setShortEdgesCutoutMode(Activity activity) {
        // SHORT_EDGES lets content extend into the cutout along the short screen edges; the field
        // exists only from API 28, so older versions skip this.
        if (Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(layoutParams);
        }
    }

    public static void applyExtraWindowFlags(Activity activity) {
        applyHiddenWindowFlag(activity);
    }

    public static void applyHiddenWindowFlag(Activity activity) {
        // 仅在特定品牌的 Android 8.x 设备上，通过反射给窗口设置额外标志位
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O ||
                Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
            // The brand and a value read through invokeStringMethod must both match before the
            // window method is looked up.
            if (Build.BRAND.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) &&
                    invokeStringMethod(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            StringDecoder.decode(new byte[]{}, new byte[]{}))
                            .equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                try {
                    Method method = Window.class.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), int.class);
                    // Failures are printed and ignored, leaving the window unchanged.
                    method.invoke(activity.getWindow(), flagOne | flagTwo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * 通过反射调用一个带两个字符串参数的静态方法，失败时返回默认值
     */
    private static String invokeStringMethod(String key, String defValue) {
        try {
            // The class and the static two-String method are looked up by name on every call; the
            // receiver passed to invoke is ignored for a static method.
            Class clazz = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            return (String) clazz.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), String.class, String.class).invoke(clazz, key, defValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any reflective failure returns defValue.
        return defValue;
    }

    /**
     * 该屏幕有无刘海或者水滴状刘海
     */
    public static boolean hasNotch(Activity activity) {
        return NotchHelper.hasNotch(activity);
    }

    public static int getStatusBarHeight(Activity activity) {
        // A null activity returns 0 without filling the cache.
        if (activity == null) {
            return 0;
        }
        if (cachedStatusBarHeight == -1) {
            cachedStatusBarHeight = NotchHelper.getStatusBarHeight(activity);
        }
        return cachedStatusBarHeight;
    }
}
