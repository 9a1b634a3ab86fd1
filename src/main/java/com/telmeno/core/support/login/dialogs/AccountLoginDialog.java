/*
 * Shows a form for a real name and an ID card number, and hands the trimmed values, together with
 * this dialog, to the controller's submit method. The controller then reports back through the
 * real-name or login callback methods this class inherits or implements. Submitting leaves the
 * dialog open, while each link button closes it before calling the controller. A failed login or
 * verification puts its message in the message line and reveals the retry button, which restarts
 * the dialog.
 */
package com.telmeno.core.support.login.dialogs;

import android.view.View;
import android.widget.EditText;

import com.telmeno.core.R;

/**
 * The login of the device's own account: the user verifies a real name and ID card number, and the device account
 * logs in. Links to a full registration, to playing on, and to closing.
 */
public class AccountLoginDialog extends BaseRealNameDialog implements LoginDialogCallback {

    /** What the dialog's buttons ask of the login controller. */
    public interface Callback {

        void onOpenRealName();

        /**
         * The dialog passes itself so the controller can report the verification's outcome on it.
         */
        void onSubmitRealName(RealNameDialogCallback dialog, String name, String idCard);

        /** Starts the dialog over. */
        void onReopenLogin();

        void onDialogAction();

        void onDialogClosed();
    }

    private final Callback callback;
    /**
     * Assigned only when show() inflates the layout, so showFailure needs the dialog to have been
     * shown first.
     */
    private View retry;

    private AccountLoginDialog(Callback callback) {
        this.callback = callback;
    }

    public static AccountLoginDialog newInstance(Callback callback) {
        return new AccountLoginDialog(callback);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.support_dialog_account_login;
    }

    @Override
    protected void onViewCreated(View view) {
        EditText name = view.findViewById(R.id.support_name);
        EditText idCard = view.findViewById(R.id.support_id_card);
        retry = view.findViewById(R.id.support_retry);
        view.findViewById(R.id.support_submit).setOnClickListener(v -> callback.onSubmitRealName(this,
                name.getText().toString().trim(), idCard.getText().toString().trim()));
        view.findViewById(R.id.support_register).setOnClickListener(v -> {
            dismiss();
            callback.onOpenRealName();
        });
        view.findViewById(R.id.support_action).setOnClickListener(v -> {
            dismiss();
            callback.onDialogAction();
        });
        view.findViewById(R.id.support_close).setOnClickListener(v -> {
            dismiss();
            callback.onDialogClosed();
        });
        retry.setOnClickListener(v -> {
            dismiss();
            callback.onReopenLogin();
        });
    }

    private void showFailure(String error, int fallbackRes) {
        showMessage(error, fallbackRes);
        retry.setVisibility(View.VISIBLE);
    }

    @Override
    public void onEmptyInput() {
        showMessage(null, R.string.support_real_name_incomplete);
    }

    @Override
    public void onLoginSuccess() {
        dismiss();
    }

    @Override
    public void onLoginFailed(String error) {
        showFailure(error, R.string.support_login_failed);
    }

    /**
     * Overrides the inherited real-name handling, which only shows the message, so a failed
     * verification here also offers retry.
     */
    @Override
    public void onVerifyFailed(String error) {
        showFailure(error, R.string.support_verify_failed);
    }
}
