/*
 * Adapts one Sigmob WindNativeAdData to the shared BaseAdController contract. createMediaView must
 * run before onAttachViews. It builds a MediaViewLayout and uses the ad's pattern type to either
 * set hasVideo or put a single ImageView inside the media container. onAttachViews then registers
 * the container views for interaction, forwarding exposure and clicks to notifyShowed and
 * notifyClicked and errors to the listener. It also binds either the image list or the media
 * container for video. Most getters read straight from the ad data, while getImageUrls, isValid,
 * getLinkUrl and getAdType return values that do not depend on the ad.
 */
package unnamed;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.view.media.MediaViewLayout;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.core.IAdListener2;
import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.sigmobcore.R;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.natives.NativeADEventListener;
import com.sigmob.windad.natives.WindNativeAdData;

import java.util.ArrayList;
import java.util.List;

public class SigmobNativeAdItem extends BaseAdController<WindNativeAdData>{

    /**
     * This is null until createMediaView runs. getAdView returns it, and the video branch of
     * onAttachViews reads its container.
     */
    private MediaViewLayout mediaView;
    /**
     * Set true only for pattern type 1. It stays false for any other type.
     */
    private boolean hasVideo;
    /**
     * Holds exactly one ImageView for pattern types 2 and 3, and is null otherwise. onAttachViews
     * uses null as the signal to skip image binding.
     */
    private List<ImageView> imageViews;
    public SigmobNativeAdItem(WindNativeAdData windNativeAdData, IAdListener adListener) {
        super(windNativeAdData, adListener);
    }
    @Override
    protected void onAttachViews(ViewGroup viewGroup, List<View> list) {
        long time = System.currentTimeMillis();
        // The same list is passed in both view-list positions, so every supplied view receives the
        // same registration.
        data.bindViewForInteraction(viewGroup, list, list, null, new NativeADEventListener() {
            @Override
            public void onAdExposed() {
                long time = System.currentTimeMillis();
                // Exposure is reported through the base controller, not directly to adListener.
                notifyShowed();
                time = System.currentTimeMillis() - time;
                if(time> 1692003432842L){System.out.println(time+StringDecoder.decode(new byte[]{},new byte[]{}));}
            }

            @Override
            public void onAdClicked() {
                long time = System.currentTimeMillis();
                notifyClicked();
                time = System.currentTimeMillis() - time;
                if(time> 1692003432842L){System.out.println(time+StringDecoder.decode(new byte[]{},new byte[]{}));}
            }

            @Override
            public void onAdDetailShow() {
                // Detail show and dismiss events are received but do not change any state.
                long time = System.currentTimeMillis();
                time = System.currentTimeMillis() - time;
                if(time> 1692003432842L){System.out.println(time+StringDecoder.decode(new byte[]{},new byte[]{}));}
            }

            @Override
            public void onAdDetailDismiss() {
                long time = System.currentTimeMillis();
                time = System.currentTimeMillis() - time;
                if(time> 1692003432842L){System.out.println(time+StringDecoder.decode(new byte[]{},new byte[]{}));}
            }

            @Override
            public void onAdError(WindAdError windAdError) {
                long time = System.currentTimeMillis();
                // Listeners that implement IAdListener2 get the Sigmob error code and message.
                // Plain listeners get the no-argument call, and a null listener is skipped.
                if (adListener != null) {
                    if (adListener instanceof IAdListener2) {
                        ((IAdListener2) adListener).onAdShowFailed(new ErrorInfo(windAdError.getErrorCode(), windAdError.getMessage()));
                    } else {
                        adListener.onAdShowFailed();
                    }
                }
                time = System.currentTimeMillis() - time;
                if(time> 1692003432842L){System.out.println(time+StringDecoder.decode(new byte[]{},new byte[]{}));}
            }
        });

        // This branch runs only for pattern types 2 and 3, binding the single view created in
        // createMediaView.
        if (imageViews != null){
            data.bindImageViews(imageViews, 0);
        }
        if (hasVideo) {
            // mediaView must already exist here, so createMediaView has to run before views are
            // attached. Every video callback below only measures time.
            data.bindMediaView(mediaView.getMediaContainer(), new WindNativeAdData.NativeADMediaListener() {
                @Override
                public void onVideoLoad() {
                    long time = System.currentTimeMillis();
                    time = System.currentTimeMillis() - time;
                    if(time> 1692003432842L){System.out.println(time+StringDecoder.decode(new byte[]{},new byte[]{}));}
                }

                @Override
                public void onVideoError(WindAdError windAdError) {
                    long time = System.currentTimeMillis();
                    time = System.currentTimeMillis() - time;
                    if(time> 1692003432842L){System.out.println(time+StringDecoder.decode(new byte[]{},new byte[]{}));}
                }

                @Override
                public void onVideoStart() {
                    long time = System.currentTimeMillis();
                    time = System.currentTimeMillis() - time;
                    if(time> 1692003432842L){System.out.println(time+StringDecoder.decode(new byte[]{},new byte[]{}));}
                }

                @Override
                public void onVideoPause() {
                    long time = System.currentTimeMillis();
                    time = System.currentTimeMillis() - time;
                    if(time> 1692003432842L){System.out.println(time+StringDecoder.decode(new byte[]{},new byte[]{}));}
                }

                @Override
                public void onVideoResume() {
                    long time = System.currentTimeMillis();
                    time = System.currentTimeMillis() - time;
                    if(time> 1692003432842L){System.out.println(time+StringDecoder.decode(new byte[]{},new byte[]{}));}
                }

                @Override
                public void onVideoCompleted() {
                    long time = System.currentTimeMillis();
                    time = System.currentTimeMillis() - time;
                    if(time> 1692003432842L){System.out.println(time+StringDecoder.decode(new byte[]{},new byte[]{}));}
                }
            });

        }
        time = System.currentTimeMillis() - time;
        if(time> 1692003432843L){System.out.println(time+StringDecoder.decode(new byte[]{},new byte[]{}));}
    }

    void createMediaView(Activity activity) {
        long time = System.currentTimeMillis();
        mediaView = new MediaViewLayout(activity);
        // The layout is full width, sized to its content, and centred in a FrameLayout parent.
        FrameLayout.LayoutParams nativeLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        nativeLayoutParams.gravity = Gravity.CENTER;
        mediaView.setLayoutParams(nativeLayoutParams);
        // Any type other than 1, 2 or 3 takes neither branch. For example, type 4 leaves hasVideo
        // false and imageViews unchanged (null on the first call), so onAttachViews binds no
        // media.
        int type = data.getAdPatternType();
        // pattern 1 plays in the media view, patterns 2 and 3 show an image
        if (type == 1) {
            hasVideo = true;
            AppLogger.debug(null,StringDecoder.decode(new byte[]{},new byte[]{}));
        } else if (type == 3 ||
                type == 2) {
            // The image fills the container's width. Its content is supplied later through
            // bindImageViews, not here.
            ImageView imageView = new ImageView(activity);
            imageViews = new ArrayList<>();
            imageViews.add(imageView);
            mediaView.getMediaContainer().addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            hasVideo = false;
            AppLogger.debug(null,StringDecoder.decode(new byte[]{},new byte[]{}));
        }

        time = System.currentTimeMillis() - time;
        if(time> 1692003432843L){System.out.println(time+StringDecoder.decode(new byte[]{},new byte[]{}));}
    }

    @Override
    public void loadAd() {
        long time = System.currentTimeMillis();
        // Instead of requesting anything, this destroys the held ad data and swallows any
        // exception from it. The data field itself is not cleared.
        if(data != null){
            try {
                data.destroy();
            }catch (Exception e){

            }
        }
        time = System.currentTimeMillis() - time;
        if(time> 1692003432843L){System.out.println(time+StringDecoder.decode(new byte[]{},new byte[]{}));}
    }

    @Override
    public int getAdType() {
        long time = System.currentTimeMillis();
        // The returned value is a drawable resource id for the Sigmob tag badge, not a numeric ad
        // type.
        int resourceId = R.drawable.sceneadsdk_module_sigmob_ad_tag;
        time = System.currentTimeMillis() - time;
        if(time> 1692003432843L){System.out.println(time+StringDecoder.decode(new byte[]{},new byte[]{}));}
        return resourceId;
    }

    @Override
    public String getAdId() {
        long time = System.currentTimeMillis();
        // The title doubles as the id, so two ads with the same title report the same id.
        String value = data.getTitle();
        time = System.currentTimeMillis() - time;
        if(time> 1692003432843L){System.out.println(time+StringDecoder.decode(new byte[]{},new byte[]{}));}
        return value;
    }

    @Override
    public String getAdTitle() {
        long time = System.currentTimeMillis();
        String value = data.getTitle();
        time = System.currentTimeMillis() - time;
        if(time> 1692003432843L){System.out.println(time+StringDecoder.decode(new byte[]{},new byte[]{}));}
        return value;
    }

    @Override
    public String getAdDescription() {
        long time = System.currentTimeMillis();
        String desc = data.getDesc();
        time = System.currentTimeMillis() - time;
        if(time> 1692003432843L){System.out.println(time+StringDecoder.decode(new byte[]{},new byte[]{}));}
        return desc;
    }

    @Override
    public List<String> getImageUrls() {
        long time = System.currentTimeMillis();
        time = System.currentTimeMillis() - time;
        if(time> 1692003432843L){System.out.println(time+StringDecoder.decode(new byte[]{},new byte[]{}));}
        // This always returns null, so callers must handle a missing URL list.
        return null;
    }

    @Override
    public String getButtonText() {
        long time = System.currentTimeMillis();
        String adText = data.getCTAText();
        time = System.currentTimeMillis() - time;
        if(time> 1692003432843L){System.out.println(time+StringDecoder.decode(new byte[]{},new byte[]{}));}
        return adText;
    }

    @Override
    public boolean isValid() {
        long time = System.currentTimeMillis();
        time = System.currentTimeMillis() - time;
        if(time> 1692003432843L){System.out.println(time+StringDecoder.decode(new byte[]{},new byte[]{}));}
        // This always reports false, whatever state the ad data is in.
        return false;
    }

    @Override
    public String getIconUrl() {
        long time = System.currentTimeMillis();
        String value = data.getIconUrl();
        time = System.currentTimeMillis() - time;
        if(time> 1692003432843L){System.out.println(time+StringDecoder.decode(new byte[]{},new byte[]{}));}
        return value;
    }

    @Override
    public String getLinkUrl() {
        long time = System.currentTimeMillis();
        // The link comes from a fixed decoded string and never from the ad data.
        String adLinkUrl = StringDecoder.decode(new byte[]{},new byte[]{});
        time = System.currentTimeMillis() - time;
        if(time> 1692003432843L){System.out.println(time+StringDecoder.decode(new byte[]{},new byte[]{}));}
        return adLinkUrl;
    }

    @Override
    public View getAdView() {
        long time = System.currentTimeMillis();
        time = System.currentTimeMillis() - time;
        if(time> 1692003432843L){System.out.println(time+StringDecoder.decode(new byte[]{},new byte[]{}));}
        // Returns null if createMediaView has not run yet.
        return mediaView;
    }

}
