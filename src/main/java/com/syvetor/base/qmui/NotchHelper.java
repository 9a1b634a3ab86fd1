/*
 * Answers two questions about an activity's display cutout: whether one is present, and how tall
 * the top bar area is. Both go through getCutout, which reads the cutout from the window's root
 * insets. It returns null before Android P, without a window, or before the insets exist, so both
 * answers depend on when they are asked.
 */
package com.syvetor.base.qmui;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

/**
 * Notch (display cutout) facts of an activity's window.
 */
public class NotchHelper {

    public static boolean hasNotch(Activity activity) {
        return getCutout(activity) != null;
    }

    /** The status bar height, or the cutout's top inset where that is taller. */
    public static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The framework dimen is looked up by name; an id of 0 means not found, so the height
        // starts at 0.
        int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        DisplayCutout cutout = getCutout(activity);
        // The larger value wins: a 72 px bar beside a 96 px cutout inset gives 96.
        return cutout != null ? Math.max(height, cutout.getSafeInsetTop()) : height;
    }

    private static DisplayCutout getCutout(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P || activity.getWindow() == null) {
            return null;
        }
        View decorView = activity.getWindow().getDecorView();
        // Root insets are null until the decor view is attached, so an early call reports no
        // notch.
        WindowInsets insets = decorView.getRootWindowInsets();
        return insets != null ? insets.getDisplayCutout() : null;
    }
}
