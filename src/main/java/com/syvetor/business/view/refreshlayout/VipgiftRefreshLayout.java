/*
 * Adapts SmartRefreshLayout's refresh and load-more callbacks to listeners that receive this
 * layout typed as VipgiftRefreshLayout, and narrows the return type of four chained methods to the
 * same class. The two shorter constructors chain to the three-argument one, which installs both
 * forwarding listeners once. The app's own listeners can be set or replaced at any time, since
 * each forwarder reads its field when the event fires.
 */
package com.syvetor.business.view.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * The app's pull-to-refresh layout: a SmartRefreshLayout whose refresh and load-more listeners receive this
 * layout. Its header (CommonSmartRefreshHeaderView or VipgiftRefreshStyleTwoLevelHeaderView) is a child in the
 * page's layout XML.
 */
public class VipgiftRefreshLayout extends SmartRefreshLayout {

    protected OnVipgiftRefreshListener onVipgiftRefreshListener;
    protected OnVipgiftLoadMoreListener onVipgiftLoadMoreListener;

    public VipgiftRefreshLayout(Context context) {
        this(context, null);
    }

    public VipgiftRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VipgiftRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This forwarder occupies the library's refresh listener; another call to
        // setOnRefreshListener would replace it and the Vipgift listener would no longer hear
        // refreshes.
        setOnRefreshListener(refreshLayout -> {
            // With no listener set the event is simply dropped here.
            if (onVipgiftRefreshListener != null) {
                onVipgiftRefreshListener.onRefresh(this);
            }
        });
        // Same forwarding for load-more, with the same rule about not replacing the library
        // listener.
        setOnLoadMoreListener(refreshLayout -> {
            if (onVipgiftLoadMoreListener != null) {
                onVipgiftLoadMoreListener.onLoadMore(this);
            }
        });
    }

    public void setOnVipgiftRefreshListener(OnVipgiftRefreshListener onVipgiftRefreshListener) {
        this.onVipgiftRefreshListener = onVipgiftRefreshListener;
    }

    public void setOnVipgiftLoadMoreListener(OnVipgiftLoadMoreListener onVipgiftLoadMoreListener) {
        this.onVipgiftLoadMoreListener = onVipgiftLoadMoreListener;
    }

    /**
     * Covariant override: keeps the library's behaviour and returns this as VipgiftRefreshLayout
     * so chained calls stay typed to this class; the three below do the same.
     */
    @Override
    public VipgiftRefreshLayout finishRefresh() {
        super.finishRefresh();
        return this;
    }

    @Override
    public VipgiftRefreshLayout finishLoadMore() {
        super.finishLoadMore();
        return this;
    }

    @Override
    public VipgiftRefreshLayout setEnableRefresh(boolean enabled) {
        super.setEnableRefresh(enabled);
        return this;
    }

    @Override
    public VipgiftRefreshLayout setEnableLoadMore(boolean enabled) {
        super.setEnableLoadMore(enabled);
        return this;
    }
}
