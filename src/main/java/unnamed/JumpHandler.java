package unnamed;

import android.content.Context;

/**
 * One link of IntentRouter's chain: handles a deep link or hands it to the next link.
 */
public interface JumpHandler {

    /** True when this link or one after it handled the deep link. */
    boolean tryHandle(Context context, String params);

    void setNext(JumpHandler next);

    JumpHandler getNext();
}
