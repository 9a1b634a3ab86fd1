package unnamed;

import com.telmeno.core.adcore.ad.loader.AdLoader;

/**
 * Hands shown ads, and the periodic request, to the revenue trackers.
 */
public interface AdRevenueDispatch {

    void dispatchLoad(AdLoader adLoader);

    void dispatchRequest();
}
