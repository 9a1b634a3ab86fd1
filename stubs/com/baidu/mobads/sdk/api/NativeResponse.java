/* Stand-in for the Baidu ad SDK (com.baidu.mobads): a native (self-rendered) ad as the app reads and registers it. */
package com.baidu.mobads.sdk.api;

import android.view.View;

import java.util.HashMap;
import java.util.List;

public interface NativeResponse {

    interface AdInteractionListener {
        void onADExposureFailed(int code);

        void onAdUnionClick();

        void onADExposed();

        void onAdClick();

        void onADStatusChanged();
    }

    /** Clicks on the click and creative views report a click; the impression is reported once the container is on screen. */
    void registerViewForInteraction(View container, List<View> clickViews, List<View> creativeViews,
            AdInteractionListener listener);

    void recordImpression(View view);

    String getBaiduLogoUrl();

    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImageUrl();

    List<String> getMultiPicUrls();

    int getAdActionType();

    String getBrandName();

    String getVideoUrl();

    int getDuration();

    int getStyleType();

    String getECPMLevel();

    void biddingSuccess(String price);

    void biddingFail(String price, HashMap<String, Object> info);
}
