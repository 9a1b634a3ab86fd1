/*
 * Static facade over StatusBarUtils for status-bar and window styling. Each method passes its
 * arguments unchanged to exactly one StatusBarUtils method, returns that method's result where
 * there is one, and only measures how long the call took. Several wrapper names differ from the
 * methods they call, so what each one does to the window, colors or views is decided entirely by
 * StatusBarUtils. No state is kept, and no call order is required between the methods here.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.Window;

import com.syvetor.vipgift.StringDecoder;

/**
 * 沉浸式状态栏工具类
 *
 */
public class StatusBarUtils2 {

    /**
     * Calls StatusBarUtils.setStatusBarTransparent on the given activity.
     */
    public static void applyStatusBar(Activity activity) {
        long beginTime = System.currentTimeMillis();
        StatusBarUtils.setStatusBarTransparent(activity);
        long time = System.currentTimeMillis() - beginTime;
        if (time > 1692003431679L) {
            System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * darkMode is passed unchanged as the boolean argument of setLightStatusBar, so its meaning is
     * whatever StatusBarUtils gives that flag.
     */
    public static void applyStatusBarMode(Activity activity, boolean darkMode) {
        long beginTime = System.currentTimeMillis();
        StatusBarUtils.setLightStatusBar(activity, darkMode);
        long time = System.currentTimeMillis() - beginTime;
        if (time > 1692003431679L) {
            System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * This height getter and the one below take Resources rather than a Context, and differ only
     * in which StatusBarUtils method they call.
     */
    public static int getStatusBarHeight(Resources resources) {
        long beginTime = System.currentTimeMillis();
        int result = StatusBarUtils.getStatusBarHeight(resources);
        long time = System.currentTimeMillis() - beginTime;
        if (time > 1692003431679L) {
            System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * Returns the result of getStatusBarHeightCompat unchanged; any difference from
     * getStatusBarHeight is decided in StatusBarUtils.
     */
    public static int getStatusBarHeightCompat(Resources resources) {
        long beginTime = System.currentTimeMillis();
        int result = StatusBarUtils.getStatusBarHeightCompat(resources);
        long time = System.currentTimeMillis() - beginTime;
        if (time > 1692003431679L) {
            System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * Arguments keep their order: darkMode, then the status bar color, then the navigation bar
     * color.
     */
    public static void applyStatusBarStyle(Activity activity, boolean darkMode, int statusBarColor, int navigationBarColor) {
        long beginTime = System.currentTimeMillis();
        StatusBarUtils.setStatusBarColor(activity, darkMode, statusBarColor, navigationBarColor);
        long time = System.currentTimeMillis() - beginTime;
        if (time > 1692003431679L) {
            System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Takes no mode flag, unlike applyStatusBarMode.
     */
    public static void setLightStatusBarIcons(Activity activity) {
        long beginTime = System.currentTimeMillis();
        StatusBarUtils.setLightStatusBarIcons(activity);
        long time = System.currentTimeMillis() - beginTime;
        if (time > 1692003431679L) {
            System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Calls setViewHeightToStatusBar on rootView; the effect on the view comes from that method.
     */
    public static void addStatusBarView(Context context, View rootView) {
        long beginTime = System.currentTimeMillis();
        StatusBarUtils.setViewHeightToStatusBar(context, rootView);
        long time = System.currentTimeMillis() - beginTime;
        if (time > 1692003431679L) {
            System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Works on a Window rather than an Activity and calls setTranslucentStatusBar.
     */
    public static void setWindowTransparent(Window window) {
        long beginTime = System.currentTimeMillis();
        StatusBarUtils.setTranslucentStatusBar(window);
        long time = System.currentTimeMillis() - beginTime;
        if (time > 1692003431679L) {
            System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

}
