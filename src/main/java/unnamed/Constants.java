/*
 * Groups four string keys under Keys. Each key is decoded once, when the interface's constants are
 * first initialized, and every reader shares that value.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

public interface Constants {

    interface Keys{
        String PRIMARY_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
        String SECONDARY_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
        String TERTIARY_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
        String QUATERNARY_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
