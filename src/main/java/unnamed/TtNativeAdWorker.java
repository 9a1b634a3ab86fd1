/*
 * Native-ad worker on top of ToutiaoFeedLoader. It keeps the base constructor and loading, and
 * changes only the show step, which renders the ad as a native interaction in the given activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

public class TtNativeAdWorker extends ToutiaoFeedLoader {

    public TtNativeAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfig, IAdListener adListener, AdWorkerParams adConfigParams, String mPositionId) {
        super(context, adSource, positionConfig, adListener, adConfigParams, mPositionId);
    }

    @Override
    protected void doShow(Activity activity) {

        long currentTimeMillis = System.currentTimeMillis();
        // Rendering needs the activity passed to doShow, so it takes place at show time rather
        // than when the ad loads.
        renderNativeInteraction(activity);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003433654L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
