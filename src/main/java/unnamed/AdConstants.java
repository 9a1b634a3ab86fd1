/*
 * Holds one shared string constant, KEY, decoded when the interface initializes.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

public interface AdConstants {
    String KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
}
