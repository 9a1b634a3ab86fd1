package unnamed;

/**
 * Counts the time the app is in use, in ticks.
 */
public interface UsageTicker {

    void startTracking();

    /** Starts timing the next tick. */
    void scheduleTick();

    void stopTracking();

    /** Saves the time of the tick under way and stops timing. */
    void stopTiming();
}
