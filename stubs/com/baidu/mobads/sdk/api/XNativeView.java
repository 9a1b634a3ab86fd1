/*
 * Stand-in for the Baidu ad SDK (com.baidu.mobads): the video view of a native ad, a placeholder. A click on it is a
 * click on the ad; closing it takes it off the screen. It plays nothing, so the progress bar settings are only kept.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import standin.AdPlaceholder;

public class XNativeView extends FrameLayout {

    private NativeResponse item;
    private boolean showProgress;
    private int progressBarColor;
    private int progressBackgroundColor;
    private int progressHeightInDp;

    public XNativeView(Context context) {
        super(context);
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    public void setProgressBarColor(int color) {
        progressBarColor = color;
    }

    public void setProgressBackgroundColor(int color) {
        progressBackgroundColor = color;
    }

    public void setProgressHeightInDp(int heightInDp) {
        progressHeightInDp = heightInDp;
    }

    public void setNativeItem(NativeResponse item) {
        this.item = item;
    }

    public void render() {
        removeAllViews();
        addView(AdPlaceholder.create(getContext(), item.getTitle(), true, new AdPlaceholder.Listener() {
            @Override
            public void onShow() {
            }

            @Override
            public void onClick() {
                if (item instanceof XAdNativeResponse) {
                    ((XAdNativeResponse) item).click();
                }
            }

            @Override
            public void onClose() {
                if (getParent() instanceof ViewGroup) {
                    ((ViewGroup) getParent()).removeView(XNativeView.this);
                }
            }

            @Override
            public void onComplete() {
            }
        }));
    }
}
