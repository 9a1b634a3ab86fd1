package com.syvetor.business.crashreport;

import android.net.Uri;

import com.syvetor.business.net.NetRequestHelper;
import com.syvetor.business.utils.AppUtils2;

import unnamed.DebugConfig;

/**
 * Starts the crash reports at the app's start. The reports go to the app server: the parts of the report address
 * that {@link CrashReportSettings} builds are hidden, so the address here is made from the app's host setting.
 */
public class CrashReportInitializer {

    public static final String REPORT_PATH = "crash/report";

    public void init() {
        new CrashReportSettings() {
            @Override
            public Uri getReportUri() {
                return Uri.parse(NetRequestHelper.getBaseHost(DebugConfig.isDebug()) + REPORT_PATH);
            }
        }.register(AppUtils2.getApplication());
    }
}
