/*
 * Shows a full-screen ad dialog overlay that is inflated from a layout, starts hidden and is
 * placed over an activity's content by attachTo. bind fills the title, reward and button views
 * from an AdDialogBean, loads a banner ad, sets up the close button or its countdown, and then
 * makes the overlay visible. Button clicks report the clicked button's text to an
 * OnActionListener. The flags adLoaded, adLoading and loadedAdPosition stop a banner from loading
 * twice, and canClose decides whether back can dismiss the dialog. hide and onDetachedFromWindow
 * stop the animations and the countdown, and detaching also destroys every cached ad worker.
 */
package com.syvetor.business.view;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.syvetor.business.R;
import com.syvetor.business.bean.AdDialogBean;
import com.syvetor.business.utils.AppConfig;
import com.syvetor.business.utils.AppLogger;
import com.syvetor.business.utils.ImageLoader;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdWorker;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.base.common.ad.SceneAdRequest;

import java.util.HashMap;

/**
 * 用来展示通用广告弹窗
 */

public class AdDialogView extends FrameLayout {

    final private int displayType = 1;
    private AdDialogBean dialogBean;
    private FrameLayout bgShadow;
    private ImageView bgImage;
    private RotateAnimation rotateAnimation;
    private RelativeLayout contentLayout;
    private ImageView titleLogoView;
    private TextView titleView;
    private TextView subtitleView;
    private LinearLayout addBeanLayout;
    private TextView addBeanView;
    private LinearLayout beanAndCashLayout;
    private TextView beanAndCashView;
    private TextView btnView;
    private TextView countdownView;
    private View closeView;
    private TextView tagView;
    private TextView subBtnView;
    private RelativeLayout dialogLayout;
    private FrameLayout bannerContainer;
    /**
     * False until the close configuration or the end of the countdown allows closing. handleBack
     * reads it to decide whether back hides the dialog.
     */
    private boolean canClose = false;
    private OnActionListener listener;
    private final Context context;
    /**
     * adLoaded and loadedAdPosition together record which banner position is on screen, and
     * adLoading marks a load still in flight. loadBannerAd uses them to skip repeat loads, and
     * hide resets the first two.
     */
    private boolean adLoaded = false;
    private String loadedAdPosition = "";
    private boolean adLoading = false;
    /**
     * Keeps one AdWorker per ad position so that showing the same position again reuses its
     * worker. Each worker is destroyed and the map is cleared on detach.
     */
    private HashMap<String, AdWorker> bannerWorkers = new HashMap<>();
    private ObjectAnimator pulseAnimator;
    /**
     * Seconds left before the close button appears. startCountdown sets it and countdownHandler
     * decrements it.
     */
    private int countdownSeconds = 0;

    public AdDialogView(Context context) {
        this(context, null);
    }

    public AdDialogView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdDialogView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;
        // The layout is inflated with attachToRoot true, so its children become children of this
        // FrameLayout. initViews must run after this step because findViewById searches those
        // children.
        LayoutInflater.from(context).inflate(R.layout.layout_ad_dialog, this, true);

        initViews();
        initListeners();
        // The overlay stays hidden until bind calls show.
        setVisibility(View.GONE);
    }

    private void initViews() {
        bannerContainer = findViewById(R.id.fl_banner_container);
        bgShadow = findViewById(R.id.bg_shadow);
        dialogLayout = findViewById(R.id.layout_dialog);
        bgImage = findViewById(R.id.iv_img_bg);
        contentLayout = findViewById(R.id.rl_content);
        titleView = findViewById(R.id.tv_title);
        subtitleView = findViewById(R.id.tv_subtitle);
        beanAndCashLayout = findViewById(R.id.ll_bean_and_cash);
        beanAndCashView = findViewById(R.id.tv_bean_and_cash);
        btnView = findViewById(R.id.tv_btn);
        tagView = findViewById(R.id.tv_tag);
        subBtnView = findViewById(R.id.tv_subbtn);
        titleLogoView = findViewById(R.id.iv_title_logo);
        countdownView = findViewById(R.id.tv_countdown);
        closeView = findViewById(R.id.view_close);
        addBeanLayout = findViewById(R.id.ll_add_bean);
        addBeanView = findViewById(R.id.tv_add_bean);
    }

    private void initListeners() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //避免点击到最底层的activity
            }
        });
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is hidden before the listener is told, so the listener finds it
                // already gone.
                hide();
                if (listener != null) {
                    listener.onAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        btnView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The listener gets the button's current text, which comes from the bean, so
                    // callers tell the buttons apart by that text.
                    listener.onAction(btnView.getText().toString());
                }
            }
        });
        subBtnView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAction(subBtnView.getText().toString());
                }
            }
        });
    }

    private void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        // Clearing the loaded state lets the next bind reload a banner, even for the same
        // position.
        adLoaded = false;
        loadedAdPosition = "";
        setVisibility(View.GONE);
        cancelAnimations();
        // Dropping the pending tick stops a hidden dialog's countdown from later showing the close
        // view and setting canClose.
        countdownHandler.removeMessages(1);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelAnimations();
        countdownHandler.removeMessages(1);
        for (AdWorker adWorker : bannerWorkers.values()) {
            adWorker.destroy();
        }
        bannerWorkers.clear();
    }

    /**
     * 返回键被按下
     *
     * @return 是否展示了弹窗
     */
    public boolean handleBack() {
        // Returns false only when the dialog is not shown. When it is shown, back is consumed even
        // while canClose is false, so back can't dismiss it during the countdown or when closing
        // is disabled.
        if (getVisibility() != View.VISIBLE) {
            return false;
        }

        if (canClose) {
            hide();
        }

        return true;
    }

    private void cancelAnimations() {
        // Animations are cancelled but their references are kept, so the start methods can restart
        // the same instances.
        if (rotateAnimation != null && rotateAnimation.hasStarted()) {
            rotateAnimation.cancel();
        }
        if (pulseAnimator != null && pulseAnimator.isRunning()) {
            pulseAnimator.cancel();
        }
    }

    public void attachTo(Activity activity) {
        View contentView = activity.findViewById(android.R.id.content);
        String className = getClass().getName();

        if (contentView instanceof ViewGroup) {
            // Posting delays the add to a later turn of the UI thread's queue instead of changing
            // the view tree at once. The add is skipped if the content view is not a ViewGroup.
            contentView.post(() -> addToContainer(contentView, className));
        }
    }

    private void addToContainer(final View contentView, final String className) {
        // The class name works as a tag to find an earlier dialog. If that dialog is this one,
        // nothing changes; if it is another instance, it is removed, so the content view holds at
        // most one of them.
        final AdDialogView mOldView = contentView.findViewWithTag(className);
        if (mOldView != null) {
            if (mOldView == this) {
                return;
            }
            ((ViewGroup) contentView).removeView(mOldView);
        }
        setTag(className);
        ((ViewGroup) contentView).addView(
                AdDialogView.this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Moves the overlay above the content's other children so it draws on top.
        bringToFront();
    }

    /**
     * 只显示广告
     *
     * @param adPosition
     */
    public void showBanner(String adPosition) {
        // Loads only the banner; it neither binds content nor makes the overlay visible.
        loadBannerAd(adPosition);
    }

    public void bind(AdDialogBean dialogBean, OnActionListener listener) {
        this.dialogBean = dialogBean;
        this.listener = listener;

        // Content setters run first, then the banner load and the close setup, and show comes
        // last, so the dialog appears fully configured.
        setTitleLogo(dialogBean.getTitleLogo());
        updateBgAnimation(dialogBean.getTitleLogoAnim());
        setTitle(dialogBean.getTitle());
        setSubtitle(dialogBean.getSubTitle());
        setAddGold(dialogBean.getAddGold());
        setBeanAndCash(dialogBean.getCurrentGold(), dialogBean.getCurrentGoldToMoney());
        setBtnText(dialogBean.getBtnTopText());
        setBtnBackground(dialogBean.getBtnTopColor());
        setTagText(dialogBean.getBtnTopTagText());
        setSubBtnText(dialogBean.getBtnBottomText());
        loadBannerAd(dialogBean.getAdPosition());

        setCloseConfig(dialogBean.getCanClose(), dialogBean.getDelayCloseSecond());

        show();
    }

    private void setTitleLogo(String titleLogo) {
        if (!TextUtils.isEmpty(titleLogo)) {
            ImageLoader.loadImage(context, titleLogoView, titleLogo);
            titleLogoView.setVisibility(View.VISIBLE);
        } else {
            titleLogoView.setVisibility(View.GONE);
        }
    }

    private void updateBgAnimation(int bgAnim) {
        //标题背景动画展示方式 1-展示旋转图 其它-不展示
        if (bgAnim != 1) {
            // Clearing the animation from bgImage and nulling it makes a later rotating setting
            // build a new animation and attach it again.
            cancelAnimations();
            if (rotateAnimation != null) {
                bgImage.clearAnimation();
                rotateAnimation = null;
            }
            bgImage.setVisibility(View.GONE);
        } else {
            bgImage.setVisibility(View.VISIBLE);
            startRotateAnimation(bgImage);
        }
    }

    private void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }
    }

    private void setSubtitle(String subTitle) {
        if (!TextUtils.isEmpty(subTitle)) {
            subtitleView.setText(subTitle);
            subtitleView.setVisibility(View.VISIBLE);
        } else {
            subtitleView.setVisibility(View.GONE);
        }
    }

        private void setAddGold(int addGold) {
        // A zero or negative amount hides the whole row.
        if (addGold > 0) {
            addBeanView.setText(
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + addGold);
            addBeanLayout.setVisibility(View.VISIBLE);
        } else {
            addBeanLayout.setVisibility(View.GONE);
        }
    }

    private void setBeanAndCash(int goldNum, final String goldToMoney) {
        if (goldNum > 0) {
            // Only the trailing showToMoney part is coloured. For example, if content is 20
            // characters and showToMoney is 8, the span covers indices 12 to 20.
            String showToMoney = goldToMoney + StringDecoder.decode(new byte[]{}, new byte[]{}) ;
            String content =
                    goldNum + StringDecoder.decode(new byte[]{}, new byte[]{}) + showToMoney;
            SpannableString spanString = new SpannableString(content);
            // Opaque ARGB colour for the money part.
            ForegroundColorSpan span = new ForegroundColorSpan(0xffffef00);
            spanString.setSpan(span, content.length() - showToMoney.length(), content.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            beanAndCashView.setText(spanString);
            beanAndCashLayout.setVisibility(View.VISIBLE);
        } else {
            beanAndCashLayout.setVisibility(View.GONE);
        }
    }

    private void setBtnText(String btnText) {
        if (!TextUtils.isEmpty(btnText)) {
            btnView.setText(btnText);
            btnView.setVisibility(View.VISIBLE);
        } else {
            btnView.setVisibility(View.GONE);
        }
    }

    private void setTagText(String tagText) {
        if (!TextUtils.isEmpty(tagText)) {
            tagView.setText(tagText);
            tagView.setVisibility(View.VISIBLE);
            // The tag starts pulsing whenever it has text. hide and detach cancel the pulse.
            startPulseAnimation(tagView);
        } else {
            tagView.setVisibility(View.GONE);
        }
    }

    private void setBtnBackground(String color) {
        // An empty colour leaves the button's existing background unchanged.
        if (TextUtils.isEmpty(color)) {
            return;
        }
        // If the value contains the marker checked here, it is split into several colour strings,
        // each parsed with Color.parseColor, and drawn as a left-to-right gradient with 21dp
        // rounded corners. Otherwise the whole value is parsed as one colour. Any part
        // Color.parseColor can't parse makes it throw IllegalArgumentException.
        if (color.contains(StringDecoder.decode(new byte[]{65}, new byte[]{})) && !TextUtils.isEmpty(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            String[] gradientColors = color.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
            int[] colors = new int[gradientColors.length];
            for (int i = 0; i < gradientColors.length; i++) {
                colors[i] = Color.parseColor(gradientColors[i]);
            }
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
            gradientDrawable.setCornerRadius(SizeUtils.dp2px(21));
            btnView.setBackground(gradientDrawable);
        } else {
            int colorInt = Color.parseColor(color);
            btnView.setBackgroundColor(colorInt);
        }
    }

    private void setSubBtnText(String subBtnText) {
        if (!TextUtils.isEmpty(subBtnText)) {
            subBtnView.setText(subBtnText);
            subBtnView.setVisibility(View.VISIBLE);
        } else {
            subBtnView.setVisibility(View.GONE);
        }
    }

    private void setCloseConfig(int closeVisible, int closeDelay) {
        // Only closeVisible == 1 enables closing. A positive delay postpones it through the
        // countdown. For example, (1, 3) hides the close view, counts 3, 2, 1 and then shows it;
        // (1, 0) shows it at once; (0, any) never shows it.
        canClose = closeVisible == 1;
        if (canClose && closeDelay > 0) {
            canClose = false;
            startCountdown(closeDelay);
        }

        if (canClose) {
            closeView.setVisibility(View.VISIBLE);
        } else {
            closeView.setVisibility(View.GONE);
        }
    }

    private void loadBannerAd(String adPosition) {
        // Test mode skips the banner completely and leaves the container as it is.
        if (AppConfig.getInstance().isTestMode()) {
            return;
        }
        // Skips the load when the same position is already showing or any load is still in flight,
        // whatever its position.
        if ((adLoaded && loadedAdPosition.equals(adPosition)) || adLoading) {
            return;
        }
        if (TextUtils.isEmpty(adPosition)) {
            bannerContainer.setVisibility(View.GONE);
            return;
        }

        bannerContainer.setVisibility(View.VISIBLE);
        // Old banner views are cleared and the container is collapsed to height 0. It only grows
        // to WRAP_CONTENT once onAdLoaded runs.
        bannerContainer.removeAllViewsInLayout();
        ViewGroup.LayoutParams layoutParams = bannerContainer.getLayoutParams();
        layoutParams.height = 0;
        AdWorker adWorker = bannerWorkers.get(adPosition);
        if (adWorker == null) {
            AdWorkerParams adWorkerParams = new AdWorkerParams();
            adWorkerParams.setBannerContainer(bannerContainer);
            adWorker = new AdWorker((Activity) context, new SceneAdRequest(adPosition), adWorkerParams, new IAdListener() {
                @Override
                public void onAdLoaded() {
                    // The ad is shown only if its worker is still cached, because detaching clears
                    // the map.
                    if (bannerWorkers != null && bannerWorkers.get(adPosition) != null) {
                        bannerWorkers.get(adPosition).show((Activity) context);
                        adLoaded = true;
                        loadedAdPosition = adPosition;
                        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        adLoading = false;
                    }
                    AppLogger.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                @Override
                public void onAdFailed(String msg) {
                    // Clearing adLoading lets a later call retry, and adLoaded stays false.
                    adLoading = false;
                    AppLogger.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                }

                @Override
                public void onAdClicked() {
                    AppLogger.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                @Override
                public void onAdShowed() {
                    adLoading = false;
                    AppLogger.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                @Override
                public void onAdShowFailed() {
                    adLoading = false;
                    AppLogger.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                @Override
                public void onAdClosed() {
                    AppLogger.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                @Override
                public void onSkippedVideo() {
                    AppLogger.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                @Override
                public void onVideoFinish() {
                    AppLogger.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                @Override
                public void onStimulateSuccess() {
                    AppLogger.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                @Override
                public void onRewardFinish() {
                    AppLogger.logDebug(StringDecoder.decode(new byte[]{}
                            , new byte[]{}));
                }
            });
            if (bannerWorkers != null) {
                bannerWorkers.put(adPosition, adWorker);
            }
        }

        // load runs for both new and cached workers. adLoading is set right after so that
        // overlapping calls return early.
        adWorker.load();
        adLoading = true;
    }

    private void startRotateAnimation(View target) {
        if (rotateAnimation == null) {
            // Rotates a full turn about the view's centre every 2000 ms, at constant speed,
            // repeating without end.
            rotateAnimation = new RotateAnimation(0f, 360f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            LinearInterpolator lir = new LinearInterpolator();
            rotateAnimation.setInterpolator(lir);
            rotateAnimation.setDuration(2000);
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            rotateAnimation.setFillAfter(true);
            rotateAnimation.setStartOffset(10);
            target.setAnimation(rotateAnimation);
        }
        // Restarts only when the animation is not started or has ended, so an animation already
        // running is not reset.
        if (!rotateAnimation.hasStarted() || rotateAnimation.hasEnded()) {
            rotateAnimation.start();
        }
    }

    private void startPulseAnimation(View target) {
        // The animator is built once and stays bound to the first target it was given. Later calls
        // only restart it.
        if (pulseAnimator == null) {
            pulseAnimator = createPulseAnimator(target);
            pulseAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            pulseAnimator.setStartDelay(100);
        }
        if (!pulseAnimator.isStarted() || !pulseAnimator.isRunning()) {
            pulseAnimator.start();
        }
    }

    private ObjectAnimator createPulseAnimator(View target) {
        // Scale stays 1 until 30% of the 1000 ms, rises linearly to 1.15 at 70%, then returns to
        // 1. For example, at 500 ms (fraction 0.5) the scale is about 1.075.
        Keyframe kf0 = Keyframe.ofFloat(0f, 1f);
        Keyframe kfBeforeShrink = Keyframe.ofFloat(0.3f, 1f);
        kfBeforeShrink.setInterpolator(new LinearInterpolator());
        Keyframe kfShrink = Keyframe.ofFloat(0.7f, 1.15f);
        kfShrink.setInterpolator(new LinearInterpolator());
        Keyframe kf1 = Keyframe.ofFloat(1f, 1f);

        PropertyValuesHolder scaleX = PropertyValuesHolder.ofKeyframe(View.SCALE_X, kf0, kfBeforeShrink, kfShrink, kf1);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y, kf0, kfBeforeShrink, kfShrink, kf1);

        // Both rotation keyframes are 0, so the rotation stays at 0 throughout.
        Keyframe kfRotate0 = Keyframe.ofFloat(0f, 0f);
        Keyframe kfRotate1 = Keyframe.ofFloat(1f, 0f);
        PropertyValuesHolder rotate = PropertyValuesHolder.ofKeyframe(View.ROTATION, kfRotate0, kfRotate1);

        // The pivot is the left edge, 20dp down, so the tag grows rightward and around that point.
        target.setPivotX(0);
        target.setPivotY(SizeUtils.dp2px(20));

        return ObjectAnimator.ofPropertyValuesHolder(target, scaleX, scaleY, rotate)
                .setDuration(1000);
    }

    private void startCountdown(int countdownSeconds) {
        // The full count shows at once, and the first decrement comes after 1000 ms.
        this.countdownSeconds = countdownSeconds;
        closeView.setVisibility(View.GONE);
        countdownView.setVisibility(View.VISIBLE);
        countdownHandler.sendEmptyMessageDelayed(1, 1000);
        countdownView.setText(countdownSeconds + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * The no-argument Handler uses the Looper of the thread that builds this view, so the ticks
     * run on that thread.
     */
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // With 3 seconds the text reads 3, then 2 after 1 s and 1 after 2 s. At 3 s the
                // count reaches 0, the countdown hides, the close view shows and canClose becomes
                // true.
                countdownSeconds--;
                if (countdownSeconds <= 0) {
                    countdownHandler.removeMessages(1);
                    countdownView.setVisibility(View.GONE);
                    closeView.setVisibility(View.VISIBLE);
                    canClose = true;
                    return;
                }
                countdownView.setText(countdownSeconds + StringDecoder.decode(new byte[]{}, new byte[]{}));
                countdownHandler.sendEmptyMessageDelayed(1, 1000);
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Callback for the dialog's buttons. It receives the clicked button's text, or a fixed value
     * when the close view is tapped.
     */
    public interface OnActionListener {
        /**
         * 点击事件
         *
         * @param btnText
         */
        void onAction(String btnText);
    }
}
