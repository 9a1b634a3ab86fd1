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
    public static final String offD = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String offE = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String offF = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String screenG = StringDecoder.decode(new byte[]{},
            new byte[]{});
    public static final String screenG1 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String screenI = StringDecoder.decode(new byte[]{}, new byte[]{});

    // === 从应用配置读取的值 ===
    public static final int configB2 = AppServices.getInstance().getAppBridge().getConfigB2();
    public static final String configG2 = AppServices.getInstance().getAppBridge().getConfigG2();
    public static final String configH = AppServices.getInstance().getAppBridge().getConfigH();
    public static final String configI2 = AppServices.getInstance().getAppBridge().getConfigI2();
    public static final String configJ = AppServices.getInstance().getAppBridge().getConfigJ();
    public static final String configK2 = AppServices.getInstance().getAppBridge().getConfigK2();
    public static final String configL2 = AppServices.getInstance().getAppBridge().getConfigL2();
    public static final String configM = AppServices.getInstance().getAppBridge().getConfigM();
    public static final String configN2 = AppServices.getInstance().getAppBridge().getConfigN2();
    public static final String configO2 = AppServices.getInstance().getAppBridge().getConfigO2();
    public static final String configP2 = AppServices.getInstance().getAppBridge().getConfigP2();
    public static final String configQ2 = AppServices.getInstance().getAppBridge().getConfigQ2();
    public static final String configR2 = AppServices.getInstance().getAppBridge().getConfigR2();
    public static final String configS2 = AppServices.getInstance().getAppBridge().getConfigS2();
    public static final String configT = AppServices.getInstance().getAppBridge().getConfigT();
    public static final String configU2 = AppServices.getInstance().getAppBridge().getConfigU2();
    public static final String configV = AppServices.getInstance().getAppBridge().getConfigV();
    public static final String configW = AppServices.getInstance().getAppBridge().getConfigW();
    public static final String configX = AppServices.getInstance().getAppBridge().getConfigX();
    public static final String configY = AppServices.getInstance().getAppBridge().getConfigY();
    public static final String configZ = AppServices.getInstance().getAppBridge().getConfigZ();
    public static final String configA3 = AppServices.getInstance().getAppBridge().getConfigA3();
    public static final String configB3 = AppServices.getInstance().getAppBridge().getConfigB3();
    public static final String configC3 = AppServices.getInstance().getAppBridge().getConfigC3();
    public static final String configD3 = AppServices.getInstance().getAppBridge().getConfigD3();
    public static final String configE3 = AppServices.getInstance().getAppBridge().getConfigE3();
    public static final String configF3 = AppServices.getInstance().getAppBridge().getConfigF3();
    public static final String configH3 = AppServices.getInstance().getAppBridge().getConfigH3();
    public static final String configI3 = AppServices.getInstance().getAppBridge().getConfigI3();
    public static final String configJ2 = AppServices.getInstance().getAppBridge().getConfigJ2();
    public static final String configK3 = AppServices.getInstance().getAppBridge().getConfigK3();
    public static final String configA2 = AppServices.getInstance().getAppBridge().getConfigA2();
    public static final int configC2 = AppServices.getInstance().getAppBridge().getConfigC2();
    public static final String configD2 = AppServices.getInstance().getAppBridge().getConfigD2();
    public static final String configE2 = AppServices.getInstance().getAppBridge().getConfigE2();
    public static final String configF2 = AppServices.getInstance().getAppBridge().getConfigF2();
    public static final String configL3 = AppServices.getInstance().getAppBridge().getConfigL3();
    public static final String configM2 = AppServices.getInstance().getAppBridge().getConfigM2();
    public static final String configN3 = AppServices.getInstance().getAppBridge().getConfigN3();
    public static final String configO3 = AppServices.getInstance().getAppBridge().getConfigO3();
    public static final String configP3 = AppServices.getInstance().getAppBridge().getConfigP3();
    public static final String configQ3 = AppServices.getInstance().getAppBridge().getConfigQ3();
    public static final String configR3 = AppServices.getInstance().getAppBridge().getConfigR3();
    public static final String configS3 = AppServices.getInstance().getAppBridge().getConfigS3();
    public static final String configT3 = AppServices.getInstance().getAppBridge().getConfigT3();
    public static final String configU3 = AppServices.getInstance().getAppBridge().getConfigU3();
    public static final String configV3 = AppServices.getInstance().getAppBridge().getConfigV3();
    public static final String configW3 = AppServices.getInstance().getAppBridge().getConfigW3();
    public static final String configX3 = AppServices.getInstance().getAppBridge().getConfigX3();
    public static final String configY3 = AppServices.getInstance().getAppBridge().getConfigY3();
    public static final String configAa = AppServices.getInstance().getAppBridge().getConfigAa();
    public static final String configZ3 = AppServices.getInstance().getAppBridge().getConfigZ3();
}
