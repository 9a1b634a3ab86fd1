package unnamed;

/**
 * Told once the device id of the core is known: whether it is valid, and the id.
 */
public interface InitCallback {

    void onResult(boolean valid, String id);
}
