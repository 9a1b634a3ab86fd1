/*
 * Changes the Android status bar and reports its height. The color and transparency methods branch
 * on API level. From 21 the window draws its own bar background with content laid out beneath it,
 * and on 19 and 20 the translucent flag is used, with a tint library for color. Below 19 those
 * methods change nothing. Height lookups go through getStatusBarHeight, which caches the first
 * positive result in a static field. It falls back from a reflective lookup to a resource
 * identifier and then to 36 dp converted by DensityUtils. setViewHeightToStatusBar and
 * getStatusBarHeightCompat build on that height.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;

public class StatusBarUtils {
    /**
     * Fallback height in dp when no lookup succeeds; at density 2.0 DensityUtils turns it into 72
     * px.
     */
    private static final int STATUS_BAR_HEIGHT_DP = 36;
    /**
     * Zero means not yet known. The value is shared by all callers and is never recomputed once
     * positive, so a later configuration change does not refresh it.
     */
    private static int cachedStatusBarHeight = 0;

    private static int getDefaultStatusBarHeight() {
        final long l = System.currentTimeMillis();
        int i = DensityUtils.dpToPx(STATUS_BAR_HEIGHT_DP);
        final long l2 = System.currentTimeMillis() - l;
        if (l2 > 1692003431927L) System.out.println(l2 + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        return i;
    }

    public static void setStatusBarTransparent(Activity activity) {
        final long l = System.currentTimeMillis();
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                // From API 21 the translucent flag is cleared and the window paints the bar
                // background itself in a transparent color, while the layout flags let content
                // extend under the bar.
                if (Build.VERSION.SDK_INT >= 21) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(Color.TRANSPARENT);
                } else if (Build.VERSION.SDK_INT >= 19) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                }
            }
        }
        final long l2 = System.currentTimeMillis() - l;
        if (l2 > 1692003431927L) System.out.println(l2 + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static void setLightStatusBar(Activity activity, boolean isTransparent) {
        final long l = System.currentTimeMillis();
        if (activity == null) {
            final long l2 = System.currentTimeMillis() - l;
            if (l2 > 1692003431927L) System.out.println(l2 + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        } else {
            // A non-transparent request passes dark = true, which gives dark icons on API 23+. It
            // also uses translucent black (alpha 0x33) on API 19–22, where icon color cannot
            // change. A transparent request uses transparent at every level.
            setStatusBarColor(activity, !isTransparent, Color.TRANSPARENT, !isTransparent ? 0x33000000 : Color.TRANSPARENT);
        }
        final long l2 = System.currentTimeMillis() - l;
        if (l2 > 1692003431927L) System.out.println(l2 + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static int getStatusBarHeight(Resources res) {
        final long l = System.currentTimeMillis();
        // Null resources skip the cache and return the 36 dp default without storing it.
        if (res == null) {
            int i = getDefaultStatusBarHeight();
            final long l2 = System.currentTimeMillis() - l;
            if (l2 > 1692003431927L) System.out.println(l2 + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            return i;
        }
        
        // The first lookup loads a class named by a decoded string, creates an instance and reads
        // a public field whose text is treated as a dimension resource id. Any exception is
        // printed and leaves the cache at zero.
        if (cachedStatusBarHeight <= 0) {
            try {
                Class<?> clazz = Class.forName(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                Object obj = clazz.newInstance();
                Field field = clazz.getField(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Integer.parseInt throws NumberFormatException, caught below, if the field's
                // value is not a decimal integer.
                cachedStatusBarHeight = res.getDimensionPixelSize(Integer.parseInt(field.get(obj).toString()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        // The second source looks the dimension up by name through getIdentifier; a result of -1
        // leaves the cache non-positive.
        if (cachedStatusBarHeight <= 0) {
            cachedStatusBarHeight = getStatusBarHeightFromResources(res);
        }
        
        // The default is cached too, so later calls return it without retrying the other lookups.
        if (cachedStatusBarHeight <= 0) {
            cachedStatusBarHeight = getDefaultStatusBarHeight();
        }
        
        int i = cachedStatusBarHeight;
        final long l2 = System.currentTimeMillis() - l;
        if (l2 > 1692003431927L) System.out.println(l2 + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        return i;
    }

    private static int getStatusBarHeightFromResources(Resources res) {
        final long l = System.currentTimeMillis();
        int id = res.getIdentifier(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), 
                                     com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}),
                                     com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        // getIdentifier returns 0 when no such resource exists; that maps to -1 so the caller's <=
        // 0 check moves on to the next source.
        int i = id > 0 ? res.getDimensionPixelSize(id) : -1;
        final long l2 = System.currentTimeMillis() - l;
        if (l2 > 1692003431927L) System.out.println(l2 + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        return i;
    }

    public static int getStatusBarHeightCompat(Resources res) {
        final long l = System.currentTimeMillis();
        // Reports 0 below API 19, matching the methods here that change nothing or switch to full
        // screen at those levels.
        int i = Build.VERSION.SDK_INT >= 19 ? getStatusBarHeight(res) : 0;
        final long l2 = System.currentTimeMillis() - l;
        if (l2 > 1692003431927L) System.out.println(l2 + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        return i;
    }

    public static void setStatusBarColor(Activity activity, boolean dark, int colorJB, int colorJB_MR2) {
        final long l = System.currentTimeMillis();
        // Unlike setStatusBarTransparent, neither the activity nor its window is null-checked
        // here, so callers must pass a live activity.
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= 21) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // On API 21–22 colorJB_MR2 is used instead of colorJB, and dark is ignored there
            // because icon color cannot be changed.
            if (Build.VERSION.SDK_INT >= 23) {
                window.setStatusBarColor(colorJB);
                if (dark) {
                    setLightStatusBarIcons(activity);
                }
            } else {
                window.setStatusBarColor(colorJB_MR2);
            }
        } else if (Build.VERSION.SDK_INT >= 19) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // On API 19–20 the tint manager paints colorJB_MR2 behind the translucent bar. Any
            // exception from it is swallowed, leaving the bar translucent without a tint.
            try {
                com.readystatesoftware.systembartint.SystemBarTintManager mTintManager =
                    new com.readystatesoftware.systembartint.SystemBarTintManager(activity);
                mTintManager.setStatusBarTintEnabled(true);
                mTintManager.setTintColor(colorJB_MR2);
            } catch (Exception e) {}
        }
        final long l2 = System.currentTimeMillis() - l;
        if (l2 > 1692003431927L) System.out.println(l2 + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static void setLightStatusBarIcons(Activity activity) {
        final long l = System.currentTimeMillis();
        if (Build.VERSION.SDK_INT >= 23) {
            View decorView = activity.getWindow().getDecorView();
            // OR-ing keeps the layout flags set earlier by setStatusBarColor. Setting this flag
            // alone would drop them, and content would no longer be laid out under the bar.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        final long l2 = System.currentTimeMillis() - l;
        if (l2 > 1692003431927L) System.out.println(l2 + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static void setViewHeightToStatusBar(Context context, final View targetView) {
        final long l = System.currentTimeMillis();
        int mStatusBarHeight = 0;
        if (Build.VERSION.SDK_INT >= 19) {
            // 获取 targetView 的布局参数
            ViewGroup.LayoutParams params = targetView.getLayoutParams();
            mStatusBarHeight = getStatusBarHeight(context.getResources());
            // When the view has no layout params yet, the computed height is discarded and the
            // view is left unchanged.
            if (params != null) {
                params.height = mStatusBarHeight;
                targetView.setLayoutParams(params);
            }
        }
        final long l2 = System.currentTimeMillis() - l;
        if (l2 > 1692003431927L) System.out.println(l2 + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static void setTranslucentStatusBar(Window window) {
        final long l = System.currentTimeMillis();
        // FLAG_TRANSLUCENT_STATUS only exists from KITKAT (API 19), so older versions go full
        // screen and hide the bar. Passing the same value as flag and mask turns on just that bit.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        final long l2 = System.currentTimeMillis() - l;
        if (l2 > 1692003431927L) System.out.println(l2 + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
