package unnamed;

/**
 * A timed task of the anti-addiction strategy: started, stopped until it is started again, paused and resumed with
 * the app's foreground state.
 */
public interface Scheduler {

    void start();

    void stop();

    void pause();

    void resume();
}
