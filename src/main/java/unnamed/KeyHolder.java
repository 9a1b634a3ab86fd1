/*
 * Holds, in the nested interface Keys, two strings decoded from byte-array pairs when Keys is
 * first initialized.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

/**
 * 持有解码得到的字符串常量
 */
public class KeyHolder {

    public interface Keys {
        String aK1 = StringDecoder.decode(new byte[]{}, new byte[]{});

        String aK2 = StringDecoder.decode(new byte[]{10, 83}, new byte[]{75, 97});
    }
}
