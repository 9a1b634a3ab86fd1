/*
 * Two-level pull-to-refresh header for the SmartRefresh layout that switches the visibility of an
 * animation container, its arrow and progress children, a second-floor preview and a status text
 * as the refresh state changes. onStateChanged hides the preview on every change, then each state
 * decides what to show. While the second floor is marked open, None, PullDownToRefresh,
 * ReleaseToRefresh and ReleaseToTwoLevel show the preview with the animation hidden. setArrowMode
 * and setSecondFloorOpen set the flags those branches read. setSecondFloorOpen(true) also shows
 * the preview at once, without waiting for a state change.
 */
package com.syvetor.business.view.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.syvetor.business.R;
import com.syvetor.vipgift.StringDecoder;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class VipgiftRefreshStyleTwoLevelHeaderView extends InternalAbstract implements RefreshHeader {

    private View animatorView;
    private View secondFloorView;
    private View arrowView;
    private View progressView;
    /**
     * Read only in ReleaseToRefresh and ReleaseToTwoLevel. In ReleaseToRefresh it shows the arrow
     * instead of progress; in ReleaseToTwoLevel it hides both.
     */
    private boolean isArrowMode;
    /**
     * While true, the idle, pull and release states show the second-floor preview with the
     * animation hidden.
     */
    private boolean isSecondFloorOpen;
    private TextView statusText;

    public VipgiftRefreshStyleTwoLevelHeaderView(Context context) {
        this(context, null);
    }

    public VipgiftRefreshStyleTwoLevelHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VipgiftRefreshStyleTwoLevelHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View.inflate(getContext(), R.layout.bussiness_swipe_to_two_level_refresh_heard_layout, this);
        animatorView = findViewById(R.id.bussiness_swipe_to_refresh_heard_animator);
        secondFloorView = findViewById(R.id.preview_second_floor);
        arrowView = findViewById(R.id.bussiness_swipe_to_refresh_heard_animator_arrow);
        progressView = findViewById(R.id.bussiness_swipe_to_refresh_heard_animator_progress);
        statusText = findViewById(R.id.tv_status);
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // Reset on every change, so the preview stays visible only when a branch below turns it
        // back on. States with no case end with only the preview hidden.
        secondFloorView.setVisibility(GONE);
        switch (newState) {
            case None:
                // The animation is hidden either way, and the preview returns only while the
                // second floor is open.
                if (isSecondFloorOpen) {
                    animatorView.setVisibility(GONE);
                    secondFloorView.setVisibility(VISIBLE);
                } else {
                    animatorView.setVisibility(GONE);
                }
                break;
            case PullDownToRefresh:
                if (isSecondFloorOpen) {
                    animatorView.setVisibility(GONE);
                    secondFloorView.setVisibility(VISIBLE);
                } else {
                    statusText.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    arrowView.setVisibility(GONE);
                    progressView.setVisibility(VISIBLE);
                    animatorView.setVisibility(VISIBLE);
                }
                break;
            // Refreshing falls through to RefreshReleased. Both ignore the second-floor flag and
            // always show the progress animation.
            case Refreshing:
            case RefreshReleased:
                statusText.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                arrowView.setVisibility(GONE);
                progressView.setVisibility(VISIBLE);
                animatorView.setVisibility(VISIBLE);
                break;
            case ReleaseToRefresh:
                if (isSecondFloorOpen) {
                    animatorView.setVisibility(GONE);
                    secondFloorView.setVisibility(VISIBLE);
                    // The break inside the branch skips the shared animatorView VISIBLE below, so
                    // the animation stays hidden behind the preview.
                    break;
                } else if (isArrowMode) {
                    statusText.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    arrowView.setVisibility(VISIBLE);
                    progressView.setVisibility(GONE);
                } else {
                    statusText.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    arrowView.setVisibility(GONE);
                    progressView.setVisibility(VISIBLE);
                }
                animatorView.setVisibility(VISIBLE);
                break;
            case ReleaseToTwoLevel:
                if (isSecondFloorOpen) {
                    animatorView.setVisibility(GONE);
                    secondFloorView.setVisibility(VISIBLE);
                    break;
                } else if (isArrowMode) {
                    statusText.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    arrowView.setVisibility(GONE);
                    progressView.setVisibility(GONE);
                }
                animatorView.setVisibility(VISIBLE);
                break;
            case Loading:
                // Shows progress but leaves the status text unchanged.
                arrowView.setVisibility(GONE);
                progressView.setVisibility(VISIBLE);
                animatorView.setVisibility(VISIBLE);
                break;
        }
    }

    public void setArrowMode(boolean arrowMode) {
        isArrowMode = arrowMode;
    }

    /**
     * Passing false only clears the flag. The preview stays visible until the next state change
     * hides it.
     */
    public void setSecondFloorOpen(boolean secondFloorOpen) {
        if (secondFloorOpen) {
            animatorView.setVisibility(GONE);
            secondFloorView.setVisibility(VISIBLE);
        }
        isSecondFloorOpen = secondFloorOpen;
    }
}
