/*
 * Declares eleven string names, each decoded from a pair of byte arrays when the interface is
 * first initialized and fixed from then on.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

/**
 * 键名常量接口
 */
public interface PreferenceKeys {

    /**
     * Interface fields are implicitly public static final, so every class that implements this
     * interface also inherits these names unqualified.
     */
    String pref1 = StringDecoder.decode(new byte[]{}, new byte[]{});
    String pref2 = StringDecoder.decode(new byte[]{}, new byte[]{});
    String pref3 = StringDecoder.decode(new byte[]{}, new byte[]{});
    String pref4 = StringDecoder.decode(new byte[]{}, new byte[]{});
    String pref5 = StringDecoder.decode(new byte[]{}, new byte[]{});
    String pref6 = StringDecoder.decode(new byte[]{}, new byte[]{});
    String pref7 = StringDecoder.decode(new byte[]{}, new byte[]{});
    String pref8 = StringDecoder.decode(new byte[]{},
            new byte[]{});
    String pref9 = StringDecoder.decode(new byte[]{}, new byte[]{});
    String pref10 = StringDecoder.decode(new byte[]{}, new byte[]{});
    String pref11 = StringDecoder.decode(new byte[]{}, new byte[]{});
}
