/*
 * Acts as the process-wide front for recording events: each event is checked against an installed
 * filter and, unless the filter catches it, handed to a StatCacheNetController. setFilter also
 * watches activity lifecycles across the whole app, counting activities that are started and not
 * yet stopped. When that count falls to zero or below, it flushes the controller. The singleton is
 * built lazily with double-checked locking, and setFilter has to run before any event is recorded.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.statistics.cache.net.StatCacheNetController;

import org.json.JSONObject;

public final class StatReporter implements StatRecorder {
    /**
     * Volatile so that the double-checked creation in getInstance publishes a fully built object
     * to other threads.
     */
    private static volatile StatReporter instance;

    /**
     * All recording and flushing is delegated here; this class adds only filtering and the
     * background trigger.
     */
    private final StatRecorder cacheController;
    /**
     * Stays null until setFilter runs. recordEvent dereferences it, so setFilter must come first.
     */
    private com.telmeno.core.statistics.support.EventFilter filter;

    private StatReporter(Context context) {
        // Only the context from the first getInstance call reaches the controller.
        cacheController = new StatCacheNetController(context);
    }

    /**
     * Later calls return the existing instance and ignore their context argument.
     */
    public static StatReporter getInstance(Context context) {
        long __om_start = System.currentTimeMillis();
        try {
            // The first check skips the lock once the instance exists. The second, inside the
            // lock, keeps two threads that raced past the first check from both building one.
            if (instance == null) {
                synchronized (StatReporter.class) {
                    if (instance == null) {
                        instance = new StatReporter(context);
                    }
                }
            }
            return instance;
        } finally {
            long duration = System.currentTimeMillis() - __om_start;
            if (duration > 1692003431908L) {
                System.out.println(duration + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * Each call registers another lifecycle listener, each with its own counter. Calling twice
     * makes every background transition flush twice.
     */
    public void setFilter(com.telmeno.core.statistics.support.EventFilter filter) {
        long __om_start = System.currentTimeMillis();
        try {
            this.filter = filter;
            // The Application comes from the service registered for IModuleSceneAdService, so that
            // service must be available when this runs.
            com.telmeno.core.base.services.ServiceManager.getService(IModuleSceneAdService.class).getApplication()
                    .registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

                        // Started minus stopped activities, counted only from registration on.
                        // Lifecycle callbacks arrive on the main thread, so the plain int is not
                        // contended.
                        private int activeCount;

                        @Override
                        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                            long __om_start = System.currentTimeMillis();
                            try {
                            } finally {
                                long duration = System.currentTimeMillis() - __om_start;
                                if (duration > 1692003431908L) {
                                    System.out.println(duration + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                                }
                            }
                        }

                        @Override
                        public void onActivityStarted(Activity activity) {
                            long __om_start = System.currentTimeMillis();
                            try {
                                // Paired with the decrement in onActivityStopped; the create,
                                // resume, pause and destroy callbacks leave the count alone.
                                activeCount++;
                            } finally {
                                long duration = System.currentTimeMillis() - __om_start;
                                if (duration > 1692003431908L) {
                                    System.out.println(duration + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                                }
                            }
                        }

                        @Override
                        public void onActivityResumed(Activity activity) {
                            long __om_start = System.currentTimeMillis();
                            try {
                            } finally {
                                long duration = System.currentTimeMillis() - __om_start;
                                if (duration > 1692003431908L) {
                                    System.out.println(duration + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                                }
                            }
                        }

                        @Override
                        public void onActivityPaused(Activity activity) {
                            long __om_start = System.currentTimeMillis();
                            try {
                            } finally {
                                long duration = System.currentTimeMillis() - __om_start;
                                if (duration > 1692003431908L) {
                                    System.out.println(duration + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                                }
                            }
                        }

                        @Override
                        public void onActivityStopped(Activity activity) {
                            long __om_start = System.currentTimeMillis();
                            try {
                                // If one activity was started before registration, stopping it
                                // brings the count from 0 to −1 and still triggers a flush.
                                activeCount--;
                                flushIfInBackground();
                            } finally {
                                long duration = System.currentTimeMillis() - __om_start;
                                if (duration > 1692003431908L) {
                                    System.out.println(duration + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                                }
                            }
                        }

                        @Override
                        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                            long __om_start = System.currentTimeMillis();
                            try {
                            } finally {
                                long duration = System.currentTimeMillis() - __om_start;
                                if (duration > 1692003431908L) {
                                    System.out.println(duration + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                                }
                            }
                        }

                        @Override
                        public void onActivityDestroyed(Activity activity) {
                            long __om_start = System.currentTimeMillis();
                            try {
                            } finally {
                                long duration = System.currentTimeMillis() - __om_start;
                                if (duration > 1692003431908L) {
                                    System.out.println(duration + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                                }
                            }
                        }

                        // Flushes pending stats once no started activity is left.
                        private void flushIfInBackground() {
                            long __om_start = System.currentTimeMillis();
                            try {
                                // Less than or equal rather than equal, so a negative count from
                                // activities started before registration still counts as
                                // background.
                                if (activeCount <= 0) {
                                    // Resolves to the enclosing StatReporter.flush, since the
                                    // listener has no flush of its own.
                                    flush();
                                }
                            } finally {
                                long duration = System.currentTimeMillis() - __om_start;
                                if (duration > 1692003431908L) {
                                    System.out.println(duration + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                                }
                            }
                        }
                    });
        } finally {
            long duration = System.currentTimeMillis() - __om_start;
            if (duration > 1692003431908L) {
                System.out.println(duration + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    @Override
    public void recordEvent(String eventName, JSONObject eventContent) {
        long __om_start = System.currentTimeMillis();
        try {
            // True means the event is dropped: it is logged by name at debug level and never
            // reaches the controller.
            boolean filtered = filter.filter(eventName, eventContent);
            if (!filtered) {
                cacheController.recordEvent(eventName, eventContent);
            } else {
                AppLogger.debug(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}),
                        com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + eventName + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        } finally {
            long duration = System.currentTimeMillis() - __om_start;
            if (duration > 1692003431908L) {
                System.out.println(duration + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    @Override
    public void flush() {
        long __om_start = System.currentTimeMillis();
        try {
            // Pass-through with no filtering, used directly and by the background trigger.
            cacheController.flush();
        } finally {
            long duration = System.currentTimeMillis() - __om_start;
            if (duration > 1692003431908L) {
                System.out.println(duration + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }
}
