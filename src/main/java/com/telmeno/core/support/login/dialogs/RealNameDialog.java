/*
 * Collects a name, an ID card number, a phone number, a password with its confirmation, and the
 * terms checkbox, and passes them with this dialog to the controller's verifyAccountInput. The
 * controller reports back through the RealNameDialogCallback methods inherited from
 * BaseRealNameDialog, including closeDialog. Submitting does not close the dialog; the back button
 * dismisses it and asks the controller to reopen the login.
 */
package com.telmeno.core.support.login.dialogs;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.telmeno.core.R;

/**
 * Registration with the user's real name and ID card number: name, ID card, phone number as the account, password
 * twice, and the terms to agree to.
 */
public class RealNameDialog extends BaseRealNameDialog {

    /** What the dialog's buttons ask of the login controller. */
    public interface Callback {

        /**
         * registerCode and confirmCode receive the password and its repeat; comparing them is up
         * to the implementation.
         */
        void verifyAccountInput(RealNameDialogCallback dialog, String name, String idCard, String phone,
                                String registerCode, String confirmCode, boolean validate);

        void reopenLoginDialog();
    }

    private final Callback callback;

    private RealNameDialog(Callback callback) {
        this.callback = callback;
    }

    public static RealNameDialog newInstance(Callback callback) {
        return new RealNameDialog(callback);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.support_dialog_real_name;
    }

    @Override
    protected void onViewCreated(View view) {
        EditText name = view.findViewById(R.id.support_name);
        EditText idCard = view.findViewById(R.id.support_id_card);
        EditText phone = view.findViewById(R.id.support_phone);
        EditText password = view.findViewById(R.id.support_password);
        EditText confirm = view.findViewById(R.id.support_confirm_password);
        CheckBox agree = view.findViewById(R.id.support_agree);
        // Every text field is trimmed except the two passwords, which are passed as typed.
        view.findViewById(R.id.support_submit).setOnClickListener(v -> callback.verifyAccountInput(this,
                name.getText().toString().trim(), idCard.getText().toString().trim(), phone.getText().toString().trim(),
                password.getText().toString(), confirm.getText().toString(), agree.isChecked()));
        view.findViewById(R.id.support_back).setOnClickListener(v -> {
            dismiss();
            callback.reopenLoginDialog();
        });
    }
}
