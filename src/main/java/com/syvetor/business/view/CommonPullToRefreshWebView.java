package com.syvetor.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * A web view the user pulls down to refresh: a refresh layout whose content is a {@link BaseWebView}.
 */
public class CommonPullToRefreshWebView extends SmartRefreshLayout {

    private BaseWebView webView;

    public CommonPullToRefreshWebView(Context context) {
        this(context, null);
    }

    public CommonPullToRefreshWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setRefreshContent(new BaseWebView(context));
    }

    public BaseWebView getRefreshableView() {
        return webView;
    }

    /** Takes a new web view as the content (e.g. after the old one's renderer was lost). */
    @Override
    public RefreshLayout setRefreshContent(View content) {
        if (content instanceof BaseWebView) {
            webView = (BaseWebView) content;
        }
        return super.setRefreshContent(content);
    }

    public void onRefreshComplete() {
        finishRefresh();
    }

    public int[] getWebViewLocationOnScreen() {
        int[] location = new int[]{0, 0};
        if (webView != null) {
            webView.getLocationOnScreen(location);
        }
        return location;
    }
}
