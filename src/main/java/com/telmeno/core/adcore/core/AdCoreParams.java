/*
 * Holds the app's start-up settings for the ad core in one mutable object that only its nested
 * Builder fills. Each builder method either writes one private field or, for settings without a
 * field, puts the value into a name-keyed map, then returns the builder so calls chain. build()
 * hands back that same object, which the getters then read. Fields never set keep Java defaults
 * (null, 0 or false). The order of builder calls only matters when one key is set twice, where the
 * last call wins.
 */
package com.telmeno.core.adcore.core;

import android.app.Activity;

import com.telmeno.core.base.common.statistics.IThirdPartyStatistics;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.InitCallback;
import unnamed.PrejudgeCallback;

/**
 * The app's settings for the core, built once at start-up (MainAppInitializer) and handed to {@link AdConfigManager}.
 * Values the build of this tree keeps hidden arrive empty; settings the core does not read yet are kept by name.
 */
public class AdCoreParams {

    /** Asks the app to log the user in with WeChat; the core calls it when it needs the user's WeChat authorisation. */
    public interface LoginHandler {
        void login();
    }

    /** The app's device fields, sent along with the core's requests. */
    public interface DeviceInfoProvider {
        JSONObject getDeviceInfo();
    }

    /**
     * The fields below are written only by Builder, which reaches them directly because it is
     * nested; none is final, so the object can still change after build().
     */
    private boolean debug;
    private String channel;
    private String customChannel;
    private int workMode;
    private int productId;
    private String oaid;
    private LoginHandler loginHandler;
    private DeviceInfoProvider deviceInfoProvider;
    private InitCallback initCallback;
    private boolean toastEnabled;
    private String shuzilmAppKey;
    /**
     * Holds a class, not an instance; the bound lets only Activity subclasses in at compile time.
     */
    private Class<? extends Activity> activityClass;
    /**
     * Unbounded, so any class compiles here, unlike activityClass.
     */
    private Class<?> pageLaunchInterceptor;
    private String baiduAppSid;
    private boolean logToFile;
    private boolean strategyEnabled;
    /**
     * Holds a class implementing IThirdPartyStatistics rather than an object of it; this class
     * never instantiates it.
     */
    private Class<? extends IThirdPartyStatistics> thirdPartyStatistics;
    private int showGap;
    private PrejudgeCallback prejudgeCallback;
    /**
     * Created with the object and never replaced. Keys are the builder method names, and values
     * are boxed (Integer for int, Boolean for boolean) or the passed String or List. A null value
     * is stored as given, since HashMap allows it.
     */
    private final Map<String, Object> settings = new HashMap<>();

    /**
     * Each call makes a new Builder with its own new AdCoreParams, so separate builders never
     * share state.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Reads false, like every boolean here, when the builder never set it.
     */
    public boolean isDebug() {
        return debug;
    }

    public String getChannel() {
        return channel;
    }

    public String getCustomChannel() {
        return customChannel;
    }

    public int getWorkMode() {
        return workMode;
    }

    /**
     * Reads 0 when unset; the int getters here cannot tell an unset value from an explicit 0.
     */
    public int getProductId() {
        return productId;
    }

    /**
     * Strings and objects read null when unset.
     */
    public String getOaid() {
        return oaid;
    }

    public LoginHandler getLoginHandler() {
        return loginHandler;
    }

    public DeviceInfoProvider getDeviceInfoProvider() {
        return deviceInfoProvider;
    }

    public InitCallback getInitCallback() {
        return initCallback;
    }

    public boolean isToastEnabled() {
        return toastEnabled;
    }

    public String getShuzilmAppKey() {
        return shuzilmAppKey;
    }

    public Class<? extends Activity> getActivityClass() {
        return activityClass;
    }

    public Class<?> getPageLaunchInterceptor() {
        return pageLaunchInterceptor;
    }

    public String getBaiduAppSid() {
        return baiduAppSid;
    }

    public boolean isLogToFile() {
        return logToFile;
    }

    public boolean isStrategyEnabled() {
        return strategyEnabled;
    }

    public Class<? extends IThirdPartyStatistics> getThirdPartyStatistics() {
        return thirdPartyStatistics;
    }

    /**
     * Returned as stored; the builder does no range check, so a negative value passes through.
     */
    public int getShowGap() {
        return showGap;
    }

    public PrejudgeCallback getPrejudgeCallback() {
        return prejudgeCallback;
    }

    public static class Builder {

        /**
         * The single object that every setter of this builder writes into and that build()
         * returns.
         */
        private final AdCoreParams params = new AdCoreParams();

        /**
         * Each setter assigns one field and returns this builder; calling one twice keeps the
         * second value.
         */
        public Builder debug(boolean debug) {
            params.debug = debug;
            return this;
        }

        public Builder channel(String channel) {
            params.channel = channel;
            return this;
        }

        /**
         * channel and customChannel are two separate fields; setting one leaves the other as it
         * was.
         */
        public Builder customChannel(String customChannel) {
            params.customChannel = customChannel;
            return this;
        }

        public Builder workMode(int workMode) {
            params.workMode = workMode;
            return this;
        }

        public Builder productId(int productId) {
            params.productId = productId;
            return this;
        }

        public Builder oaid(String oaid) {
            params.oaid = oaid;
            return this;
        }

        public Builder loginHandler(LoginHandler loginHandler) {
            params.loginHandler = loginHandler;
            return this;
        }

        public Builder deviceInfoProvider(DeviceInfoProvider deviceInfoProvider) {
            params.deviceInfoProvider = deviceInfoProvider;
            return this;
        }

        public Builder initCallback(InitCallback initCallback) {
            params.initCallback = initCallback;
            return this;
        }

        public Builder toastEnabled(boolean toastEnabled) {
            params.toastEnabled = toastEnabled;
            return this;
        }

        public Builder shuzilmAppKey(String shuzilmAppKey) {
            params.shuzilmAppKey = shuzilmAppKey;
            return this;
        }

        public Builder activityClass(Class<? extends Activity> activityClass) {
            params.activityClass = activityClass;
            return this;
        }

        public Builder pageLaunchInterceptor(Class<?> pageLaunchInterceptor) {
            params.pageLaunchInterceptor = pageLaunchInterceptor;
            return this;
        }

        public Builder baiduAppSid(String baiduAppSid) {
            params.baiduAppSid = baiduAppSid;
            return this;
        }

        public Builder logToFile(boolean logToFile) {
            params.logToFile = logToFile;
            return this;
        }

        public Builder strategyEnabled(boolean strategyEnabled) {
            params.strategyEnabled = strategyEnabled;
            return this;
        }

        public Builder thirdPartyStatistics(Class<? extends IThirdPartyStatistics> thirdPartyStatistics) {
            params.thirdPartyStatistics = thirdPartyStatistics;
            return this;
        }

        public Builder showGap(int showGap) {
            params.showGap = showGap;
            return this;
        }

        /**
         * The last setter with its own field; the methods after it write into the settings map
         * instead.
         */
        public Builder prejudgeCallback(PrejudgeCallback prejudgeCallback) {
            params.prejudgeCallback = prejudgeCallback;
            return this;
        }

        /**
         * Boxed to Integer under the key logLevel; a second call replaces the first value, since
         * HashMap keeps one value per key.
         */
        public Builder logLevel(int value) {
            params.settings.put("logLevel", value);
            return this;
        }

        public Builder appName(String value) {
            params.settings.put("appName", value);
            return this;
        }

        public Builder appLabel(String value) {
            params.settings.put("appLabel", value);
            return this;
        }

        public Builder wxAppId(String value) {
            params.settings.put("wxAppId", value);
            return this;
        }

        public Builder umengAppKey(String value) {
            params.settings.put("umengAppKey", value);
            return this;
        }

        public Builder umengPushSecret(String value) {
            params.settings.put("umengPushSecret", value);
            return this;
        }

        /**
         * Stored as a Boolean under channelAllowed.
         */
        public Builder channelAllowed(boolean value) {
            params.settings.put("channelAllowed", value);
            return this;
        }

        /**
         * Stored as an Integer under whitelistedChannel, a key separate from whitelistChannels,
         * which holds the list.
         */
        public Builder whitelistedChannel(int value) {
            params.settings.put("whitelistedChannel", value);
            return this;
        }

        /**
         * The map keeps the List reference itself, so changes the caller makes to that list
         * afterwards show up here too.
         */
        public Builder whitelistChannels(List<String> value) {
            params.settings.put("whitelistChannels", value);
            return this;
        }

        public Builder romName(String value) {
            params.settings.put("romName", value);
            return this;
        }

        /**
         * Like whitelistChannels, this stores the caller's List reference under its own key.
         */
        public Builder romChannels(List<String> value) {
            params.settings.put("romChannels", value);
            return this;
        }

        public Builder romVersion(String value) {
            params.settings.put("romVersion", value);
            return this;
        }

        /**
         * From here on, each method stores its String under a key equal to its own name; for
         * example, configM(v) puts v under configM. Keep a method and its key spelled alike when
         * adding one.
         */
        public Builder configM(String value) {
            params.settings.put("configM", value);
            return this;
        }

        public Builder configX(String value) {
            params.settings.put("configX", value);
            return this;
        }

        public Builder configY(String value) {
            params.settings.put("configY", value);
            return this;
        }

        public Builder configYAlt(String value) {
            params.settings.put("configYAlt", value);
            return this;
        }

        public Builder configZ(String value) {
            params.settings.put("configZ", value);
            return this;
        }

        public Builder configBUpper(String value) {
            params.settings.put("configBUpper", value);
            return this;
        }

        public Builder configCUpper(String value) {
            params.settings.put("configCUpper", value);
            return this;
        }

        public Builder configMUpper(String value) {
            params.settings.put("configMUpper", value);
            return this;
        }

        public Builder configT2(String value) {
            params.settings.put("configT2", value);
            return this;
        }

        public Builder configU2(String value) {
            params.settings.put("configU2", value);
            return this;
        }

        public Builder configV2(String value) {
            params.settings.put("configV2", value);
            return this;
        }

        public Builder configW2(String value) {
            params.settings.put("configW2", value);
            return this;
        }

        public Builder configX2(String value) {
            params.settings.put("configX2", value);
            return this;
        }

        public Builder configY2(String value) {
            params.settings.put("configY2", value);
            return this;
        }

        public Builder configZ2(String value) {
            params.settings.put("configZ2", value);
            return this;
        }

        public Builder configAa(String value) {
            params.settings.put("configAa", value);
            return this;
        }

        public Builder configAb(String value) {
            params.settings.put("configAb", value);
            return this;
        }

        public Builder configAc(String value) {
            params.settings.put("configAc", value);
            return this;
        }

        public Builder configAd(String value) {
            params.settings.put("configAd", value);
            return this;
        }

        public Builder configAe(String value) {
            params.settings.put("configAe", value);
            return this;
        }

        public Builder configAf(String value) {
            params.settings.put("configAf", value);
            return this;
        }

        public Builder configAg(String value) {
            params.settings.put("configAg", value);
            return this;
        }

        public Builder configIUpper(String value) {
            params.settings.put("configIUpper", value);
            return this;
        }

        /**
         * productKey and appKey are plain map entries, distinct from the productId field, which is
         * an int with its own getter.
         */
        public Builder productKey(String value) {
            params.settings.put("productKey", value);
            return this;
        }

        public Builder appKey(String value) {
            params.settings.put("appKey", value);
            return this;
        }

        /**
         * Returns the builder's object with no copy and no checks: setters called on the builder
         * later still change it, and a second build() returns the very same object.
         */
        public AdCoreParams build() {
            return params;
        }
    }
}
