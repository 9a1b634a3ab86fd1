/*
 * Checks PagedPresenter's paging rules through two test doubles: RecordingView logs every view
 * call in order and mirrors the shown list, and ItemsPresenter only records currentPage whenever
 * fetchPage runs. The tests then play the server themselves by feeding onPageLoaded a page count
 * and a page's items. refresh() resets to page 1 and fetches it once. onPageLoaded never fetches
 * on its own: after the first page the test calls fetchPage itself, and the recorded pages show
 * how currentPage advanced. The last test checks that PageRouter hands out a stored callback and
 * pending activity once, then returns null.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Pair;

import com.telmeno.core.base.common.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Paging for the refresh list: first page sets the list, later pages append, the last page ends it; errors go to the page they belong to. */
@RunWith(RobolectricTestRunner.class)
public class PagedPresenterTest {

    /**
     * Errors are logged with their message, so one list shows both the order of calls and what was
     * reported; items is replaced by setData and extended by appendData.
     */
    static class RecordingView implements ListView<String> {
        final List<String> calls = new ArrayList<>();
        final List<String> items = new ArrayList<>();

        @Override
        public void setData(List<String> data) {
            calls.add("setData");
            items.clear();
            items.addAll(data);
        }

        @Override
        public void appendData(List<String> data) {
            calls.add("appendData");
            items.addAll(data);
        }

        @Override
        public void hideLoading() {
            calls.add("hideLoading");
        }

        @Override
        public void finishLoadMore() {
            calls.add("finishLoadMore");
        }

        @Override
        public void setNoMore() {
            calls.add("setNoMore");
        }

        @Override
        public void showError(String error) {
            calls.add("showError:" + error);
        }

        @Override
        public void showLoadMoreError(String error) {
            calls.add("showLoadMoreError:" + error);
        }
    }

    /**
     * fetchPage loads nothing, it only records the page it would ask for, which lets a test check
     * which page comes next.
     */
    static class ItemsPresenter extends PagedPresenter<RecordingView, String> {
        final List<Integer> fetched = new ArrayList<>();

        ItemsPresenter(RecordingView view) {
            super(view);
        }

        @Override
        public void fetchPage() {
            fetched.add(currentPage);
        }
    }

    /**
     * JUnit creates a new test instance for each test method, so every test starts with an empty
     * view and a presenter on its first page.
     */
    private final RecordingView view = new RecordingView();
    private final ItemsPresenter presenter = new ItemsPresenter(view);

    @Test
    public void pagesFillTheListUntilTheLastOne() {
        // Trace: refresh fetches page 1; [a,b] is the first page (setData, hideLoading); page 2
        // brings [c] and page 3 brings [d], each appended with finishLoadMore; page 3 of 3 adds
        // setNoMore.
        presenter.refresh();
        presenter.onPageLoaded(3, Arrays.asList("a", "b"));
        presenter.fetchPage();
        presenter.onPageLoaded(3, Collections.singletonList("c"));
        presenter.fetchPage();
        presenter.onPageLoaded(3, Collections.singletonList("d"));

        assertEquals(Arrays.asList(1, 2, 3), presenter.fetched);
        assertEquals(Arrays.asList("a", "b", "c", "d"), view.items);
        assertEquals(Arrays.asList("setData", "hideLoading", "appendData", "finishLoadMore",
                "appendData", "finishLoadMore", "setNoMore"), view.calls);
    }

    @Test
    public void anEmptyPageEndsTheListAndARefreshStartsOver() {
        presenter.refresh();
        presenter.onPageLoaded(5, Arrays.asList("a", "b"));
        // A null page ends the list after page 1 of 5, even though the count says more pages
        // exist.
        presenter.onPageLoaded(5, null);
        assertEquals("setNoMore", view.calls.get(view.calls.size() - 1));

        presenter.refresh();
        // The second refresh fetches page 1 again, so fetched is [1, 1] and not [1, 2].
        assertEquals(Arrays.asList(1, 1), presenter.fetched);
        presenter.onDataLoaded(Collections.singletonList("z"));
        // The items are [z], not [a, b, z]: after a refresh, loaded data replaces the list instead
        // of being appended.
        assertEquals(Collections.singletonList("z"), view.items);
    }

    @Test
    public void errorsGoToTheFirstPageOrToLoadMore() {
        presenter.refresh();
        // An error on the first page hides the loading state and shows a full error.
        presenter.onLoadError("offline");
        assertEquals(Arrays.asList("hideLoading", "showError:offline"), view.calls);

        presenter.onPageLoaded(2, Collections.singletonList("a"));
        view.calls.clear();
        // Once a later page is loaded, an error goes to load-more instead. postError takes effect
        // only after the main looper is drained.
        presenter.postError("timeout");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("finishLoadMore", "showLoadMoreError:timeout"), view.calls);

        presenter.cancelRequests();
    }

    @Test
    public void thePageRouterHandsOverOnce() {
        PendingCallback callback = new PendingCallback() {
        };
        PageRouter router = PageRouter.getInstance();
        router.setCallback(callback);
        assertSame(callback, router.getCallback());
        // A second read gives null: the router hands over its callback once.
        assertNull(router.getCallback());

        router.setPendingActivity("push", BaseActivity.class);
        Pair<String, Class<? extends BaseActivity>> pending = router.getPendingActivity();
        assertEquals("push", pending.first);
        assertSame(BaseActivity.class, pending.second);
        // The pending activity pair is also handed over once, then cleared.
        assertNull(router.getPendingActivity());
    }
}
