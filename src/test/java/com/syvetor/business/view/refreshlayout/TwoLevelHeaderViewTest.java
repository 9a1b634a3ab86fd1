/*
 * Creates a VipgiftRefreshStyleTwoLevelHeaderView and looks up four children: its animator
 * container, the arrow, the progress spinner and the second-floor preview. The tests feed
 * onStateChanged (old, new) RefreshState pairs with a null layout, so only the states and the
 * header's own flags decide what shows. After each step they check whether each child is VISIBLE
 * or GONE. Arrow mode swaps the spinner for the arrow on release, and an open second floor hides
 * the animator even while pulling.
 */
package com.syvetor.business.view.refreshlayout;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.syvetor.business.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The refresh list's two-level header shows arrow or spinner as the pull goes on, and its second floor. */
@RunWith(RobolectricTestRunner.class)
public class TwoLevelHeaderViewTest {

    private VipgiftRefreshStyleTwoLevelHeaderView header;
    private View animator;
    private View arrow;
    private View progress;
    private View secondFloor;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        header = new VipgiftRefreshStyleTwoLevelHeaderView(activity);
        animator = header.findViewById(R.id.bussiness_swipe_to_refresh_heard_animator);
        arrow = header.findViewById(R.id.bussiness_swipe_to_refresh_heard_animator_arrow);
        progress = header.findViewById(R.id.bussiness_swipe_to_refresh_heard_animator_progress);
        secondFloor = header.findViewById(R.id.preview_second_floor);
    }

    @Test
    public void pullingShowsTheSpinnerAndRefreshingKeepsIt() {
        // Without arrow mode, a pull already shows the spinner rather than the arrow.
        header.onStateChanged(null, RefreshState.None, RefreshState.PullDownToRefresh);
        assertShown(animator, progress);
        assertHidden(arrow, secondFloor);

        // Going from ReleaseToRefresh to Refreshing keeps the spinner up with the arrow still
        // hidden.
        header.onStateChanged(null, RefreshState.ReleaseToRefresh, RefreshState.Refreshing);
        assertShown(animator, progress);
        assertHidden(arrow);

        // Returning to None hides both the animator and the second-floor preview.
        header.onStateChanged(null, RefreshState.Refreshing, RefreshState.None);
        assertHidden(animator, secondFloor);
    }

    @Test
    public void inArrowModeReleasingShowsTheArrowAndTheSecondLevelShowsNeither() {
        // With arrow mode on, release shows the arrow in place of the spinner.
        header.setArrowMode(true);
        header.onStateChanged(null, RefreshState.PullDownToRefresh, RefreshState.ReleaseToRefresh);
        assertShown(animator, arrow);
        assertHidden(progress);

        // At ReleaseToTwoLevel the animator container stays visible but shows neither child.
        header.onStateChanged(null, RefreshState.ReleaseToRefresh, RefreshState.ReleaseToTwoLevel);
        assertShown(animator);
        assertHidden(arrow, progress);
    }

    @Test
    public void anOpenSecondFloorStaysInView() {
        // Opening the second floor shows the preview and hides the animator, and a later pull does
        // not bring the animator back.
        header.setSecondFloorOpen(true);
        assertShown(secondFloor);
        assertHidden(animator);

        header.onStateChanged(null, RefreshState.None, RefreshState.PullDownToRefresh);
        assertShown(secondFloor);
        assertHidden(animator);
    }

    private static void assertShown(View... views) {
        for (View view : views) {
            assertEquals(View.VISIBLE, view.getVisibility());
        }
    }

    private static void assertHidden(View... views) {
        for (View view : views) {
            assertEquals(View.GONE, view.getVisibility());
        }
    }
}
