/*
 * Scene-ad handler that reads a url from the request's params and navigates to it with the
 * caller's context.
 */
package com.syvetor.business.scenead;

import android.content.Context;
import android.text.TextUtils;

import com.syvetor.business.utils.RouteNavigator;
import com.syvetor.vipgift.StringDecoder;

/**
 * 用于打开请求参数中url的Handler
 */
public class OpenUrlHandler implements SceneAdHandler {
    @Override
    public void handle(Context context, SceneAdRequest2 senceAdRequest) {
        // Nothing happens when params is null.
        if(senceAdRequest.params != null ){
            String url = senceAdRequest.params.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // `isEmpty` treats both null and "" as absent, so no navigation is attempted for
            // either.
            if(!TextUtils.isEmpty(url)){
                RouteNavigator.navigate(url,context);
            }
        }
    }
}
