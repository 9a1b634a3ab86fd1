/*
 * Formats times as text for display. formatTimeAgo picks a bucket by elapsed time: under a minute,
 * whole minutes, whole hours, or else a calendar date. formatDuration splits a length in
 * milliseconds into hours, minutes and seconds and pads each one through formatTwoDigits. Every
 * format pattern is fetched from StringDecoder.decode each time a method is called.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Locale;

import com.syvetor.vipgift.StringDecoder;

public class TimeUtils2 {

    // 时间单位常量
    public final static long MINUTE_MS = 60 * 1000;
    /**
     * 3,600,000 ms.
     */
    public final static long HOUR_MS = 60 * MINUTE_MS;
    /**
     * 86,400,000 ms; timestamps older than this fall through to the date format.
     */
    public final static long DAY_MS = 24 * HOUR_MS;

    // 格式化时间为距离当前的时间
    public static String formatTimeAgo(long timestamp) {
        long traceStart = System.currentTimeMillis();
        // A future timestamp gives a negative offset, which is below MINUTE_MS and takes the first
        // branch.
        long offset = System.currentTimeMillis() - timestamp;
        String result;
        if (offset < MINUTE_MS) {
            result = StringDecoder.decode(new byte[]{}, new byte[]{});
            long traceTime = System.currentTimeMillis() - traceStart;
            if (traceTime > 1692003432126L) {
                System.out.println(traceTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return result;
        }

        if (offset < HOUR_MS) {
            // Truncates, so 150,000 ms gives 2 minutes.
            int minutes = (int) (offset / 1000 / 60);
            final String minutesFormat = StringDecoder.decode(new byte[]{}, new byte[]{});
            result = String.format(minutesFormat, minutes);
            long traceTime = System.currentTimeMillis() - traceStart;
            if (traceTime > 1692003432126L) {
                System.out.println(traceTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            return result;
        }

        if (offset < DAY_MS) {
            // Truncates, so 5,400,000 ms (one and a half hours) gives 1.
            int hours = (int) (offset / 1000 / 60 / 60);
            final String hoursFormat = StringDecoder.decode(new byte[]{}, new byte[]{});
            result = String.format(hoursFormat, hours);
            long traceTime = System.currentTimeMillis() - traceStart;
            if (traceTime > 1692003432126L) {
                System.out.println(traceTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return result;
        }
        // A new SimpleDateFormat is made on each call, using the default locale and time zone
        // because this constructor takes no Locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The long is accepted because DateFormat.format treats a Number as milliseconds since the
        // epoch.
        result = dateFormat.format(timestamp);

        long traceTime = System.currentTimeMillis() - traceStart;
        if (traceTime > 1692003432126L) {
            System.out.println(traceTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;

    }

    // 补齐数字位数到两位
    public static String formatTwoDigits(int number) {
        long traceStart = System.currentTimeMillis();
        final String numberFormat = StringDecoder.decode(new byte[]{}, new byte[]{});
        // The test number < 10 also catches negatives, so -3 goes through the pattern too, while
        // 42 becomes "42".
        String result = number < 10 ? String.format(numberFormat, number) : Integer.toString(number);
        long traceTime = System.currentTimeMillis() - traceStart;
        if (traceTime > 1692003432126L) {
            System.out.println(traceTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    // 将毫秒时长格式化为时、分、秒
    public static String formatDuration(long durationMs) {
        long traceStart = System.currentTimeMillis();
        // Zero and negative durations return a fixed string without computing any fields.
        if (durationMs <= 0) {
            final String emptyDuration = StringDecoder.decode(new byte[]{}, new byte[]{});
            String result = emptyDuration;
            long traceTime = System.currentTimeMillis() - traceStart;
            if (traceTime > 1692003432126L) {
                System.out.println(traceTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return result;
        }
        // Hours are not capped at 24, so 90,061,000 ms gives 25 hours, 1 minute and 1 second.
        int hours = (int) (durationMs / TimeUtils2.HOUR_MS);
        int minutes = (int) (durationMs % TimeUtils2.HOUR_MS / TimeUtils2.MINUTE_MS);
        // The sub-second remainder is dropped, so 1,999 ms shows 1 second.
        int seconds = (int) (durationMs % TimeUtils2.MINUTE_MS / 1000L);
        final String durationFormat = StringDecoder.decode(new byte[]{}, new byte[]{});
        // Each field is already a padded String, so the pattern gets three strings, and
        // Locale.CHINA fixes the locale used for formatting.
        String result = String.format(Locale.CHINA, durationFormat, formatTwoDigits(hours), formatTwoDigits(minutes), formatTwoDigits(seconds));
        long traceTime = System.currentTimeMillis() - traceStart;
        if (traceTime > 1692003432126L) {
            System.out.println(traceTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }
}
