// Stand-in for the GDT ad SDK (com.qq.e): the layout a self-rendered native ad is bound into.
package com.qq.e.ads.nativ.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeAdContainer extends FrameLayout {

    public NativeAdContainer(Context context) {
        super(context);
    }
}
