/*
 * Date and time formatting and parsing helpers. Each method builds a new SimpleDateFormat from a
 * decoded pattern on every call, so no formatter instance is shared between threads. Two methods
 * format the time supplied by the TimeProvider singleton instead of the device clock. The rest use
 * the current time, a given Date or epoch milliseconds.
 */
package com.syvetor.base.utils;

import com.syvetor.vipgift.StringDecoder;

import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 功能描述：时间操作类
 */
public class DateUtils {

	/** 格式化当前日期 */
	public static String getCurrentDate() {
		Date date = new Date();
		DateFormat format = new SimpleDateFormat(StringDecoder.decode(new byte[]{  }, new byte[]{  }));
		return format.format(date);
	}


	/** 格式化 TimeProvider 提供的当前时间 */
	public static String getServerDateTime() {
		DateFormat format = new SimpleDateFormat(StringDecoder.decode(new byte[]{  }, new byte[]{  }));
		// Uses TimeProvider's current time rather than new Date().
		return format.format(TimeProvider.getInstance().getCurrentTime());
	}

	/** 格式化 TimeProvider 提供的当前时间 */
	public static String getServerTime() {
		DateFormat format = new SimpleDateFormat(StringDecoder.decode(new byte[]{  }, new byte[]{  }));
		return format.format(TimeProvider.getInstance().getCurrentTime());
	}

	/** 格式化指定日期 */
	public static String formatDate(Date date) {
		DateFormat format = new SimpleDateFormat(StringDecoder.decode(new byte[]{  }, new byte[]{  }));
		return format.format(date);
	}


	/** 格式化指定日期 */
	public static String formatDateTime(Date date) {
		DateFormat format = new SimpleDateFormat(StringDecoder.decode(new byte[]{  }, new byte[]{  }));
		return format.format(date);
	}

	/** 格式化当前时间 */
	public static String getCurrentTime() {
		Date date = new Date();
		DateFormat format = new SimpleDateFormat(StringDecoder.decode(new byte[]{  }, new byte[]{  }));
		return format.format(date);
	}
	
	/** 格式化当前时间 */
	public static String getCurrentDateTime() {
		Date date = new Date();
		DateFormat format = new SimpleDateFormat(StringDecoder.decode(new byte[]{  }, new byte[]{  }));
		return format.format(date);
	}
	
	/** 判断两个时间戳按同一格式格式化后是否相同 */
	public static boolean isSameDay(long timestamp1, long timestamp2) {
		SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(new byte[]{  }, new byte[]{  }));
		// format accepts the long timestamps as Numbers. The result is true exactly when both
		// formatted strings are equal, so the pattern sets the granularity of the comparison.
		String time1 = sdf.format(timestamp1);
		String time2 = sdf.format(timestamp2);
		if(time1.equals(time2)) {
			return true;
		} 
		return false;
	}

	public static Date parseDate(String dateStr){
		DateFormat formatter = new SimpleDateFormat(StringDecoder.decode(new byte[]{  }, new byte[]{  }));

		// Parsing with a ParsePosition returns null instead of throwing when the text does not
		// match.
		return formatter.parse(dateStr, new ParsePosition(0));

	}

	public static long parseToMillis(String dateStr){
		DateFormat formatter = new SimpleDateFormat(StringDecoder.decode(new byte[]{  }, new byte[]{  }));
		Date date = formatter.parse(dateStr, new ParsePosition(0));
		// Unparseable text yields 0.
		return date != null ? date.getTime() : 0;
	}

	public static String formatMillis(long dateTime) {
		DateFormat formatter = new SimpleDateFormat(StringDecoder.decode(new byte[]{  }, new byte[]{  }));
		return formatter.format(new Date(dateTime));
	}

	public static String getMinutesOfDay(long dateTime){
		long dayMillis = 1000 * 60 * 60 * 24L;
		// Takes the remainder of the epoch milliseconds within a 24-hour day, so the count starts
		// at UTC midnight. Example: 90,061,000 ms leaves 3,661,000 ms, which is 61 minutes,
		// returned as "61".
		long dayTime = dateTime - (dateTime/dayMillis) * dayMillis;

		long minuteMillis = 1000 * 60L;
		long minTime = dayTime / minuteMillis;

		return minTime + "";

	}

	public static int daysBetween(Date smdate, Date bdate) {
		long time1 = smdate.getTime();
		long time2 = bdate.getTime();
		// The divisor 86,400,000 fits in an int. The difference is truncated toward zero, so 36
		// hours gives 1, and a bdate before smdate gives a negative count.
		long between_days = (time2 - time1) / (1000 * 3600 * 24);
		return (int) between_days;
	}



}
