/*
 * Wraps an ICallback so that a preset fallback result reaches it after a delay, unless a real
 * result arrives first. The constructor posts a task through MainThreadPoster. When that task
 * fires, it delivers the preset model and then runs the completion action. Calling onResult
 * earlier removes the task, so the completion action runs only on the fallback path.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.ICallback;

public class DelayedCallback<T> implements ICallback<T> {

    private final ICallback<T> delegate;
    private Runnable completionAction;
    /**
     * Kept in a field so that onResult can name the exact task that was posted when it cancels it.
     */
    private final Runnable scheduledTask;

    public DelayedCallback(final ICallback<T> delegate, int delay, final T model) {
        this.delegate = delegate;
        scheduledTask = () -> deliver(model);
        MainThreadPoster.postToMainThreadDelayed(scheduledTask, delay);
    }

    /**
     * Runs only when the posted task fires. It routes the preset model through onResult, so the
     * delegate is reached the same way as for a real result, and only then runs the completion
     * action.
     */
    private void deliver(T model) {
        long startTime = System.currentTimeMillis();
        onResult(model);

        // invoke completion action
        if (completionAction != null) {
            completionAction.run();
        }
        long s = System.currentTimeMillis() - startTime;
        if (s > 1692003431661L) {
            System.out.println((s) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onResult(T model) {
        long startTime = System.currentTimeMillis();
        MainThreadPoster.removeMainCallbacks(scheduledTask);
        if (delegate != null) {
            delegate.onResult(model);
        }
        long s = System.currentTimeMillis() - startTime;
        if (s > 1692003431661L) {
            System.out.println((s) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Takes effect only if set before the fallback fires, and the action is never run when
     * onResult is called directly.
     */
    public void setCompletionAction(Runnable completionAction) {
        long startTime = System.currentTimeMillis();
        this.completionAction = completionAction;
        long s = System.currentTimeMillis() - startTime;
        if (s > 1692003431661L) {
            System.out.println((s) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
