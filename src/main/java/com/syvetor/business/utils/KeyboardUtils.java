/*
 * Estimates soft-keyboard height from the gap between the decor view's bottom and the window's
 * visible display frame, and reports changes through a global layout listener on the content view.
 * getKeyboardHeight shares static state: a gap no larger than the summed system inset heights is
 * stored as a baseline, and a larger gap has that baseline subtracted, so a reading should be
 * taken before the keyboard opens. observeSoftInput stores its layout listener as a view tag so
 * that removeSoftInputListener can find and detach it.
 */
package com.syvetor.business.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.Utils;

import com.syvetor.vipgift.StringDecoder;

public final class KeyboardUtils {
    /**
     * Tag key on the content view, used by both observeSoftInput and removeSoftInputListener.
     */
    private static final int keyboardTagKey = -8;
    /**
     * Last baseline gap seen with no keyboard, shared by every window this class measures.
     */
    private static int keyboardHeight = 0;
    private static int screenHeight = 0;

    private KeyboardUtils() {
        throw new UnsupportedOperationException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static boolean isKeyboardVisible(Activity activity) {
        int height = getKeyboardHeight(activity.getWindow());
        return height > 0;
    }

    public static int getKeyboardHeight(Window window) {
        View decorView = window.getDecorView();
        Rect rect = new Rect();
        decorView.getWindowVisibleDisplayFrame(rect);

        // Math.max keeps the gap from going negative when the decor view ends above the visible
        // frame.
        screenHeight = Math.max(decorView.getBottom(), rect.bottom);

        int keyboardHeight = screenHeight - rect.bottom;

        // Heights up to the inset sum count as no keyboard and are kept as the offset
        int insetsHeight = getOptionalInsetHeight() + getInsetHeight();
        // Example: decor bottom 2400, frame bottom 1500, insets 150 and an earlier baseline of 120
        // give 2400-1500=900, which is above 150, so 900-120=780 is returned.
        if (keyboardHeight <= insetsHeight) {
            KeyboardUtils.keyboardHeight = keyboardHeight;
            keyboardHeight = 0;
        } else {
            keyboardHeight -= KeyboardUtils.keyboardHeight;
        }

        return keyboardHeight;
    }

    private static int getInsetHeight() {
        Resources resources = Utils.getApp().getResources();
        int resourceId = resources.getIdentifier(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        return resourceId != 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }

    private static int getOptionalInsetHeight() {
        int result = 0;
        Resources resources = Utils.getApp().getResources();
        int resourceId = resources.getIdentifier(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (resourceId != 0) {
            result = resources.getDimensionPixelSize(resourceId);
        }
        return result;
    }


    public static void addSoftInputListener(Activity activity, KeyboardUtils.SoftInputListener listener){
        observeSoftInput(activity.getWindow(), listener);
    }
    public static void observeSoftInput(final Window window,
                                        final KeyboardUtils.SoftInputListener listener) {

        if ((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS) != 0) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        FrameLayout contentView = window.findViewById(android.R.id.content);
        // The starting height is taken up front, so the listener fires only when a later layout
        // gives a different value; the one-element array lets the anonymous class update it.
        final int[] lastHeight = {getKeyboardHeight(window)};
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int height = KeyboardUtils.getKeyboardHeight(window);
                if (lastHeight[0] != height) {
                    listener.onSoftInputChanged(height);
                    lastHeight[0] = height;
                }

            }
        };
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        // A second call on the same window overwrites this tag, so only the newest listener can be
        // removed later.
        contentView.setTag(KeyboardUtils.keyboardTagKey, layoutListener);
    }

    public static void removeSoftInputListener(Window window) {
        View contentView = window.findViewById(android.R.id.content);
        if(contentView == null) return;
        Object listener = contentView.getTag(KeyboardUtils.keyboardTagKey);
        if (listener instanceof ViewTreeObserver.OnGlobalLayoutListener) {
            // removeOnGlobalLayoutListener exists from API 16, so on older versions the listener
            // stays attached; the tag is never cleared here.
            if (Build.VERSION.SDK_INT >= 16) {
                contentView.getViewTreeObserver().removeOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener) listener);
            }
        }
    }

    public interface SoftInputListener {
        void onSoftInputChanged(int height);
    }


}
