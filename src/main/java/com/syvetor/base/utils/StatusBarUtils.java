/*
 * Controls an Activity's status-bar color and light or dark icon mode through members looked up
 * once by reflection in the static initializer. Public calls first try the reflected Activity
 * methods. When one is missing, they fall back to writing a reflected int field of the window's
 * layout params and toggling a system-UI bit on the decor view. The cached Method, Field and bit
 * are shared by all calls, and a failed lookup leaves its slot null or 0, which sends the call
 * down a fallback or makes it change nothing.
 */
package com.syvetor.base.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.syvetor.vipgift.StringDecoder;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class StatusBarUtils {
    /**
     * Bit read from a static int field of View. It stays 0 when the lookup fails, and with 0 both
     * branches of setViewLightStatus return the visibility unchanged, so no setter call happens.
     */
    private static int lightStatusBarFlag;
    private static Method setStatusBarColorMethod;
    /**
     * Int field of the window's layout params that applyLayoutFlag writes. When null,
     * setStatusBarColor routes to setLightStatusBar instead of the window path.
     */
    private static Field layoutFlagsField;
    private static Method setLightStatusBarMethod;


    // Members are resolved by reflection; any that are missing stay unset
    static {
        try {
            setStatusBarColorMethod = Activity.class.getMethod(
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    int.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        try {
            setLightStatusBarMethod = Activity.class.getMethod(
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    boolean.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        try {
            layoutFlagsField = WindowManager.LayoutParams.class.getField(
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        try {
            // getInt(null) reads a static field, so no View instance is needed.
            lightStatusBarFlag = View.class
                    .getField(StringDecoder
                            .decode(new byte[]{}, new byte[]{}))
                    .getInt(null);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    // Approximate perceived brightness (0-255) of an RGB color
    public static int luminance(int color) {
        // Addition binds tighter than the shift, so the whole weighted sum is shifted. The weights
        // 38+75+15 sum to 128, so >> 7 divides by 128 and keeps the result in 0-255; white
        // 0xFFFFFF gives 255*128 >> 7 = 255. The alpha byte is masked off.
        return (((16711680 & color) >> 16) * 38) + (75 * ((65280 & color) >> 8)) + ((color & 255) * 15) >> 7;
    }

    public static boolean isDarkerThan(int color, int threshold) {
        return luminance(color) < threshold;
    }

    public static void setLightStatusBar(Activity activity, boolean light) {
        setLightStatusInternal(activity, light, true);
    }

    /**
     * Uses the reflected Activity method when present and returns whatever happens, including on
     * failure; otherwise derives light mode from the color's brightness.
     */
    public static void setStatusBarColor(Activity activity, int color) {
        if (setStatusBarColorMethod != null) {
            try {
                setStatusBarColorMethod.invoke(activity, color);
                return;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                return;
            } catch (InvocationTargetException e) {
                e.printStackTrace();
                return;
            }
        }
        // Luminance below 50 counts as dark; 0x202020 gives 32*128 >> 7 = 32, so light is true.
        boolean light = isDarkerThan(color, 50);
        if (layoutFlagsField == null) {
            setLightStatusBar(activity, light);
            return;
        }
        // Passing light as the fallback flag means the window fallback in setLightStatusInternal
        // only runs when light mode is being switched on.
        setLightStatusInternal(activity, light, light);
        setWindowStatusColor(activity.getWindow(), color);
    }

    public static void setWindowStatusColor(Window window, int value) {
        try {
            applyLayoutFlag(window, value);
            // Above API 22 the decor view's light bit is set here whatever the color was.
            if (Build.VERSION.SDK_INT > 22) {
                setViewLightStatus(window.getDecorView(), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void setViewLightStatus(View view, boolean enable) {
        int flags = lightStatusBarFlag;
        int systemUiVisibility = view.getSystemUiVisibility();
        if (enable) {
            flags |= systemUiVisibility;
        } else {
            // (flags ^ -1) is ~flags, so this clears the bit: bit 0x2000 on visibility 0x2100
            // leaves 0x0100, while enable on 0x0100 gives 0x2100.
            flags = (flags ^ -1) & systemUiVisibility;
        }
        // Skips the setter when the bit already had the wanted state.
        if (flags != systemUiVisibility) {
            view.setSystemUiVisibility(flags);
        }
    }

    private static void applyLayoutFlag(Window window, int value) {
        WindowManager.LayoutParams attributes = window.getAttributes();
        if (layoutFlagsField != null) {
            try {
                // Comparing first means setAttributes, which hands the params back to the window,
                // only runs when the value really changes.
                if (layoutFlagsField.getInt(attributes) != value) {
                    layoutFlagsField.set(attributes, Integer.valueOf(value));
                    window.setAttributes(attributes);
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    public static void setWindowLightStatus(Window window, boolean light) {
        // Below API 23 the bit is flipped directly inside the layout params object instead of on
        // the decor view; the boolean result is ignored.
        if (Build.VERSION.SDK_INT < 23) {
            updateFlagBits(window.getAttributes(), StringDecoder.decode(new byte[]{}, new byte[]{}), light);
            return;
        }
        View decorView = window.getDecorView();
        if (decorView != null) {
            setViewLightStatus(decorView, light);
            // After the view bit is set, the reflected layout field is reset to 0.
            applyLayoutFlag(window, 0);
        }
    }

    // Sets or clears the bit held in the field named fieldName within a flags field of the params
    private static boolean updateFlagBits(WindowManager.LayoutParams layoutParams, String fieldName, boolean enable) {
        try {
            // getDeclaredField searches only the runtime class's own fields, not its superclasses;
            // setAccessible lets non-public fields be read and written.
            Field flagField = layoutParams.getClass().getDeclaredField(fieldName);
            flagField.setAccessible(true);
            int flag = flagField.getInt(layoutParams);
            Field declaredField = layoutParams.getClass().getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
            declaredField.setAccessible(true);
            int flags = declaredField.getInt(layoutParams);
            // Example: bit 0x10 on flags 0x03 gives 0x13 when enabling, and clearing it from 0x13
            // gives 0x03.
            int updated = enable ? flag | flags : flags & (flag ^ -1);
            if (flags == updated) {
                return false;
            }
            declaredField.setInt(layoutParams, updated);
            return true;
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Tries the reflected Activity method first. Only if it was not found does fallbackToWindow
     * decide whether the window-level path runs; a failed invoke returns without falling back.
     */
    private static void setLightStatusInternal(Activity activity, boolean light, boolean fallbackToWindow) {
        if (setLightStatusBarMethod != null) {
            try {
                setLightStatusBarMethod.invoke(activity, light);
                return;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                return;
            } catch (InvocationTargetException e) {
                e.printStackTrace();
                return;
            }
        }
        if (fallbackToWindow) {
            setWindowLightStatus(activity.getWindow(), light);
        }
    }
}
