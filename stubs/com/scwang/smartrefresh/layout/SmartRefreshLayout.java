// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): a layout holding a content view with a refresh
// header above it and a load-more footer below it. Pulling the content down past the header's height and releasing
// (or autoRefresh()) starts a refresh; pulling it up past the footer's height starts a load-more (when enabled).
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final int DEFAULT_HEIGHT_DP = 60;

    private RefreshHeader header;
    private RefreshFooter footer;
    private View content;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = false;
    private RefreshState state = RefreshState.None;
    /** How far the content is moved: > 0 down (header showing), < 0 up (footer showing). */
    private int offset;

    private final int touchSlop;
    private float downY;
    private boolean dragging;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Takes a header, footer and content given as children in XML. */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && header == null) {
                header = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter && footer == null) {
                footer = (RefreshFooter) child;
            } else if (content == null) {
                content = child;
            }
        }
    }

    @Override
    public RefreshLayout setRefreshHeader(RefreshHeader header) {
        removePart(this.header);
        this.header = header;
        addView(header.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        applyOffset();
        return this;
    }

    @Override
    public RefreshLayout setRefreshFooter(RefreshFooter footer) {
        removePart(this.footer);
        this.footer = footer;
        addView(footer.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        applyOffset();
        return this;
    }

    @Override
    public RefreshLayout setRefreshContent(View content) {
        if (this.content != null) {
            removeView(this.content);
        }
        this.content = content;
        addView(content, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        applyOffset();
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        // Unlike the library, which switches load-more on when a listener is set (unless
        // setEnableLoadMore was called first), this stub leaves load-more as it was, so it stays
        // off until setEnableLoadMore(true).
        loadMoreListener = listener;
        return this;
    }

    public RefreshState getState() {
        return state;
    }

    @Override
    public boolean autoRefresh() {
        if (!enableRefresh || state != RefreshState.None) {
            return false;
        }
        int height = partHeight(header);
        setState(RefreshState.PullDownToRefresh);
        // Unlike the library, which animates the header open and calls the refresh listener later,
        // this stub moves straight to the refreshing state, so onRefresh runs before autoRefresh
        // returns.
        moveTo(height / 2, false);
        setState(RefreshState.ReleaseToRefresh);
        startRefresh();
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (state == RefreshState.Refreshing) {
            // The library's no-argument finishRefresh waits until the refresh has been shown for a
            // short minimum time; this stub finishes at once, apart from the delay the header's
            // onFinish asks for.
            finish(header, RefreshState.RefreshFinish);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        if (state == RefreshState.Loading) {
            finish(footer, RefreshState.LoadFinish);
        }
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                dragging = canStartDrag(ev.getY() - downY);
                break;
            default:
                break;
        }
        return dragging || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return enableRefresh || enableLoadMore || super.onTouchEvent(ev);
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (!dragging) {
                    dragging = canStartDrag(dy);
                }
                if (dragging) {
                    drag((int) (dy / 2));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        applyOffset();
    }

    private boolean canStartDrag(float dy) {
        if (state != RefreshState.None) {
            return false;
        }
        View contentChild = contentView();
        if (dy > touchSlop) {
            return enableRefresh && (contentChild == null || !contentChild.canScrollVertically(-1));
        }
        if (dy < -touchSlop) {
            return enableLoadMore && (contentChild == null || !contentChild.canScrollVertically(1));
        }
        return false;
    }

    private void drag(int spinner) {
        if (spinner > 0 && enableRefresh) {
            setState(spinner >= partHeight(header) ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
            moveTo(Math.min(spinner, maxDrag(header)), true);
        } else if (spinner < 0 && enableLoadMore) {
            setState(-spinner >= partHeight(footer) ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
            moveTo(Math.max(spinner, -maxDrag(footer)), true);
        } else {
            moveTo(0, true);
            setState(RefreshState.None);
        }
    }

    private void release() {
        if (state == RefreshState.ReleaseToRefresh) {
            startRefresh();
        } else if (state == RefreshState.ReleaseToLoad) {
            startLoadMore();
        } else {
            moveTo(0, false);
            setState(RefreshState.None);
        }
    }

    private void startRefresh() {
        int height = partHeight(header);
        setState(RefreshState.RefreshReleased);
        moveTo(height, false);
        setState(RefreshState.Refreshing);
        if (header != null) {
            header.onStartAnimator(this, height, maxDrag(header));
        }
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        int height = partHeight(footer);
        setState(RefreshState.LoadReleased);
        moveTo(-height, false);
        setState(RefreshState.Loading);
        if (footer != null) {
            footer.onStartAnimator(this, height, maxDrag(footer));
        }
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
    }

    /** Tells the part it is done, then closes it after the delay it asks for. */
    private void finish(RefreshInternal part, RefreshState finishState) {
        int delay = part != null ? part.onFinish(this, true) : 0;
        setState(finishState);
        Runnable close = () -> {
            if (state == finishState) {
                moveTo(0, false);
                setState(RefreshState.None);
            }
        };
        if (delay > 0) {
            postDelayed(close, delay);
        } else {
            close.run();
        }
    }

    private void setState(RefreshState newState) {
        RefreshState old = state;
        if (old == newState) {
            return;
        }
        state = newState;
        if (header != null) {
            header.onStateChanged(this, old, newState);
        }
        if (footer != null) {
            footer.onStateChanged(this, old, newState);
        }
    }

    private void moveTo(int newOffset, boolean isDragging) {
        // Unlike the library, which animates the content toward a target offset, this stub sets
        // the offset in one step, so each release, refresh start and close lands within a single
        // frame.
        offset = newOffset;
        if (newOffset >= 0 && header != null) {
            int height = partHeight(header);
            header.onMoving(isDragging, newOffset / (float) height, newOffset, height, maxDrag(header));
        }
        if (newOffset <= 0 && footer != null) {
            int height = partHeight(footer);
            footer.onMoving(isDragging, -newOffset / (float) height, -newOffset, height, maxDrag(footer));
        }
        applyOffset();
    }

    /** Header sits above the top edge and footer below the bottom edge; both move with the content. */
    private void applyOffset() {
        View contentChild = contentView();
        if (contentChild != null) {
            contentChild.setTranslationY(offset);
        }
        if (header != null) {
            header.getView().setTranslationY(offset - partHeight(header));
        }
        if (footer != null) {
            footer.getView().setTranslationY(partHeight(footer) + offset);
        }
    }

    private View contentView() {
        if (content != null) {
            return content;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshInternal) {
                continue;
            }
            return child;
        }
        return null;
    }

    private int partHeight(RefreshInternal part) {
        int height = part != null ? part.getView().getHeight() : 0;
        return height > 0 ? height : (int) (DEFAULT_HEIGHT_DP * getResources().getDisplayMetrics().density);
    }

    private int maxDrag(RefreshInternal part) {
        return partHeight(part) * 5 / 2;
    }

    private void removePart(RefreshInternal part) {
        if (part != null) {
            removeView(part.getView());
        }
    }
}
