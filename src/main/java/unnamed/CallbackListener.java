package unnamed;

/**
 * A retry the user asks for, e.g. from the no-network dialog.
 */
public interface CallbackListener {

    void onRetry();
}
