/*
 * Finds the device's IPv4 address for the active network using the application from AppUtils2.
 * Mobile connections are answered by scanning network interfaces, while Wi-Fi connections convert
 * the integer address reported by WifiManager. Any other state returns null.
 */
package com.syvetor.business.utils;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import androidx.core.content.ContextCompat;

import com.syvetor.vipgift.StringDecoder;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class IpAddressUtil {

    public static String getCurrentIpAddress() {
        NetworkInfo activeNetworkInfo = ContextCompat.getSystemService(AppUtils2.getApplication(), ConnectivityManager.class).getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            // Type 0 is TYPE_MOBILE and type 1 is TYPE_WIFI; a connected network of any other type
            // falls through to null.
            if (activeNetworkInfo.getType() == 0) {
                return getMobileIpAddress();
            }
            if (activeNetworkInfo.getType() == 1) {
                return intToIpString(ContextCompat.getSystemService(AppUtils2.getApplication(), WifiManager.class).getConnectionInfo().getIpAddress());
            }
        }
        return null;
    }

    /**
     * Repeats the connection check so it can be called directly; it returns the first non-loopback
     * IPv4 address found in interface enumeration order.
     */
    public static String getMobileIpAddress() {
        ConnectivityManager connectivityManager = ContextCompat.getSystemService(AppUtils2.getApplication(), ConnectivityManager.class);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnected() || activeNetworkInfo.getType() != 0) {
            return null;
        }
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            while (networkInterfaces.hasMoreElements()) {
                Enumeration<InetAddress> inetAddresses = networkInterfaces.nextElement().getInetAddresses();
                while (inetAddresses.hasMoreElements()) {
                    InetAddress nextElement = inetAddresses.nextElement();
                    if (!nextElement.isLoopbackAddress() && (nextElement instanceof Inet4Address)) {
                        return nextElement.getHostAddress();
                    }
                }
            }
            return null;
        } catch (SocketException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * WifiManager stores the first octet in the low byte, so bytes are read lowest first:
     * 0x0101A8C0 gives 192, 168, 1, 1 joined by the decoded separator; the final mask undoes sign
     * extension from the arithmetic shift.
     */
    public static String intToIpString(int i) {
        return (i & 0xFF) + StringDecoder.decode(new byte[]{}, new byte[]{}) + ((i >> 8) & 0xFF) + StringDecoder.decode(new byte[]{}, new byte[]{}) + ((i >> 16) & 0xFF) + StringDecoder.decode(new byte[]{}, new byte[]{}) + ((i >> 24) & 0xFF);
    }
}
