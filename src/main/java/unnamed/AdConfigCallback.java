package unnamed;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;

/**
 * The answer to a position config request: the config, or why there is none.
 */
public interface AdConfigCallback {

    void onConfigLoaded(PositionConfigBean configBean);

    void onLoadFailed(int code, String message);
}
