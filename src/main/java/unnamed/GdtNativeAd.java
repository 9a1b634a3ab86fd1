package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.telmeno.core.adcore.core.IAdListener;

import java.util.Collections;
import java.util.List;

/**
 * A GDT self-render native ad: its texts and pictures fill the core's {@link com.telmeno.core.adcore.ad.view.style.AdStyle};
 * binding it to the style's views (inside the {@link NativeAdContainer} GDT requires) reports its show and clicks to the
 * ad's listener.
 */
public class GdtNativeAd extends BaseAdController<NativeUnifiedADData> {

    /** How the ad's video plays (muted or not), when it has one. */
    private final VideoOption videoOption;
    private final String sceneAdId;
    private final String sourceType;
    private final String positionId;

    public GdtNativeAd(NativeUnifiedADData data, String sceneAdId, String sourceType, String positionId,
                       IAdListener listener) {
        this(data, null, sceneAdId, sourceType, positionId, listener);
    }

    public GdtNativeAd(NativeUnifiedADData data, VideoOption videoOption, String sceneAdId, String sourceType,
                       String positionId, IAdListener listener) {
        super(data, listener);
        this.videoOption = videoOption;
        this.sceneAdId = sceneAdId;
        this.sourceType = sourceType;
        this.positionId = positionId;
    }

    @Override
    protected void onAttachViews(ViewGroup adContainer, List<View> clickViews) {
        ViewGroup container = findContainer(adContainer);
        if (container == null) {
            container = new AdContainerWrapper(adStyle).getAdContainer();
        }
        data.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                notifyShowed();
            }

            @Override
            public void onADClicked() {
                notifyClicked();
            }
        });
        data.bindAdToView(container.getContext(), (NativeAdContainer) container, null, clickViews);
    }

    /** The {@link NativeAdContainer} the style's views sit in (the view itself or its parent), or null. */
    @Override
    protected ViewGroup findContainer(ViewGroup adContainer) {
        if (adContainer instanceof NativeAdContainer) {
            return adContainer;
        }
        return adContainer.getParent() instanceof NativeAdContainer ? (ViewGroup) adContainer.getParent() : null;
    }

    /** No ad tag picture: GDT's ads carry their own mark. */
    @Override
    public int getAdType() {
        return 0;
    }

    /** Nothing to load: the loader's {@code NativeUnifiedAD} gave the ad's data. */
    @Override
    public void loadAd() {
    }

    @Override
    public String getAdId() {
        return positionId;
    }

    @Override
    public String getAdTitle() {
        return data.getTitle();
    }

    @Override
    public String getAdDescription() {
        return data.getDesc();
    }

    @Override
    public List<String> getImageUrls() {
        String url = data.getImgUrl();
        return TextUtils.isEmpty(url) ? Collections.emptyList() : Collections.singletonList(url);
    }

    /** GDT's self-render data names no button text. */
    @Override
    public String getButtonText() {
        return null;
    }

    @Override
    public boolean isValid() {
        return data != null;
    }

    @Override
    public String getIconUrl() {
        return data.getIconUrl();
    }

    /** GDT opens the ad's page itself; it gives no address. */
    @Override
    public String getLinkUrl() {
        return null;
    }

    /** The ad shows in the style's picture views; it has no view of its own. */
    @Override
    public View getAdView() {
        return null;
    }

    @Override
    public String getAdPosition() {
        return sceneAdId;
    }

    @Override
    public String getAdSource() {
        return sourceType;
    }
}
