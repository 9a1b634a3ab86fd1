package com.syvetor.business.view.refreshlayout;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

/**
 * A refresh footer that shows nothing: the list's own load-more view (in the adapter) stands
 * in its place.
 */
public class VipgiftEmptyClassicsFoot extends InternalAbstract implements RefreshFooter {

    public VipgiftEmptyClassicsFoot(Context context) {
        super(context, null, 0);
    }
}
