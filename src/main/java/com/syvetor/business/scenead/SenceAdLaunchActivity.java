/*
 * Route target that turns the injected `type` and `param` extras into a fastjson document. It
 * opens that document as a deep link and then finishes immediately.
 */
package com.syvetor.business.scenead;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.syvetor.business.activity.BaseActivity;
import com.syvetor.vipgift.StringDecoder;

import unnamed.DeepLinkHelper;

/**
 * 场景广告中会使用到的启动Activity
 */
@Route(path = SenceAdLaunchActivity.ROUTE)
public class SenceAdLaunchActivity extends BaseActivity {

    /** Its route; the original path is hidden, this one is made from the class name. */
    public static final String ROUTE = "/activity/SenceAdLaunchActivity";

    /**
     * Filled by the ARouter injector before this activity reads them; null when the matching extra
     * was not supplied.
     */
    protected String type;
    protected String param;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JSONObject deepLinkJson = new JSONObject();

        deepLinkJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), type);
        // When present, `param` must be JSON object text. `parseObject` throws on malformed input,
        // and that exception escapes `onCreate`.
        if(!TextUtils.isEmpty(param)){
            JSONObject feedback = JSONObject.parseObject(param);
            deepLinkJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), feedback);
        }
        String deepLinkStr = deepLinkJson.toString();

        // The deep link opens from the application context, so it does not rely on this activity,
        // which finishes right after.
        DeepLinkHelper.openDeepLink(getApplicationContext(), deepLinkStr);

        // 处理完后立即关闭此页面
        finish();
    }
}
