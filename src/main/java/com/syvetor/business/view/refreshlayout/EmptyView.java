package com.syvetor.business.view.refreshlayout;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The view a list shows while it has no items: loading, an error to retry, or its empty content.
 * Subclasses give the three views.
 */
public abstract class EmptyView extends FrameLayout {

    private View loadingView;
    private View errorView;
    private View contentView;

    protected EmptyView(Context context) {
        super(context);
    }

    protected void setStateViews(View loadingView, View errorView, View contentView) {
        this.loadingView = loadingView;
        this.errorView = errorView;
        this.contentView = contentView;
        addView(loadingView);
        addView(errorView);
        addView(contentView);
        showContent();
    }

    public void showContent() {
        show(contentView);
    }

    public void showLoading() {
        show(loadingView);
    }

    public void showError() {
        show(errorView);
    }

    private void show(View shown) {
        loadingView.setVisibility(shown == loadingView ? VISIBLE : GONE);
        errorView.setVisibility(shown == errorView ? VISIBLE : GONE);
        contentView.setVisibility(shown == contentView ? VISIBLE : GONE);
    }
}
