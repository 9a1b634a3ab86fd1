/*
 * Loads drawables ready to draw at their own size, and conditionally appends a decoded suffix to a
 * string.
 */
package com.syvetor.base.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.syvetor.vipgift.StringDecoder;

public class ResourceUtils {
    /**
     * Bounds are set to the intrinsic width and height so callers can draw the drawable, or pass
     * it to APIs that need bounds already set, without sizing it themselves.
     */
    public static Drawable getDrawableWithBounds(Context context, int resId) {
        Drawable drawable = context.getResources().getDrawable(resId);
        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
        return drawable;
    }

    public static String appendSuffixIfMissing(String text) {
        String required = StringDecoder.decode(new byte[0], new byte[0]);
        String firstExcluded = StringDecoder.decode(new byte[0], new byte[0]);
        String secondExcluded = StringDecoder.decode(new byte[0], new byte[0]);

        // The suffix is appended only when text contains the first decoded string and neither of
        // the other two; otherwise text comes back unchanged, and a null text throws.
        return text.contains(required) && !text.contains(firstExcluded) && !text.contains(secondExcluded)
                ? text + StringDecoder.decode(new byte[0], new byte[0])
                : text;
    }
}
