package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.telmeno.core.R;
import com.telmeno.core.adcore.core.IAdListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A CSJ self-rendered ad (native, feed or draw feed) as the core's native styles render it: its material, and its
 * impression and clicks reported to the ad's listener once the style registers its views.
 */
public class CsjNativeAdData extends BaseAdController<TTNativeAd> {

    /** The SDK's interaction type of an ad that downloads an app. */
    private static final int INTERACTION_TYPE_DOWNLOAD = 4;

    private final CsjBiddingLoader loader;

    public CsjNativeAdData(TTNativeAd ad, IAdListener adListener, CsjBiddingLoader loader) {
        super(ad, adListener);
        this.loader = loader;
    }

    @Override
    protected void onAttachViews(ViewGroup adContainer, List<View> clickViews) {
        if (data.getInteractionType() == INTERACTION_TYPE_DOWNLOAD) {
            data.setDownloadListener(new AppDownloadTracker(loader));
        }
        data.registerViewForInteraction(adContainer, clickViews, clickViews, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                notifyClicked();
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                notifyClicked();
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                notifyShowed();
            }
        });
    }

    /** The ad is loaded by its loader: nothing to load here. */
    @Override
    public void loadAd() {
    }

    /** The CSJ ad tag. */
    @Override
    public int getAdType() {
        return R.drawable.csj_ad_tag;
    }

    /** The CSJ placement the ad was loaded for. */
    @Override
    public String getAdId() {
        return loader.getPositionId();
    }

    @Override
    public String getAdTitle() {
        return data.getTitle();
    }

    @Override
    public String getAdDescription() {
        return data.getDescription();
    }

    @Override
    public List<String> getImageUrls() {
        if (reportKeys == null) {
            reportKeys = new ArrayList<>();
            List<TTImage> images = data.getImageList();
            if (images != null) {
                for (TTImage image : images) {
                    reportKeys.add(image.getImageUrl());
                }
            }
        }
        return reportKeys;
    }

    @Override
    public String getButtonText() {
        return data.getButtonText();
    }

    @Override
    public boolean isValid() {
        return data != null;
    }

    @Override
    public String getIconUrl() {
        TTImage icon = data.getIcon();
        return icon != null ? icon.getImageUrl() : null;
    }

    /** CSJ opens the ad's page itself and gives no address. */
    @Override
    public String getLinkUrl() {
        return null;
    }

    /** A feed ad's own (video) view; a plain native ad has none and shows as its material. */
    @Override
    public View getAdView() {
        return data instanceof TTFeedAd ? ((TTFeedAd) data).getAdView() : null;
    }
}
