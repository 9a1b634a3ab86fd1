package unnamed;

/**
 * A stored on/off switch.
 */
public interface FlagStore {
    boolean isEnabled();

    /** Stores the switch; answers whether it was saved. */
    boolean setEnabled(boolean enabled);
}
