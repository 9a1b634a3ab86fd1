/*
 * Static factory for view animations. The create methods return view-animation AnimationSets
 * (fades, scales about the view's centre, slides by the view's own height) that the caller starts
 * itself. playIconAnimation, animateHeight and shake start their animations at once. The three
 * interpolators are built once in the static block and shared by every playIconAnimation call.
 * makeSceneBundle packs a shared-element transition into a Bundle.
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

public class AnimationHelper {
    private static BounceInterpolator bounceInterpolator;
    private static AccelerateInterpolator accelerateInterpolator;
    private static OvershootInterpolator overshootInterpolator;

    static {

        bounceInterpolator = new BounceInterpolator();
        accelerateInterpolator = new AccelerateInterpolator();
        // Tension 4 is twice the default, so the grow animations in playIconAnimation shoot
        // further past full size before settling.
        overshootInterpolator = new OvershootInterpolator(4f);
    }

    /**
     * Always throws, so the class is used only through its static methods.
     */
    public AnimationHelper() {
        throw new UnsupportedOperationException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Fades in over 100 ms while scaling from 80% to full size over 150 ms; pivot type 1 with 0.5
     * puts the pivot at the view's own centre, and the bounce interpolator is set on the whole
     * set.
     */
    public static AnimationSet createPopIn(Context context) {
        AnimationSet animationSet = new AnimationSet(context, null);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f, 1, 0.5f, 1, 0.5f);
        alphaAnimation.setDuration(100);
        scaleAnimation.setDuration(150);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(scaleAnimation);
        animationSet.setInterpolator(new BounceInterpolator());
        return animationSet;
    }

    /**
     * Scales from half to full size about the centre over 3 s with a bounce; fill-after keeps the
     * full size after it ends.
     */
    public static AnimationSet createBounceZoom(Context context) {
        AnimationSet animationSet = new AnimationSet(context, null);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f, 1, 0.5f, 1.0f, 1, 0.5f, 1, 0.5f);
        scaleAnimation.setDuration(3000);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setFillBefore(false);
        scaleAnimation.setInterpolator(new BounceInterpolator());
        animationSet.addAnimation(scaleAnimation);
        return animationSet;
    }

    /**
     * Mirror of createPopIn: fades out in 100 ms while shrinking to 80% in 150 ms, with a default
     * overshoot on the set.
     */
    public static AnimationSet createPopOut(Context context) {
        AnimationSet animationSet = new AnimationSet(context, null);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f, 1, 0.5f, 1, 0.5f);
        alphaAnimation.setDuration(100);
        scaleAnimation.setDuration(150);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(scaleAnimation);
        animationSet.setInterpolator(new OvershootInterpolator());
        return animationSet;
    }

    /**
     * Type 1 makes each value relative to the view itself, so Y runs from 1.0 to 0.0 of its
     * height: a 300 px view starts 300 px below its place and slides up into it in 250 ms.
     */
    public static AnimationSet createSlideUp(Context context) {
        AnimationSet animationSet = new AnimationSet(context, null);
        TranslateAnimation translateAnimation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 1.0f, 1, 0.0f);
        translateAnimation.setDuration(250);
        animationSet.addAnimation(translateAnimation);
        return animationSet;
    }

    /**
     * Y runs from 0.0 to 1.0 of the view's height, ending one full height below its place.
     */
    public static AnimationSet createSlideDown(Context context) {
        AnimationSet animationSet = new AnimationSet(context, null);
        TranslateAnimation translateAnimation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 0.0f, 1, 1.0f);
        translateAnimation.setDuration(250);
        animationSet.addAnimation(translateAnimation);
        return animationSet;
    }

    /**
     * Spins for 250 ms, then runs both grow animators together for another 250 ms, each going from
     * 0.2 to 1.0. The listener sits only on the second grow animator, so its end callback comes
     * when the grow phase ends, about 500 ms after the start.
     */
    public static void playIconAnimation(TextView textView, AnimatorListenerAdapter animatorListenerAdapter) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator spinAnimator = ObjectAnimator.ofFloat(textView, StringDecoder.decode(new byte[]{}, new byte[]{}), new float[]{0.0f, 360.0f});
        spinAnimator.setDuration(250);
        spinAnimator.setInterpolator(accelerateInterpolator);
        ObjectAnimator firstGrowAnimator = ObjectAnimator.ofFloat(textView, StringDecoder.decode(new byte[]{}, new byte[]{}), new float[]{0.2f, 1.0f});
        firstGrowAnimator.setDuration(250);
        firstGrowAnimator.setInterpolator(overshootInterpolator);
        ObjectAnimator secondGrowAnimator = ObjectAnimator.ofFloat(textView, StringDecoder.decode(new byte[]{}, new byte[]{}), new float[]{0.2f, 1.0f});
        secondGrowAnimator.setDuration(250);
        secondGrowAnimator.setInterpolator(overshootInterpolator);
        secondGrowAnimator.addListener(animatorListenerAdapter);

        // after(spin) holds both grow animators until the spin has ended, and with() starts them
        // together.
        animatorSet.play(firstGrowAnimator).with(secondGrowAnimator).after(spinAnimator);
        animatorSet.start();
    }

    /**
     * A null view gives an empty pair array, which yields a transition with no shared elements.
     */
    public static Bundle makeSceneBundle(Activity activity, View view, String transitionName) {
        List pairs = new ArrayList();
        if (view != null) {
            pairs.add(Pair.create(view, transitionName));
        }
        Pair[] pairArray = new Pair[pairs.size()];
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, (Pair<View, String>[]) pairs.toArray(pairArray));
        return options.toBundle();
    }

    /**
     * Drives a 1–100 counter over duration ms and maps each value to a height between the view's
     * height at the call and targetHeight. startHeight is read once, so a view not yet laid out
     * starts from 0.
     */
    public static void animateHeight(final View view, final int targetHeight, long duration, Animator.AnimatorListener animatorListener) {
        final int startHeight = view.getHeight();
        // Counting from 1 means even the first frame is 1% of the way along.
        ValueAnimator progressAnimator = ValueAnimator.ofInt(1, 100);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator valueAnimator) {

                int numValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                IntEvaluator intEvaluator = new IntEvaluator();
                // Example: start 200, target 400, counter 50 gives fraction 0.5, and IntEvaluator
                // returns 200 + 0.5 × 200 = 300.
                float fraction = ((float) numValue) / 100.0f;
                Integer startValue = startHeight;
                Integer endValue = targetHeight;

                view.getLayoutParams().height = intEvaluator.evaluate(fraction, startValue, endValue).intValue();
                // Changing the height field alone does not resize the view; requestLayout makes it
                // be measured again.
                view.requestLayout();
            }
        });
        if (animatorListener != null) {
            progressAnimator.addListener(animatorListener);
        }
        progressAnimator.setDuration(duration).start();
    }

    /**
     * Repeat count 3 with repeat mode 2 (reverse) gives four 100 ms runs, alternating 5 px left
     * and back, ending where the view started after about 400 ms.
     */
    public static void shake(View view) {
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, -5.0f, 0.0f, 0.0f);
        translateAnimation.setInterpolator(new OvershootInterpolator());
        translateAnimation.setDuration(100);
        translateAnimation.setRepeatCount(3);
        translateAnimation.setRepeatMode(2);
        view.startAnimation(translateAnimation);
    }
}
