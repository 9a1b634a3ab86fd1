/*
 * Declares a small preference API with an enabled flag, a string set of items with add and
 * membership checks, a timestamp record, a stored text read, and a stored set that countMissing
 * compares against. The key constants are computed once, when the interface is initialized.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

import java.util.Set;

public interface PreferenceStore {

    static final String KEY_ENABLED = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
    );
    static final String KEY_ITEMS = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
    );
    static final String KEY_TIMESTAMP = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
    );
    static final String KEY_TEXT = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
    );

    void addItem(String item);

    boolean containsItem(String item);

    void recordTimestamp();

    int countMissing(Set<String> items);

    void storeSet(Set<String> items);

    String getStoredText();

    void setEnabled(boolean enabled);

    boolean isEnabled();
}
