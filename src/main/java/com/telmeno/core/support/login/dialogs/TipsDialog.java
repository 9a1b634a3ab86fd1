package com.telmeno.core.support.login.dialogs;

import android.view.View;

import com.telmeno.core.R;

/**
 * The anti-addiction rules, opened from the login; closing it goes back to the login.
 */
public class TipsDialog extends BaseAntiDialog {

    /** What the dialog's button asks of the login controller. */
    public interface Callback {

        void resumeLoginDialog();
    }

    private final Callback callback;

    private TipsDialog(Callback callback) {
        this.callback = callback;
    }

    public static TipsDialog newInstance(Callback callback) {
        return new TipsDialog(callback);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.support_dialog_tips;
    }

    @Override
    protected void onViewCreated(View view) {
        view.findViewById(R.id.support_ok).setOnClickListener(v -> {
            dismiss();
            callback.resumeLoginDialog();
        });
    }
}
