package com.telmeno.core.adcore.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.ServiceManager;
import com.telmeno.core.deviceActivate.DeviceActivateManager;
import com.telmeno.core.privacyAgreement.PrivacyAgreementCallback;
import com.telmeno.core.privacyAgreement.PrivacyAgreementDialog;

import java.util.Collections;
import java.util.List;

/**
 * The core's entry: the app hands it its Application and {@link AdCoreParams} at start-up, and reaches the launch
 * gates (privacy agreement, device activation) and the core's shared facts through it.
 */
public final class AdConfigManager {

    private static final String PREFS = "core_launch";
    private static final AdConfigManager INSTANCE = new AdConfigManager();

    private static Application application;
    private static AdCoreParams params;
    private static boolean onlyPreInit = true;
    private static String debugDeviceId;
    private static final MdidInfo MDID_INFO = new MdidInfo();

    private AdConfigManager() {
    }

    public static AdConfigManager getInstance() {
        return INSTANCE;
    }

    // ---- start-up

    /** Whether only the pre-initialisation may run yet (before the user agreed to data collection). */
    public static void setOnlyPreInit(Application app, boolean onlyPreInit) {
        application = app;
        AdConfigManager.onlyPreInit = onlyPreInit;
    }

    /** Takes the app's settings without starting the parts that collect data. */
    public static void preInit(Application app, AdCoreParams coreParams) {
        application = app;
        params = coreParams;
        MDID_INFO.setOaid(coreParams.getOaid());
        ServiceManager.register(IModuleSceneAdService.class, new SceneAdModuleService());
    }

    /** The full start, once the user agreed to data collection. */
    public static void init(Application app, AdCoreParams coreParams) {
        preInit(app, coreParams);
    }

    /** In debug runs the device id the app's debug settings chose. */
    public static void setDebugDeviceId(String deviceId) {
        debugDeviceId = deviceId;
    }

    // ---- launch gates

    /** Counts a launch and keeps where it came from. */
    public static void recordLaunch(String source) {
        SharedPreferences prefs = getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        prefs.edit().putInt("count", prefs.getInt("count", 0) + 1)
                .putString("source", source)
                .putLong("time", System.currentTimeMillis())
                .apply();
    }

    /** Shows the privacy agreement until the user agrees; once agreed, later launches go straight on. */
    public static void checkPrivacyAgreement(Activity activity, PrivacyAgreementCallback callback) {
        PrivacyAgreementDialog.check(activity, callback);
    }

    /** Asks the app server to activate this device; the answer reaches the callback on the main thread. */
    public static void deviceActivate(int pstype, DeviceActivateManager.Callback callback) {
        DeviceActivateManager.getInstance().activate(pstype, callback);
    }

    // ---- shared facts

    /** The app; before the core is started, the one the app's utilities know. */
    public static Application getApplication() {
        return application != null ? application : Utils.getApp();
    }

    public static Context getContext() {
        return getApplication();
    }

    public static AdCoreParams getParams() {
        return params;
    }

    public static boolean isDebug() {
        return params != null && params.isDebug();
    }

    public static MdidInfo getMdidInfo() {
        return MDID_INFO;
    }

    public static Activity getTopActivity() {
        return ActivityUtils.getTopActivity();
    }

    public static String getChannel() {
        return params != null ? params.getChannel() : null;
    }

    // ---- members added by other areas

    /** The module facts the core's other modules read through {@link ServiceManager}. */
    private static final class SceneAdModuleService implements IModuleSceneAdService {

        @Override
        public Application getApplication() {
            return AdConfigManager.getApplication();
        }

        @Override
        public boolean isDebug() {
            return AdConfigManager.isDebug();
        }

        @Override
        public String getPrdId() {
            return params != null ? String.valueOf(params.getProductId()) : "";
        }

        @Override
        public int getAppVersionCode() {
            return AppUtils.getAppVersionCode();
        }

        @Override
        public int getNetMode() {
            return params != null ? params.getWorkMode() : 0;
        }

        @Override
        public boolean isOnlyPreInit() {
            return onlyPreInit;
        }

        @Override
        public boolean isDisableAndroidId() {
            return DeviceActivateManager.getInstance().isDisableAndroidId();
        }

        @Override
        public List<String> getFilterUploadEventList() {
            return Collections.emptyList();
        }
    }
}
