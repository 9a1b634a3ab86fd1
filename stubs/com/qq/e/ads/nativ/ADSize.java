// Stand-in for the GDT ad SDK (com.qq.e): the size (dp) a native express ad is laid out at.
package com.qq.e.ads.nativ;

import android.view.ViewGroup;

public class ADSize {

    /** A height that wraps the ad's content. */
    public static final int AUTO_HEIGHT = ViewGroup.LayoutParams.WRAP_CONTENT;

    final int width;
    final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
