/*
 * Formats epoch milliseconds and Date values as strings, and checks a date or an instant against a
 * fixed reference date parsed from a constant string. Every path goes through getFormatter, which
 * keeps one ThreadLocal<SimpleDateFormat> per pattern-and-locale key in a static map, so each
 * thread reuses its own formatter instead of sharing one. The formatDate overloads fill in
 * DEFAULT_PATTERN or the default locale and pass through to the three-argument version. Empty
 * patterns become DEFAULT_PATTERN. Formatting failures return an empty string, and parse failures
 * return false.
 */
package unnamed;

import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DateFormatUtils {
    /**
     * Both patterns are produced by StringDecoder.decode when the class loads. DEFAULT_PATTERN is
     * the fallback for an empty pattern and is also the pattern used to parse the reference date.
     */
    public static final String DATE_PATTERN = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String DEFAULT_PATTERN = StringDecoder.decode(new byte[]{}, new byte[]{});
    // One formatter per pattern and locale, each held per thread
    private static Map<String, ThreadLocal<SimpleDateFormat>> formatterCache = new HashMap<>();

    /**
     * The synchronized modifier runs the look-up-then-put on the HashMap under the class lock. The
     * key is the pattern joined to the locale's string form: pattern "yyyy" with Locale.US gives
     * "yyyyen_US", and a null locale gives "yyyynull".
     */
    private static synchronized SimpleDateFormat getFormatter(final String pattern, final Locale locale) {
        long currentTimeMillis = System.currentTimeMillis();
        ThreadLocal<SimpleDateFormat> local = formatterCache.get(pattern + locale);
        if (local == null) {
            // The anonymous ThreadLocal captures pattern and locale, so each thread that calls
            // get() builds its own SimpleDateFormat once and then reuses it.
            local = new ThreadLocal<SimpleDateFormat>() {
                @Override
                protected SimpleDateFormat initialValue() {
                    long currentTimeMillis2 = System.currentTimeMillis();
                    SimpleDateFormat simpleDateFormat = createFormat();
                    long elapsed = System.currentTimeMillis() - currentTimeMillis2;
                    // Every method here times itself this way. It prints the elapsed wall-clock
                    // milliseconds, followed by a decoded suffix, only when they exceed this fixed
                    // threshold.
                    if (elapsed > 1692003431749L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return simpleDateFormat;
                }

                protected SimpleDateFormat createFormat() {
                    long currentTimeMillis2 = System.currentTimeMillis();
                    SimpleDateFormat simpleDateFormat = null;
                    // Any exception from the constructor, such as one caused by an invalid
                    // pattern, is swallowed, and null is returned.
                    try {
                        // A null locale falls back to the default locale, so formatDate(date,
                        // pattern, null) still produces output.
                        if (locale == null) {
                            simpleDateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
                        } else {
                            simpleDateFormat = new SimpleDateFormat(pattern, locale);
                        }
                    } catch (Exception unused) {
                    }
                    long elapsed = System.currentTimeMillis() - currentTimeMillis2;
                    if (elapsed > 1692003431749L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return simpleDateFormat;
                }
            };
            // The get() call builds the current thread's formatter right away. The entry is cached
            // only if construction succeeded, so a bad pattern is tried again with a new
            // ThreadLocal on the next call.
            if (local.get() != null) {
                formatterCache.put(pattern + locale, local);
            }
        }
        // For a cached entry, this returns the calling thread's own instance and creates it on
        // that thread's first use. It is null when the pattern could not be built.
        SimpleDateFormat formatter = local.get();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003431749L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return formatter;
    }

    /**
     * Formats a millisecond timestamp with the given pattern in the default locale and the
     * formatter's default time zone. For example, 0 with "yyyy" gives "1970" when the zone is UTC.
     */
    public static String formatMillis(long timestamp, String pattern) {
        String result;
        long currentTimeMillis = System.currentTimeMillis();
        if (TextUtils.isEmpty(pattern)) {
            pattern = DEFAULT_PATTERN;
        }
        SimpleDateFormat formatter = getFormatter(pattern, Locale.getDefault());
        if (formatter == null) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1692003431749L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return "";
        }
        try {
            // The value is boxed because SimpleDateFormat.format(Object) treats a Number as epoch
            // milliseconds. An IllegalArgumentException from it is turned into an empty string.
            result = formatter.format(Long.valueOf(timestamp));
        } catch (IllegalArgumentException unused) {
            result = "";
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003431749L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * Uses DEFAULT_PATTERN and the default locale.
     */
    public static String formatDate(Date date) {
        long currentTimeMillis = System.currentTimeMillis();
        String formatDate = formatDate(date, DEFAULT_PATTERN);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003431749L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return formatDate;
    }

    /**
     * Uses the given pattern with the default locale.
     */
    public static String formatDate(Date date, String pattern) {
        long currentTimeMillis = System.currentTimeMillis();
        String formatDate = formatDate(date, pattern, Locale.getDefault());
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003431749L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return formatDate;
    }

    /**
     * Uses DEFAULT_PATTERN with the given locale.
     */
    public static String formatDate(Date date, Locale locale) {
        long currentTimeMillis = System.currentTimeMillis();
        String formatDate = formatDate(date, DEFAULT_PATTERN, locale);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003431749L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return formatDate;
    }

    /**
     * This is where the overloads end up. A null or empty pattern becomes DEFAULT_PATTERN, and a
     * formatter that could not be built gives an empty string. Only IllegalArgumentException from
     * format is caught.
     */
    public static String formatDate(Date date, String pattern, Locale locale) {
        String result;
        long currentTimeMillis = System.currentTimeMillis();
        if (TextUtils.isEmpty(pattern)) {
            pattern = DEFAULT_PATTERN;
        }
        SimpleDateFormat formatter = getFormatter(pattern, locale);
        if (formatter == null) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1692003431749L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return "";
        }
        try {
            result = formatter.format(date);
        } catch (IllegalArgumentException unused) {
            result = "";
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003431749L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * Parses the reference string with DEFAULT_PATTERN in the default locale and returns whether
     * date is strictly later than it. A ParseException makes the result false.
     */
    public static boolean isAfterFixedDate(Date date) {
        boolean result;
        long currentTimeMillis = System.currentTimeMillis();
        try {
            result = date.after(getFormatter(DEFAULT_PATTERN, Locale.getDefault()).parse(StringDecoder.decode(new byte[]{}, new byte[]{})));
        } catch (ParseException unused) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1692003431749L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return false;
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003431749L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * Despite the name, this returns true only when the parsed reference instant is earlier than
     * currentMillis. With a reference at 1000 ms, 1000 gives false and 1001 gives true. A null
     * parse result or a ParseException leaves the result false.
     */
    public static boolean isBeforeFixedDate(long currentMillis) {
        boolean result;
        long currentTimeMillis = System.currentTimeMillis();
        try {
            result = false;
            Date parse = getFormatter(DEFAULT_PATTERN, Locale.getDefault()).parse(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (parse != null) {
                if (parse.getTime() < currentMillis) {
                    result = true;
                }
            }
        } catch (ParseException unused) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1692003431749L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return false;
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003431749L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }
}
