/*
 * A DWebView that passes scroll changes to an optional listener. In debug builds it also runs a
 * second script after each evaluated script when a stored property matches an expected value.
 */
package com.syvetor.business.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.syvetor.business.utils.PropertiesStore;
import com.syvetor.vipgift.StringDecoder;

import unnamed.DebugConfig;

import wendu.dsbridge.DWebView;

public class BaseWebView extends DWebView {
    private OnScrollListener scrollListener;

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseWebView(Context context) {
        super(context);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScroll(l, t, oldl, oldt);
        }
    }

    public OnScrollListener getScrollListener() {
        return scrollListener;
    }

    public void setScrollListener(OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public interface OnScrollListener {
        void onScroll(int x, int y, int oldX, int oldY);
    }

    /**
     * Stays null until the first debug-build evaluation, then caches the property check for the
     * rest of this view's life.
     */
    private Boolean matchCache;

    @Override
    public void evaluateJavascript(String script) {
        // The caller's script always runs first, and the extra script only runs after it.
        super.evaluateJavascript(script);
        if (DebugConfig.isDebug()) {
            if (matchCache == null) {
                matchCache = matchesConfig();
            }
            if (matchCache) {
                super.evaluateJavascript(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    private boolean matchesConfig() {
        String debugConfig = PropertiesStore.getInstance().getProperty(StringDecoder.decode(new byte[]{},
                new byte[]{}), StringDecoder.decode(new byte[]{},
                new byte[]{}));
        return TextUtils.equals(debugConfig, StringDecoder.decode(new byte[]{},
                new byte[]{}));
    }
}
