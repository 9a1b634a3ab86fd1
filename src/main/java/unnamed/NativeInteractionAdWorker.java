/*
 * Specializes the inherited native ad worker so that showing an ad renders it as a native
 * interaction ad, and the worker reports its source type as an interaction ad. The constructor
 * passes all of its arguments straight to the superclass.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;

public class NativeInteractionAdWorker extends KsNativeAdWorker {


    /**
     * This class holds no state of its own; the superclass keeps all of it.
     */
    public NativeInteractionAdWorker(Context ctx, AdSource ps, PositionConfigBean.PositionConfigItem ppi, IAdListener adListener, AdWorkerParams params, String preloadKey) {
        super(ctx, ps, ppi, adListener, params, preloadKey);
    }

    @Override
    protected void doShow(Activity context){
        long currentTimeMillis = System.currentTimeMillis();
        // Rendering is handed to the inherited native-interaction routine, using the activity
        // supplied for display.
        renderNativeInteraction(context);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003432238L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected AdSourceType getAdSourceType(){
        long currentTimeMillis = System.currentTimeMillis();
        // This is a fixed constant, so the worker is always classified as an interaction ad,
        // whatever configuration it was built with.
        AdSourceType type = AdSourceType.INTERACTION;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003432238L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return type;
    }

}
