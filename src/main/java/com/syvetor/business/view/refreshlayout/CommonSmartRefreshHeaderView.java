/*
 * Pull-to-refresh header for the SmartRefresh layout that inflates a Lottie animation view and a
 * status text. While the pull is under full height, onMoving scrubs the animation progress to the
 * pull fraction. Once the pull reaches or passes full height, it loads an animation and lets it
 * play freely. isAnimating records which mode is active, so each switch happens once per crossing.
 * onStateChanged sets the status text for the pull, release and refreshing states, and onFinish
 * clears the text, stops the animation and resets the flag so the next pull starts in scrubbing
 * mode.
 */
package com.syvetor.business.view.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieListener;
import com.syvetor.business.R;
import com.syvetor.vipgift.StringDecoder;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class CommonSmartRefreshHeaderView extends InternalAbstract implements RefreshHeader {
    /**
     * True once a full pull has started free playback. onMoving reads it to start or cancel
     * playback only on a transition, and onFinish resets it.
     */
    private boolean isAnimating = false;
    private LottieAnimationView animationView;

    private TextView statusText;

    public CommonSmartRefreshHeaderView(Context context) {
        this(context, null);
    }

    public CommonSmartRefreshHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonSmartRefreshHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View.inflate(getContext(), R.layout.bussiness_swipe_to_refresh_heard_layout, this);
        animationView = findViewById(R.id.bussiness_swipe_to_refresh_heard_animator);
        statusText = findViewById(R.id.tv_status);
        // Errors from loading an animation reach this listener and are only printed, so a failed
        // load is logged instead of going to Lottie's default failure handling.
        animationView.setFailureListener(new LottieListener<Throwable>() {
            @Override
            public void onResult(Throwable result) {
                result.printStackTrace();
            }
        });
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        super.onMoving(isDragging, percent, offset, height, maxDragHeight);
        // Below a full pull the animation follows the drag; past it, the animation plays on its own.
        if (percent < 1.0F) {
            // The pull has dropped back under full height after playback started, for example
            // percent 1.2 then 0.8. Playback is cancelled and the animation reloaded, so
            // setProgress(0.8) scrubs it instead of fighting the running playback.
            if (isAnimating) {
                animationView.cancelAnimation();
                animationView.setAnimation(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            isAnimating = false;
            animationView.setProgress(percent);
        } else {
            // Only the first frame at or past a full pull (for example percent 0.98 then 1.05)
            // loads and starts the animation. Later frames with percent at or above 1 leave it
            // playing.
            if (!isAnimating) {
                animationView.setAnimation(StringDecoder.decode(new byte[]{}, new byte[]{}));
                animationView.playAnimation();
            }
            isAnimating = true;
        }
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        super.onStartAnimator(refreshLayout, height, maxDragHeight);
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        // Returns the header to idle scrubbing mode, then returns whatever the base implementation
        // returns.
        statusText.setText("");
        animationView.cancelAnimation();
        animationView.setAnimation(StringDecoder.decode(new byte[]{}, new byte[]{}));
        isAnimating = false;
        return super.onFinish(refreshLayout, success);
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        super.onStateChanged(refreshLayout, oldState, newState);
        // Only the pull, release and refreshing states set text. None and Loading keep whatever
        // text is showing, and states without a case change nothing.
        switch (newState) {
            case None:
                break;
            case PullDownToRefresh:
                statusText.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                break;
            case ReleaseToRefresh:
                statusText.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                break;
            case Refreshing:
                statusText.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                break;
            case Loading:
                break;
        }
    }
}
