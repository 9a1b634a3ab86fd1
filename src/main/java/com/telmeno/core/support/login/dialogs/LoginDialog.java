/*
 * Collects an account, a password and the terms checkbox, and hands them with this dialog to the
 * controller, which answers through the LoginDialogCallback methods to show a message or close the
 * dialog. The register, tips and close buttons each dismiss the dialog before telling the
 * controller, so the controller decides what opens next. A login attempt keeps the dialog open
 * until onLoginSuccess.
 */
package com.telmeno.core.support.login.dialogs;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.telmeno.core.R;

/**
 * The account login: account and password, the terms to agree to, and links to registration and the
 * anti-addiction tips.
 */
public class LoginDialog extends BaseAntiDialog implements LoginDialogCallback {

    /** What the dialog's buttons ask of the login controller. */
    public interface Callback {

        void handleLoginInput(LoginDialogCallback dialogCallback, String account, String password, boolean validate);

        void openRealNameDialog();

        void openTipsDialog();

        void onDialogClosed();
    }

    private final Callback callback;

    private LoginDialog(Callback callback) {
        this.callback = callback;
    }

    public static LoginDialog newInstance(Callback callback) {
        return new LoginDialog(callback);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.support_dialog_login;
    }

    @Override
    protected void onViewCreated(View view) {
        EditText account = view.findViewById(R.id.support_account);
        EditText password = view.findViewById(R.id.support_password);
        CheckBox agree = view.findViewById(R.id.support_agree);
        // The account is trimmed but the password is sent as typed, so leading or trailing spaces
        // stay part of it; the empty and agreement checks happen in the controller.
        view.findViewById(R.id.support_login).setOnClickListener(v -> callback.handleLoginInput(this,
                account.getText().toString().trim(), password.getText().toString(), agree.isChecked()));
        view.findViewById(R.id.support_register).setOnClickListener(v -> {
            dismiss();
            callback.openRealNameDialog();
        });
        view.findViewById(R.id.support_tips).setOnClickListener(v -> {
            dismiss();
            callback.openTipsDialog();
        });
        view.findViewById(R.id.support_close).setOnClickListener(v -> {
            dismiss();
            callback.onDialogClosed();
        });
    }

    @Override
    public void onValidationFailed() {
        showMessage(null, R.string.support_agree_first);
    }

    @Override
    public void onEmptyInput() {
        showMessage(null, R.string.support_login_empty);
    }

    @Override
    public void onLoginSuccess() {
        dismiss();
    }

    @Override
    public void onLoginFailed(String error) {
        // A null or empty error falls back to the generic login-failed text.
        showMessage(error, R.string.support_login_failed);
    }
}
