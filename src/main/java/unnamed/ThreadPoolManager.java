/*
 * Provides one shared, bounded thread pool for the app. getInstance lazily builds the singleton
 * manager, and getPool lazily builds a ManagedExecutor sized from AppInfo.getCpuCount. That
 * wrapper creates the underlying ThreadPoolExecutor only on its first execute. Both lazy steps in
 * this class use double-checked locking on volatile fields: the manager locks on the class and the
 * pool on a private lock object. Each method times itself and prints only above a fixed threshold.
 */
package unnamed;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import com.syvetor.vipgift.StringDecoder;

public class ThreadPoolManager {
    private static volatile ThreadPoolManager instance;
    private volatile ManagedExecutor pool;
    /**
     * The monitor used only by getPool. Because it is private, no outside code can synchronize on
     * it.
     */
    private final Byte[] lock = new Byte[0];

    private ThreadPoolManager() {}

    public static ThreadPoolManager getInstance() {
        final long st423x = System.currentTimeMillis();
		if (instance == null) {
            try {
                synchronized (ThreadPoolManager.class) {
                    if (instance == null) {
						instance = new ThreadPoolManager();
					}
                }
            } catch (Throwable e) {
                final long et423x = System.currentTimeMillis() - st423x;
				if (et423x > 1692003432076l) {
					System.out.println(et423x + StringDecoder.decode(new byte[]{}, new byte[]{}));
				}
				throw e;
            }
        }
        final ThreadPoolManager shutdown = instance;
        final long et423x = System.currentTimeMillis() - st423x;
		if (et423x > 1692003432076l) {
			System.out.println(et423x + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
        return shutdown;
    }

    public ManagedExecutor getPool() {
        final long st424x = System.currentTimeMillis();
        if (pool == null) {
            try {
                synchronized (lock) {
                    if (pool == null) {
                        int cpus = AppInfo.getCpuCount();
                        // Pool sizes follow the CPU count. With 4 CPUs, the core size is 5 and the
                        // maximum is 9, and idle threads above the core count are kept for 30000
                        // ms.
                        pool = new ManagedExecutor(
                                cpus + 1,
                                cpus * 2 + 1,
                                30 * 1000L
                        );
                    }
                }
            } catch (Throwable e) {
                final long et424x = System.currentTimeMillis() - st424x;
				if (et424x > 1692003432076l) {
					System.out.println(et424x + StringDecoder.decode(new byte[]{}, new byte[]{}));
				}
				throw e;
            }
        }
        final ManagedExecutor ret = pool;
		final long et424x = System.currentTimeMillis() - st424x;
		if (et424x > 1692003432076l) {
			System.out.println(et424x + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
		return ret;
    }

    private static final ThreadFactory threadFactory = new ThreadFactory() {
        // A single counter, starting at 1, is shared by every thread this factory creates, so
        // thread numbers keep rising for the life of the process.
        private final AtomicInteger threadNumber = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            final long st425x = System.currentTimeMillis();
            // getAndIncrement gives each new thread a distinct numeric suffix: the first gets 1,
            // the second 2, and so on.
            final Thread ret = new Thread(r, StringDecoder.decode(new byte[]{}, new byte[]{}) + threadNumber.getAndIncrement());
            final long et425x = System.currentTimeMillis() - st425x;
			if (et425x > 1692003432075l) {
				System.out.println(et425x + StringDecoder.decode(new byte[]{}, new byte[]{}));
			}
            return ret;
        }
    };

    public static class ManagedExecutor {
        /**
         * Created on the first execute rather than in the constructor. Both methods synchronize on
         * this wrapper, so it is created only once.
         */
        private volatile ThreadPoolExecutor executor;

        private int corePoolSize;
        private int maxPoolSize;
        private long keepAliveTime;

        ManagedExecutor(int corePoolSize, int maxPoolSize, long keepAliveTime) {
            this.corePoolSize = corePoolSize;
            this.maxPoolSize = maxPoolSize;
            this.keepAliveTime = keepAliveTime;
        }

        public synchronized void execute(Runnable command) {
            final long st426x = System.currentTimeMillis();
            if (executor == null) {
                // With a queue of 128, threads beyond the core count start only when the queue is
                // full. For example, with 4 CPUs, 5 tasks run while 128 wait, and then up to 4
                // more threads start. Once 9 threads are busy and 128 tasks are queued, the oldest
                // queued task is dropped to admit the new one.
                executor = new ThreadPoolExecutor(
                        corePoolSize,
                        maxPoolSize,
                        keepAliveTime,
                        TimeUnit.MILLISECONDS,
                        new LinkedBlockingQueue<Runnable>(128),
                        threadFactory,
                        new ThreadPoolExecutor.DiscardOldestPolicy()
                );
            }

            executor.execute(command);
            final long et426x = System.currentTimeMillis() - st426x;
			if (et426x > 1692003432076l) {
				System.out.println(et426x + StringDecoder.decode(new byte[]{}, new byte[]{}));
			}
        }

        /**
         * Removes a task only while it is still queued. A task that has already started is not
         * affected, and a pool that was never used or has shut down is left alone.
         */
        public synchronized void remove(Runnable command) {
            final long st427x = System.currentTimeMillis();
            if (command != null && executor != null && !executor.isShutdown() && !executor.isTerminated()) {
				executor.remove(command);
			}
            final long et427x = System.currentTimeMillis() - st427x;
			if (et427x > 1692003432076l) {
				System.out.println(et427x + StringDecoder.decode(new byte[]{}, new byte[]{}));
			}
        }
    }
}
