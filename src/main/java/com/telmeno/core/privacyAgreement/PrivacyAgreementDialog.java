/*
 * Asks once for the user's agreement and remembers it in private shared preferences, so later
 * checks call onAgree at once without a dialog. The first dialog stores the flag and calls onAgree
 * when the user agrees. A refusal reports ACTION_REFUSED and opens a second dialog. There,
 * agreeing still stores the flag and calls onAgree, while exiting reports ACTION_EXIT and finishes
 * the activity.
 */
package com.telmeno.core.privacyAgreement;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.telmeno.core.R;

/**
 * The privacy agreement on first launch. Refusing asks once more; refusing again leaves the app.
 */
public class PrivacyAgreementDialog {

    private static final String PREFS = "core_privacy";
    private static final String KEY_AGREED = "agreed";

    public static boolean isAgreed(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_AGREED, false);
    }

    public static void check(Activity activity, PrivacyAgreementCallback callback) {
        if (isAgreed(activity)) {
            callback.onAgree();
            return;
        }
        // The dialog can't be cancelled, so back or an outside tap can't close it without an
        // answer from one of its buttons.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.core_privacy_title)
                .setMessage(R.string.core_privacy_message)
                .setCancelable(false)
                .setPositiveButton(R.string.core_privacy_agree, (dialog, which) -> agree(activity, callback))
                .setNegativeButton(R.string.core_privacy_refuse, (dialog, which) -> {
                    // ACTION_REFUSED is reported before the second dialog appears, so the callback
                    // hears it even when the user then agrees.
                    callback.onAction(PrivacyAgreementCallback.ACTION_REFUSED);
                    confirmRefusal(activity, callback);
                })
                .show();
    }

    private static void confirmRefusal(Activity activity, PrivacyAgreementCallback callback) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.core_privacy_title)
                .setMessage(R.string.core_privacy_confirm_message)
                .setCancelable(false)
                .setPositiveButton(R.string.core_privacy_agree, (dialog, which) -> agree(activity, callback))
                .setNegativeButton(R.string.core_privacy_exit, (dialog, which) -> {
                    callback.onAction(PrivacyAgreementCallback.ACTION_EXIT);
                    activity.finish();
                })
                .show();
    }

    private static void agree(Activity activity, PrivacyAgreementCallback callback) {
        // apply writes to disk in the background, but the value is already in memory, so an
        // isAgreed call right after sees true.
        activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_AGREED, true).apply();
        callback.onAgree();
    }
}
