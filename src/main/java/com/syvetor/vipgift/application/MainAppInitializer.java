/*
 * Runs the main application start-up on top of the pre-init step: crash reporting, the base
 * initialization, routing, screen and analytics helpers, ad SDK pre-init and the WebView resource
 * cache. Analytics, sharing, full ad SDK init, auto-login and push are set up by initUmengSdk.
 * That method runs at once when AppConfig reports a first run, or later when startDataCollection
 * is called, and the isDataCollectEnabled flag stops the second path from repeating it. The ad
 * configuration is built once into the static adConfig and reused by both the preInit and the init
 * calls.
 */
package com.syvetor.vipgift.application;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.MetaDataUtils;
import com.syvetor.base.utils.ScreenUtils2;
import com.syvetor.business.crashreport.CrashReportInitializer;
import com.syvetor.business.download.update.UpdateNotificationFactory;
import com.syvetor.business.net.NetRequestHelper;
import com.syvetor.business.net.webviewcache.MyWebViewCacheInterceptor;
import com.syvetor.business.net.webviewcache.WebResourceCache;
import com.syvetor.business.router.push.IPushService;
import com.syvetor.business.scenead.ADSdkPageLaunchChecker;
import com.syvetor.business.scenead.NatureChannelChecker;
import com.syvetor.business.utils.AnalyticsHelper;
import com.syvetor.business.utils.AppConfig;
import com.syvetor.business.utils.AppUtils2;
import com.syvetor.business.utils.ChannelChecker;
import com.syvetor.business.utils.ChannelChecker2;
import com.syvetor.business.utils.PrefsHelper;
import com.syvetor.main.MainActivity;
import com.syvetor.vipgift.R;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdConfigManager;
import com.telmeno.core.adcore.core.AdCoreParams;
import com.telmeno.core.deviceActivate.DeviceActivateManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.umcrash.UMCrash;
import com.umeng.umcrash.UMCrashCallback;

import java.io.File;

import org.json.JSONObject;

import ren.yale.android.cachewebviewlib.CacheType;

import unnamed.MainThreadPoster;
import unnamed.ChannelReader;
import unnamed.ConfigKeys;
import unnamed.DebugConfig;
import unnamed.LoginManager;
import unnamed.NotificationHelper;
import unnamed.RouterServiceManager;

public class MainAppInitializer extends PreInitAppInitializer {
    private final boolean isDebug;
    /**
     * Static and built only once by buildAdConfig, so later changes to channel, host or debug
     * state do not alter an existing configuration.
     */
    private static AdCoreParams adConfig;
    /**
     * Set to true before initUmengSdk runs from either initialize or startDataCollection, so
     * whichever path comes second returns early.
     */
    private boolean isDataCollectEnabled = false;

    public MainAppInitializer(Application application) {
        super(application);
        isDebug = false;
    }

    @Override
    public void initialize() {
        // Crash reporting is set up first, ahead of the pre-init steps in super.initialize.
        new CrashReportInitializer().init();
        super.initialize();
        // Router init comes before the first getMainService call on the next line.
        initRouter();
        RouterServiceManager.getInstance().getMainService().refresh();
        ScreenUtils2.init(application);
        AnalyticsHelper.initSensorsData(application);
        // Preference setup is posted to a background thread, so the rest of this method does not
        // wait for it.
        MainThreadPoster.postToBackground(PrefsHelper::initPreferences);
        AppConfig.getInstance().initPolicyState();

        // Only pre-initializes the ad SDK here; trackLaunch, reached through initUmengSdk, later
        // switches it to full init.
        initAdSdk();
        // When AppConfig reports a first run, data collection starts immediately; otherwise it
        // waits for startDataCollection.
        if (AppConfig.getInstance().isFirstRun()) {
            isDataCollectEnabled = true;
            initUmengSdk();
        }

        setupWebViewCache();
    }

    private void setupWebViewCache() {
        MyWebViewCacheInterceptor.Builder builder = new MyWebViewCacheInterceptor.Builder(application);
        // Two cache directories under the app cache dir are configured, with a 104857600-byte (100
        // MiB) size limit, 20 for both connect and read timeouts, and CacheType.FORCE.
        builder.setCacheDir(new File(application.getCacheDir(), StringDecoder.decode(new byte[]{}, new byte[]{})))
                .setExtraCacheDir(new File(application.getCacheDir(), StringDecoder.decode(new byte[]{}, new byte[]{}))).setCacheSize(104857600L).setConnectTimeout(20L).setReadTimeout(20L).setCacheType(CacheType.FORCE);
        ren.yale.android.cachewebviewlib.config.CacheExtensionConfig cacheConfig = new ren.yale.android.cachewebviewlib.config.CacheExtensionConfig();
        // Two extra file extensions are registered with the cache extension config before it is
        // attached to the builder.
        cacheConfig.addExtension(StringDecoder.decode(new byte[]{}, new byte[]{}));
        cacheConfig.addExtension(StringDecoder.decode(new byte[]{}, new byte[]{}));
        builder.setExtensionConfig(cacheConfig);
        builder.setDebug(DebugConfig.isDebug());
        // All builder settings must be applied before this call, since the builder is handed over
        // here.
        WebResourceCache.getInstance().init(builder);
    }

    /**
     * Posted to the main thread from initUmengSdk. It sets user-info authorization on the share
     * config, then registers the setWeixin, setWXFileProvider, setQQZone and setSinaWeibo keys
     * taken from ConfigKeys.
     */
    public static void initShareSdk() {
        UMShareAPI.get(AppUtils2.getApplication());
        UMShareConfig shareConfig = new UMShareConfig();
        shareConfig.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(AppUtils2.getApplication()).setShareConfig(shareConfig);
        PlatformConfig.setWeixin(ConfigKeys.weixinAppId, ConfigKeys.weixinAppSecret);
        PlatformConfig.setWXFileProvider(StringDecoder.decode(new byte[]{}, new byte[]{}));
        PlatformConfig.setQQZone(ConfigKeys.qqAppId, ConfigKeys.qqAppKey);
        PlatformConfig.setSinaWeibo(ConfigKeys.sinaAppKey, ConfigKeys.sinaAppSecret, ConfigKeys.sinaRedirectUrl);
    }


    private void initRouter() {
        ARouter.init(application);
    }

    /**
     * Runs the data-collection setup in order: share SDK on the main thread, launch tracking with
     * full ad init, UMConfigure.init, crash version info, optional auto-login, a main-service
     * refresh and, last, push.
     */
    private void initUmengSdk() {


        MainThreadPoster.postToMainThread(MainAppInitializer::initShareSdk);

        // Besides tracking the launch, trackLaunch moves the ad SDK from pre-init to full init
        // using the same cached adConfig.
        trackLaunch();

        // init umeng CommonSdk again
        String appKey = MetaDataUtils.getMetaDataInApp(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // String.valueOf turns a null channel into the text "null" instead of passing null to
        // UMConfigure.
        String channel = String.valueOf(ChannelReader.getChannel(AppUtils2.getApplication()));
        UMConfigure.init(AppUtils2.getApplication(), appKey, channel, UMConfigure.DEVICE_TYPE_PHONE, ConfigKeys.umengPushSecret);

        final String versionCode = Integer.toString(com.syvetor.base.utils.AppUtils2.getVersionCode(AppUtils2.getApplication(), AppUtils2.getApplication().getPackageName()));
        final String versionName = com.syvetor.base.utils.AppUtils2.getVersionName(AppUtils2.getApplication(), AppUtils2.getApplication().getPackageName());
        // In debug mode the version code reported to crash reporting comes from AppConfig's stored
        // value, otherwise from ConfigKeys.appVersionCode. It is final so the callback below can
        // capture it.
        final String storedValue = Integer.toString(DebugConfig.isDebug() ? AppConfig.getInstance().getStoredValue() : ConfigKeys.appVersionCode);
        //设置app版本信息
        UMCrash.setAppVersion(versionName, storedValue, versionCode);
        UMCrash.registerUMCrashCallback(new UMCrashCallback() {
            @Override
            public String onCallback() {
                // Each crash callback returns the same fixed decoded string followed by
                // storedValue.
                return StringDecoder.decode(new byte[]{}, new byte[]{}) + storedValue;
            }
        });


        // Auto-login runs only when a token is stored and AppConfig does not report the date as
        // expired; the refresh below runs either way.
        if (!TextUtils.isEmpty(RouterServiceManager.getInstance().getAccountService().getToken()) && !AppConfig.getInstance().isDateExpired()) {
            RouterServiceManager.getInstance().getMainService().autoLogin();
        }
        RouterServiceManager.getInstance().getMainService().refresh();



        // Push setup returns early if the app's metadata or push key is unavailable.
        initPush();
    }

    /**
     * 启用数据收集并初始化统计sdk
     */
    public void startDataCollection() {

        // A second call, or a call after initialize has already taken the first-run path, does
        // nothing.
        if (isDataCollectEnabled) return;

        isDataCollectEnabled = true;

        // Acceptance is recorded before the SDKs start. SensorsDataAPI collection is then enabled,
        // and the user is identified as the ConfigKeys prefix plus a decoded string plus the
        // stored device ID.
        AppConfig.getInstance().markAccepted();
        initUmengSdk();
        SensorsDataAPI.sharedInstance().enableDataCollect();
        SensorsDataAPI.sharedInstance().identify(ConfigKeys.sensorsIdPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + NetRequestHelper.getStoredDeviceId(AppUtils2.getApplication()));

    }

    private void initAdSdk() {
        // Pre-init-only mode is set before preInit; trackLaunch later clears it just before the
        // full init call.
        AdConfigManager.setOnlyPreInit(application, true);

        AdConfigManager.preInit(application, buildAdConfig());
        // Registers the ISupportService implementation with the ad core's service registry.
        com.telmeno.core.base.services.ServiceManager.register(com.telmeno.core.base.services.ISupportService.class, new unnamed.SupportServiceImpl());
        if (DebugConfig.isDebug()) {
            // In debug mode the stored device ID is set as the ad SDK's debug device ID.
            AdConfigManager.setDebugDeviceId(NetRequestHelper.getStoredDeviceId(application));
        }
    }

    private static void trackLaunch() {

        String userId = RouterServiceManager.getInstance().getAccountService().getUserId();

        // Without a logged-in user ID, the channel name is used as the tracked user value.
        if (TextUtils.isEmpty(userId)) {
            userId = ChannelReader.getChannel(AppUtils2.getApplication());
        }

        try {
            JSONObject properties = new JSONObject();
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), userId);
            SensorsDataAPI.sharedInstance().track(StringDecoder.decode(new byte[]{}, new byte[]{}), properties);
        } catch (Exception e) {
            // JSON or tracking failures are printed and skipped, so the ad SDK init below still
            // runs.
            e.printStackTrace();
        }

        // The pre-init-only flag is cleared before init, reversing the setting made in initAdSdk.
        AdConfigManager.setOnlyPreInit(AppUtils2.getApplication(), false);
        AdConfigManager.init(AppUtils2.getApplication(), buildAdConfig());
        com.telmeno.core.support.api.AppSupportManager.getInstance().init(AppUtils2.getApplication());
        AppConfig.getInstance().setCallback(new ADSdkPageLaunchChecker());
    }

    //广告sdk配置
    private static AdCoreParams buildAdConfig() {

        // Built lazily on first call; initAdSdk and trackLaunch both receive this same instance.
        if (adConfig == null) {
            int logLevel = 0;
            // The log level depends on which host NetRequestHelper reports: 0 for host one, 2 for
            // host two, and 1 for anything else.
            if (NetRequestHelper.isHostOne()) {
                logLevel = 0;
            } else if (NetRequestHelper.isHostTwo()) {
                logLevel = 2;
            } else {
                logLevel = 1;
            }
            // Gathers keys from ConfigKeys, channel and ROM data from the channel checkers, and
            // the app name from resources, plus callbacks for login and device info. AdStatistics
            // is passed as the third-party statistics class.
            adConfig = AdCoreParams.builder()
                    .debug(DebugConfig.isDebug())
                    .logLevel(logLevel)
                    .configM(ConfigKeys.configM)
                    .configX(ConfigKeys.configX)
                    .configY(ConfigKeys.configY)
                    .configYAlt(ConfigKeys.configY)
                    .configZ(ConfigKeys.configZ)
                    .productKey(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .appKey(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .channel(ChannelReader.getChannel(AppUtils2.getApplication()))
                    .customChannel(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .workMode(100)
                    .productId(com.syvetor.vipgift.AppConfig.ENTRY_ID.intValue())
                    .appName(AppUtils2.getApplication().getResources().getString(R.string.app_name))
                    .oaid("")
                    .loginHandler(() -> {
                        // The ad core's login handler starts a login through LoginManager.
                        initAdLoader();
                    })
                    .configBUpper(ConfigKeys.configBUpper)
                    .configCUpper(ConfigKeys.configCUpper)
                    .wxAppId(ConfigKeys.weixinAppId)
                    .deviceInfoProvider(() -> buildDeviceInfo())
                    .initCallback(null)
                    .appLabel(AppUtils2.getApplication().getResources().getString(R.string.app_name)).toastEnabled(false).configMUpper(ConfigKeys.configMUpper)
                    .configT2(ConfigKeys.configT2)
                    .configU2(ConfigKeys.configU2)
                    .configV2(ConfigKeys.configV2)
                    .configW2(ConfigKeys.configW2)
                    .configX2(ConfigKeys.configX2)
                    .configY2(ConfigKeys.configY2)
                    .configZ2(ConfigKeys.configZ2)
                    .configAa(ConfigKeys.configAa)
                    .configAb(ConfigKeys.configAb)
                    .configAc(ConfigKeys.configAc)
                    .configAd(ConfigKeys.configAd)
                    .configAe(ConfigKeys.configAe)
                    .configAf(ConfigKeys.configAf)
                    .configAg(ConfigKeys.configAg)
                    .configIUpper(ConfigKeys.configIUpper)
                    .umengAppKey(MetaDataUtils.getMetaDataInApp(StringDecoder.decode(new byte[]{}, new byte[]{})))
                    .umengPushSecret(ConfigKeys.umengPushSecret)
                    .shuzilmAppKey(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .configAa(ConfigKeys.configAa)
                    .configAb(ConfigKeys.configAb)
                    .activityClass(MainActivity.class)
                    .pageLaunchInterceptor(ADSdkPageLaunchChecker.class)
                    .baiduAppSid(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .logToFile(DebugConfig.isDebug())
                    .strategyEnabled(true)
                    .thirdPartyStatistics(AdStatistics.class)
                    .channelAllowed(ChannelChecker2.isChannelAllowed())
                    .whitelistedChannel(ChannelChecker2.isWhitelistedChannel() ? 1 : 0)
                    .showGap(0)
                    .whitelistChannels(ChannelChecker2.getChannelList())
                    .prejudgeCallback(new NatureChannelChecker())
                    .romName(ChannelChecker.getRomName(AppUtils2.getApplication()))
                    .romChannels(ChannelChecker.getChannelList())
                    .romVersion(ChannelChecker.getRomVersion())
                    .build();

        }
        return adConfig;

    }


    private static void initAdLoader() {
        // Login starts with a null callback, so its result is not reported back here.
        LoginManager.getInstance().loginWithCallback(StringDecoder.decode(new byte[]{}, new byte[]{}), AppUtils2.getApplication(), null);
    }

    private static JSONObject buildDeviceInfo() {
        // Builds the device info from the full common request params, passing true for the last
        // argument unless DeviceActivateManager reports Android ID as disabled.
        return NetRequestHelper.buildCommonParamsFull(AppUtils2.getApplication(), false, !DeviceActivateManager.getInstance().isDisableAndroidId());
    }

    /**
     * 初始化推送
     */
    private void initPush() {

        ApplicationInfo appInfo = null;
        try {
            // GET_META_DATA makes appInfo.metaData available for the key lookup below.
            appInfo = application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // If the package lookup failed, push setup ends without any further work.
        if (appInfo == null) return;

        String key = appInfo.metaData.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));

        // Push is set up only when the manifest metadata holds a non-empty key. The service is
        // initialized, an update notification channel is ensured, and then the service's
        // application hook runs.
        if (!TextUtils.isEmpty(key)) {
            IPushService pushService = RouterServiceManager.getInstance().getPushService();
            pushService.init(application);
            NotificationHelper.getInstance(application).ensureChannel(UpdateNotificationFactory.newFactory(), true, true);
            pushService.initApplication(AppUtils2.getApplication());
        }
    }
}
