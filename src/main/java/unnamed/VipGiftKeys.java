/*
 * Groups ten string key constants, computed when StringKeys is initialized, and three integer
 * status codes. Fields in interfaces are implicitly public, static and final, so each is one
 * shared constant.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

public interface VipGiftKeys {

    interface StringKeys {
        String KEY_SLOT_1 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_SLOT_2 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_SLOT_3 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_SLOT_4 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_SLOT_5 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_SLOT_6 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_SLOT_7 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_SLOT_8 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_SLOT_9 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_SLOT_10 = StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * These are plain int constants rather than an enum, so the compiler accepts any int where a
     * status is expected. Only 0, 1 and 2 are defined here.
     */
    interface StatusCodes {
        int STATUS_IDLE = 0;
        int STATUS_RUNNING = 1;
        int STATUS_DONE = 2;
    }
}
