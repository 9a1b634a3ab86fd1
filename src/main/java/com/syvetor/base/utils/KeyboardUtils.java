/*
 * Wraps the system input method service to show or hide the soft keyboard for a view, and to hide
 * it only when the service reports an active input.
 */
package com.syvetor.base.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

public class KeyboardUtils {
    public static boolean isKeyboardActive(final Context ctx) {
        InputMethodManager inputMgr = ContextCompat.getSystemService(ctx, InputMethodManager.class);
        // A missing service counts as inactive.
        return inputMgr != null && inputMgr.isActive();
    }

    public static void hideKeyboard(final Context ctx, final View view) {
        InputMethodManager inputMgr = ContextCompat.getSystemService(ctx, InputMethodManager.class);
        inputMgr.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyboard(final Context ctx, final View view) {
        InputMethodManager inputMgr = ContextCompat.getSystemService(ctx, InputMethodManager.class);
        inputMgr.showSoftInput(view, 0);
    }

    public static void hideKeyboardIfShown(final Context ctx, final View view) {
        // Hiding is skipped unless some view is active in the input method.
        if(isKeyboardActive(ctx)){
            hideKeyboard(ctx, view);
        }
    }
}
