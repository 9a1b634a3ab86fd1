package com.telmeno.core.base.services;

import android.content.Context;

/**
 * The ad core's counts of today's ads, for reports.
 */
public interface ISdkConfigService {

    int getAdShowTimes(Context context);

    int getAdClickTimes(Context context);
}
