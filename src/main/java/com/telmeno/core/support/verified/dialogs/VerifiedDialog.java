package com.telmeno.core.support.verified.dialogs;

import android.view.View;

import com.telmeno.core.R;
import com.telmeno.core.support.login.dialogs.BaseAntiDialog;

/**
 * Tells a verified minor that playing is not allowed at this time.
 */
public class VerifiedDialog extends BaseAntiDialog {

    @Override
    protected int getLayoutId() {
        return R.layout.support_dialog_verified;
    }

    @Override
    protected void onViewCreated(View view) {
        view.findViewById(R.id.support_ok).setOnClickListener(v -> dismiss());
    }
}
