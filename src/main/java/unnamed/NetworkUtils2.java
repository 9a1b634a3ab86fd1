/*
 * Answers two connectivity questions. isNetworkAvailable goes from the context to the system
 * connectivity service to the active NetworkInfo and returns false at the first null on that
 * chain. hasTunnelInterface scans every network interface for either of two decoded interface
 * names.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.syvetor.vipgift.StringDecoder;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

public class NetworkUtils2 {
    public static boolean isNetworkAvailable(Context context) {
        long startTime = System.currentTimeMillis();
        if (context == null) {
            long endTime = System.currentTimeMillis();
            long diffTime = endTime - startTime;
            if (diffTime > 1692003432073L)
                System.out.println(diffTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return false;
        }
        // The service name is decoded at runtime. cm is null when no such service is returned.
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (cm == null) {
            long endTime = System.currentTimeMillis();
            long diffTime = endTime - startTime;
            if (diffTime > 1692003432073L)
                System.out.println(diffTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return false;
        }
        // This is null when the device has no active default network.
        NetworkInfo active = cm.getActiveNetworkInfo();
        if (active == null) {
            long endTime = System.currentTimeMillis();
            long diffTime = endTime - startTime;
            if (diffTime > 1692003432073L)
                System.out.println(diffTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return false;
        }
        // The result comes from isAvailable rather than isConnected.
        boolean bool = active.isAvailable();
        long endTime2 = System.currentTimeMillis();
        long diffTime2 = endTime2 - startTime;
        if (diffTime2 > 1692003432073L)
            System.out.println(diffTime2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return bool;
    }

    // true if any network interface carries one of the two names below
    public static boolean hasTunnelInterface() {
        long startTime = System.currentTimeMillis();
        try {
            // Any exception while listing interfaces, including a SocketException, is printed, and
            // the method then returns false.
            List<NetworkInterface> networkInterfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface networkInterface : networkInterfaces) {
                // The comparison is exact and case-sensitive, and the first match returns true.
                if (networkInterface.getName().equals(StringDecoder.decode(new byte[]{}, new byte[]{})) || networkInterface
                        .getName().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    long endTime = System.currentTimeMillis();
                    long diffTime = endTime - startTime;
                    if (diffTime > 1692003432073L)
                        System.out.println(diffTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        long endTime2 = System.currentTimeMillis();
        long diffTime2 = endTime2 - startTime;
        if (diffTime2 > 1692003432073L)
            System.out.println(diffTime2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return false;
    }
}
