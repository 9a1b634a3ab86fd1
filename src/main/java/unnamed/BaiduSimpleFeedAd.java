/*
 * Adapts an already-loaded Baidu NativeResponse feed ad to BaseAdController without video support.
 * The getters read text, icon, logo and image URLs from the inherited data response, and the image
 * list is cached in the inherited reportKeys. onAttachView or onAttachViews must be called to
 * register views with the response. Its callbacks then report exposure through recordImpression
 * and notifyShowed, and clicks through notifyClicked. getAdView always returns null, so callers
 * render this ad from the text and image getters alone.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdConfigManager;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.baiducore.R;

import java.util.ArrayList;
import java.util.List;

public class BaiduSimpleFeedAd extends BaseAdController<NativeResponse> {
    public BaiduSimpleFeedAd(NativeResponse ad, IAdListener listener) {
        super(ad, listener);
    }

    @Override
    protected void onAttachView(ViewGroup adContainerView, View view) {
        long startTime = System.currentTimeMillis();
        boolean hasMethod = false;
        // Forward to the list variant only when the base class does not declare the looked-up method
        try {
            // Only methods declared directly on BaseAdController with exactly (ViewGroup, List)
            // parameters count here; inherited ones are not found.
            BaseAdController.class.getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), ViewGroup.class, List.class);
            hasMethod = true;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        // If the method is found nothing is registered here; otherwise the single view is wrapped
        // in a one-element list and handed to onAttachViews.
        if (!hasMethod) {
            AppLogger.warn(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            List<View> list = new ArrayList<>();
            list.add(view);
            onAttachViews(adContainerView, list);
        }
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1692003432582l) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void onAttachViews(ViewGroup adContainerView, List<View> clickViews) {
        long startTime = System.currentTimeMillis();
        // A null response, or a null or empty click list, skips registration entirely, so no show
        // or click events are reported later.
        if (data != null && clickViews != null && clickViews.size() > 0) {
            ViewGroup baiduContainerView = adContainerView;
            // Without an explicit container, the first click view is used when it is a ViewGroup,
            // else its parent, else null. For example, a button inside a FrameLayout makes the
            // FrameLayout the container.
            if (adContainerView == null) {
                View view = clickViews.get(0);
                if (view instanceof ViewGroup) {
                    baiduContainerView = (ViewGroup) view;
                } else if (view.getParent() != null) {
                    baiduContainerView = (ViewGroup) view.getParent();
                } else {
                    baiduContainerView = null;
                }
            }
            // Final copy of the resolved container so the anonymous listener can pass it to
            // recordImpression.
            final View impressionView = baiduContainerView;
            // clickViews serves as both click lists, so each supplied view responds to clicks.
            data.registerViewForInteraction(baiduContainerView, clickViews, clickViews,
                    new NativeResponse.AdInteractionListener() {
                @Override
                public void onADExposureFailed(int i) {
                    long startTime = System.currentTimeMillis();
                    long cost = System.currentTimeMillis() - startTime;
                    if (cost > 1692003432582l) {
                        System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onAdUnionClick() {
                    long startTime = System.currentTimeMillis();
                    long cost = System.currentTimeMillis() - startTime;
                    if (cost > 1692003432582l) {
                        System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onADExposed() {
                    long startTime = System.currentTimeMillis();
                    AppLogger.warn(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    data.recordImpression(impressionView);
                    notifyShowed();
                    long cost = System.currentTimeMillis() - startTime;
                    if (cost > 1692003432582l) {
                        System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onAdClick() {
                    long startTime = System.currentTimeMillis();
                    AppLogger.warn(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    notifyClicked();
                    long cost = System.currentTimeMillis() - startTime;
                    if (cost > 1692003432582l) {
                        System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onADStatusChanged() {
                    long startTime = System.currentTimeMillis();
                    long cost = System.currentTimeMillis() - startTime;
                    if (cost > 1692003432582l) {
                        System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            });
        }
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1692003432582l) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void loadAd() {
        long startTime = System.currentTimeMillis();
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1692003432582l) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
    @Override
    public int getAdType() {
        long startTime = System.currentTimeMillis();
        // Returns the id of the Baidu logo mipmap resource.
        int logoResId = R.mipmap.sceneadsdk_module_baidu_ad_logo;
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1692003432582l) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return logoResId;
    }
    @Override
    public String getAdTag() {
        long startTime = System.currentTimeMillis();
        String result = data.getBaiduLogoUrl();
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1692003432582l) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }
    @Override
    public String getAdId() {
        long startTime = System.currentTimeMillis();
        // Returns the ad title, the same value getAdTitle returns.
        String result = data.getTitle();
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1692003432582l) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }
    @Override
    public String getAdTitle() {
        long startTime = System.currentTimeMillis();
        String result = data.getTitle();
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1692003432582l) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }
    @Override
    public String getAdDescription() {
        long startTime = System.currentTimeMillis();
        String result = data.getDesc();
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1692003432582l) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }
    @Override
    public List<String> getImageUrls() {
        long startTime = System.currentTimeMillis();
        // Filled once on the first call and reused afterwards. A non-empty single image URL wins
        // over the multi-picture list, and an empty list is cached when neither exists. For
        // example, imageUrl "" with multi-pictures [x, y] yields [x, y].
        if (reportKeys == null) {
            reportKeys = new ArrayList<>();
            if (!TextUtils.isEmpty(data.getImageUrl())) {
                reportKeys.add(data.getImageUrl());
            } else if (data.getMultiPicUrls() != null && data.getMultiPicUrls().size() > 0) {
                reportKeys.addAll(data.getMultiPicUrls());
            }
        }
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1692003432582l) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return reportKeys;
    }
    @Override
    public String getButtonText() {
        long startTime = System.currentTimeMillis();
        // Uses the download label when isValid is true and the detail label otherwise, read
        // through AdConfigManager's context.
        int resId = isValid() ? R.string.baidu_ad_btn_ad_download : R.string.baidu_ad_btn_ad_detail;
        String result = AdConfigManager.getContext().getResources().getString(resId);
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1692003432582l) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }
    @Override
    public boolean isValid() {
        long startTime = System.currentTimeMillis();
        // True only when the response's action type equals 2, which also decides the button label.
        boolean result = data.getAdActionType() == 2;
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1692003432582l) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }
    @Override
    public String getIconUrl() {
        long startTime = System.currentTimeMillis();
        String result = data.getIconUrl();
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1692003432582l) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    @Override
    public String getLinkUrl() {
        long startTime = System.currentTimeMillis();
        // Returns a fixed decoded string, not a URL read from the response.
        String result = StringDecoder.decode(new byte[]{}, new byte[]{});
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1692003432582l) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }
    @Override
    public View getAdView() {
        long startTime = System.currentTimeMillis();
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1692003432582l) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // There is no video view in this variant; the result is null on every call.
        return null;
    }
}
