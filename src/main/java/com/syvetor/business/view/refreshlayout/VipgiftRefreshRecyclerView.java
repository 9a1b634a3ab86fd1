/*
 * Wraps a RecyclerView in the project's refresh layout and ties it to a BRVAH BaseQuickAdapter.
 * Pull-down refresh comes from the outer layout, while paging is driven by the adapter's load-more
 * module rather than the layout's own load-more. Attributes read at construction choose the layout
 * manager, decide whether a no-more-data view and a retrying empty view are created, and decide
 * whether headers and footers show beside the empty view. These settings are cached in fields and
 * applied in setAdapter, so the setters work before or after an adapter exists. The RecyclerView
 * is created in onFinishInflate, and its scroll listener reports reading progress to an optional
 * UpdateFlowNumCallback.
 */
package com.syvetor.business.view.refreshlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.syvetor.base.utils.ScreenUtils2;
import com.syvetor.business.R;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class VipgiftRefreshRecyclerView extends VipgiftRefreshLayout {
    private @Nullable
    RecyclerView.LayoutManager mLayoutManager;
    private boolean isEnableRefresh = true;
    /**
     * Cached switch for the adapter's load-more module. setAdapter applies it, so a value set
     * before the adapter exists still takes effect.
     */
    private boolean isEnableLoadMore = true;

    private RecyclerView recyclerView;
    private LoadMoreDataView loadMoreDataView;
    private EmptyView emptyView;
    /**
     * Both default to false and can come from XML or the setters. setAdapter pushes them to the
     * adapter, and the setters push them again once an adapter is set.
     */
    private boolean isHeadAndEmptyEnable = false;
    private boolean isFootAndEmptyEnable = false;
    private BaseQuickAdapter adapter;

    /**
     * Values of the layout_manager attribute. Only LINEAR_LAYOUT_MANAGER creates a manager in
     * initAttrs.
     */
    private static final int LINEAR_LAYOUT_MANAGER = 0;
    private static final int GRID_LAYOUT_MANAGER = 1;

    private UpdateFlowNumCallback updateFlowNumCallback;

    public VipgiftRefreshRecyclerView(Context context) {
        this(context, null);
    }

    public VipgiftRefreshRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VipgiftRefreshRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }

    private void initAttrs(AttributeSet attrs) {
        // The layout's own load-more is switched off because paging goes through the adapter's
        // load-more module. setOutsideEnableLoadMore can turn it back on.
        super.setEnableLoadMore(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        // With no attributes, as when built from code, nothing below runs: no no-more-data view or
        // empty view is created, and mLayoutManager stays null until setLayoutManager is called.
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(
                    attrs, R.styleable.VipgiftRefreshRecyclerView);
            int layoutManagerType = typedArray.getInt(
                    R.styleable.VipgiftRefreshRecyclerView_layout_manager, LINEAR_LAYOUT_MANAGER);
            boolean isNoMoreDataViewEnable = typedArray.getBoolean(
                    R.styleable.VipgiftRefreshRecyclerView_no_more_data_view, true);
            boolean isEmptyViewEnable = typedArray.getBoolean(
                    R.styleable.VipgiftRefreshRecyclerView_empty_view, true);
            isHeadAndEmptyEnable = typedArray.getBoolean(
                    R.styleable.VipgiftRefreshRecyclerView_is_head_and_empty, false);
            isFootAndEmptyEnable = typedArray.getBoolean(
                    R.styleable.VipgiftRefreshRecyclerView_is_foot_and_empty, false);
            String commonNoMoreHint = typedArray.getString(
                    R.styleable.VipgiftRefreshRecyclerView_common_no_more_hint);
            // Every value is copied out first because a TypedArray must not be read after it is
            // recycled.
            typedArray.recycle();

            if (isNoMoreDataViewEnable) {
                // A missing or blank hint attribute falls back to a decoded default text.
                if (TextUtils.isEmpty(commonNoMoreHint)) {
                    commonNoMoreHint = StringDecoder.decode(new byte[]{}, new byte[]{});
                }
                loadMoreDataView = new LoadMoreDataView();
                loadMoreDataView.setHint(commonNoMoreHint);
            }

            if (isEmptyViewEnable) {
                emptyView = new SimpleEmptyAutoColorView(getContext());
                ((SimpleEmptyAutoColorView) emptyView).setOnRetryListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLoadingRefresh();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }

            // GRID_LAYOUT_MANAGER creates nothing here, leaving mLayoutManager null until
            // setLayoutManager is called.
            if (layoutManagerType == LINEAR_LAYOUT_MANAGER) {
                mLayoutManager = new LinearLayoutManager(getContext());
            }
        }
    }

    @Override
    public void onFinishInflate() {
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The RecyclerView is created and added before super.onFinishInflate runs, so the base
        // class sees it among its children.
        recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutParams(layoutParams);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (updateFlowNumCallback != null) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    // Only linear managers are reported, which includes GridLayoutManager because
                    // it extends LinearLayoutManager. Other managers produce no callbacks.
                    if (layoutManager instanceof LinearLayoutManager) {
                        int firstVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                        if (firstVisibleItemPosition == 0) {
                            View view = layoutManager.findViewByPosition(0);
                            // Position 0 counts as the top while its top edge is less than a third
                            // of the screen height from the list top. On a 1920 px screen, a first
                            // item scrolled up by 600 px reports onTopReached, while at 700 px the
                            // scroll goes to dispatchScroll.
                            if (view != null && Math.abs(view.getTop()) < ScreenUtils2.getScreenHeight() / 3) {
                                updateFlowNumCallback.onTopReached();
                            } else {
                                dispatchScroll(dy, updateFlowNumCallback);
                            }
                        } else {
                            dispatchScroll(dy, updateFlowNumCallback);
                        }
                    }
                }
            }

            // Needs an adapter once a callback is set and scrolling happens. Upward scrolls (dy <
            // 0) report onScrolledUp, while zero and downward scrolls report progress.
            private void dispatchScroll(int dy, UpdateFlowNumCallback updateFlowNumCallback) {
                if (dy < 0) {
                    updateFlowNumCallback.onScrolledUp();
                } else {
                    // itemCount is the adapter's data list size, so header and footer rows are not
                    // counted, even though the position below counts them.
                    int itemCount = adapter.getData().size();
                    if (itemCount > 0) {
                        RecyclerView.LayoutManager activityLayManager = recyclerView.getLayoutManager();
                        if (activityLayManager instanceof LinearLayoutManager) {
                            int visibleItem = ((LinearLayoutManager) activityLayManager).findFirstVisibleItemPosition() + 1;
                            // The 1-based first visible position is clamped to the data size. For
                            // example, first visible index 9 with 5 data items reports 5 of 5.
                            visibleItem = Math.min(visibleItem, itemCount);
                            // findFirstVisibleItemPosition gives -1 when nothing is visible, which
                            // becomes 0 here and sends no callback.
                            if (visibleItem > 0) {
                                updateFlowNumCallback.onVisibleItemChanged(visibleItem, itemCount);
                            }
                        }
                    } else {
                        updateFlowNumCallback.onTopReached();
                    }
                }
            }
        });
        addView(recyclerView);

        super.onFinishInflate();

        // Installed after base inflation as the layout's refresh footer. Load-more visuals come
        // from the adapter's LoadMoreDataView instead.
        super.setRefreshFooter(new VipgiftEmptyClassicsFoot(getContext()));
    }

    public void setUpdateFlowNumCallback(UpdateFlowNumCallback updateFlowNumCallback) {
        this.updateFlowNumCallback = updateFlowNumCallback;
    }

    /**
     * onVisibleItemChanged gets a 1-based position and the data size, onScrolledUp fires on upward
     * scrolls, and onTopReached fires near the top or when the data list is empty.
     */
    public interface UpdateFlowNumCallback {
        void onVisibleItemChanged(int position, int itemCount);

        void onScrolledUp();

        void onTopReached();
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        // Reads the RecyclerView's current manager, so onFinishInflate must have run first.
        return recyclerView.getLayoutManager();
    }

    /**
     * Before inflation this only stores the manager for onFinishInflate to use. After inflation it
     * applies the manager at once and sets any existing adapter again.
     */
    public void setLayoutManager(@Nullable RecyclerView.LayoutManager layout) {
        this.mLayoutManager = layout;
        if (recyclerView != null) {
            recyclerView.setLayoutManager(layout);
            if (adapter != null) {
                recyclerView.setAdapter(adapter);
            }
        }
    }

    public RecyclerView getRecyclerView() {
        return this.recyclerView;
    }

    @Override
    public void setOnVipgiftLoadMoreListener(OnVipgiftLoadMoreListener onVipgiftLoadMoreListener) {
        // The listener field belongs to the base class. It is attached to the adapter's load-more
        // module only when an adapter exists; otherwise setAdapter attaches it later.
        this.onVipgiftLoadMoreListener = onVipgiftLoadMoreListener;
        if (adapter != null) {
            setOnLoadMoreListener(onVipgiftLoadMoreListener);
        }
    }

    @Override
    public void setOnVipgiftRefreshListener(OnVipgiftRefreshListener onVipgiftRefreshListener) {
        // Wraps the caller's listener so every pull refresh first puts the empty view into its
        // loading state.
        super.setOnVipgiftRefreshListener(new OnVipgiftRefreshListener() {
            @Override
            public void onRefresh(@NonNull VipgiftRefreshLayout refreshLayout) {
                showLoading();
                onVipgiftRefreshListener.onRefresh(refreshLayout);
            }
        });
    }

    private void setOnLoadMoreListener(OnVipgiftLoadMoreListener onVipgiftLoadMoreListener) {
        // A null listener is ignored, which leaves any listener already attached to the adapter in
        // place.
        if (onVipgiftLoadMoreListener == null) {
            return;
        }
        if (adapter != null) {
            adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // The caller's listener receives this view, not the adapter.
                    onVipgiftLoadMoreListener.onLoadMore(VipgiftRefreshRecyclerView.this);
                }
            });
        }
    }

    @Override
    public boolean autoRefresh() {
        // Shows the empty view's loading state before the base class starts the refresh.
        showLoading();
        return super.autoRefresh();
    }

    @Override
    public VipgiftRefreshLayout finishRefresh() {
        super.finishRefresh();
        if (emptyView != null) {
            // Once the refresh ends, the empty view leaves its loading state and shows content.
            emptyView.showContent();
        }
        return this;
    }

    @Override
    public VipgiftRefreshRecyclerView finishLoadMore() {
        // Completes the adapter's load-more, not the layout's (finishOutsideLoadMore does that),
        // and needs an adapter to be set.
        adapter.getLoadMoreModule().loadMoreComplete();
        if (emptyView != null) {
            emptyView.showContent();
        }
        return this;
    }

    /**
     * adapter和上拉加载更多需要顺序，模板类默认设置
     * (the adapter implements BRVAH's LoadMoreModule, which load-more needs)
     */
    public void setAdapter(BaseQuickAdapter adapter) {
        this.adapter = adapter;
        // Applies the cached settings in this order: load-more switch, header and footer flags
        // with the empty view, load-more listener, empty view, and load-more view.
        this.adapter.getLoadMoreModule().setEnableLoadMore(isEnableLoadMore);
        this.adapter.setHeaderWithEmptyEnable(isHeadAndEmptyEnable);
        this.adapter.setFooterWithEmptyEnable(isFootAndEmptyEnable);
        if (onVipgiftLoadMoreListener != null) {
            setOnVipgiftLoadMoreListener(onVipgiftLoadMoreListener);
        }
        if (emptyView != null) {
            // Passes the cached empty view back through the setter so it is attached to this new
            // adapter.
            setEmptyView(emptyView);
        }
        if (loadMoreDataView != null) {
            this.adapter.getLoadMoreModule().setLoadMoreView(loadMoreDataView);
        }

        // 当数据加载到当前可见的最后还剩三个条目的时候就加载下一页;
        this.adapter.getLoadMoreModule().setPreLoadNumber(3);

        // The adapter is attached last, and recyclerView must already exist, so this must run
        // after onFinishInflate.
        recyclerView.setAdapter(adapter);
    }

    public void setHeaderAndEmptyEnable(boolean headAndEmptyEnable) {
        isHeadAndEmptyEnable = headAndEmptyEnable;
        if (adapter != null) {
            adapter.setHeaderWithEmptyEnable(headAndEmptyEnable);
        }
    }

    public void setFootAndEmptyEnable(boolean footAndEmptyEnable) {
        isFootAndEmptyEnable = footAndEmptyEnable;
        if (adapter != null) {
            adapter.setFooterWithEmptyEnable(isFootAndEmptyEnable);
        }
    }

    /**
     * Stores the view for a later setAdapter and pushes it to the adapter if there is one already.
     * setEmptyView below works the same way.
     */
    public void setLoadMoreView(LoadMoreDataView loadMoreDataView) {
        this.loadMoreDataView = loadMoreDataView;
        if (adapter != null) {
            adapter.getLoadMoreModule().setLoadMoreView(loadMoreDataView);
        }
    }

    public void setEmptyView(EmptyView emptyView) {
        this.emptyView = emptyView;
        if (adapter != null) {
            adapter.setEmptyView(emptyView);
        }
    }

    /**
     * Marks the adapter's load-more as ended. Without an adapter nothing happens.
     */
    public void showNoMoreData() {
        if (adapter != null) {
            adapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    public void showLoadMoreFail(String hint) {
        // The hint goes to the load-more view before the module is marked failed, so the failure
        // state shows the new text.
        if (loadMoreDataView != null) {
            loadMoreDataView.showFailHint(hint);
        }
        showLoadMoreFail();
    }

    public void showLoadMoreFail() {
        if (adapter != null) {
            adapter.getLoadMoreModule().loadMoreFail();
        }
    }

    @Override
    public VipgiftRefreshRecyclerView setEnableRefresh(boolean enabled) {
        isEnableRefresh = enabled;
        super.setEnableRefresh(enabled);
        return this;
    }

    @Override
    public VipgiftRefreshRecyclerView setEnableLoadMore(boolean enabled) {
        isEnableLoadMore = enabled;
        if (adapter != null) {
            adapter.getLoadMoreModule().setEnableLoadMore(enabled);
        }
        return this;
    }

    /**
     * 仅修改刷新本身的上拉加载更多开关
     */
    public VipgiftRefreshRecyclerView setOutsideEnableLoadMore(boolean enabled) {
        super.setEnableLoadMore(enabled);
        return this;
    }

    /**
     * 仅修改刷新本身的上拉加载更多结束标志开关
     */
    public VipgiftRefreshRecyclerView finishOutsideLoadMore() {
        super.finishLoadMore();
        return this;
    }

    public void showLoading() {
        if (emptyView != null) {
            emptyView.showLoading();
        }
    }

    /**
     * Manual refresh used by the empty view's retry. It shows the loading state and calls the
     * listener directly, without the pull animation.
     */
    public void showLoadingRefresh() {
        showLoading();
        if (onVipgiftRefreshListener != null) {
            onVipgiftRefreshListener.onRefresh(VipgiftRefreshRecyclerView.this);
        }
    }

    public void showErrorPage(String hint) {
        // Switches the empty view to its error state, and does nothing when there is no empty
        // view.
        if (emptyView != null) {
            emptyView.showError();
        }
    }

    public void openDefaultAnimator() {
        // Installs a new DefaultItemAnimator, which undoes closeDefaultAnimator.
        getRecyclerView().setItemAnimator(new DefaultItemAnimator());
    }

    public void closeDefaultAnimator() {
        // Zeroes every duration on the current animator. For SimpleItemAnimator types it also
        // turns off change animations, so updated items are not cross-faded.
        RecyclerView.ItemAnimator animator = getRecyclerView().getItemAnimator();
        animator.setAddDuration(0);
        animator.setChangeDuration(0);
        animator.setMoveDuration(0);
        animator.setRemoveDuration(0);
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
    }

}
