/*
 * Maps a scene-ad request's type string to the handler that acts on it. It also offers a static
 * launcher that opens `SenceAdLaunchActivity` through ARouter and tracks an analytics event.
 * `createHandler` returns null for a null request, a null type or an unmatched type, so callers
 * must check the result before calling `handle`.
 */
package com.syvetor.business.scenead;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syvetor.business.statistics.StatisticsEventKeys;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 场景广告的分发器，用工厂的方法提供不同广告类型处理的各Handler
 */
public class SceneAdDispatcher {

    public SceneAdHandler createHandler(SceneAdRequest2 senceAdRequest){
        // Testing for null here keeps `type.equals` below from throwing.
        if(senceAdRequest == null || senceAdRequest.type == null){
            return null;
        }
        String type = senceAdRequest.type;
        // Checks run top to bottom and the first match wins, so the order decides the handler if
        // two decoded constants were ever equal.
        if (type.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return new SceneAdReportHandler();
        }
        if (type.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return new OpenDefaultChannelHandler();
        }
        if (type.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return new OpenUrlHandler();
        }
        return null;
    }

    /**
     * 启动场景广告界面
     */
    public static void launchSceneAd(String placementId){
        // The placement id is wrapped in a JSON object and passed as a string extra. The activity
        // later parses it back with `parseObject`.
        JSONObject param = new JSONObject();
        try {
            param.put(StringDecoder.decode(new byte[]{}, new byte[]{}),placementId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Both extras are read back by `SenceAdLaunchActivity$$ARouter$$Autowired` using its own
        // decoded keys, so the keys on both sides must match.
        ARouter.getInstance().build(SenceAdLaunchActivity.ROUTE)
                .withString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}))
                .withString(StringDecoder.decode(new byte[]{}, new byte[]{})
                        ,param.toString())
                .navigation();
        // 开始场景广告
        JSONObject adDesignProperties = new JSONObject();
        // A `JSONException` here is only printed; the event is still tracked, possibly without the
        // placement id.
        try {
            adDesignProperties.put(StatisticsEventKeys.KEY_PLACEMENT_ID,placementId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Tracked right after `navigation()` returns, whether or not the activity actually opened.
        SensorsDataAPI.sharedInstance().track(StringDecoder.decode(new byte[]{}, new byte[]{}), adDesignProperties);
    }
}
