package com.telmeno.core.sensorsdata;

import android.view.Surface;

import com.sensorsdata.analytics.android.sdk.util.DeviceUtils;

import org.json.JSONObject;

/**
 * The core's helpers for the properties of its Sensors events.
 */
public final class SensorsDataUtils {

    private SensorsDataUtils() {
    }

    /** Copies every property of {@code source} into {@code dest}. */
    public static void mergeJSONObject(JSONObject source, JSONObject dest) {
        com.sensorsdata.analytics.android.sdk.util.SensorsDataUtils.mergeJSONObject(source, dest);
    }

    public static String getManufacturer() {
        return DeviceUtils.getManufacturer();
    }

    /** The width of the screen held upright, from the current rotation and size. */
    public static int getScreenWidth(int rotation, int width, int height) {
        return isTurned(rotation) ? height : width;
    }

    /** The height of the screen held upright, from the current rotation and size. */
    public static int getScreenHeight(int rotation, int width, int height) {
        return isTurned(rotation) ? width : height;
    }

    private static boolean isTurned(int rotation) {
        return rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270;
    }
}
