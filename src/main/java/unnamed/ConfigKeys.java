/*
 * Gathers two kinds of constants: names produced by StringDecoder.decode from byte-array pairs,
 * and values fetched from the app bridge returned by
 * RouterServiceManager.getInstance().getAppBridge(). Every field is static final and is assigned
 * in declaration order during class initialization. That initialization first runs when any field
 * is read, so the bridge must already be able to answer by then. Values are captured once and
 * never refreshed, so a later change behind the bridge does not reach these fields. None are
 * compile-time constants, so other classes read them through this class rather than holding
 * inlined copies.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

/**
 * 配置常量
 * 包含解码得到的键名以及从应用配置中读取的值
 */
public class ConfigKeys {

    // 解码得到的键名
    public static final String configA = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String configB = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String configC1 = StringDecoder.decode(new byte[]{},
            new byte[]{});
    /**
     * offD, offE and offF, and the screen names after them, are built the same way as the config
     * names; the code gives these prefixes no separate handling.
     */
    public static final String offD = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String offE = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String offF = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String screenG = StringDecoder.decode(new byte[]{},
            new byte[]{});
    public static final String screenG1 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String screenI = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * firstKey, secondKey and thirdKey are the only decoded names in this class whose first array
     * is non-empty, each holding a single byte.
     */
    public static final String firstKey = StringDecoder.decode(new byte[]{-52}, new byte[]{});
    /**
     * secondKey and thirdKey are given identical arguments, {43} and an empty second array, so a
     * change meant for only one of these names must be made on its own line.
     */
    public static final String secondKey = StringDecoder.decode(new byte[]{43}, new byte[]{});
    public static final String thirdKey = StringDecoder.decode(new byte[]{43}, new byte[]{});

    // === 从应用配置读取的值 ===
    public static final int configB2 = RouterServiceManager.getInstance().getAppBridge().getConfigB2();
    /**
     * Each initializer in this block, starting with configB2 above, calls
     * RouterServiceManager.getInstance().getAppBridge() again rather than caching the bridge. If
     * any getter throws, class initialization fails with ExceptionInInitializerError, and every
     * later use of the class then fails with NoClassDefFoundError.
     */
    public static final String configG2 = RouterServiceManager.getInstance().getAppBridge().getConfigG2();
    public static final String configH = RouterServiceManager.getInstance().getAppBridge().getConfigH();
    public static final String configI2 = RouterServiceManager.getInstance().getAppBridge().getConfigI2();
    public static final String configJ = RouterServiceManager.getInstance().getAppBridge().getConfigJ();
    public static final String configK2 = RouterServiceManager.getInstance().getAppBridge().getConfigK2();
    public static final String configL2 = RouterServiceManager.getInstance().getAppBridge().getConfigL2();
    public static final String configM = RouterServiceManager.getInstance().getAppBridge().getConfigM();
    public static final String configN2 = RouterServiceManager.getInstance().getAppBridge().getConfigN2();
    public static final String configO2 = RouterServiceManager.getInstance().getAppBridge().getConfigO2();
    public static final String configP2 = RouterServiceManager.getInstance().getAppBridge().getConfigP2();
    public static final String configQ2 = RouterServiceManager.getInstance().getAppBridge().getConfigQ2();
    public static final String configR2 = RouterServiceManager.getInstance().getAppBridge().getConfigR2();
    public static final String configS2 = RouterServiceManager.getInstance().getAppBridge().getConfigS2();
    public static final String configT = RouterServiceManager.getInstance().getAppBridge().getConfigT();
    public static final String configU2 = RouterServiceManager.getInstance().getAppBridge().getConfigU2();
    public static final String configV = RouterServiceManager.getInstance().getAppBridge().getConfigV();
    public static final String configW = RouterServiceManager.getInstance().getAppBridge().getConfigW();
    public static final String configX = RouterServiceManager.getInstance().getAppBridge().getConfigX();
    public static final String configY = RouterServiceManager.getInstance().getAppBridge().getConfigY();
    public static final String configZ = RouterServiceManager.getInstance().getAppBridge().getConfigZ();
    public static final String configA3 = RouterServiceManager.getInstance().getAppBridge().getConfigA3();
    public static final String configB3 = RouterServiceManager.getInstance().getAppBridge().getConfigB3();
    public static final String configC3 = RouterServiceManager.getInstance().getAppBridge().getConfigC3();
    public static final String configD3 = RouterServiceManager.getInstance().getAppBridge().getConfigD3();
    public static final String configE3 = RouterServiceManager.getInstance().getAppBridge().getConfigE3();
    public static final String configF3 = RouterServiceManager.getInstance().getAppBridge().getConfigF3();
    public static final String configH3 = RouterServiceManager.getInstance().getAppBridge().getConfigH3();
    public static final String configI3 = RouterServiceManager.getInstance().getAppBridge().getConfigI3();
    /**
     * Declaration order here only sets the order in which the bridge getters run; none of these
     * fields reads another, so entries such as configJ2 can sit anywhere without their values
     * depending on each other.
     */
    public static final String configJ2 = RouterServiceManager.getInstance().getAppBridge().getConfigJ2();
    public static final String configK3 = RouterServiceManager.getInstance().getAppBridge().getConfigK3();
    /**
     * configA2 is also read by StoragePaths, so touching StoragePaths first initializes this whole
     * class and fetches every bridge value, not just this one.
     */
    public static final String configA2 = RouterServiceManager.getInstance().getAppBridge().getConfigA2();
    /**
     * configC2, like configB2, DEFAULT_CONFIG_VALUE, appVersionCode and configIntA, is an int, so
     * the field itself holds a primitive and can never be null.
     */
    public static final int configC2 = RouterServiceManager.getInstance().getAppBridge().getConfigC2();
    public static final String configD2 = RouterServiceManager.getInstance().getAppBridge().getConfigD2();
    public static final String configE2 = RouterServiceManager.getInstance().getAppBridge().getConfigE2();
    public static final String configF2 = RouterServiceManager.getInstance().getAppBridge().getConfigF2();
    public static final String configL3 = RouterServiceManager.getInstance().getAppBridge().getConfigL3();
    public static final String configM2 = RouterServiceManager.getInstance().getAppBridge().getConfigM2();
    public static final String configN3 = RouterServiceManager.getInstance().getAppBridge().getConfigN3();
    public static final String configO3 = RouterServiceManager.getInstance().getAppBridge().getConfigO3();
    public static final String configP3 = RouterServiceManager.getInstance().getAppBridge().getConfigP3();
    public static final String configQ3 = RouterServiceManager.getInstance().getAppBridge().getConfigQ3();
    public static final String configR3 = RouterServiceManager.getInstance().getAppBridge().getConfigR3();
    public static final String configS3 = RouterServiceManager.getInstance().getAppBridge().getConfigS3();
    public static final String configT3 = RouterServiceManager.getInstance().getAppBridge().getConfigT3();
    public static final String configU3 = RouterServiceManager.getInstance().getAppBridge().getConfigU3();
    public static final String configV3 = RouterServiceManager.getInstance().getAppBridge().getConfigV3();
    public static final String configW3 = RouterServiceManager.getInstance().getAppBridge().getConfigW3();
    public static final String configX3 = RouterServiceManager.getInstance().getAppBridge().getConfigX3();
    public static final String configY3 = RouterServiceManager.getInstance().getAppBridge().getConfigY3();
    public static final String configAa = RouterServiceManager.getInstance().getAppBridge().getConfigAa();
    public static final String configZ3 = RouterServiceManager.getInstance().getAppBridge().getConfigZ3();
    /**
     * DEFAULT_HOST and DEFAULT_ALT_HOST are plain values taken from the bridge at class
     * initialization; nothing in this class chooses between them or checks them for null.
     */
    public static final String DEFAULT_HOST = RouterServiceManager.getInstance().getAppBridge().getDefaultHost();
    public static final String DEFAULT_ALT_HOST = RouterServiceManager.getInstance().getAppBridge().getDefaultAltHost();
    public static final int DEFAULT_CONFIG_VALUE = RouterServiceManager.getInstance().getAppBridge().getDefaultConfigValue();
    public static final String PRODUCT_ID = RouterServiceManager.getInstance().getAppBridge().getProductId();
    public static final String REQUEST_TAG = RouterServiceManager.getInstance().getAppBridge().getRequestTag();
    public static final String urlParam = RouterServiceManager.getInstance().getAppBridge().getUrlParam();
    public static final String appVariant = RouterServiceManager.getInstance().getAppBridge().getAppVariant();
    public static final String productName = RouterServiceManager.getInstance().getAppBridge().getProductName();
    /**
     * appVersionCode is a snapshot taken at class initialization, so code comparing versions sees
     * the value from the moment this class was first initialized.
     */
    public static final int appVersionCode = RouterServiceManager.getInstance().getAppBridge().getAppVersionCode();
    public static final int configIntA = RouterServiceManager.getInstance().getAppBridge().getConfigIntA();
    public static final String configAb = RouterServiceManager.getInstance().getAppBridge().getConfigAb();
    public static final String configAc = RouterServiceManager.getInstance().getAppBridge().getConfigAc();
    public static final String configAd = RouterServiceManager.getInstance().getAppBridge().getConfigAd();
    public static final String configAe = RouterServiceManager.getInstance().getAppBridge().getConfigAe();
    public static final String configAf = RouterServiceManager.getInstance().getAppBridge().getConfigAf();
    public static final String configAg = RouterServiceManager.getInstance().getAppBridge().getConfigAg();
    public static final String configAi = RouterServiceManager.getInstance().getAppBridge().getConfigAi();
    public static final String configBUpper = RouterServiceManager.getInstance().getAppBridge().getConfigBUpper();
    public static final String configCUpper = RouterServiceManager.getInstance().getAppBridge().getConfigCUpper();
    public static final String configIUpper = RouterServiceManager.getInstance().getAppBridge().getConfigIUpper();
    public static final String configMUpper = RouterServiceManager.getInstance().getAppBridge().getConfigMUpper();
    public static final String configNUpper = RouterServiceManager.getInstance().getAppBridge().getConfigNUpper();
    /**
     * configT2 through configZ2 are separate bridge getters from configT and configV through
     * configZ declared above; nothing ties a suffixed name to the unsuffixed one with the same
     * letter.
     */
    public static final String configT2 = RouterServiceManager.getInstance().getAppBridge().getConfigT2();
    public static final String configV2 = RouterServiceManager.getInstance().getAppBridge().getConfigV2();
    public static final String configW2 = RouterServiceManager.getInstance().getAppBridge().getConfigW2();
    public static final String configX2 = RouterServiceManager.getInstance().getAppBridge().getConfigX2();
    public static final String configY2 = RouterServiceManager.getInstance().getAppBridge().getConfigY2();
    public static final String configZ2 = RouterServiceManager.getInstance().getAppBridge().getConfigZ2();
    /**
     * The identifiers and secrets from qqAppId to weixinAppSecret are public static fields, so any
     * code that can see this class can read them once it is initialized.
     */
    public static final String qqAppId = RouterServiceManager.getInstance().getAppBridge().getQqAppId();
    public static final String qqAppKey = RouterServiceManager.getInstance().getAppBridge().getQqAppKey();
    public static final String sensorsIdPrefix = RouterServiceManager.getInstance().getAppBridge().getSensorsIdPrefix();
    public static final String sinaAppKey = RouterServiceManager.getInstance().getAppBridge().getSinaAppKey();
    public static final String sinaAppSecret = RouterServiceManager.getInstance().getAppBridge().getSinaAppSecret();
    public static final String sinaRedirectUrl = RouterServiceManager.getInstance().getAppBridge().getSinaRedirectUrl();
    public static final String umengPushSecret = RouterServiceManager.getInstance().getAppBridge().getUmengPushSecret();
    public static final String weixinAppId = RouterServiceManager.getInstance().getAppBridge().getWeixinAppId();
    /**
     * weixinAppSecret is the last bridge read; once it returns, class initialization is complete
     * and every field above holds its final value.
     */
    public static final String weixinAppSecret = RouterServiceManager.getInstance().getAppBridge().getWeixinAppSecret();
}
