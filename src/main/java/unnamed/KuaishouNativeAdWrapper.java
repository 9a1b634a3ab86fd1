/*
 * Adapts a Kuaishou KsNativeAd to the BaseAdController API. The text, icon, image and video
 * getters read straight from the wrapped ad held in data. The attach methods register the caller's
 * views with the SDK so that its click and show events reach notifyClicked and notifyShowed.
 * onAttachView only falls back to onAttachViews when a reflective lookup on BaseAdController
 * fails. onAttachViews needs a non-null ad and at least one clickable view before it registers
 * anything. Every method except the constructor times its body and prints only when the elapsed
 * value exceeds a fixed constant.
 */
package unnamed;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.syvetor.vipgift.StringDecoder;
import com.kwad.components.core.internal.api.KSAdVideoPlayConfigImpl;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;
import com.telmeno.core.adcore.core.AdConfigManager;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.kuaishoucore.R;

import java.util.ArrayList;
import java.util.List;

public class KuaishouNativeAdWrapper extends BaseAdController<KsNativeAd> {

    public KuaishouNativeAdWrapper(KsNativeAd data, IAdListener adListener) {
        // The ad is passed to the base class, and the other methods read it back as data.
        super(data, adListener);
    }


    @Override
    protected void onAttachView(ViewGroup adContainer, View layout) {
        long start = System.currentTimeMillis();
        boolean onAttachViewsIsNoExist = true;
        try {
            // getDeclaredMethod only searches methods declared directly on BaseAdController with
            // parameters (ViewGroup, List), not inherited ones, and the method name comes from
            // StringDecoder.decode. When the lookup finds the method, the flag becomes false and
            // this method registers nothing.
            BaseAdController.class.getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}),ViewGroup.class, List.class);
            onAttachViewsIsNoExist = false;
        } catch (NoSuchMethodException e) {
            // A missing method is the path into the fallback: the stack trace is printed and
            // execution continues.
            e.printStackTrace();
        }

        // 基类里查不到该方法时，把布局作为唯一可点击的 View 注册
        if(onAttachViewsIsNoExist){
            AppLogger.debug(null, StringDecoder.decode(new byte[]{}, new byte[]{}));

            List<View> clickViews = new ArrayList<>();
            // The whole layout becomes the single clickable view, so a tap anywhere in it counts
            // as an ad click.
            clickViews.add(layout);

            // This calls the override below, so registration follows the rules of onAttachViews,
            // including the container fallback when adContainer is null.
            onAttachViews(adContainer, clickViews);

        }


        long elapsed = System.currentTimeMillis() - start;
        if(elapsed>1692003432234L) { System.out.println(elapsed+ StringDecoder.decode(new byte[]{}, new byte[]{})); }
    }


    @Override
    protected void onAttachViews(ViewGroup adContainer, List<View> clickableViews) {
        long start = System.currentTimeMillis();

        // With a null ad, a null list or an empty list the method registers nothing, so no click
        // or show callback fires for that attach.
        if(data!=null && clickableViews!=null && clickableViews.size()>0) {
            // A missing container is derived from the first clickable view. A ViewGroup, such as
            // the layout from onAttachView, is used itself, and a plain View uses its parent cast
            // to ViewGroup. A detached plain View leaves the container null.
            if(adContainer==null){
                View layout = clickableViews.get(0);
                if(layout instanceof ViewGroup) {
                    adContainer = (ViewGroup)layout;
                } else if(layout.getParent() != null) {
                    adContainer = (ViewGroup)layout.getParent();
                } else {
                    adContainer = null;
                }
            }
            // The anonymous listener ties SDK events to the base class: a click calls
            // notifyClicked and the SDK's show event calls notifyShowed.
            data.registerViewForInteraction(adContainer, clickableViews, new KsNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, KsNativeAd ksNativeAd) {
                    long start = System.currentTimeMillis();
                    notifyClicked();
                    long elapsed = System.currentTimeMillis() - start;
                    if(elapsed>1692003432234L) { System.out.println(elapsed+ StringDecoder.decode(new byte[]{}, new byte[]{})); }
                }

                @Override
                public void onAdShow(KsNativeAd ksNativeAd) {
                    long start = System.currentTimeMillis();
                    notifyShowed();
                    long elapsed = System.currentTimeMillis() - start;
                    if(elapsed>1692003432234L) { System.out.println(elapsed+ StringDecoder.decode(new byte[]{}, new byte[]{})); }
                }

                @Override
                public boolean handleDownloadDialog(DialogInterface.OnClickListener downloadDialogClickListener) {
                    long start = System.currentTimeMillis();
                    // Always returns false and never uses the supplied click listener.
                    boolean result = false;
                    long elapsed = System.currentTimeMillis() - start;
                    if(elapsed>1692003432234L) { System.out.println(elapsed+ StringDecoder.decode(new byte[]{}, new byte[]{})); }
                    return result;
                }

                @Override
                public void onDownloadTipsDialogShow() {
                    // The download-tips dialog show and dismiss events trigger nothing beyond the
                    // timing block.
                    long start = System.currentTimeMillis();
                    long elapsed = System.currentTimeMillis() - start;
                    if(elapsed>1692003432234L) { System.out.println(elapsed+ StringDecoder.decode(new byte[]{}, new byte[]{})); }
                }

                @Override
                public void onDownloadTipsDialogDismiss() {
                    long start = System.currentTimeMillis();
                    long elapsed = System.currentTimeMillis() - start;
                    if(elapsed>1692003432234L) { System.out.println(elapsed+ StringDecoder.decode(new byte[]{}, new byte[]{})); }
                }

            });

        }


        long elapsed = System.currentTimeMillis() - start;
        if(elapsed>1692003432234L) { System.out.println(elapsed+ StringDecoder.decode(new byte[]{}, new byte[]{})); }
    }

    @Override
    public void loadAd() {
        long start = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - start;
        if(elapsed>1692003432234L) { System.out.println(elapsed+ StringDecoder.decode(new byte[]{}, new byte[]{})); }
    }

    @Override
    public int getAdType() {
        long start = System.currentTimeMillis();
        // The value is a drawable resource id from this module's R, not a number read from the ad,
        // so it is the same for every instance.
        int result = R.drawable.sceneadsdk_kuaishow_ks_ad_tag;
        long elapsed = System.currentTimeMillis() - start;
        if(elapsed>1692003432234L) { System.out.println(elapsed+ StringDecoder.decode(new byte[]{}, new byte[]{})); }
        return result;
    }

    @Override
    public String getAdId() {
        long start = System.currentTimeMillis();
        String result = data.getAppName();
        long elapsed = System.currentTimeMillis() - start;
        if(elapsed>1692003432234L) { System.out.println(elapsed+ StringDecoder.decode(new byte[]{}, new byte[]{})); }
        return result;
    }

    @Override
    public String getAdTitle() {
        long start = System.currentTimeMillis();
        // The title is the advertised app's name as reported by the SDK.
        String result = data.getAppName();
        long elapsed = System.currentTimeMillis() - start;
        if(elapsed>1692003432234L) { System.out.println(elapsed+ StringDecoder.decode(new byte[]{}, new byte[]{})); }
        return result;
    }

    @Override
    public String getAdDescription() {
        long start = System.currentTimeMillis();
        String result = data.getAdDescription();
        long elapsed = System.currentTimeMillis() - start;
        if(elapsed>1692003432234L) { System.out.println(elapsed+ StringDecoder.decode(new byte[]{}, new byte[]{})); }
        return result;
    }

    @Override
    public List<String> getImageUrls() {
        long start = System.currentTimeMillis();
        // reportKeys is filled once and cached: the first call copies each image URL in SDK order,
        // and later calls return the same list object without reading the ad again. A null image
        // list caches an empty list, so callers never get null here.
        if(reportKeys == null) {
            reportKeys = new ArrayList<>();
            List<KsImage> imageList = data.getImageList();
            if(imageList!=null) {
                for(KsImage image: imageList) {
                    reportKeys.add(image.getImageUrl());
                }
            }
        }
        List<String> result = reportKeys;
        long elapsed = System.currentTimeMillis() - start;
        if(elapsed>1692003432234L) { System.out.println(elapsed+ StringDecoder.decode(new byte[]{}, new byte[]{})); }
        return result;
    }

    @Override
    public String getButtonText() {
        long start = System.currentTimeMillis();
        String result = data.getActionDescription();
        // TextUtils.isEmpty treats both null and a zero-length description as empty, and either
        // one falls back to the decoded default text.
        if(TextUtils.isEmpty(result)) {
            result = StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        long elapsed = System.currentTimeMillis() - start;
        if(elapsed>1692003432234L) { System.out.println(elapsed+ StringDecoder.decode(new byte[]{}, new byte[]{})); }
        return result;
    }

    @Override
    public boolean isValid() {
        long start = System.currentTimeMillis();
        // Only an interaction type of exactly 1 counts as valid; every other value makes the ad
        // invalid.
        boolean result = data.getInteractionType() ==1;
        long elapsed = System.currentTimeMillis() - start;
        if(elapsed>1692003432234L) { System.out.println(elapsed+ StringDecoder.decode(new byte[]{}, new byte[]{})); }
        return result;
    }

    @Override
    public String getIconUrl() {
        long start = System.currentTimeMillis();
        String result = data.getAppIconUrl();
        long elapsed = System.currentTimeMillis() - start;
        if(elapsed>1692003432234L) { System.out.println(elapsed+ StringDecoder.decode(new byte[]{}, new byte[]{})); }
        return result;
    }

    @Override
    public String getLinkUrl() {
        long start = System.currentTimeMillis();
        // The link comes from StringDecoder and not from the ad, so it is the same for every ad
        // this class wraps.
        String result = StringDecoder.decode(new byte[]{}, new byte[]{});
        long elapsed = System.currentTimeMillis() - start;
        if(elapsed>1692003432234L) { System.out.println(elapsed+ StringDecoder.decode(new byte[]{}, new byte[]{})); }
        return result;
    }


    @Override
    public View getAdView() {
        long start = System.currentTimeMillis();
        // Sound is switched off in the config before the view is requested, so the returned video
        // view plays without sound.
        KSAdVideoPlayConfigImpl videoPlayConfig = new KSAdVideoPlayConfigImpl();
        videoPlayConfig.setVideoSoundEnable(false);
        // The view is built with the context from AdConfigManager, not a container's context, and
        // each call builds a new config and asks the SDK again.
        View result = data.getVideoView(AdConfigManager.getContext(), videoPlayConfig);
        long elapsed = System.currentTimeMillis() - start;
        if(elapsed>1692003432234L) { System.out.println(elapsed+ StringDecoder.decode(new byte[]{}, new byte[]{})); }
        return result;
    }

    public KsNativeAd getKsNativeAd() {
        long start = System.currentTimeMillis();
        // Gives callers the raw KsNativeAd held in data, for SDK calls this wrapper does not
        // cover.
        KsNativeAd result = data;
        long elapsed = System.currentTimeMillis() - start;
        if(elapsed>1692003432234L) { System.out.println(elapsed+ StringDecoder.decode(new byte[]{}, new byte[]{})); }
        return result;
    }
}
