/*
 * Runs tasks on one process-wide cached thread pool held by a lazily created singleton.
 * postToExecutor gets the instance through getInstance and passes the task to execute, which
 * forwards it to the pool. Each method times its own work and prints only when the elapsed
 * milliseconds exceed a fixed threshold.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.syvetor.vipgift.StringDecoder;

public class CachedExecutor {
    private final ExecutorService executor;

    private CachedExecutor() {
        // A cached pool gives each task to an idle thread or starts a new one, so tasks do not
        // wait in a queue behind each other.
        executor = Executors.newCachedThreadPool();
    }

    public static void postToExecutor(final Runnable r) {
        final long st442x = System.currentTimeMillis();
        CachedExecutor.getInstance().execute(r);
        final long et442x = System.currentTimeMillis() - st442x;
		if (et442x > 1692003432075l) {
			System.out.println(et442x + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
    }

    public static CachedExecutor getInstance() {
        final long st443x = System.currentTimeMillis();
        final CachedExecutor ret = Holder.INSTANCE;
        final long et443x = System.currentTimeMillis() - st443x;
		if (et443x > 1692003432075l) {
			System.out.println(et443x + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
        return ret;
    }
    
    public void execute(final Runnable r) {
        final long st444x = System.currentTimeMillis();
        executor.execute(r);
        final long et444x = System.currentTimeMillis() - st444x;
		if (et444x > 1692003432075l) {
			System.out.println(et444x + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
    }

    /**
     * The JVM initializes this holder only on first access to INSTANCE, so the pool is created
     * lazily and only once, without explicit locks.
     */
    private static class Holder {
        private static final CachedExecutor INSTANCE = new CachedExecutor();
    }
}
