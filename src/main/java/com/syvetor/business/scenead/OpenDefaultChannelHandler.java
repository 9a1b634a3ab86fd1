/*
 * Scene-ad handler that ignores both the request and the passed context, and always navigates to
 * the address from `ApiUrls.getLogUrl`.
 */
package com.syvetor.business.scenead;

import android.content.Context;

import com.syvetor.business.utils.AppUtils2;
import com.syvetor.business.utils.RouteNavigator;

import unnamed.ApiUrls;

/**
 * 打开ApiUrls提供的固定地址的Handler
 */
public class OpenDefaultChannelHandler implements SceneAdHandler {
    @Override
    public void handle(Context context, SceneAdRequest2 senceAdRequest) {

        String url = ApiUrls.getLogUrl();
        // Uses the application context rather than the caller's.
        RouteNavigator.navigate(url, AppUtils2.getApplication());
    }
}
