/*
 * Forwards selected third-party statistics events to a signed API client. execUpload filters by
 * event name, logs the payload, posts it asynchronously and stores any non-empty value read from
 * the response. MainAppInitializer hands this class to the ad configuration as its
 * thirdPartyStatistics class.
 */
package com.syvetor.vipgift.application;

import android.content.Context;
import android.text.TextUtils;

import com.syvetor.business.statistics.StatisticsStore;
import unnamed.AppLogger;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.common.statistics.IThirdPartyStatistics;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

import unnamed.SignedApiClient;

public class AdStatistics implements IThirdPartyStatistics{
    private static final List<String> EVENTS = Arrays.asList();

    @Override
    public void execUpload(Context context, String eventName, JSONObject jsonObject) {
        // Only event names present in EVENTS are uploaded; any other name returns without logging
        // or sending a request.
        if (EVENTS.contains(eventName)){
            try {
                AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}), eventName + StringDecoder.decode(new byte[]{}, new byte[]{}) + jsonObject.toString());
                SignedApiClient.getInstance().postAsync(jsonObject, response -> {
                        AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}),response.toString());
                        String responseValue = response.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // optString yields an empty string for a missing key, so this check keeps
                        // both missing and blank values out of StatisticsStore.
                        if(!TextUtils.isEmpty(responseValue)) {
                            StatisticsStore.save(responseValue);
                        }
                    }, error -> {
                        AppLogger.logError(StringDecoder.decode(new byte[]{}, new byte[]{}), (Throwable) error);
                });
            } catch (Exception e) {
                // Exceptions thrown while building or posting the request are printed and
                // swallowed, so they never reach the caller; failures reported later by the async
                // call go to the error lambda instead.
                e.printStackTrace();
            }
        }
    }
}
