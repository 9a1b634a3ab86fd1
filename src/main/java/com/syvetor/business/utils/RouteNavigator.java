package com.syvetor.business.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Opens one of the app's pages by its route address (an ARouter URI with its parameters).
 */
public class RouteNavigator {

    public static void navigate(String url, Context context) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            ARouter.getInstance().build(Uri.parse(url)).navigation(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
