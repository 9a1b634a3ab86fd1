/*
 * Tests the view animation and visibility helpers on a plain activity whose content is a
 * FrameLayout. The animator helpers are driven by idling the main looper past their running time
 * and are checked through their listener's end event or the view's final size. The animation sets
 * are checked by their child count or duration, and the visibility helpers by the view's
 * visibility and parent.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Utility group "animations" and the small view helpers beside it. */
@RunWith(RobolectricTestRunner.class)
public class AnimationsViewsTest {

    private Activity activity;
    private FrameLayout root;

    @Before
    public void setUp() {
        // setup brings the activity to resumed, so views added to root are attached and can
        // animate.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new FrameLayout(activity);
        activity.setContentView(root);
    }

    @Test
    public void aViewGrowsToItsNewHeight() {
        View view = new View(activity);
        // The view starts at 10 px high.
        root.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 10));
        List<String> events = new ArrayList<>();
        // 240 is the height the view ends at.
        ViewAnimations.animateHeight(view, 240, 300, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                events.add("end");
            }
        });
        // 400 ms of looper time is enough for the animator to finish and call its listener.
        idleFor(400);
        assertEquals(240, view.getLayoutParams().height);
        // A single "end" shows onAnimationEnd ran exactly once.
        assertEquals(List.of("end"), events);
    }

    @Test
    public void popSlideAndShakeAnimationsAreMade() {
        AnimationSet popIn = ViewAnimations.createPopInAnimation(activity);
        // The pop-in set holds two animations.
        assertEquals(2, popIn.getAnimations().size());
        assertEquals(1, ViewAnimations.createSlideUpAnimation(activity).getAnimations().size());
        assertEquals(250, ViewAnimations.createSlideDownAnimation(activity).getDuration());
        assertEquals(2, AnimationHelper.createPopOut(activity).getAnimations().size());

        View view = new View(activity);
        root.addView(view);
        // shakeView starts a view Animation, so getAnimation is non-null afterwards.
        ViewAnimations.shakeView(view);
        assertNotNull(view.getAnimation());
    }

    @Test
    public void theSpinAnimationReportsItsEnd() {
        TextView button = new TextView(activity);
        root.addView(button);
        List<String> events = new ArrayList<>();
        ViewAnimations.playSpinAnimation(button, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                events.add("end");
            }
        });
        // A full second of looper time lets the spin finish.
        idleFor(1000);
        assertEquals(List.of("end"), events);
    }

    @Test
    public void viewsAreShownHiddenAndDetached() {
        View view = new View(activity);
        root.addView(view);
        ViewVisibilityUtils.hide(view);
        assertEquals(View.GONE, view.getVisibility());
        ViewVisibilityUtils.show(view);
        assertEquals(View.VISIBLE, view.getVisibility());
        ViewVisibilityUtils.detachFromParent(view);
        assertNull(view.getParent());
        // Detaching a view that has no parent any more; the test passes as long as this does not
        // throw.
        ViewVisibilityUtils.detachFromParent(view);
    }

    /**
     * Advances the main looper's clock, running animation frames and tasks that fall due within
     * that time.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
