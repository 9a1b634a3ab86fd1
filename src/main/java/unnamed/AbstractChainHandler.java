/*
 * Implements a chain of responsibility over JumpHandler. tryHandle asks the subclass's canHandle
 * first; if that declines, it forwards the same context and params to the next handler. A request
 * therefore travels down the list until one handler accepts it, or it reaches the end and returns
 * false. Links must be set with setNext before use, as IntentRouter does when it builds its chain.
 */
package unnamed;

import android.content.Context;

import com.syvetor.vipgift.StringDecoder;

public abstract class AbstractChainHandler implements JumpHandler {
    /**
     * The following handler in the chain; null marks the tail, where an unaccepted request ends
     * with false.
     */
    protected JumpHandler next;
    @Override
    public boolean tryHandle(Context context, String params) {
        final long theStartTime = System.currentTimeMillis();
        // canHandle both tests and performs the handling, so once it returns true no later handler
        // is consulted.
        if (canHandle(context, params)) {
            {   final long theEndTime = System.currentTimeMillis();
                if (theEndTime - theStartTime > 1692003431659L) {
                    System.out.println((theEndTime - theStartTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return true;
                }
            }
            return true;
        } else if (next != null) {
            // The call recurses down the chain and returns the tail's result unchanged. For
            // example, in a chain of four where only the third accepts, this returns true after
            // three canHandle calls.
            boolean theReturn = next.tryHandle(context, params);
            {   final long theEndTime = System.currentTimeMillis();
                if (theEndTime - theStartTime > 1692003431659L) {
                    System.out.println((theEndTime - theStartTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return theReturn;
                }
            }
            return theReturn;
        }
        {   final long theEndTime = System.currentTimeMillis();
            if (theEndTime - theStartTime > 1692003431659L) {
                System.out.println((theEndTime - theStartTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                return false;
            }
        }
        return false;
    }

    @Override
    public void setNext(JumpHandler next) {
        final long theStartTime = System.currentTimeMillis();
        // Linking is by plain assignment, so calling setNext again replaces the previous successor
        // rather than inserting after it.
        this.next = next;
        {   final long theEndTime = System.currentTimeMillis();
            if (theEndTime - theStartTime > 1692003431659L) {
                System.out.println((theEndTime - theStartTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }
        }
    }

    /**
     * Subclasses decide and act here; returning false passes the request on unchanged.
     */
    public abstract boolean canHandle(Context context, String params);

    @Override
    public JumpHandler getNext() {
        final long theStartTime = System.currentTimeMillis();
        {   final long theEndTime = System.currentTimeMillis();
            if (theEndTime - theStartTime > 1692003431659L) {
                System.out.println((theEndTime - theStartTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
        return next;
    }
}
