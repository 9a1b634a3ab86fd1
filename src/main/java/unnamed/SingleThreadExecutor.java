/*
 * Runs tasks one at a time, in submission order, on a single worker thread owned by a lazily
 * created singleton. postToExecutor gets the instance through getInstance and passes the task to
 * execute, which forwards it to the executor. Each step times itself and prints only above a fixed
 * threshold.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.syvetor.vipgift.StringDecoder;

public class SingleThreadExecutor {
    private final ExecutorService executor;

    private SingleThreadExecutor() {
        // Later tasks queue without limit behind the running one, so one long task delays all
        // later ones. If the worker dies from an exception, the executor starts a replacement
        // thread.
        executor = Executors.newSingleThreadExecutor();
    }

    public static void postToExecutor(final Runnable r) {
        final long st445x = System.currentTimeMillis();
        SingleThreadExecutor.getInstance().execute(r);
        final long et445x = System.currentTimeMillis() - st445x;
		if (et445x > 1692003432075l) {
			System.out.println(et445x + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
    }

    public static SingleThreadExecutor getInstance() {
        final long st446x = System.currentTimeMillis();
        final SingleThreadExecutor ret = Holder.INSTANCE;
        final long et446x = System.currentTimeMillis() - st446x;
		if (et446x > 1692003432075l) {
			System.out.println(et446x + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
        return ret;
    }
    
    public void execute(final Runnable r) {
        final long st447x = System.currentTimeMillis();
        executor.execute(r);
        final long et447x = System.currentTimeMillis() - st447x;
		if (et447x > 1692003432075l) {
			System.out.println(et447x + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
    }

    /**
     * Initialized by the JVM on first use of INSTANCE, which gives lazy, one-time creation without
     * explicit locks.
     */
    private static class Holder {
        private static final SingleThreadExecutor INSTANCE = new SingleThreadExecutor();
    }
}
