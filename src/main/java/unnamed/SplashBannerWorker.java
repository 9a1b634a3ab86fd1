/*
 * A feed-ad loader that reports itself as a splash source. When the caller passes a banner
 * container in the worker parameters, it renders into a BannerAdStyle bound to that container
 * instead of the parent's default style. The banner style is kept in a field so that a later
 * render or destroy can release it. destroy runs the parent's teardown first and then releases and
 * clears that field.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.ad.view.style.AdStyle;
import com.telmeno.core.adcore.ad.view.style.BannerAdStyle;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;

public class SplashBannerWorker extends ToutiaoFeedLoader {

    /**
     * Banner style from the latest wrapperRender call that had a container. It is null before that
     * and after destroy.
     */
    private BannerAdStyle bannerWrapper;

    public SplashBannerWorker(Context context, AdSource sdkSourceBean, PositionConfigBean.PositionConfigItem store, IAdListener adListener, AdWorkerParams extraParames, String sceneAdId) {
        super(context, sdkSourceBean, store, adListener, extraParames, sceneAdId);
    }



    @Override
    protected com.telmeno.core.adcore.ad.view.style.AdStyle wrapperRender(AdStyle style) {
        long startTime = System.currentTimeMillis();
        // A null params object is handled the same way as a missing container.
        ViewGroup bannerContainer = params == null ? null : params.getBannerContainer();
        if (bannerContainer == null) {
            // With no container there is nothing to bind a banner to, so the parent's style is
            // returned and the stored banner field is left untouched.
            AdStyle defaultStyle = super.wrapperRender(style);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1692003433660L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return defaultStyle;
        }
        BannerAdStyle bannerWrapper = new BannerAdStyle(application, bannerContainer);
        // The previous wrapper is released before its reference is replaced, so repeated renders
        // keep at most one live banner style per worker.
        if (this.bannerWrapper != null){
            this.bannerWrapper.release();
        }
        this.bannerWrapper = bannerWrapper;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003433660L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return bannerWrapper;
    }

    @Override
    protected AdSourceType getAdSourceType() {
        long startTime = System.currentTimeMillis();
        AdSourceType type = AdSourceType.SPLASH;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003433660L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return type;
    }

    @Override
    public void destroy() {
        long startTime = System.currentTimeMillis();
        // The parent is torn down before the banner is released. Nulling the field afterwards
        // makes a second destroy skip the release.
        super.destroy();
        if (bannerWrapper != null){
            bannerWrapper.release();
            bannerWrapper = null;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003433660L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
