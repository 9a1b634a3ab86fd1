package com.telmeno.core.support.login.dialogs;

import android.view.View;

import com.telmeno.core.R;

/**
 * The quiet-hours warning: the user acknowledges it, or logs out to log in with another account.
 */
public class WarningDialog extends BaseAntiDialog {

    /** What the dialog's buttons ask of the login controller. */
    public interface Callback {

        void onDialogAction();

        void logout();

        void showLoginDialogAgain();
    }

    private final Callback callback;

    private WarningDialog(Callback callback) {
        this.callback = callback;
    }

    public static WarningDialog newInstance(Callback callback) {
        return new WarningDialog(callback);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.support_dialog_warning;
    }

    @Override
    protected void onViewCreated(View view) {
        view.findViewById(R.id.support_ok).setOnClickListener(v -> {
            dismiss();
            callback.onDialogAction();
        });
        view.findViewById(R.id.support_switch_account).setOnClickListener(v -> {
            dismiss();
            callback.logout();
            callback.showLoginDialogAgain();
        });
    }
}
