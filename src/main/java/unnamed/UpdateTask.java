package unnamed;

/**
 * A step run before the download: {@link #execute()} runs when {@link #check()} answers true.
 */
public abstract class UpdateTask {

    protected abstract boolean check() throws Exception;

    protected abstract void execute() throws Exception;
}
