package com.telmeno.core.adcore.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.WebSettings;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;
import com.syvetor.business.router.account.IAccountService;
import com.telmeno.core.adcore.ad.controller.StatisticsUploadController;
import com.telmeno.core.adcore.ad.loader.cache.AdConfigCache;
import com.telmeno.core.adcore.ad.loader.config.AdLoaderConfigManager;
import com.telmeno.core.base.beans.ali.AliLoginResult;
import com.telmeno.core.base.beans.ali.IAliCallback;
import com.telmeno.core.base.beans.wx.IWxCallback;
import com.telmeno.core.base.beans.wx.WxLoginResult;
import com.telmeno.core.base.net.NetUtils;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.services.ISdkConfigService;
import com.telmeno.core.base.services.ServiceManager;
import com.telmeno.core.deviceActivate.DeviceActivateManager;
import com.telmeno.core.privacyAgreement.PrivacyAgreementCallback;
import com.telmeno.core.privacyAgreement.PrivacyAgreementDialog;
import com.telmeno.core.user.UserService;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

import unnamed.AppInfo;
import unnamed.DeviceIdManager;
import unnamed.DeviceIdManager2;
import unnamed.PeriodicReporter;
import unnamed.RouterServiceManager;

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
        ServiceManager.register(ISdkConfigService.class, AdShowRecorder.getInstance());
        ServiceManager.register(IUserService.class, new UserService());
        AppInfo.initUserAgent(app);
    }

    /** The full start, once the user agreed to data collection. */
    public static void init(Application app, AdCoreParams coreParams) {
        preInit(app, coreParams);
        DeviceIdManager.getInstance().init(app, coreParams);
        DeviceIdManager2.start(app);
        PeriodicReporter.startPeriodicReport();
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

    /** The device id the app's debug settings chose; null when none was chosen. */
    public static String getPreferredId() {
        return debugDeviceId;
    }

    /** The device's own id. */
    public static String getFallbackId() {
        return unnamed.AppInfo.getUniqueId(getContext());
    }

    // ---- ad core settings

    private static final String CORE_PREFS = "core_config";
    private static final String KEY_CLIENT_ID = "client_id";
    private static final UserProfile USER_PROFILE = new UserProfile();
    private static IWxCallback pendingWxCallback;
    private static IAliCallback pendingAliCallback;

    /** The app's Baidu app sid. */
    public String getBaiduAppSid() {
        return params != null ? params.getBaiduAppSid() : null;
    }

    /** Whether loaders may toast their state (the app's setting). */
    public boolean isToastEnabled() {
        return params != null && params.isToastEnabled();
    }

    /**
     * Whether installs of apps from clicked ads are watched: only after the full start (the user agreed to data
     * collection), since it asks which apps are installed.
     */
    public boolean isInstallCheckEnabled() {
        return !onlyPreInit;
    }

    public static boolean isStrategyEnabled() {
        return params != null && params.isStrategyEnabled();
    }

    public static int getShowGap() {
        return params != null ? params.getShowGap() : 0;
    }

    /** Whether the core's debug log goes to a file (the app's setting). */
    public static boolean isEnabled() {
        return params != null && params.isLogToFile();
    }

    /** The app server the core talks to. */
    public static String getBaseUrl() {
        return NetUtils.getHost();
    }

    /** This install's id for the statistics, made once and kept. */
    public static synchronized String getClientId() {
        SharedPreferences prefs = getContext().getSharedPreferences(CORE_PREFS, Context.MODE_PRIVATE);
        String clientId = prefs.getString(KEY_CLIENT_ID, null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_CLIENT_ID, clientId).apply();
        }
        return clientId;
    }

    /** The logged-in user's access token, or null. */
    public static String getToken(Context context) {
        IAccountService account = RouterServiceManager.getInstance().getAccountService();
        return account != null ? account.getToken() : null;
    }

    /** What marks this app's lines in the debug files other apps share: its product id. */
    public static String getKeyPrefix() {
        return String.valueOf(params != null ? params.getProductId() : 0);
    }

    /** What marks this app's keys in the debug properties other apps share. */
    public static String getKeySuffix() {
        return "_" + getKeyPrefix();
    }

    /** A numeric key in its plain form; {@link NumberFormatException} when it is not a number. */
    public static String convert(String key) {
        return String.valueOf(Long.parseLong(key.trim()));
    }

    /** The user agent of the device's web view. */
    public static String getUserAgent(Context context) {
        try {
            return WebSettings.getDefaultUserAgent(context);
        } catch (RuntimeException e) {
            return System.getProperty("http.agent");
        }
    }

    /** The loader config the app last handed the core. */
    public static String getConfigValue() {
        return AdLoaderConfigManager.getInstance().getCurrentConfig();
    }

    /** Takes a loader config the app was handed (a deep link may carry one). */
    public static void updateConfig(String config) {
        AdLoaderConfigManager.getInstance().setCurrentConfig(config);
    }

    /** Starts over for a user: the user's id, and no cached position config of the one before. */
    public static void load(String userId) {
        USER_PROFILE.setUserId(userId);
        AdConfigCache.clear();
    }

    public static UserProfile getUserProfile() {
        return USER_PROFILE;
    }

    /** Sends one statistics event of the app's other modules. */
    public static void putJson(String eventName, JSONObject properties) {
        StatisticsUploadController.getInstance(getContext()).upload(eventName, properties);
    }

    /**
     * Asks the app to log the user in with WeChat (its login handler); the app hands the outcome back with
     * {@link #onWxLoginAuthorizeResult}. Without a handler the authorisation fails at once.
     */
    public static void callWxLoginAuthorize(Context context, IWxCallback callback) {
        AdCoreParams.LoginHandler handler = params != null ? params.getLoginHandler() : null;
        if (handler == null) {
            callback.onWxLoginAuthorizeResult(new WxLoginResult(WxLoginResult.FAILED));
            return;
        }
        pendingWxCallback = callback;
        handler.login();
    }

    /** The outcome of the WeChat authorisation the core asked for. */
    public static void onWxLoginAuthorizeResult(WxLoginResult result) {
        IWxCallback callback = pendingWxCallback;
        pendingWxCallback = null;
        if (callback != null) {
            callback.onWxLoginAuthorizeResult(result);
        }
    }

    /**
     * Asks the app for the user's Alipay authorisation (its login handler); the app hands the outcome back with
     * {@link #onAliLoginAuthorizeResult}. Without a handler it fails at once.
     */
    public static void callAliLoginAuthorize(Activity activity, IAliCallback callback) {
        AdCoreParams.LoginHandler handler = params != null ? params.getLoginHandler() : null;
        if (handler == null) {
            callback.onLoginFailure("no login handler");
            return;
        }
        pendingAliCallback = callback;
        handler.login();
    }

    /** The outcome of the Alipay authorisation the core asked for: the result, or null with why it failed. */
    public static void onAliLoginAuthorizeResult(AliLoginResult result, String failure) {
        IAliCallback callback = pendingAliCallback;
        pendingAliCallback = null;
        if (callback == null) {
            return;
        }
        if (result != null) {
            callback.onLoginSuccessful(result);
        } else {
            callback.onLoginFailure(failure);
        }
    }

    // ---- the module service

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
