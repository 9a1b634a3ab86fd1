package com.syvetor.vipgift.application;

import android.content.Context;
import android.text.TextUtils;

import com.syvetor.business.statistics.StatisticsStore;
import com.syvetor.business.utils.LogUtils;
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
        if (EVENTS.contains(eventName)){
            try {
                LogUtils.info(StringDecoder.decode(new byte[]{}, new byte[]{}), eventName + StringDecoder.decode(new byte[]{}, new byte[]{}) + jsonObject.toString());
                SignedApiClient.getInstance().postAsync(jsonObject, response -> {
                        LogUtils.info(StringDecoder.decode(new byte[]{}, new byte[]{}),response.toString());
                        String responseValue = response.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if(!TextUtils.isEmpty(responseValue)) {
                            StatisticsStore.save(responseValue);
                        }
                    }, error -> {
                        LogUtils.error(StringDecoder.decode(new byte[]{}, new byte[]{}), (Throwable) error);
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
