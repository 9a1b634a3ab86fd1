package unnamed;

/**
 * Decides whether a task is held back instead of run now.
 */
public interface Interceptor<T> {

    /** True when the task was taken over and must not run now. */
    boolean interceptRun(T task);
}
