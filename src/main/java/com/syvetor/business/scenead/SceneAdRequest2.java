package com.syvetor.business.scenead;

import com.alibaba.fastjson.JSONObject;

/**
 * A scene-ad request: its type, which picks the handler, and the handler's parameters.
 */
public class SceneAdRequest2 {

    public String type;
    public JSONObject params;
}
