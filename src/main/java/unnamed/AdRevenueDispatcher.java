/*
 * Fans each ad event out to a fixed list of six listeners, posting a separate CachedExecutor task
 * for each one. Any revenue string a listener produces goes to DeviceActivateManager, tagged with
 * that listener's priority. The single instance is created lazily through the holder class, which
 * also builds every listener, including the stores they open, on first use. dispatchLoad drives
 * reportAdRevenue and dispatchRequest drives requestRevenue; the dispatcher holds no other state.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.List;

public class AdRevenueDispatcher implements AdRevenueDispatch {

    private final List<AdListener> handlers;

    /**
     * Registration order sets only the order in which tasks are posted, not the order in which
     * they finish, since each handler runs in its own executor task.
     */
    private AdRevenueDispatcher() {
        handlers = new ArrayList<>();
        handlers.add(EcpmTracker.getInstance());
        handlers.add(new AccumulatingRevenueTracker());
        handlers.add(new PositionRevenueTracker());
        handlers.add(new EcpmReporter());
        handlers.add(new AdCountTracker());
        handlers.add(new CountingRevenueTracker());
    }

    /**
     * The JVM initializes Holder.INSTANCE on first access to Holder, which makes creation
     * thread-safe without explicit locking.
     */
    public static AdRevenueDispatcher getInstance() {
        long startTime = System.currentTimeMillis();
        AdRevenueDispatcher instance = Holder.INSTANCE;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003431656L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return instance;
    }

    @Override
    public void dispatchLoad(AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        // A null loader is ignored here, so no listener ever receives one.
        if (adLoader == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1692003431656L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }

        for (AdListener handler : handlers) {
            // One task per handler, so a slow handler does not delay the others.
            CachedExecutor.postToExecutor(() -> notifyHandler(handler, adLoader));
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003431656L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * The anonymous callback closes over the handler, so the priority sent with each revenue
     * string identifies its source, for example 10029 for AccumulatingRevenueTracker.
     */
    private void notifyHandler(final AdListener handler, AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        handler.reportAdRevenue(adLoader, new AdListener.AdResultCallback() {
            @Override
            public void onResult(final String revenue) {
                long callbackStartTime = System.currentTimeMillis();
                com.telmeno.core.deviceActivate.DeviceActivateManager.getInstance().reportRevenue(handler.getPriority(), revenue);
                long callbackElapsed = System.currentTimeMillis() - callbackStartTime;
                if (callbackElapsed > 1692003431655L) {
                    System.out.println(callbackElapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003431656L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void dispatchRequest() {
        long startTime = System.currentTimeMillis();
        // Request dispatch has no loader to check and reaches every handler; of the listeners
        // shown, only CountingRevenueTracker produces a result here.
        for (AdListener handler : handlers) {
            CachedExecutor.postToExecutor(() -> notifyRequest(handler));
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003431656L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void notifyRequest(final AdListener handler) {
        long startTime = System.currentTimeMillis();
        handler.requestRevenue(new AdListener.AdResultCallback() {
            @Override
            public void onResult(final String revenue) {
                long callbackStartTime = System.currentTimeMillis();
                com.telmeno.core.deviceActivate.DeviceActivateManager.getInstance().reportRevenue(handler.getPriority(), revenue);
                long callbackElapsed = System.currentTimeMillis() - callbackStartTime;
                if (callbackElapsed > 1692003431655L) {
                    System.out.println(callbackElapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003431656L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private static class Holder {
        private static final AdRevenueDispatcher INSTANCE = new AdRevenueDispatcher();
    }

}
