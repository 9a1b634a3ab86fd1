/*
 * Scene-ad handler that builds a JSON document from a decoded type entry plus the request params,
 * and opens it as a deep link through `DeepLinkHelper`.
 */
package com.syvetor.business.scenead;

import android.content.Context;

import com.syvetor.vipgift.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DeepLinkHelper;

/**
 * 用于打开DeepLink的Handler，请求参数随DeepLink一并传递
 */
public class SceneAdReportHandler implements SceneAdHandler {
    @Override
    public void handle(Context context, SceneAdRequest2 senceAdRequest) {
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            // When params is null the document carries only the type entry.
            if(senceAdRequest.params != null) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), senceAdRequest.params);
            }
            String deepLinkStr = json.toString();

            // The application context lets the deep link open without depending on the caller's
            // lifetime. Because this call sits inside the try, a JSON failure above skips it
            // entirely.
            DeepLinkHelper.openDeepLink(context.getApplicationContext(), deepLinkStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
