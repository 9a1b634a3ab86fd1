/*
 * Shows caller-given text as a long toast while a video ad plays. It keeps at most one toast in a
 * shared instance: showTips replaces the current toast and onVideoComplete cancels it.
 */
package com.telmeno.core.adcore.ad.controller;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * The words the caller wants shown while a full-screen video ad plays: shown as the video starts, taken away when it
 * ends.
 */
public class VideoTipsController {

    private static volatile VideoTipsController instance;

    private final Context context;
    /**
     * The toast now showing, or null.
     */
    private Toast toast;

    private VideoTipsController(Context context) {
        this.context = context.getApplicationContext();
    }

    public static VideoTipsController getInstance(Context context) {
        if (instance == null) {
            synchronized (VideoTipsController.class) {
                if (instance == null) {
                    instance = new VideoTipsController(context);
                }
            }
        }
        return instance;
    }

    public void showTips(String tips) {
        if (TextUtils.isEmpty(tips)) {
            // Empty text leaves any toast already showing in place.
            return;
        }
        // Cancels the previous toast first, so two tips never stack.
        onVideoComplete();
        toast = Toast.makeText(context, tips, Toast.LENGTH_LONG);
        toast.show();
    }

    public void onVideoComplete() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
