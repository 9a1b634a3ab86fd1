/*
 * Shows one of three limit texts, chosen by the type given at creation. Its single exit button
 * closes the dialog and calls the app's tourist-timeout exit callback from AppSupportManager. The
 * base class makes the dialog non-cancelable, so leaving the game is the only way past it.
 */
package com.telmeno.core.support.verified.dialogs;

import android.view.View;
import android.widget.TextView;

import com.telmeno.core.R;
import com.telmeno.core.support.api.AppSupportManager;
import com.telmeno.core.support.login.dialogs.BaseAntiDialog;

/**
 * A play-time limit is reached; the only way on is to leave the game (the app's exit callback).
 */
public class TimeLimitInfoDialog extends BaseAntiDialog {

    public static final int TYPE_SHORT_LIMIT = 0;
    public static final int TYPE_DAILY_LIMIT = 1;
    public static final int TYPE_TIME_USED_UP = 2;

    private final int type;

    private TimeLimitInfoDialog(int type) {
        this.type = type;
    }

    public static TimeLimitInfoDialog newInstance(int type) {
        return new TimeLimitInfoDialog(type);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.support_dialog_time_limit;
    }

    @Override
    protected void onViewCreated(View view) {
        TextView text = view.findViewById(R.id.support_text);
        if (type == TYPE_SHORT_LIMIT) {
            text.setText(R.string.support_limit_short);
        } else if (type == TYPE_DAILY_LIMIT) {
            text.setText(R.string.support_limit_daily);
        } else {
            text.setText(R.string.support_limit_used_up);
        }
        view.findViewById(R.id.support_exit).setOnClickListener(v -> {
            dismiss();
            AppSupportManager.getInstance().getCallback().onTouristTimeoutAndExitApp();
        });
    }
}
