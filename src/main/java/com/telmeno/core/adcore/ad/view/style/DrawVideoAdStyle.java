package com.telmeno.core.adcore.ad.view.style;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;

/**
 * A full-height video ad of a feed (a "draw" ad), whose button takes the caller's colours.
 */
public class DrawVideoAdStyle extends NativeAdStyle {

    public DrawVideoAdStyle(Context context, ViewGroup bannerContainer) {
        super(context, bannerContainer);
    }

    /** The button's background: one colour, or a gradient of several. */
    public void setDrawVideoBtnColors(int[] colors) {
        if (colors.length == 1) {
            getButtonTextView().setBackgroundColor(colors[0]);
        } else {
            getButtonTextView().setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors));
        }
    }

    public void setDrawVideoBtnTextColor(int color) {
        getButtonTextView().setTextColor(color);
    }
}
