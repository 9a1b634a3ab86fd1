/*
 * Holds a mutable pair of strings, a key and a value, read and replaced through getters and
 * setters.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

public class KeyValuePair {
    /**
     * The empty-string defaults are always overwritten by the constructor, which stores whatever
     * it is given, including null, so getKey and getValue can return null.
     */
    private String key = "";
    private String value = "";

    /**
     * Stores both arguments as given with no checks; since Java strings are immutable, sharing the
     * references needs no copying.
     */
    public KeyValuePair(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        long startTime = System.currentTimeMillis();
        String result = key;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003431703L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    public void setKey(String key) {
        long startTime = System.currentTimeMillis();
        this.key = key;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003431703L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public String getValue() {
        long startTime = System.currentTimeMillis();
        String result = value;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003431703L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    public void setValue(String value) {
        long startTime = System.currentTimeMillis();
        this.value = value;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003431703L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
