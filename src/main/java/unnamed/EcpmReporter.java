/*
 * Reports the eCPM of ads with position types 6 and 4. reportAdRevenue passes the loader's eCPM to
 * the EcpmTracker singleton's emitDecimal, together with a lambda. That lambda runs reportEcpm
 * with the BigDecimal it receives. reportEcpm logs the position id and the value, then gives the
 * value's string form to the AdResultCallback. requestRevenue does nothing, and getPriority
 * returns 7.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.loader.AdLoader;

import java.math.BigDecimal;

public class EcpmReporter implements AdListener {
    private static final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});

    @Override
    public void reportAdRevenue(AdLoader adLoader, AdResultCallback callback) {
        final long theStartTime = System.currentTimeMillis();
        // A null loader returns without touching the tracker or the callback.
        if (adLoader == null) {
            {   final long theEndTime = System.currentTimeMillis();
                if (theEndTime - theStartTime > 1692003431657L) {
                    System.out.println((theEndTime - theStartTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return;
                }
            }
            return;
        }
        int positionType = adLoader.getPositionType();
        // Other position types are ignored, so their callbacks are never invoked.
        if (positionType == 6 || positionType == 4) {
            // The lambda captures the loader and the callback, so whether and when reportEcpm runs
            // is decided by emitDecimal, not here.
            EcpmTracker.getInstance().emitDecimal(adLoader.getEcpm(), ecpm -> reportEcpm(adLoader, callback, ecpm));
        }
        {   final long theEndTime = System.currentTimeMillis();
            if (theEndTime - theStartTime > 1692003431658L) {
                System.out.println((theEndTime - theStartTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }
        }
    }

    /**
     * Static because it uses no instance state; everything it needs arrives through its
     * parameters.
     */
    private static void reportEcpm(AdLoader adLoader, AdResultCallback callback, BigDecimal ecpm) {
        final long theStartTime = System.currentTimeMillis();
        AppLogger.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getPositionId());
        AppLogger.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + ecpm.toString());
        // BigDecimal.toString can use exponent notation, so a value with unscaled value 1 and
        // scale -3 reaches the callback as "1E+3" rather than "1000".
        callback.onResult(ecpm.toString());
        {   final long theEndTime = System.currentTimeMillis();
            if (theEndTime - theStartTime > 1692003431658L) {
                System.out.println((theEndTime - theStartTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }
        }
    }

    @Override
    public void requestRevenue(AdResultCallback callback) {
        final long theStartTime = System.currentTimeMillis();
        {   final long theEndTime = System.currentTimeMillis();
            if (theEndTime - theStartTime > 1692003431658L) {
                System.out.println((theEndTime - theStartTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }
        }
    }

    @Override
    public int getPriority() {
        final long theStartTime = System.currentTimeMillis();
        {   final long theEndTime = System.currentTimeMillis();
            if (theEndTime - theStartTime > 1692003431658L) {
                System.out.println((theEndTime - theStartTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
        // Fixed priority of 7, against 5 for AdCountTracker.
        return 7;
    }
}
