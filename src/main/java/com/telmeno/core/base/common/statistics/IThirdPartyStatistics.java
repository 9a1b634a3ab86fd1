package com.telmeno.core.base.common.statistics;

import android.content.Context;

import org.json.JSONObject;

/**
 * The app's hook for the core's statistics events, named to the core by class at start-up.
 */
public interface IThirdPartyStatistics {

    void execUpload(Context context, String eventName, JSONObject properties);
}
