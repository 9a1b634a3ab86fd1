/*
 * Asks for confirmation before running the given action: OK closes the dialog and then runs it,
 * and cancel only closes it. The base makes the dialog non-cancelable, so these two buttons are
 * the only way out.
 */
package com.telmeno.core.support.login.dialogs;

import android.view.View;

import com.telmeno.core.R;

/**
 * Asks the user to confirm leaving the game.
 */
public class ExitConfirmDialog extends BaseAntiDialog {

    private final Runnable onConfirm;

    private ExitConfirmDialog(Runnable onConfirm) {
        this.onConfirm = onConfirm;
    }

    public static ExitConfirmDialog newInstance(Runnable onConfirm) {
        return new ExitConfirmDialog(onConfirm);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.support_dialog_exit_confirm;
    }

    @Override
    protected void onViewCreated(View view) {
        view.findViewById(R.id.support_ok).setOnClickListener(v -> {
            dismiss();
            // Runs after dismiss, so the action finds this dialog already closed.
            onConfirm.run();
        });
        view.findViewById(R.id.support_cancel).setOnClickListener(v -> dismiss());
    }
}
