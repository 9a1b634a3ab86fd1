/*
 * Base for presenters that load a list page by page into a ListView. refresh resets currentPage to
 * firstPage and calls the subclass's fetchPage. Subclasses report results through onPageLoaded or
 * onDataLoaded and failures through onLoadError or postError, and each of these picks first-page
 * or load-more view calls by comparing currentPage with firstPage. currentPage advances only after
 * a non-empty page below maxPage, so the next fetchPage asks for the following page.
 */
package unnamed;

import com.syvetor.business.net.RequestHandle;
import com.syvetor.vipgift.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public abstract class PagedPresenter<IView extends ListView<Data>, Data> implements Presenter {

    /**
     * Starts at 0 until refresh sets it to firstPage; subclasses read it in fetchPage to know
     * which page to request.
     */
    protected int currentPage;
    protected int firstPage = 1;
    protected IView view;
    protected List<RequestHandle> requests = new ArrayList<>();

    public PagedPresenter(IView view) {
        this.view = view;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void cancelRequests() {
        // Handles are cancelled but stay in the list.
        for (RequestHandle requestHandle : this.requests) {
            RequestHandle.cancel(requestHandle);
        }
    }

    public abstract void fetchPage();

    public void refresh() {
        this.currentPage = this.firstPage;
        fetchPage();
    }

    /**
     * A null list is treated as empty. Example with firstPage 1 and maxPage 3: a non-empty page 1
     * replaces the data and moves currentPage to 2, and a non-empty page 3 is appended and marks
     * no more. An empty page always marks no more and leaves currentPage unchanged.
     */
    protected void onPageLoaded(int maxPage, List<Data> dataList) {
        if (dataList == null) {
            dataList = new ArrayList<>();
        }

        if (this.currentPage == this.firstPage) {
            this.view.setData(dataList);
            this.view.hideLoading();

        } else {
            this.view.appendData(dataList);
            this.view.finishLoadMore();
        }
        if (dataList.isEmpty()) {
            this.view.setNoMore();
        } else {
            if (this.currentPage < maxPage) {
                this.currentPage++;
            } else {
                this.view.setNoMore();
            }
        }
    }

    protected void onDataLoaded(List<Data> dataList) {
        try {
            // Integer.MAX_VALUE as maxPage means only an empty list ends paging; currentPage stays
            // below it, so the increment never overflows.
            onPageLoaded(Integer.MAX_VALUE, dataList);
        } catch (Exception e) {
            e.printStackTrace();
            onLoadError(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    protected void onLoadError(String error) {
        if (this.currentPage == this.firstPage) {
            this.view.hideLoading();
            this.view.showError(error);
        } else {
            this.view.finishLoadMore();
            this.view.showLoadMoreError(error);
        }
    }

    private void handleError(String error) {
        onLoadError(error);
    }

    protected void postError(String error) {
        // Lets errors raised on another thread reach the view on the main thread.
        MainThreadPoster.postToMainThread(() -> PagedPresenter.this.handleError(error));
    }
}
