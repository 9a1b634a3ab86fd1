/*
 * Holds shared field-name keys, each produced by StringDecoder.decode from a pair of byte arrays.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

interface ApiConstants {

    /**
     * Fields of a nested interface are implicitly public static final, so each key is decoded once
     * when Fields is first initialized.
     */
    interface Fields {
        String typeKey = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String valueKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        String codeKey = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String dataKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        String errorKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        String flagKey = StringDecoder.decode(new byte[]{}, new byte[]{});

        String groupKey = StringDecoder.decode(new byte[]{},
                new byte[]{});
    }
}
