/*
 * Defines five string constants, each computed once at interface initialization from a
 * StringDecoder.decode call on two byte arrays.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

/**
 * 标识符常量接口
 */
public interface UrlKeys {

    String urlM = StringDecoder.decode(new byte[]{}, new byte[]{});
    String urlN = StringDecoder.decode(new byte[]{}, new byte[]{});
    String urlO = StringDecoder.decode(new byte[]{}, new byte[]{});
    String urlP = StringDecoder.decode(new byte[]{}, new byte[]{});
    String urlS = StringDecoder.decode(new byte[]{}, new byte[]{});
}
