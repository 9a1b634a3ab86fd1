/*
 * Declares what the business layer needs from the host app: the Application, its context, the
 * server address and a long set of build configuration values. Only init, getApplication,
 * getApplicationContext and getDefaultHost are abstract; every other method is a default that
 * returns an empty string or 0, so an implementation overrides only the values its build provides.
 * The interface keeps no state of its own, so any order between init and the getters is set by the
 * implementing class.
 */
package com.syvetor.business.router.app;

import android.app.Application;
import android.content.Context;

/**
 * The app as the business layer sees it: its Application and the build's configuration values, which
 * {@link unnamed.ConfigKeys} reads once. The values the build of this tree does not supply answer empty (or 0).
 */
public interface AppBridge {

    /**
     * Hands over the app's Application; since the interface has no field, where it is kept and
     * when the getters start to answer is left to the implementation.
     */
    void init(Application application);

    Application getApplication();

    /**
     * Declared beside getApplication with no default, so each implementation must answer both;
     * nothing here ties the two answers together.
     */
    Context getApplicationContext();

    /** The app server's address: a setting of the app. */
    String getDefaultHost();

    /**
     * Integer values default to 0 and text values to an empty string, so a getter that is not
     * overridden never hands its caller null through these defaults.
     */
    default int getConfigB2() {
        return 0;
    }

    default String getConfigG2() {
        return "";
    }

    default String getConfigH() {
        return "";
    }

    default String getConfigI2() {
        return "";
    }

    default String getConfigJ() {
        return "";
    }

    default String getConfigK2() {
        return "";
    }

    default String getConfigL2() {
        return "";
    }

    default String getConfigM() {
        return "";
    }

    default String getConfigN2() {
        return "";
    }

    default String getConfigO2() {
        return "";
    }

    default String getConfigP2() {
        return "";
    }

    default String getConfigQ2() {
        return "";
    }

    default String getConfigR2() {
        return "";
    }

    default String getConfigS2() {
        return "";
    }

    default String getConfigT() {
        return "";
    }

    default String getConfigU2() {
        return "";
    }

    default String getConfigV() {
        return "";
    }

    default String getConfigW() {
        return "";
    }

    default String getConfigX() {
        return "";
    }

    default String getConfigY() {
        return "";
    }

    default String getConfigZ() {
        return "";
    }

    /**
     * The configuration getters are independent of each other: overriding one changes no other
     * default, and their order in the interface carries no meaning.
     */
    default String getConfigA3() {
        return "";
    }

    default String getConfigB3() {
        return "";
    }

    default String getConfigC3() {
        return "";
    }

    default String getConfigD3() {
        return "";
    }

    default String getConfigE3() {
        return "";
    }

    default String getConfigF3() {
        return "";
    }

    default String getConfigH3() {
        return "";
    }

    default String getConfigI3() {
        return "";
    }

    default String getConfigJ2() {
        return "";
    }

    default String getConfigK3() {
        return "";
    }

    default String getConfigA2() {
        return "";
    }

    /**
     * An integer value like getConfigB2, so a build that does not override it gives 0 rather than
     * an empty string.
     */
    default int getConfigC2() {
        return 0;
    }

    default String getConfigD2() {
        return "";
    }

    default String getConfigE2() {
        return "";
    }

    default String getConfigF2() {
        return "";
    }

    default String getConfigL3() {
        return "";
    }

    default String getConfigM2() {
        return "";
    }

    default String getConfigN3() {
        return "";
    }

    default String getConfigO3() {
        return "";
    }

    default String getConfigP3() {
        return "";
    }

    default String getConfigQ3() {
        return "";
    }

    default String getConfigR3() {
        return "";
    }

    default String getConfigS3() {
        return "";
    }

    default String getConfigT3() {
        return "";
    }

    default String getConfigU3() {
        return "";
    }

    default String getConfigV3() {
        return "";
    }

    default String getConfigW3() {
        return "";
    }

    default String getConfigX3() {
        return "";
    }

    default String getConfigY3() {
        return "";
    }

    default String getConfigAa() {
        return "";
    }

    default String getConfigZ3() {
        return "";
    }

    /**
     * Unlike getDefaultHost, which every implementation must answer, this alternate host has a
     * default and is empty unless overridden.
     */
    default String getDefaultAltHost() {
        return "";
    }

    /**
     * Defaults to 0 like the other integer values.
     */
    default int getDefaultConfigValue() {
        return 0;
    }

    default String getProductId() {
        return "";
    }

    default String getRequestTag() {
        return "";
    }

    default String getUrlParam() {
        return "";
    }

    default String getAppVariant() {
        return "";
    }

    default String getProductName() {
        return "";
    }

    /**
     * Defaults to 0; a caller that needs the real version code gets it only from an implementation
     * that overrides this.
     */
    default int getAppVersionCode() {
        return 0;
    }

    /**
     * The last of the four integer values here (with getConfigB2, getConfigC2 and
     * getAppVersionCode, plus getDefaultConfigValue), all defaulting to 0.
     */
    default int getConfigIntA() {
        return 0;
    }

    default String getConfigAb() {
        return "";
    }

    default String getConfigAc() {
        return "";
    }

    default String getConfigAd() {
        return "";
    }

    default String getConfigAe() {
        return "";
    }

    default String getConfigAf() {
        return "";
    }

    default String getConfigAg() {
        return "";
    }

    default String getConfigAi() {
        return "";
    }

    default String getConfigBUpper() {
        return "";
    }

    default String getConfigCUpper() {
        return "";
    }

    default String getConfigIUpper() {
        return "";
    }

    default String getConfigMUpper() {
        return "";
    }

    default String getConfigNUpper() {
        return "";
    }

    default String getConfigT2() {
        return "";
    }

    default String getConfigV2() {
        return "";
    }

    default String getConfigW2() {
        return "";
    }

    default String getConfigX2() {
        return "";
    }

    default String getConfigY2() {
        return "";
    }

    default String getConfigZ2() {
        return "";
    }

    /**
     * The ids and keys of third-party SDKs below also default to empty; any SDK setup that reads
     * them receives an empty string unless the implementation overrides the getter.
     */
    default String getQqAppId() {
        return "";
    }

    default String getQqAppKey() {
        return "";
    }

    default String getSensorsIdPrefix() {
        return "";
    }

    default String getSinaAppKey() {
        return "";
    }

    default String getSinaAppSecret() {
        return "";
    }

    default String getSinaRedirectUrl() {
        return "";
    }

    default String getUmengPushSecret() {
        return "";
    }

    /**
     * The WeChat id and secret follow the same rule: empty unless the implementation supplies
     * them.
     */
    default String getWeixinAppId() {
        return "";
    }

    default String getWeixinAppSecret() {
        return "";
    }
}
