/*
 * Holds string keys in nested interfaces. Each KEY is decoded once, when its interface is
 * initialized, and interface fields are implicitly public static final.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

public interface StringConstants2 {
    public static interface PrimaryKeys {
        public static final String KEY = StringDecoder.decode(new byte[]{}, new byte[]{});

        /**
         * The nested KEY shadows the outer one, so callers must give the full path, as in
         * PrimaryKeys.PrimarySubKeys.KEY.
         */
        public static interface PrimarySubKeys {
            public static final String KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }

    public static interface SecondaryKeys {
        public static final String KEY = StringDecoder.decode(new byte[]{}, new byte[]{});

        public static interface SecondarySubKeys {
            public static final String KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }
}
