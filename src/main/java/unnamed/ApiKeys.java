/*
 * Holds five string constants, each computed once, when the interface is first initialized, by
 * handing StringDecoder.decode a pair of byte arrays.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

/**
 * 键名常量接口
 */
public interface ApiKeys {

    String apiA1 = StringDecoder.decode(new byte[]{}, new byte[]{});

    String apiA2 = StringDecoder.decode(new byte[]{}, new byte[]{});

    String apiA3 = StringDecoder.decode(new byte[]{}, new byte[]{});

    String apiA4 = StringDecoder.decode(new byte[]{},
            new byte[]{});

    String apiA5 = StringDecoder.decode(new byte[]{},
            new byte[]{});
}
