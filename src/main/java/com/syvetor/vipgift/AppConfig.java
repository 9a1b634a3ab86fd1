/*
 * Build-time settings held as public static constants in a final class, grouped by the service
 * they configure: ad placements, push, share, statistics, login, payment, server URLs and version
 * data. Nothing here is computed, and other classes read the fields directly.
 */
package com.syvetor.vipgift;

/**
 * 构建配置常量
 */
public final class AppConfig {

    public static final String APP_NAME = "";
    public static final String APP_ID = "";
    public static final String APP_KEY = "";
    public static final String APP_SECRET = "";
    public static final String CHANNEL = "";
    public static final String SUB_CHANNEL = "";
    /**
     * PAGE_SIZE and REQUEST_TIMEOUT are Strings, not ints, so a caller that needs the number must
     * parse them; for example, Integer.parseInt("20") gives 20.
     */
    public static final String PAGE_SIZE = "20";
    public static final String REQUEST_TIMEOUT = "20000";
    public static final String AD_PLACEMENT_ID = "30085";
    public static final String PRODUCT_NAME = "";
    public static final String AD_SLOT_ID = "20021";
    public static final String PUSH_APP_ID = "";
    public static final String PUSH_APP_KEY = "";
    public static final String PUSH_APP_SECRET = "";
    public static final String SHARE_APP_ID = "";
    public static final String SHARE_APP_SECRET = "";
    public static final String STAT_APP_KEY = "";
    public static final String STAT_CHANNEL = "";
    public static final String CRASH_APP_ID = "";
    public static final String LOGIN_APP_ID = "";
    public static final String LOGIN_APP_SECRET = "";
    public static final String PAY_APP_ID = "";
    public static final String PAY_MERCHANT_ID = "";
    public static final String AD_APP_ID = "";
    public static final String AD_APP_KEY = "";
    public static final String AD_APP_NAME = "";
    /**
     * DEBUG, like LOG_ENABLED below, is a constant false, so an if statement testing it sees a
     * compile-time constant and its guarded branch does not run.
     */
    public static final boolean DEBUG = false;
    public static final String SPLASH_POSITION = "";
    public static final String REWARD_POSITION = "";
    public static final String BANNER_POSITION = "";
    public static final String FEED_POSITION = "";
    public static final String INTERSTITIAL_POSITION = "";
    public static final String FULLSCREEN_POSITION = "";
    public static final String PRIVACY_URL = "";
    public static final String AGREEMENT_URL = "";
    public static final String APPLICATION_ID = "";
    /**
     * String and primitive fields set from literals are compile-time constants, so Java copies
     * their values into every class that reads them; after editing one, the classes that use it
     * must be recompiled too.
     */
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 100;
    public static final String VERSION_NAME = "1.0.0";
    public static final String TEST_BASE_URL = "";
    public static final String TEST_H5_BASE_URL = "";
    public static final String FEEDBACK_URL = "";
    public static final String SERVICE_PHONE = "";
    public static final boolean LOG_ENABLED = false;
    public static final String SERVICE_EMAIL = "";
    public static final String COMPANY_NAME = "";
    public static final String ICP_NUMBER = "";
    public static final String UPDATE_URL = "";
    public static final String MARKET_PACKAGE = "";
    public static final String CDN_URL = "";
    public static final String BASE_URL = "https://api.example/";
    public static final String H5_BASE_URL = "https://api.example/";
    public static final String WEB_HOST = "";
    public static final String SOCKET_URL = "";
    public static final String UPLOAD_URL = "";
    public static final String DOWNLOAD_URL = "";
    public static final String REPORT_URL = "";
    /**
     * These two are boxed Integer values rather than int, so they are not compile-time constants
     * and are read from this class at run time.
     */
    public static final Integer MAX_CACHE_BYTES = 2500000;
    public static final Integer ENTRY_ID = 225;
}
