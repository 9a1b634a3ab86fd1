package unnamed;

/**
 * A timed task of the anti-addiction strategy: started once, stopped for good, paused and resumed with the app's
 * foreground state.
 */
public interface Scheduler {

    void start();

    void stop();

    void pause();

    void resume();
}
