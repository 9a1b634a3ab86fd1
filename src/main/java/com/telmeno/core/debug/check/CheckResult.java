package com.telmeno.core.debug.check;

/** One line of the check panel: a name, a code ({@link #FAILED} for a failed check) and a value. */
public class CheckResult {
    /** Code of a check that failed. */
    public static final int FAILED = Integer.MIN_VALUE;

    public final String name;
    public final int code;
    public final String value;

    public CheckResult(String name, int code, String value) {
        this.name = name;
        this.code = code;
        this.value = value;
    }
}
