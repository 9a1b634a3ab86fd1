package com.syvetor.base.utils.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting and day arithmetic on {@link DateStyle} patterns; dates as text are {@link DateStyle#YYYY_MM_DD}.
 */
public class DateUtils {

    public static String format(Date date, DateStyle style) {
        return new SimpleDateFormat(style.getValue(), Locale.getDefault()).format(date);
    }

    public static String formatDate(Date date) {
        return format(date, DateStyle.YYYY_MM_DD);
    }

    public static Date addDays(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    /** Days from {@code since} to {@code date}; -1 when either does not parse. */
    public static long getDifference(String date, String since) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(DateStyle.YYYY_MM_DD.getValue(), Locale.getDefault());
            return com.syvetor.base.utils.DateUtils.daysBetween(format.parse(since), format.parse(date));
        } catch (ParseException e) {
            return -1;
        }
    }

    public static int daysBetween(String date, String since) {
        return (int) getDifference(date, since);
    }
}
