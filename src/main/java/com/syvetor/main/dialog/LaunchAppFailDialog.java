package com.syvetor.main.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import com.syvetor.main.R;

/**
 * Tells the user that the app could not start (the device could not be activated); its button tries again.
 */
public class LaunchAppFailDialog {

    private final AlertDialog dialog;

    public LaunchAppFailDialog(Activity activity, Runnable onRetry) {
        dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.main_launch_fail_title)
                .setMessage(R.string.main_launch_fail_message)
                .setCancelable(false)
                .setPositiveButton(R.string.main_launch_fail_retry, (d, which) -> onRetry.run())
                .create();
    }

    public void show() {
        dialog.show();
    }
}
