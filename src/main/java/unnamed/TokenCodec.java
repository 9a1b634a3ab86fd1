/*
 * Builds and resolves a short code from a hex string. buildCode joins a slot from 1 to 8, taken
 * from the last character, with a page number taken from the last three hex digits. findToken
 * reverses this: it searches the 41 numbers of that page for one whose hex form ends in a
 * character with the same slot, then prefixes the current time. Parse failures are swallowed and
 * give an empty string.
 */
package unnamed;

import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;

public class TokenCodec {
    public static String findToken(String str) {
        String strReturn = "";
        try {
            // Expects the slot before a decoded separator and the page after it.
            String[] strs = str.split(StringDecoder.decode(
                    new byte[]{-26},
                    new byte[]{-53, 29}));
            int head = Integer.parseInt(strs[0]);
            int progress = Integer.parseInt(strs[1]);
            // Page p covers 41*(p-1) through 41*p-1; for example, page 2 is 41 to 81.
            int begin = 41 * (progress - 1);
            for (int i = begin; i <= begin + 41 - 1; ++i) {
                String strSource = Integer.toHexString(i);
                // Returns the first match. With slot 3 on page 1: "0" gives 48%8+1=1, "1" gives 2,
                // and "2" gives 3, so the result is the time followed by "2".
                if (charToSlot(strSource.charAt(strSource.length() - 1)) == head) {
                    return "" + System.currentTimeMillis() + strSource;
                }
            }
        } catch (Exception e) {

        }
        return strReturn;
    }

    public static String buildCode(String source) {
        return "" + lastCharChecksum(source)
                + StringDecoder.decode(new byte[]{-16}, new byte[]{-35, 50})
                + tailValue(source);
    }

    /**
     * 777 marks an empty source. It is outside 1 to 8, so findToken can never match it and returns
     * "".
     */
    public static int lastCharChecksum(String source) {
        if (TextUtils.isEmpty(source) || source.length() < 1) {
            return 777;
        }
        char last = source.charAt(source.length() - 1);
        return charToSlot(last);
    }

    /**
     * Lowercase letters are shifted down by 87, so 'a' becomes 10. For example, 'f' becomes
     * 102-87=15, and 15%8+1=8.
     */
    public static int charToSlot(char cTemp) {
        int cAscii = (int) cTemp;
        if (cAscii >= 97) {
            cAscii -= 87;
        }
        int slot = 1;
        try {
            slot = cAscii % 8 + 1;
        } catch (Exception e) {

        }
        return slot;
    }

    /**
     * 取最后3个字符，转16进制，除按每41加密数字，就是第几页
     */
    public static int tailValue(String source) {
        // For "1ff": 1*256+15*16+15=511, and 511/41=12, plus 1 gives page 13. Fewer than three
        // characters give 1.
        int value = 1;
        try {
            if (TextUtils.isEmpty(source) || source.length() < 3) {
                return value;
            }
            char c0 = source.charAt(source.length() - 3);
            char c1 = source.charAt(source.length() - 2);
            char c2 = source.charAt(source.length() - 1);
            value = ((hexDigitValue(c0) * 256 + hexDigitValue(c1) * 16 + hexDigitValue(c2)) / 41) + 1;
        } catch (Exception e) {

        }
        return value;
    }

    /**
     * -87,%16
     */
    public static int hexDigitValue(char cTemp) {
        // Uses the same shift as charToSlot: '0' to '9' give 0 to 9, and 'a' to 'f' give 10 to 15.
        int cAscii = (int) cTemp;
        if (cAscii >= 97) {
            cAscii -= 87;
        }
        int digit = 1;
        try {
            digit = cAscii % 16;
        } catch (Exception e) {

        }
        return digit;
    }
}
