/*
 * Holds the notification id for the crash report, which CrashReportDialog cancels with this same
 * value.
 */
package com.syvetor.business.crashreport;

public class CrashReportConstants {

	public static final int notificationId = 1008;

	public static final String logTag = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
}
