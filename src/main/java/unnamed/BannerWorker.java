/*
 * Adapts the native ad worker for banner placements: when the caller's params supply a banner
 * container, the result of wrapperRender is a BannerAdStyle built on that container instead of the
 * parent's wrapped style. The worker holds at most one BannerAdStyle at a time, releasing the
 * previous one whenever a new one is created and again in destroy.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;

public class BannerWorker extends GdtNativeAdWorker {

    /**
     * Banner style owned by this worker; null until wrapperRender takes the container path, and
     * set back to null by destroy.
     */
    private com.telmeno.core.adcore.ad.view.style.BannerAdStyle bannerView;

    public BannerWorker(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String platformPosId) {
        super(ctx, adSource, positionConfigItem, adListener, adWorkerParams, platformPosId);
    }

    @Override
    protected com.telmeno.core.adcore.ad.view.style.AdStyle wrapperRender(com.telmeno.core.adcore.ad.view.style.AdStyle defRender) {
        long l = System.currentTimeMillis();
        ViewGroup bannerContainer = this.params == null ? null : this.params.getBannerContainer();
        // With no params or no container there is nowhere to place a banner, so the parent's
        // wrapping is returned unchanged.
        if (bannerContainer == null) {
            com.telmeno.core.adcore.ad.view.style.AdStyle wrapperRender = super.wrapperRender(defRender);
            long currentTimeMillis = System.currentTimeMillis() - l;
            if (currentTimeMillis > 1692003433689L) {
                System.out.println(currentTimeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return wrapperRender;
        }
        // The default render's ad container is taken out of the banner container before a new
        // BannerAdStyle is built on that same container.
        bannerContainer.removeView(defRender.getAdContainer());
        com.telmeno.core.adcore.ad.view.style.BannerAdStyle bcVar = new com.telmeno.core.adcore.ad.view.style.BannerAdStyle(this.application, bannerContainer);
        // Overwriting the field without this call would leave the earlier style from a repeated
        // render unreleased.
        if (this.bannerView != null) {
            this.bannerView.release();
        }
        this.bannerView = bcVar;
        long currentTimeMillis2 = System.currentTimeMillis() - l;
        if (currentTimeMillis2 > 1692003433689L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return bcVar;
    }

    @Override
    protected AdSourceType getAdSourceType() {
        long l = System.currentTimeMillis();
        AdSourceType adSourceType = AdSourceType.SPLASH;
        long currentTimeMillis = System.currentTimeMillis() - l;
        if (currentTimeMillis > 1692003433689L) {
            System.out.println(currentTimeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adSourceType;
    }

    @Override
    public void destroy() {
        long l = System.currentTimeMillis();
        // The parent is torn down first; the banner style is then released and the field cleared,
        // so a second destroy call does nothing more to it.
        super.destroy();
        com.telmeno.core.adcore.ad.view.style.BannerAdStyle bcVar = this.bannerView;
        if (bcVar != null) {
            bcVar.release();
            this.bannerView = null;
        }
        long currentTimeMillis = System.currentTimeMillis() - l;
        if (currentTimeMillis > 1692003433689L) {
            System.out.println(currentTimeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
