/*
 * Reports the eCPM of each loaded ad whose position type is 5 as a revenue string, without
 * accumulating or storing anything. The eCPM passes through EcpmTracker.emitDecimal, and the
 * converted BigDecimal is logged with the position id and passed straight to the callback. Revenue
 * requests produce nothing.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.loader.AdLoader;

import java.math.BigDecimal;

public class PositionRevenueTracker implements AdListener {

    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    @Override
    public void requestRevenue(AdResultCallback callback) {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003431657L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public int getPriority() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003431657L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Priority 6 tags results from this tracker when the dispatcher forwards them.
        return 6;
    }

    @Override
    public void reportAdRevenue(AdLoader adLoader, AdResultCallback callback) {
        long startTime = System.currentTimeMillis();
        if (adLoader == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1692003431657L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }

        // only ads with position type 5 are reported
        if (adLoader.getPositionType() == 5) {
            // The position id is captured before the call because the converted value arrives
            // through the lambda.
            final String posId = adLoader.getPositionId();
            EcpmTracker.getInstance().emitDecimal(adLoader.getEcpm(),
                    decimal -> reportEcpmFor(posId, callback, decimal));
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003431657L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Static because it uses no instance state. The callback must be non-null, and the value is
     * sent in BigDecimal's toString form, which keeps its scale, so 1.50 stays 1.50.
     */
    private static void reportEcpmFor(String posId, AdResultCallback callback, BigDecimal value) {
        long startTime = System.currentTimeMillis();
        AppLogger.debug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + posId);
        AppLogger.debug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + value.toString());
        callback.onResult(value.toString());
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003431657L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
