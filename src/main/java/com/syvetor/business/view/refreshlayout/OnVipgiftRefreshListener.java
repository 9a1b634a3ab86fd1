package com.syvetor.business.view.refreshlayout;

import androidx.annotation.NonNull;

/**
 * Told when the user pulls a {@link VipgiftRefreshLayout} down far enough to refresh.
 */
public interface OnVipgiftRefreshListener {
    void onRefresh(@NonNull VipgiftRefreshLayout refreshLayout);
}
