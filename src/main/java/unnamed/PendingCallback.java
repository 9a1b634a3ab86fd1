package unnamed;

/**
 * A callback a page leaves with {@link PageRouter} for the next page that asks for it.
 */
public interface PendingCallback {
}
