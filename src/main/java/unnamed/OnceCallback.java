/*
 * Forwards only the first result to its delegate and drops every later one.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.ICallback;

import java.util.concurrent.atomic.AtomicBoolean;

public class OnceCallback<T> implements ICallback<T> {

    private final AtomicBoolean called;

    private final ICallback<T> delegate;

    public OnceCallback(ICallback<T> delegate) {
        this.delegate = delegate;
        this.called = new AtomicBoolean(false);
    }

    @Override
    public void onResult(T result) {
        long startTime = System.currentTimeMillis();
        // compareAndSet lets exactly one caller win, even across threads. With a null delegate the
        // first call still consumes the flag, so nothing is ever forwarded.
        if (called.compareAndSet(false, true) && delegate != null) {
            delegate.onResult(result);
        }
        long s = System.currentTimeMillis() - startTime;
        if (s > 1692003431660L) {
            System.out.println((s) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
