package com.syvetor.business.view.refreshlayout;

import androidx.annotation.NonNull;

/**
 * Told when a {@link VipgiftRefreshLayout}'s list wants its next page.
 */
public interface OnVipgiftLoadMoreListener {
    void onLoadMore(@NonNull VipgiftRefreshLayout refreshLayout);
}
