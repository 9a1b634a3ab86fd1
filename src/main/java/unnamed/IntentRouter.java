/*
 * Builds a fixed handler chain once, at class initialization, and routes params through it. The
 * order is WebPageAction, WithdrawAction, DialogAction, then HomeAction, each tried in turn until
 * one accepts.
 */
package unnamed;

import android.content.Context;

import com.syvetor.vipgift.StringDecoder;

class IntentRouter {
    /**
     * Head of the chain; it is not reassigned after the static block, so every route call shares
     * these handler instances.
     */
    private static AbstractChainHandler chain;
    static {
        chain = new WebPageAction();
        AbstractChainHandler handler = new WithdrawAction();
        chain.setNext(handler);
        AbstractChainHandler dialogHandler = new DialogAction();
        handler.setNext(dialogHandler);
        // HomeAction is linked last, and nothing here sets a handler after it.
        dialogHandler.setNext(new HomeAction());
    }


    public static boolean route(Context context, String params){
        final long theStartTime = System.currentTimeMillis();
        // Returns false when no handler in the chain accepts the params.
        boolean theReturn = chain.tryHandle(context, params);
        {   final long theEndTime = System.currentTimeMillis();
            if (theEndTime - theStartTime > 1692003431658L) {
                System.out.println((theEndTime - theStartTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                return theReturn;
            }
        }
        return theReturn;
    }
}
