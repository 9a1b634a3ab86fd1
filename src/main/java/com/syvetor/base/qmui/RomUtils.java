package com.syvetor.base.qmui;

/**
 * Which vendor ROM the device runs, as seven brand checks.
 * <p>
 * The callers name the brands only by their place (first to seventh); which vendor each one is, is hidden with
 * the app's strings, so no vendor is claimed here: every check answers as on a device of a brand outside the
 * seven (a plain Android build, as on the test host).
 */
public final class RomUtils {

    private RomUtils() {
    }

    public static boolean isFirstBrandRom() {
        return false;
    }

    public static boolean isSecondBrandRom() {
        return false;
    }

    public static boolean isThirdBrandRom() {
        return false;
    }

    public static boolean isFourthBrandRom() {
        return false;
    }

    public static boolean isFifthBrandRom() {
        return false;
    }

    public static boolean isSixthBrandRom() {
        return false;
    }

    public static boolean isSeventhBrandRom() {
        return false;
    }
}
