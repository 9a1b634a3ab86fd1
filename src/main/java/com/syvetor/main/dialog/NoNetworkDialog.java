package com.syvetor.main.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.syvetor.main.R;

import unnamed.CallbackListener;

/**
 * Tells the user that there is no network; its button closes it and hands the retry to the caller.
 */
public class NoNetworkDialog {

    public static void showNoNetworkDialog(Context context, CallbackListener retryCallback) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.main_no_network_title)
                .setMessage(R.string.main_no_network_message)
                .setCancelable(false)
                .setPositiveButton(R.string.main_no_network_retry, (dialog, which) -> {
                    if (retryCallback != null) {
                        retryCallback.onRetry();
                    }
                })
                .show();
    }
}
