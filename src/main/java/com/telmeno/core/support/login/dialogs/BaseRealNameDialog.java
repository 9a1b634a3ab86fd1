package com.telmeno.core.support.login.dialogs;

import com.telmeno.core.R;

/**
 * A dialog with a real-name form: shows how the registration of the name and ID card number ends.
 */
public abstract class BaseRealNameDialog extends BaseAntiDialog implements RealNameDialogCallback {

    @Override
    public void onInputInvalid() {
        showMessage(null, R.string.support_real_name_incomplete);
    }

    @Override
    public void showIdCardError(String error) {
        showMessage(error, R.string.support_id_card_invalid);
    }

    @Override
    public void onValidationFailed() {
        showMessage(null, R.string.support_agree_first);
    }

    @Override
    public void onVerifySucceeded() {
        showMessage(null, R.string.support_verify_succeeded);
    }

    @Override
    public void closeDialog() {
        dismiss();
    }

    @Override
    public void onVerifyFailed(String error) {
        showMessage(error, R.string.support_verify_failed);
    }
}
