package com.syvetor.business.statistics;

import com.tencent.mmkv.MMKV;

/**
 * Keeps the value the app server answered to the app's ad statistics upload.
 */
public final class StatisticsStore {

    static final String STORE_ID = "statistics_store";
    static final String KEY_VALUE = "value";

    private StatisticsStore() {
    }

    public static void save(String value) {
        MMKV.mmkvWithID(STORE_ID).encode(KEY_VALUE, value);
    }
}
