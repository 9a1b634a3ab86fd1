/*
 * A repeating task whose run, start, resume and pause all do nothing and never call the
 * superclass.
 */
package unnamed;

public class PeriodicLogTask extends RepeatingTask {

    @Override
    public void run() {
    }

    @Override
    public void start() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }
}
