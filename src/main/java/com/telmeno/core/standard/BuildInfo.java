package com.telmeno.core.standard;

import android.os.Build;

/** The device's build facts as text, one {@code NAME=value} line each. */
public final class BuildInfo {
    private BuildInfo() {
    }

    public static String getInfoText() {
        return "BRAND=" + Build.BRAND
                + "\nMANUFACTURER=" + Build.MANUFACTURER
                + "\nMODEL=" + Build.MODEL
                + "\nDEVICE=" + Build.DEVICE
                + "\nRELEASE=" + Build.VERSION.RELEASE
                + "\nSDK_INT=" + Build.VERSION.SDK_INT
                + "\nFINGERPRINT=" + Build.FINGERPRINT;
    }
}
