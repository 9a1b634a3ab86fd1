/*
 * Banner loader for the Baidu source whose loadAfterInit does not request an ad. It records a load
 * failure with code -100 and hands control on through loadNext. The display side keeps the banner
 * container hidden until showing: addBannerView attaches adView to the container from params while
 * it is GONE, and doShow makes the container visible. isSupportCache reports false, and destroy
 * defers to AdLoader.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.AdView;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 百度的Banner广告
 */
@Deprecated
public class BaiduBannerAdLoader extends AdLoader {
    /**
     * View that addBannerView places into the banner container supplied by params.
     */
    private AdView adView;
    private final AtomicBoolean loaded = new AtomicBoolean(false);

    public BaiduBannerAdLoader(Context ctx, AdSource adsDto, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String tag) {
        super(ctx, adsDto, positionConfigItem, adListener, adWorkerParams, tag);
    }

    @Override
    protected void loadAfterInit() {
        long startTime = System.currentTimeMillis();
        // -100 is the failure code passed to loadFailStat; loadNext follows so that the request
        // continues with the next source.
        loadFailStat(-100, StringDecoder.decode(new byte[]{} ,new byte[]{}));
        loadNext();

        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1692003432593L)
        System.out.println(elapsed + StringDecoder.decode(new byte[]{} ,new byte[]{}));
    }
    private void addBannerView() {
        long startTime = System.currentTimeMillis();
        // The view is added while the container is GONE, so it stays hidden until doShow sets it
        // VISIBLE; it fills the container in both directions.
        params.getBannerContainer().setVisibility(View.GONE);
        params.getBannerContainer().addView(adView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1692003432593L)
        System.out.println(elapsed + StringDecoder.decode(new byte[]{} ,new byte[]{}));
    }

    @Override
    protected void doShow(Activity activity) {
        long startTime = System.currentTimeMillis();
        params.getBannerContainer().setVisibility(View.VISIBLE);

        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1692003432593L)
        System.out.println(elapsed + StringDecoder.decode(new byte[]{} ,new byte[]{}));
    }

    @Override
    public boolean isSupportCache() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1692003432593L)
        System.out.println(elapsed + StringDecoder.decode(new byte[]{} ,new byte[]{}));
        // Reports that results from this loader are not to be kept for later reuse.
        return false;
    }

    @Override
    public void destroy() {
        long startTime = System.currentTimeMillis();
        super.destroy();

        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1692003432593L)
        System.out.println(elapsed + StringDecoder.decode(new byte[]{} ,new byte[]{}));
    }


}
