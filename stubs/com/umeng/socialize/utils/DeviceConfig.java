// Stand-in for Umeng share (com.umeng.socialize.utils): device identifiers read from the device itself.
package com.umeng.socialize.utils;

import android.content.Context;
import android.provider.Settings;

import java.net.NetworkInterface;

public class DeviceConfig {

    /** ANDROID_ID, or "" when the device gives none. */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** Hardware address of wlan0 as "aa:bb:..", or "" when the device has none to read. */
    public static String getMac(Context context) {
        try {
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            byte[] mac = wlan == null ? null : wlan.getHardwareAddress();
            if (mac == null) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : mac) {
                if (sb.length() > 0) {
                    sb.append(':');
                }
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
