/*
 * Turns the configuration result for one ad position into either a load request or a failure,
 * delivered to an AdLoaderCallback on the main thread. On a non-empty config, the first entry's ad
 * id goes to loadAd. If the config is empty, or loading fails, dispatchFailure runs instead.
 * dispatchFailure asks the callback to load the fallback ad id when one has been set, and
 * otherwise reports the error. Only a failed load is also reported to StatisticsManager. setLogTag
 * and setFallbackAdId should be called before results arrive, because both fields are read when
 * the callbacks run.
 */
package unnamed;

import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.core.AdConfigManager;
import com.telmeno.core.statistics.StatisticsManager;

public final class PositionAdLoader implements AdConfigCallback {

    private final String positionId;
    private final AdLoaderCallback callback;
    /**
     * Null until setLogTag is called; it is passed unchecked to every AppLogger call.
     */
    private String logTag;
    /**
     * Read inside the posted runnable rather than when the failure occurs. A value set after
     * dispatchFailure but before the main thread runs the task still takes effect.
     */
    private String fallbackAdId;

    /**
     * A null callback is allowed: successes then do nothing, and failures are only logged.
     */
    public PositionAdLoader(String positionId, AdLoaderCallback callback) {
        this.positionId = positionId;
        this.callback = callback;
    }

    @Override
    public void onConfigLoaded(PositionConfigBean configBean) {
        long start = System.currentTimeMillis();
        // A null bean, a null ad config list and an empty list are all handled the same way, as a
        // failure with code -1.
        if (configBean != null && configBean.getAdConfig() != null && !configBean.getAdConfig().isEmpty()) {
            AppLogger.debug(logTag, positionId + StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Only the first config entry is used, and its ad id is passed on as-is even if null
            // or empty. Only the fallback id is checked with TextUtils.isEmpty.
            String adId = configBean.getAdConfig().get(0).getAdId();
            if (callback != null) {
                // The load is posted to the main thread rather than called directly, so loadAd
                // runs there whatever thread delivered the config.
                MainThreadPoster.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        long runStart = System.currentTimeMillis();
                        callback.loadAd(adId);
                        long runElapsed = System.currentTimeMillis() - runStart;
                        if (runElapsed > 1692003431551L) {
                            System.out.println(runElapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                });
            }
        } else {
            AppLogger.error(logTag, positionId + StringDecoder.decode(new byte[]{}, new byte[]{}));
            // A missing config goes through the same fallback logic as a failed load, but it is
            // not reported to StatisticsManager.
            dispatchFailure(-1, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1692003431552L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onLoadFailed(int code, String message) {
        long start = System.currentTimeMillis();
        AppLogger.error(logTag, positionId + message);
        // The event is reported with the fixed event code 3, this position id, two empty strings
        // and the failure message.
        StatisticsManager.getInstance(AdConfigManager.getApplication()).reportAdEvent(3, positionId, "", "", message);
        dispatchFailure(code, message);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1692003431552L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Shared failure path for both config outcomes. It posts one task to the main thread that
     * chooses between the fallback load and the error report.
     */
    private void dispatchFailure(int code, String message) {
        long start = System.currentTimeMillis();
        if (callback == null) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1692003431552L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        MainThreadPoster.postToMainThread(new Runnable() {
            @Override
            public void run() {
                long runStart = System.currentTimeMillis();
                // When a fallback id is set, the callback never sees onLoadFailed, so the original
                // code and message are not passed on.
                if (TextUtils.isEmpty(fallbackAdId)) {
                    callback.onLoadFailed(code, message);
                } else {
                    callback.loadAd(fallbackAdId);
                }
                long runElapsed = System.currentTimeMillis() - runStart;
                if (runElapsed > 1692003431551L) {
                    System.out.println(runElapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1692003431552L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Sets the tag used for all later log lines from this loader.
     */
    public void setLogTag(String tag) {
        long start = System.currentTimeMillis();
        logTag = tag;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1692003431552L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * A null or empty id disables the fallback, so later failures reach callback.onLoadFailed.
     */
    public void setFallbackAdId(String adId) {
        long start = System.currentTimeMillis();
        fallbackAdId = adId;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1692003431552L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Base class for callers of PositionAdLoader. Subclasses receive a ready ad id through loadAd
     * instead of the raw config bean.
     */
    public static abstract class AdLoaderCallback implements AdConfigCallback {

        /**
         * It is final and does nothing, so subclasses cannot react to the raw config, which
         * PositionAdLoader handles itself.
         */
        @Override
        @Deprecated
        public final void onConfigLoaded(PositionConfigBean configBean) {
            long start = System.currentTimeMillis();
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1692003431551L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

        @Override
        public void onLoadFailed(int code, String errorMsg) {
            long start = System.currentTimeMillis();
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1692003431551L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

        /**
         * Called on the main thread with the first configured ad id, or with the fallback id after
         * a failure.
         */
        public abstract void loadAd(String adId);
    }
}
