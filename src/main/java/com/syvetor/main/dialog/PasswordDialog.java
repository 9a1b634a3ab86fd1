/*
 * Builds the dialog once, with a masked text field. On confirm the typed text is compared with
 * PASSWORD: a match runs the action, a mismatch shows a short toast. Cancel only closes the
 * dialog.
 */
package com.syvetor.main.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.InputType;
import android.widget.EditText;
import android.widget.Toast;

import com.syvetor.main.R;
import com.syvetor.vipgift.StringDecoder;

/**
 * Asks for the password that guards a hidden action (the debug panel); the right one runs the action.
 */
public class PasswordDialog {

    /**
     * Read once when the class loads and shared by every dialog.
     */
    private static final String PASSWORD = StringDecoder.decode(new byte[]{}, new byte[]{});

    private final AlertDialog dialog;

    public PasswordDialog(Activity activity, Runnable onRight) {
        EditText input = new EditText(activity);
        // The password variation masks the typed characters.
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        input.setHint(R.string.main_password_hint);
        dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.main_password_title)
                .setView(input)
                .setPositiveButton(R.string.main_password_confirm, (d, which) -> {
                    // The comparison is exact and case-sensitive; a wrong entry still closes the
                    // dialog, since the button closes it either way.
                    if (PASSWORD.equals(input.getText().toString())) {
                        onRight.run();
                    } else {
                        Toast.makeText(activity, R.string.main_password_wrong, Toast.LENGTH_SHORT).show();
                    }
                })
                .setNegativeButton(R.string.main_password_cancel, null)
                .create();
    }

    public void show() {
        dialog.show();
    }
}
