/*
 * Static helpers for digit checks, size formatting, rounding, formatting with decoded patterns and
 * finding an array maximum.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

import java.math.BigDecimal;

public class NumberUtils {

    /**
     * An empty string returns true because the loop never runs; Character.isDigit also accepts
     * non-ASCII digits.
     */
    public static boolean isDigitsOnly(String str) {
        if (str == null) return false;
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }
    /**
     * Divides by 1024 until the value drops below 1 and formats the last value that was at least
     * 1, with a decoded suffix for each unit; for example, 1536 with decimals 2 gives kiloBytes
     * 1.5, so the result is "1.50" plus the suffix.
     */
    public static String formatFileSize(double fileS, int decimals) {
        double kiloBytes = fileS / 1024.0d;
        if (kiloBytes < 1.0d) {
            // Below 1024 the raw double is concatenated without rounding, e.g. 500.0.
            return fileS + StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        double megaBytes = kiloBytes / 1024.0d;
        if (megaBytes < 1.0d) {
            return BigDecimal.valueOf(kiloBytes).setScale(decimals, BigDecimal.ROUND_HALF_UP).toPlainString() + StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        double gigaBytes = megaBytes / 1024.0d;
        if (gigaBytes < 1.0d) {
            BigDecimal bigDecimal = BigDecimal.valueOf(megaBytes).setScale(decimals, BigDecimal.ROUND_HALF_UP);
            return bigDecimal.toPlainString() + StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        double teraBytes = gigaBytes / 1024.0d;
        if (teraBytes < 1.0d) {
            BigDecimal bigDecimal = BigDecimal.valueOf(gigaBytes).setScale(decimals, BigDecimal.ROUND_HALF_UP);
            return bigDecimal.toPlainString() + StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        // From the terabyte step up, new BigDecimal(double) rounds the exact binary value, where
        // the other steps round the shortest decimal string from valueOf.
        BigDecimal bigDecimal = new BigDecimal(teraBytes).setScale(decimals, BigDecimal.ROUND_HALF_UP);
        return bigDecimal.toPlainString() + StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static double roundToOneDecimal(double value) {
        // The exact binary value is rounded, so 0.25 gives 0.3 but 0.15, stored just below 0.15,
        // gives 0.1.
        BigDecimal decimal = new BigDecimal(value);
        decimal = decimal.setScale(1, BigDecimal.ROUND_HALF_UP);
        return decimal.doubleValue();
    }
    public static String formatAsPrimary(double value){
        return String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
    }
    public static String formatAsSecondary(double value){
        return String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
    }
    public static String formatAsTertiary(double value){
        return String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
    }
    /**
     * An empty array throws ArrayIndexOutOfBoundsException at arr[0].
     */
    public static int findMax(int[] arr){
        int ans = arr[0];
        for (int val:arr){
            if (val > ans){
                ans = val;
            }
        }
        return ans;
    }


}
