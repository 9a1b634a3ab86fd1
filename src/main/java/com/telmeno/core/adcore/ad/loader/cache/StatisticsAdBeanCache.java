package com.telmeno.core.adcore.ad.loader.cache;

import com.telmeno.core.adcore.ad.statistics.bean.StatisticsAdBean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The statistics of the ad last shown at each of the app's positions, for reports made after the show (coins earned
 * from an ad).
 */
public class StatisticsAdBeanCache {

    private static final StatisticsAdBeanCache INSTANCE = new StatisticsAdBeanCache();

    private final Map<String, StatisticsAdBean> beans = new ConcurrentHashMap<>();

    public static StatisticsAdBeanCache getInstance() {
        return INSTANCE;
    }

    public void putStatisticsAdBean(String adPositionId, StatisticsAdBean bean) {
        if (adPositionId != null && bean != null) {
            beans.put(adPositionId, bean);
        }
    }

    public StatisticsAdBean getStatisticsAdBean(String adPositionId) {
        return adPositionId != null ? beans.get(adPositionId) : null;
    }
}
