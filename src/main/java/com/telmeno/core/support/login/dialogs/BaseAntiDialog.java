package com.telmeno.core.support.login.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.telmeno.core.R;
import com.telmeno.core.support.api.AppSupportManager;

/**
 * A login or anti-addiction dialog: shown over the app's current activity, closed only by its own buttons.
 */
public abstract class BaseAntiDialog {

    private Dialog dialog;
    private TextView message;

    /** The dialog's layout. */
    protected abstract int getLayoutId();

    /** Finds the dialog's views in its freshly inflated layout and sets their listeners. */
    protected abstract void onViewCreated(View view);

    public void show() {
        if (isShowing()) {
            return;
        }
        Activity activity = AppSupportManager.getInstance().getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        View view = LayoutInflater.from(activity).inflate(getLayoutId(), null);
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(view);
        message = view.findViewById(R.id.support_message);
        onViewCreated(view);
        dialog.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /** Shows the text in the dialog's message line, or the fallback text when the text is empty. */
    protected void showMessage(String text, int fallbackRes) {
        if (text == null || text.isEmpty()) {
            message.setText(fallbackRes);
        } else {
            message.setText(text);
        }
        message.setVisibility(View.VISIBLE);
    }
}
