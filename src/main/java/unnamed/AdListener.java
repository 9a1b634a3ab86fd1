package unnamed;

import com.telmeno.core.adcore.ad.loader.AdLoader;

/**
 * One ad revenue tracker of {@link AdRevenueDispatcher}: it measures from each shown ad (and on the periodic request) and
 * hands a figure to the callback when it has one to report; its priority tags the figure.
 */
public interface AdListener {

    /** A figure to report. */
    interface AdResultCallback {
        void onResult(String value);
    }

    void reportAdRevenue(AdLoader adLoader, AdResultCallback callback);

    void requestRevenue(AdResultCallback callback);

    int getPriority();
}
