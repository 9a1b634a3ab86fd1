/*
 * An endless loading bar for a game screen. A stripe slides on a loop, a mask slides across once
 * over a time learned from the last load, and a text line cycles through four messages every 500
 * ms. Animations and the ticker start in onFinishInflate, after the constructor has inflated the
 * children. stopLoading saves the elapsed time to MMKV when it is at least 2 s, and a later
 * instance uses it as the mask duration, 10000 ms if none is saved. Hiding stops the ticker and
 * clears the animations; detaching stops the ticker.
 */
package com.syvetor.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syvetor.business.R;
import unnamed.AppLogger;
import com.syvetor.vipgift.StringDecoder;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.MainThreadPoster;

public class GameLoadingProgressBar extends FrameLayout {

    private String logTag= StringDecoder.decode(new byte[]{}, new byte[]{});

    private View progressContentView;
    private View progressMaskView;
    //设置默认渲染完毕的耗时多少毫秒
    private final long defaultDuration =10000;

    /**
     * Stays 0 until the mask animation starts, and saveLoadingDuration skips saving in that case.
     */
    private long startTime;

    private TextView loadingText;
    //forever滑动动画
    private TranslateAnimation slideAnimation;
    //遮罩平移动画
    private TranslateAnimation fadeAnimation;

    /**
     * A single instance that reposts itself, so the ticker chain is one runnable.
     */
    private Runnable tickRunnable;

    private List<String> loadingMessages=new ArrayList<>();
    private int messageIndex =0;
    /**
     * The ticker reposts only while this is true. After stopTicker, any pending post runs once
     * more and then stops.
     */
    private AtomicBoolean isRunning=new AtomicBoolean(false);
    public GameLoadingProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public GameLoadingProgressBar(Context context) {
        this(context,null);
    }

    public GameLoadingProgressBar(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        startSlideAnimation();
        startFadeAnimation();
        startTicker();
    }

    private void initViews(){
        View contentView= LayoutInflater.from(getContext()).inflate(R.layout.game_loading_progress_bar,this);
        progressContentView=contentView.findViewById(R.id.progress_content_v);
        progressMaskView=contentView.findViewById(R.id.progress_content_mask_v);
        loadingText=contentView.findViewById(R.id.loading_tv);
        loadingMessages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        loadingMessages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        loadingMessages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        loadingMessages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    private void startTicker(){
        //定时显示loading文案
        if (tickRunnable==null){
            tickRunnable=()->showNextMessage();
        }
        isRunning.set(true);
        // Shows the first message at once; each later one follows 500 ms after the last.
        MainThreadPoster.postToMainThread(tickRunnable);
    }

    private void showNextMessage(){
        // Wraps the index: with four messages they show in the order 0, 1, 2, 3, 0 and on.
        if (messageIndex > loadingMessages.size()-1){
            messageIndex =0;
        }
        AppLogger.debug(logTag,StringDecoder.decode(new byte[]{}, new byte[]{}));
        loadingText.setText(loadingMessages.get(messageIndex));
        messageIndex++;
        if (isRunning.get()){
            MainThreadPoster.postToMainThreadDelayed(tickRunnable,500L);
        }
    }

    private void startSlideAnimation(){
        if (slideAnimation==null){
            //初始化动画
            slideAnimation=new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF,
                    0f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f,
                    Animation.RELATIVE_TO_PARENT,
                    0f,
                    Animation.RELATIVE_TO_PARENT,
                    0f);
            slideAnimation.setRepeatCount(Animation.INFINITE);
            slideAnimation.setInterpolator(new LinearInterpolator());
            slideAnimation.setRepeatMode(Animation.RESTART);
            slideAnimation.setDuration(2000);
        }
        progressContentView.startAnimation(slideAnimation);
    }

    private void startFadeAnimation() {
        if (fadeAnimation==null) {
            //初始化动画
            fadeAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF,
                    0f,
                    Animation.RELATIVE_TO_SELF,
                    1.0f,
                    Animation.RELATIVE_TO_PARENT,
                    0f,
                    Animation.RELATIVE_TO_PARENT,
                    0f);
            //不重复
            fadeAnimation.setRepeatCount(0);
            //动画结束后不回弹
            fadeAnimation.setFillAfter(true);
            fadeAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            // The saved duration is read only once, when the animation is first built.
            fadeAnimation.setDuration(loadSavedDuration());
        }
        progressMaskView.startAnimation(fadeAnimation);
        startTime=System.currentTimeMillis();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Becoming visible again does not restart the animations or the ticker.
        if (visibility==GONE||visibility==INVISIBLE){
            //清除动画,释放引用
            progressContentView.clearAnimation();
            progressMaskView.clearAnimation();
            stopTicker();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops reposting so no text updates run after the view leaves the window.
        stopTicker();
    }

    public void stopLoading(){
        AppLogger.debug(logTag,StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Saving happens before clearing, while startTime still marks the start of the mask
        // animation.
        saveLoadingDuration();
        //清除动画,释放引用
        progressContentView.clearAnimation();
        progressMaskView.clearAnimation();
        stopTicker();
    }

    private void stopTicker(){
        isRunning.set(false);
    }

    /**
     * 假设加载耗时不少于2秒，就保存起来
     */
    private void saveLoadingDuration(){
        // Example: stopped 3500 ms after start, it saves 3500; after 1500 ms it returns and keeps
        // the earlier value.
        long duration=System.currentTimeMillis()- startTime;
        //至少2秒才存入
        if (duration<2000|| startTime <=0){
            return;
        }
        MMKV mmkv= MMKV.defaultMMKV();
        // With no default MMKV instance, nothing is stored.
        if (mmkv==null){
            return;
        }
        AppLogger.debug(logTag,StringDecoder.decode(new byte[]{}, new byte[]{})+duration);
        mmkv.putLong(StringDecoder.decode(new byte[]{}, new byte[]{}),duration);
    }

    /**
     * 获取上一次渲染完毕的时长
     */
    private long loadSavedDuration(){
        MMKV mmkv= MMKV.defaultMMKV();
        if (mmkv==null){
            return defaultDuration;
        }
        // Falls back to defaultDuration when no duration has been saved yet.
        long duration= mmkv.getLong(StringDecoder.decode(new byte[]{}, new byte[]{}), defaultDuration);
        AppLogger.debug(logTag,StringDecoder.decode(new byte[]{}, new byte[]{})+duration);
        return duration;
    }
}
