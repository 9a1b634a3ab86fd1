package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.e;

import java.util.concurrent.atomic.AtomicBoolean;

public class OnceCallback<T> implements e<T> {

    private final AtomicBoolean called;

    private final e<T> delegate;

    public OnceCallback(e<T> delegate) {
        this.delegate = delegate;
        this.called = new AtomicBoolean(false);
    }

    @Override
    public void onResult(T result) {
        long startTime = System.currentTimeMillis();
        if (called.compareAndSet(false, true) && delegate != null) {
            delegate.onResult(result);
        }
        long s = System.currentTimeMillis() - startTime;
        if (s > 1692003431660L) {
            System.out.println((s) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
