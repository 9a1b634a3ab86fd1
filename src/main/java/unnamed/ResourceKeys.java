/*
 * Provides two strings, A1 and B1, each decoded once from a byte-array pair at interface
 * initialization.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

/**
 * 解码得到的字符串常量接口
 */
public interface ResourceKeys {

    String A1 = StringDecoder.decode(new byte[]{}, new byte[]{});

    String B1 = StringDecoder.decode(new byte[]{},
            new byte[]{});
}
