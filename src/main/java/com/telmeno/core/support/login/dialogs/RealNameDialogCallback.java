package com.telmeno.core.support.login.dialogs;

/**
 * How a real-name registration ends, as its dialog shows it.
 */
public interface RealNameDialogCallback {

    /** A field is empty, or the two passwords differ. */
    void onInputInvalid();

    void showIdCardError(String message);

    /** The user did not agree to the terms. */
    void onValidationFailed();

    void onVerifySucceeded();

    void closeDialog();

    void onVerifyFailed(String message);
}
