package com.telmeno.core.support.login.dialogs;

/**
 * How a login ends, as the login dialog shows it.
 */
public interface LoginDialogCallback {

    /** The user did not agree to the terms. */
    void onValidationFailed();

    /** The account or the password is empty. */
    void onEmptyInput();

    void onLoginSuccess();

    void onLoginFailed(String message);
}
