/*
 * Declares eight string constants, each computed once by StringDecoder.decode when the interface
 * is first initialized, so that other classes can share them as keys.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

/**
 * Interface fields are implicitly public static final, so callers read them as
 * ConfigKeys3.KEY_PRIMARY and never need an instance.
 */
public interface ConfigKeys3 {
    String KEY_PRIMARY = StringDecoder.decode(new byte[]{}, new byte[]{});
    String KEY_SECONDARY = StringDecoder.decode(new byte[]{}, new byte[]{});
    String KEY_TERTIARY = StringDecoder.decode(new byte[]{}, new byte[]{});
    String KEY_QUATERNARY = StringDecoder.decode(new byte[]{}, new byte[]{});
    String KEY_QUINARY = StringDecoder.decode(new byte[]{}, new byte[]{});
    String KEY_SENARY = StringDecoder.decode(new byte[]{}, new byte[]{});
    String KEY_SEPTENARY = StringDecoder.decode(new byte[]{}, new byte[]{});
    String KEY_OCTAVE = StringDecoder.decode(new byte[]{}, new byte[]{});
}
