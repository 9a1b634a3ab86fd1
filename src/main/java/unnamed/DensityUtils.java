/*
 * Converts between density-independent pixels and physical pixels using the system display
 * density, read once when the class loads. Both conversions round to the nearest integer by adding
 * 0.5 before truncating.
 */
package unnamed;

import android.content.res.Resources;

public class DensityUtils {
    /**
     * Stays 1.0 when system resources are unavailable, so conversions then only round the input,
     * e.g. 10.4 dp gives 10 px.
     */
    private static float density = 1.0f;
    
    static {
        Resources res = Resources.getSystem();
        if (res != null) {
            density = res.getDisplayMetrics().density;
        }
    }

    public static int dpToPx(float dpValue) {
        final long l = System.currentTimeMillis();
        // With density 2.0, 10.3 dp gives 20.6 + 0.5 = 21.1, truncated to 21.
        int i = (int) (dpValue * density + 0.5f);
        final long l2 = System.currentTimeMillis() - l;
        if (l2 > 1692003431926L) System.out.println(l2 + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        return i;
    }

    public static int pxToDp(float pxValue) {
        final long l = System.currentTimeMillis();
        // With density 3.0, 100 px gives 33.33 + 0.5 = 33.83, truncated to 33.
        int i = (int) (pxValue / density + 0.5f);
        final long l2 = System.currentTimeMillis() - l;
        if (l2 > 1692003431926L) System.out.println(l2 + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        return i;
    }
}
