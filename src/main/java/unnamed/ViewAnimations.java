/*
 * Static factory for view animations. The createX methods return AnimationSet objects built from
 * alpha, scale and translate pieces, and the caller starts them. playSpinAnimation, animateHeight
 * and shakeView instead start their animators or animations on the given view at once.
 * makeTransitionBundle builds the options Bundle for a shared-element activity transition.
 * playSpinAnimation uses the shared accelerate and overshoot interpolator fields, while the other
 * methods create their interpolators fresh on each call.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.IntEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.BounceInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;

import com.syvetor.vipgift.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public class ViewAnimations {

    static private BounceInterpolator bounceInterpolator = new BounceInterpolator();
    static private AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator();
    /**
     * A tension of 4 is stronger than the default of 2, so the values animated with it in
     * playSpinAnimation run clearly past 1 before settling.
     */
    static private OvershootInterpolator overshootInterpolator = new OvershootInterpolator(4);

    /**
     * Throws so the class is never instantiated; all of its members are static.
     */
    public ViewAnimations() {
        throw new UnsupportedOperationException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }


    /**
     * Fades from transparent to opaque over 100 ms while growing from 80% to full size about the
     * view's centre over 150 ms. The bounce interpolator is set on the whole set rather than on
     * each child, so the pop-in settles with a bounce.
     */
    public static AnimationSet createPopInAnimation(Context context) {
        long currentTimeMillis = System.currentTimeMillis();

        /**
         * 定义动画
         */
        AnimationSet set = new AnimationSet(context, null);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0F, 1.0F);

        // RELATIVE_TO_SELF with 0.5 puts the pivot at the middle of the view on both axes.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.8F, 1.0F, 0.8F, 1.0F,
                Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);

        alphaAnimation.setDuration(100);

        scaleAnimation.setDuration(150);

        set.addAnimation(alphaAnimation);
        set.addAnimation(scaleAnimation);

        set.setInterpolator(new BounceInterpolator());

        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003432026L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return set;
    }

    /**
     * Grows the view from half to full size about its centre over 3000 ms with a bounce.
     * setFillAfter keeps the full-size end state after the animation finishes.
     * setFillBefore(false) means the half-size start transform is not applied before the animation
     * begins.
     */
    public static AnimationSet createFillScaleAnimation(Context context) {
        long currentTimeMillis = System.currentTimeMillis();

        /**
         * 定义动画
         */
        AnimationSet set = new AnimationSet(context, null);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0F, 1.0F);

        ScaleAnimation scaleAnimation = new ScaleAnimation(0.5F, 1F, 0.5F, 1F,
                Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);

        int duration = 3000;
        scaleAnimation.setDuration(duration);

        // Without fill-after the view would snap back to its pre-animation transform when the
        // scale ends.
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setFillBefore(false);
        scaleAnimation.setInterpolator(new BounceInterpolator());

        set.addAnimation(scaleAnimation);

        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003432026L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return set;
    }

    /**
     * Mirror of the pop-in: fades from opaque to transparent over 100 ms and shrinks about the
     * centre to 80% over 150 ms, with an overshoot interpolator on the set.
     */
    public static AnimationSet createPopOutAnimation(Context context) {
        long currentTimeMillis = System.currentTimeMillis();

        /**
         * 定义动画
         */
        AnimationSet set = new AnimationSet(context, null);

        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 0.0F);

        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0F, 0.8F, 1.0F, 0.8F,
                Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);

        alphaAnimation.setDuration(100);

        scaleAnimation.setDuration(150);

        set.addAnimation(alphaAnimation);
        set.addAnimation(scaleAnimation);

        set.setInterpolator(new OvershootInterpolator());

        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003432026L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return set;
    }


    /**
     * Y runs from 1.0 to 0.0 of the view's own height, so the view starts one full height below
     * its place and slides up into it over 250 ms. X stays at 0.
     */
    public static AnimationSet createSlideUpAnimation(Context context) {
        long currentTimeMillis = System.currentTimeMillis();

        /**
         * 定义动画
         */
        AnimationSet set = new AnimationSet(context, null);

        TranslateAnimation translateAnimation =
                new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
                        Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F);

        translateAnimation.setDuration(250);

        set.addAnimation(translateAnimation);

        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003432026L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return set;
    }

    /**
     * Y runs from 0.0 to 1.0 of the view's own height, so the view slides down from its place
     * until it sits one full height lower after 250 ms.
     */
    public static AnimationSet createSlideDownAnimation(Context context) {
        long currentTimeMillis = System.currentTimeMillis();

        /**
         * 定义动画
         */
        AnimationSet set = new AnimationSet(context, null);

        TranslateAnimation translateAnimation =
                new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
                        Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 1.0F);

        translateAnimation.setDuration(250);

        set.addAnimation(translateAnimation);

        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003432026L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return set;
    }


    /**
     * Runs the animator named mObjectAnimatorRotate from 0 to 360 over 250 ms with acceleration.
     * After it, the two scale-named animators run together from 0.2 to 1 over 250 ms with the
     * tension-4 overshoot, about 500 ms in all. The caller's listener is attached only to
     * mObjectAnimatorScaleY, so its end callback fires when the second phase ends, not after the
     * first.
     */
    public static void playSpinAnimation(TextView mButton, AnimatorListenerAdapter mAnimatorListenerAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AnimatorSet set = new AnimatorSet();


        ObjectAnimator mObjectAnimatorRotate = ObjectAnimator.ofFloat(mButton,
                StringDecoder.decode(new byte[]{}, new byte[]{}), 0, 360F);
        mObjectAnimatorRotate.setDuration(250);
        mObjectAnimatorRotate.setInterpolator(accelerateInterpolator);


        ObjectAnimator mObjectAnimatorScaleX = ObjectAnimator.ofFloat(mButton,
                StringDecoder.decode(new byte[]{}, new byte[]{}), 0.2F, 1);
        mObjectAnimatorScaleX.setDuration(250);
        mObjectAnimatorScaleX.setInterpolator(overshootInterpolator);

        ObjectAnimator mObjectAnimatorScaleY = ObjectAnimator.ofFloat(mButton,
                StringDecoder.decode(new byte[]{}, new byte[]{}), 0.2F, 1);
        mObjectAnimatorScaleY.setDuration(250);
        mObjectAnimatorScaleY.setInterpolator(overshootInterpolator);
        mObjectAnimatorScaleY.addListener(mAnimatorListenerAdapter);


        // play(...).with(...) starts the two scale animators together, and after(...) holds both
        // until the rotate animator has finished.
        set.play(mObjectAnimatorScaleX).with(mObjectAnimatorScaleY).after(mObjectAnimatorRotate);
        set.start();

        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003432026L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


    /**
     * With a null sharedView the pair array is empty and the Bundle describes a scene transition
     * with no shared elements. Otherwise the view is paired with sharedViewTransitionName, the
     * name the launched activity's matching view is looked up by.
     */
    public static Bundle makeTransitionBundle(Activity context,
                                              View sharedView, String sharedViewTransitionName) {
        long currentTimeMillis = System.currentTimeMillis();

        List<Pair<View, String>> pairs = new ArrayList<Pair<View, String>>();

        if (sharedView != null) {
            pairs.add(Pair.create(sharedView, sharedViewTransitionName));
        }

        Bundle bundle = ActivityOptionsCompat.makeSceneTransitionAnimation(
                context, pairs.toArray(new Pair[pairs.size()])).toBundle();

        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003432026L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return bundle;
    }


    /**
     * Drives the view's layout height from its current height to finalHeight over duration
     * milliseconds. The animator counts from 1 to 100 and each value v becomes fraction v/100. For
     * a start of 200 and a target of 400, the first value 1 gives 0.01, and IntEvaluator returns
     * 200 + 0.01 × 200 = 202, so the first frame already differs from the start height. The value
     * 100 lands exactly on 400.
     */
    public static void animateHeight(final View view, final int finalHeight, long duration, Animator.AnimatorListener animatorListener) {
        long currentTimeMillis = System.currentTimeMillis();

        // Read once before the animator starts. A view that has not been laid out yet reports 0
        // and grows from 0.
        final int startingHeight = view.getHeight();
        ValueAnimator valueAnimator = ValueAnimator.ofInt(1, 100);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                long updateStartMillis = System.currentTimeMillis();

                float fraction = ((Integer) (valueAnimator.getAnimatedValue()))
                        .intValue() / 100.0F;

                IntEvaluator intEvaluator = new IntEvaluator();

                Object object = intEvaluator.evaluate(fraction, startingHeight, finalHeight);

                // Writing the layout param alone does not resize the view; requestLayout makes the
                // parent measure and place it again with the new height.
                view.getLayoutParams().height = (Integer) object;

                view.requestLayout();

                long updateElapsed = System.currentTimeMillis() - updateStartMillis;
                if (updateElapsed > 1692003432026L) {
                    System.out.println(updateElapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });

        // The listener is optional. When given, it receives start and end callbacks for the whole
        // height change.
        if (null != animatorListener) {
            valueAnimator.addListener(animatorListener);
        }
        valueAnimator.setDuration(duration).start();

        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003432026L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


    /**
     * Moves the view 5 pixels left and back. A repeat count of 3 with REVERSE gives four 100 ms
     * passes (left, back, left, back), about 400 ms, ending at the original position. The
     * overshoot interpolator pushes each pass a little past its target.
     */
    public static void shakeView(final View view) {
        long currentTimeMillis = System.currentTimeMillis();
        TranslateAnimation translateAnimation = new TranslateAnimation(0, -5, 0, 0);
        translateAnimation.setInterpolator(new OvershootInterpolator());
        translateAnimation.setDuration(100);
        translateAnimation.setRepeatCount(3);
        translateAnimation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(translateAnimation);

        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003432026L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
