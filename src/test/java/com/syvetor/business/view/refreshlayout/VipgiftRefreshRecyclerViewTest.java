/*
 * Builds a VipgiftRefreshRecyclerView as XML inflation would: default attributes, plus a
 * CommonSmartRefreshHeaderView child taken in by onFinishInflate. It then attaches a BRVAH adapter
 * with the load-more module and records the view handed to each refresh and load-more callback, so
 * the list sizes count the calls. Tests act through the view's methods or through dispatched touch
 * drags, then run the main looper for 100 ms or a given span. They read the outcome from the
 * adapter's empty layout, the load-more module's status, and the load-more row laid out in the
 * inner RecyclerView.
 */
package com.syvetor.business.view.refreshlayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syvetor.business.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The refresh list pulls to refresh, loads more, and shows its empty, error and no-more states. */
@RunWith(RobolectricTestRunner.class)
public class VipgiftRefreshRecyclerViewTest {

    /** A list adapter as the app's pages write one: BRVAH with its load-more module. */
    static class ItemAdapter extends BaseQuickAdapter<String, BaseViewHolder> implements LoadMoreModule {
        /**
         * Rows use the platform's single-line layout, and the data starts as an empty mutable
         * list.
         */
        ItemAdapter() {
            super(android.R.layout.simple_list_item_1, new ArrayList<>());
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, String item) {
            // Writes each item into the row's text1.
            holder.setText(android.R.id.text1, item);
        }
    }

    private Activity activity;
    private VipgiftRefreshRecyclerView list;
    private ItemAdapter adapter;
    /**
     * Each entry is the view handed to one refresh callback; loads does the same for load-more.
     */
    private final List<VipgiftRefreshLayout> refreshes = new ArrayList<>();
    private final List<VipgiftRefreshLayout> loads = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // As inflated from XML: the view's attributes take their defaults (linear list, empty view, no-more view),
        // and the page's layout gives the header as a child.
        list = new VipgiftRefreshRecyclerView(activity, Robolectric.buildAttributeSet().build());
        list.addView(new CommonSmartRefreshHeaderView(activity), new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Called while the header is already a child, as inflation would do, before the view goes
        // on screen.
        list.onFinishInflate();
        activity.setContentView(list, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        list.setOnVipgiftRefreshListener(refreshes::add);
        list.setOnVipgiftLoadMoreListener(loads::add);
        adapter = new ItemAdapter();
        list.setAdapter(adapter);
        // Lets the layout and the work posted by setAdapter run before the tests start.
        idle();
    }

    @Test
    public void theListIsLinearAndCarriesTheAppHeader() {
        assertTrue(list.getLayoutManager() instanceof LinearLayoutManager);
        assertSame(adapter, list.getRecyclerView().getAdapter());
        assertNotNull(list.findViewById(R.id.bussiness_swipe_to_refresh_heard_animator));
    }

    @Test
    public void autoRefreshShowsLoadingAndAsksForTheFirstPage() {
        list.autoRefresh();
        idle();
        assertEquals(1, refreshes.size());
        assertSame(list, refreshes.get(0));
        // Refreshing with no items shows the empty layout's ProgressBar.
        assertTrue(shown(emptyState(ProgressBar.class)));

        adapter.setList(Arrays.asList("a", "b"));
        list.finishRefresh();
        idle();
        assertTrue(!shown(emptyState(ProgressBar.class)));
        // Two items plus one load-more row when the module has a load-more view; for example, 2 +
        // 1 = 3.
        assertEquals(2 + loadMoreRows(), adapter.getItemCount());
    }

    @Test
    public void pullingTheListDownRefreshesIt() {
        // Drags from y 20 to y 700 in twenty moves; the 2000 ms idle lets the header settle and
        // the refresh fire.
        drag(list, 20, 700);
        idleFor(2000);
        assertEquals(1, refreshes.size());
    }

    @Test
    public void anEmptyListShowsLoadingThenErrorWithARetryThatRefreshes() {
        list.showLoading();
        assertTrue(shown(emptyState(ProgressBar.class)));

        // An empty message still switches the empty layout to its retry button.
        list.showErrorPage("");
        Button retry = emptyState(Button.class);
        assertTrue(shown(retry));

        // The retry tap triggers the refresh callback and puts the empty layout back to loading.
        retry.performClick();
        idle();
        assertEquals(1, refreshes.size());
        assertTrue(shown(emptyState(ProgressBar.class)));

        list.finishRefresh();
        assertTrue(!shown(emptyState(ProgressBar.class)) && !shown(retry));
    }

    @Test
    public void reachingTheEndOfAPageLoadsTheNextOneThenShowsNoMore() {
        // With three items laid out, the list reaches its end, so the module asks for the next
        // page once and its status becomes Loading.
        adapter.setList(Arrays.asList("a", "b", "c"));
        idle();
        assertEquals(1, loads.size());
        assertSame(list, loads.get(0));
        assertEquals(LoadMoreStatus.Loading, adapter.getLoadMoreModule().getLoadMoreStatus());

        adapter.addData(Arrays.asList("d", "e"));
        // Finishing after the new data arrives marks the load Complete.
        list.finishLoadMore();
        assertEquals(LoadMoreStatus.Complete, adapter.getLoadMoreModule().getLoadMoreStatus());

        // showNoMoreData moves the status to End, and the row then shows the end view.
        list.showNoMoreData();
        idle();
        assertEquals(LoadMoreStatus.End, adapter.getLoadMoreModule().getLoadMoreStatus());
        assertTrue(shown(loadMoreRowView(R.id.load_more_load_end_view)));
    }

    @Test
    public void aFailedPageShowsItsHint() {
        adapter.setList(Arrays.asList("a", "b", "c"));
        idle();
        // The hint text goes into the fail view, which loadMoreRowView returns as a TextView here.
        list.showLoadMoreFail("no network");
        idle();
        assertEquals(LoadMoreStatus.Fail, adapter.getLoadMoreModule().getLoadMoreStatus());
        TextView fail = loadMoreRowView(R.id.load_more_load_fail_view);
        assertTrue(shown(fail));
        assertEquals("no network", fail.getText().toString());
    }

    @Test
    public void loadMoreCanBeSwitchedOff() {
        adapter.setList(Arrays.asList("a", "b", "c"));
        idle();
        // Switching load-more off drops the load-more row from the adapter.
        list.setEnableLoadMore(false);
        idle();
        assertEquals(0, loadMoreRows());

        // The count taken before adding is the baseline, because setList may already have asked
        // for a page once.
        int asked = loads.size();
        adapter.addData("d");
        idle();
        assertEquals(asked, loads.size());
    }

    // ---- helpers

    private View emptyView() {
        // The adapter's empty layout holds whichever of the loading, error or empty views is
        // current.
        return adapter.getEmptyLayout();
    }

    /**
     * Searches the empty layout depth-first and fails the test when no view of that type is found.
     */
    private <T extends View> T emptyState(Class<T> type) {
        T found = find(emptyView(), type);
        assertNotNull("empty view has a " + type.getSimpleName(), found);
        return found;
    }

    /**
     * Counts 1 when the module shows a load-more row and 0 when it does not.
     */
    private int loadMoreRows() {
        return adapter.getLoadMoreModule().hasLoadMoreView() ? 1 : 0;
    }

    /**
     * Measures and lays out the inner RecyclerView at exactly 480 by 800 so its visible rows exist
     * as children, then searches each child for the id; if no row has it, the test fails.
     */
    private <T extends View> T loadMoreRowView(int id) {
        RecyclerView recyclerView = list.getRecyclerView();
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 480, 800);
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            T view = recyclerView.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        throw new AssertionError("load-more row not on screen");
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, Class<T> type) {
        // Checks the root first and then each child in order, returning the first match
        // depth-first, or null if there is none.
        if (type.isInstance(root)) {
            return (T) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    private static void drag(View view, float fromY, float toY) {
        long down = SystemClock.uptimeMillis();
        float x = 100;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, fromY, 0));
        int steps = 20;
        for (int i = 1; i <= steps; i++) {
            // Moves evenly toward toY; for drag(list, 20, 700), step i is at y = 20 + 680 * i /
            // 20, so step 1 is at 54 and step 20 at 700.
            float y = fromY + (toY - fromY) * i / steps;
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 16L, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The up event comes 16 ms after the last move, 336 ms after the down for twenty steps.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + (steps + 1) * 16L, MotionEvent.ACTION_UP, x, toY, 0));
    }

    /** Runs what is due, with a few frames for layout and posted work. */
    private static void idle() {
        // 100 ms of looper time covers a few frames.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void idleFor(long millis) {
        // Moves the main looper's clock by the given milliseconds and runs whatever falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
