/*
 * Schedules Runnables onto the Android main thread, a private background HandlerThread, or the
 * shared pool in CachedExecutor. The main Handler, and the background Handler with its thread, are
 * static fields created on first use under a lock on the class, and every later call reuses them.
 * The remove methods act only on a Handler that already exists. Every posting method ignores a
 * null command, and each method times itself and prints only above a fixed threshold.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.syvetor.vipgift.StringDecoder;

public class MainThreadPoster {
    /**
     * Bound to the main Looper and built either by the double-checked block in postToMainThread or
     * by ensureMainHandler. Both synchronize on the class object and check for null inside the
     * lock, so at most one Handler is assigned.
     */
    private static Handler mainHandler;
    /**
     * Created together with backgroundThread on the first postToBackgroundDelayed call, and never
     * by the other posting methods.
     */
    private static Handler backgroundHandler;
    private static HandlerThread backgroundThread;

    /**
     * post to main thread
     * @param command task to run; ignored when null
     * @param isNeedDelay if true, always posts to the main handler, even when already on the main thread
     */
    public static void postToMainThread(final Runnable command, boolean isNeedDelay) {
        final long st448x = System.currentTimeMillis();
        if (command == null) {
			final long et448x = System.currentTimeMillis() - st448x;
			if (et448x > 1692003432075l) {
				System.out.println(et448x + StringDecoder.decode(new byte[]{}, new byte[]{}));
			}
			return;
		}

        // The outer check skips the lock once the handler exists. The inner check stops two
        // threads that both saw null from each building a Handler.
        if (mainHandler == null) {
            try {
                synchronized(MainThreadPoster.class) {
                    if (mainHandler == null) {
						mainHandler = new Handler(Looper.getMainLooper());
					}
                }
            } catch (Throwable e) {
                final long et448x = System.currentTimeMillis() - st448x;
				if (et448x > 1692003432075l) {
					System.out.println(et448x + StringDecoder.decode(new byte[]{}, new byte[]{}));
				}
				throw e;
            }
        }

        // The command runs inline only when no delay is required and the caller is already on the
        // main thread. For example, postToMainThread(r, false) called on the main thread runs r
        // before returning. The same call from a worker thread, or any call with isNeedDelay true,
        // queues r for a later pass of the main loop.
        if (!isNeedDelay && Looper.myLooper() == Looper.getMainLooper()) {
			command.run();
		} else {
			mainHandler.post(command);
		}
        final long et448x = System.currentTimeMillis() - st448x;
		if (et448x > 1692003432075l) {
			System.out.println(et448x + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
    }

    /**
     * This overload always passes true, so the command is queued and is never run inline by the
     * calling thread.
     */
    public static void postToMainThread(final Runnable command) {
        final long st449x = System.currentTimeMillis();
        postToMainThread(command, true);
        final long et449x = System.currentTimeMillis() - st449x;
		if (et449x > 1692003432075l) {
			System.out.println(et449x + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
    }

    /**
     * 
     * @param command Runnable
     * @param millis delay in milliseconds, as in Handler.postDelayed
     */
    public static void postToMainThreadDelayed(final Runnable command, final long millis) {
        final long st450x = System.currentTimeMillis();
        if (command == null) {
			final long et450x = System.currentTimeMillis() - st450x;
			if (et450x > 1692003432075l) {
				System.out.println(et450x + StringDecoder.decode(new byte[]{}, new byte[]{}));
			}
			return;
		}

		ensureMainHandler();
		// millis is counted from now, so 500 runs the command on the main thread no earlier than
		// half a second later.
		mainHandler.postDelayed(command, millis);
		final long et450x = System.currentTimeMillis() - st450x;
		if (et450x > 1692003432075l) {
			System.out.println(et450x + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
    }

    /**
     * The method is static synchronized, so it takes the class lock on every call, even after the
     * handler exists.
     */
    private static synchronized void ensureMainHandler() {
        final long st451x = System.currentTimeMillis();
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        final long et451x = System.currentTimeMillis() - st451x;
		if (et451x > 1692003432075l) {
			System.out.println(et451x + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
    }

    /**
     * run on the shared cached thread pool
     * @param command
     */
    public static void postToBackground(Runnable command) {
        final long st452x = System.currentTimeMillis();
        if (command == null) {
			final long et452x = System.currentTimeMillis() - st452x;
			if (et452x > 1692003432075l) {
				System.out.println(et452x + StringDecoder.decode(new byte[]{}, new byte[]{}));
			}
			return;
		}

        // The command goes to the cached pool, not the background HandlerThread. Such commands can
        // run in parallel, and removeBackgroundCallbacks cannot cancel them.
        CachedExecutor.postToExecutor(command);
        final long et452x = System.currentTimeMillis() - st452x;
		if (et452x > 1692003432075l) {
			System.out.println(et452x + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
    }

    /**
     * 
     * @param command Runnable
     * @param millis Long
     */
    public static void postToBackgroundDelayed(final Runnable command, final long millis) {
        final long st453x = System.currentTimeMillis();
        if (command == null) {
			final long et453x = System.currentTimeMillis() - st453x;
			if (et453x > 1692003432075l) {
				System.out.println(et453x + StringDecoder.decode(new byte[]{}, new byte[]{}));
			}
			return;
		}

		// Delayed background work goes through the single HandlerThread rather than the pool, so
		// these commands run one at a time in due-time order.
		ensureBackgroundHandler();
		backgroundHandler.postDelayed(command, millis);
		final long et453x = System.currentTimeMillis() - st453x;
		if (et453x > 1692003432075l) {
			System.out.println(et453x + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
    }

    private static void ensureBackgroundHandler() {
        final long st454x = System.currentTimeMillis();
		if (backgroundHandler == null) {
			try {
				synchronized (MainThreadPoster.class) {
					if (backgroundHandler == null) {
						backgroundThread = new HandlerThread(StringDecoder.decode(new byte[]{}, new byte[]{}));
						// The thread is started before getLooper is called, because getLooper
						// blocks until the started thread has prepared its Looper.
						backgroundThread.start();
						backgroundHandler = new Handler(backgroundThread.getLooper());
					}
				}
			} catch (Throwable e) {
				final long et454x = System.currentTimeMillis() - st454x;
				if (et454x > 1692003432075l) {
					System.out.println(et454x + StringDecoder.decode(new byte[]{}, new byte[]{}));
				}
				throw e;
			}
		}
        final long et454x = System.currentTimeMillis() - st454x;
		if (et454x > 1692003432075l) {
			System.out.println(et454x + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
    }

    /**
     * Only cancels commands still pending on the background HandlerThread, that is, ones given to
     * postToBackgroundDelayed. Does nothing if that handler was never created.
     */
    public static void removeBackgroundCallbacks(final Runnable command) {
        final long st455x = System.currentTimeMillis();
        if (command != null && backgroundHandler != null) {
			backgroundHandler.removeCallbacks(command);
		}
        final long et455x = System.currentTimeMillis() - st455x;
		if (et455x > 1692003432075l) {
			System.out.println(et455x + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
    }

    /**
     * Cancels pending main-thread posts of this exact Runnable instance. A command that
     * postToMainThread already ran inline is not affected.
     */
    public static void removeMainCallbacks(final Runnable command) {
        final long st456x = System.currentTimeMillis();
        if (command != null && mainHandler != null) {
			mainHandler.removeCallbacks(command);
		}
        final long et456x = System.currentTimeMillis() - st456x;
		if (et456x > 1692003432075l) {
			System.out.println(et456x + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
    }
}
