package unnamed;

/**
 * Is told when cached statistics wait for an upload, and schedules it.
 */
public interface FlushScheduler {

    /** {@code caller} tells who asks (for the log). */
    void scheduleFlush(int caller);
}
