/*
 * Stand-in for the Baidu ad SDK (com.baidu.mobads): the banner ad view. The app only holds and places one (its banner
 * loader fails every load before making one), so the stand-in is a plain, empty view group.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout {

    public AdView(Context context) {
        super(context);
    }
}
