package unnamed;

/**
 * A presenter that follows its page's start and stop and can drop its running requests.
 */
public interface Presenter {
    void onStart();

    void onStop();

    void cancelRequests();
}
