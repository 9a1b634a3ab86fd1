/*
 * Builds and shows toasts. Each helper funnels into makeText(context, text, duration), which
 * applies Api25Toast.hookToast, and the show helpers use LENGTH_SHORT.
 */
package com.syvetor.base.utils;

import android.content.Context;
import android.os.Build;
import android.widget.Toast;

import com.syvetor.base.toast.Api25Toast;

/**
 * Toasts, with the API 25 crash workaround applied.
 */
public class ToastUtils2 {

    public static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = Toast.makeText(context, text, duration);
        // Only API 25 (N_MR1) toasts are hooked; every other level gets the plain toast unchanged.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            Api25Toast.hookToast(toast);
        }
        return toast;
    }

    public static Toast makeToast(Context context, String text, int duration) {
        return makeText(context, text, duration);
    }

    public static void makeText(Context context, String text) {
        show(context, text);
    }

    public static void show(Context context, String text) {
        makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String text) {
        show(context, text);
    }
}
