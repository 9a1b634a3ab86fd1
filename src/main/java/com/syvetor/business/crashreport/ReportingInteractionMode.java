package com.syvetor.business.crashreport;

/**
 * How the user learns of a crash report.
 */
public enum ReportingInteractionMode {

    /** A notification; tapping it asks whether to send the report. */
    NOTIFICATION
}
