/*
 * Turns the current connection type reported by NetworkUtils.getNetworkType() into a label string,
 * with one string from StringDecoder.decode per listed enum constant and a default branch. The
 * result is computed again on every call, and nothing is cached.
 */
package unnamed;

import android.content.Context;

import com.blankj.utilcode.util.NetworkUtils;
import com.syvetor.vipgift.StringDecoder;

public class NetworkTypeHelper {
    public static String getNetworkTypeName(Context context) {
        long currentTimeMillis = System.currentTimeMillis();
        String str;
        // The type is queried here at call time, so two calls can return different labels if
        // connectivity changes between them.
        switch (NetworkUtils.getNetworkType()) {
            case NETWORK_ETHERNET:
                str = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;
            case NETWORK_WIFI:
                str = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;
            case NETWORK_4G:
                str = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;
            case NETWORK_3G:
                str = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;
            case NETWORK_2G:
                str = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;
            case NETWORK_UNKNOWN:
                str = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;
            case NETWORK_NO:
                str = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;
            // Covers any constant from getNetworkType() that none of the cases above match.
            default:
                str = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;
        }
        // Prints the elapsed milliseconds with a suffix only when they pass the fixed threshold,
        // and the label is returned either way.
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003431749L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return str;
    }
}
