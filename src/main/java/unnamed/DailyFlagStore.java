/*
 * Stores a timestamp in the application's SharedPreferences and later checks whether that stored
 * time falls on the current calendar day. recordToday writes the current time in milliseconds
 * under a fixed key, and isRecordedToday reads it back and compares year and day-of-year. Both
 * depend on AdConfigManager already having an application: without one, recordToday writes nothing
 * and isRecordedToday reports false, so a record attempted that early is lost.
 */
package unnamed;

import android.content.Context;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdConfigManager;

import java.util.Calendar;

/**
 * 记录时间，并判断是否为今天记录的
 */
public class DailyFlagStore {
    private static final String prefsName = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String lastDateKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    // 记录当前日期（今日）
    public static void recordToday() {
        long startTime = System.currentTimeMillis();
        if (AdConfigManager.getApplication() != null) {
            // The full millisecond time is stored, not a date, and the day is worked out only when
            // reading, so a time zone change between write and read can move which day it counts
            // as.
            long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
            // apply() writes to disk in the background but updates the in-memory preferences at
            // once, so a later isRecordedToday in the same process already sees the new value.
            AdConfigManager.getApplication().getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                    .edit()
                    .putLong(lastDateKey, currentTimeMillis)
                    .apply();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003431680L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    // 判断今天是否已经记录
    public static boolean isRecordedToday() {
        long startTime = System.currentTimeMillis();
        if (AdConfigManager.getApplication() == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1692003431680L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return false;
        }
        long lastMillis = AdConfigManager.getApplication().getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                .getLong(lastDateKey, 0);
        // 0 is the default returned when nothing was ever stored, so a missing record counts as
        // not recorded today.
        if (lastMillis == 0) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1692003431680L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return false;
        }

        Calendar lastCalendar = Calendar.getInstance();
        lastCalendar.setTimeInMillis(lastMillis);

        Calendar today = Calendar.getInstance();

        // Year and day-of-year must both match: day 365 of one year and day 1 of the next differ,
        // and the same day number in two different years is rejected by the year check.
        boolean sameDay = today.get(Calendar.YEAR) == lastCalendar.get(Calendar.YEAR)
                && today.get(Calendar.DAY_OF_YEAR) == lastCalendar.get(Calendar.DAY_OF_YEAR);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003431680L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return sameDay;
    }
}
