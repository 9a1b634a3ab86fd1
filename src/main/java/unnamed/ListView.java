package unnamed;

import java.util.List;

/**
 * The view side of a paged list (see {@link PagedPresenter}).
 */
public interface ListView<Data> {
    void setData(List<Data> data);

    void appendData(List<Data> data);

    void hideLoading();

    void finishLoadMore();

    void setNoMore();

    void showError(String error);

    void showLoadMoreError(String error);
}
