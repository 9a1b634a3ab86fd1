/*
 * Shows a one-screen permission statement and drives a runtime permission request, reporting each
 * outcome to StatisticsReporter. onCreate picks one of two request flows in
 * StoragePermissionHelper, depending on isNotNeedImeiPermission. The helper then calls back the
 * package-private methods here, both for the immediate result and again from
 * onRequestPermissionsResult. A denial stores a timestamp in PrefsHelper, and hasDenied reads it
 * back so the page stays away for one day. Every exit goes through the overridden finish.
 */
package com.syvetor.business.permission;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.syvetor.business.R;
import com.syvetor.business.statistics.StatisticsReporter;
import com.syvetor.business.utils.AppConfig;
import com.syvetor.business.utils.AppUtils2;
import unnamed.AppLogger;
import com.syvetor.business.utils.PrefsHelper;
import com.syvetor.vipgift.StringDecoder;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

public class MustCheckPermissionActivity extends AppCompatActivity {

  public static void checkPermission() {
    Context context = AppUtils2.getApplication();
    Intent permissionIntent = new Intent(context, MustCheckPermissionActivity.class);
    // Started from the application context rather than an activity, so Android requires
    // FLAG_ACTIVITY_NEW_TASK.
    permissionIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(permissionIntent);
  }

  public static boolean needRequestPermission(Context context) {
    // True only when the permissions are missing and no denial was recorded in the last day.
    return !hasPermission(context) && !hasDenied();
  }

  public static boolean hasPermission(Context context) {
      // Each branch checks its own permission list through PermissionUtils, following the same
      // rule onCreate uses to pick a flow.
      if (isNotNeedImeiPermission()) {
          return PermissionUtils.hasSelfPermissions(context, new String[]{});
      } else {
          return PermissionUtils.hasSelfPermissions(context, new String[]{});
      }
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // This finish still runs the override, so the page-closed report is sent even though no layout
    // was shown.
    if (hasDenied()) { // 禁止过的情况下，不再弹框
      finish();
    } else {
        setContentView(R.layout.permission_statement);

        TextView permissionStorage = findViewById(R.id.permission_storage);
        SpannableString readStorageStr = new SpannableString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Bolds up to the first 5 characters; Math.min keeps the span inside shorter text, so a
        // 3-character string bolds all 3.
        readStorageStr.setSpan(new StyleSpan(Typeface.BOLD), 0, Math.min(5, readStorageStr.length()), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        permissionStorage.setText(readStorageStr);
        TextView permissionPhoneState = findViewById(R.id.permission_phonestate);
        SpannableString readPhoneStateStr = new SpannableString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        readPhoneStateStr.setSpan(new StyleSpan(Typeface.BOLD), 0, Math.min(8, readPhoneStateStr.length()), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        permissionPhoneState.setText(readPhoneStateStr);

        // When the extra permission is not needed, its explanation is hidden and only the flow
        // with request code 1 runs. Its outcome methods report storage alone, while the other flow
        // reports storage and phone state.
        if (isNotNeedImeiPermission()) {
            permissionPhoneState.setVisibility(View.GONE);
            StoragePermissionHelper.requestPhoneStatePermission(this);
            StatisticsReporter.reportStorageRequest();
        } else {
            StoragePermissionHelper.requestStoragePermission(this);
            StatisticsReporter.reportStorageRequest();
            StatisticsReporter.reportPhoneStateRequest();
        }
    }
  }

  @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Forwards the system result so the helper can tell grant, denial and never-ask-again apart by
    // request code.
    StoragePermissionHelper.handleRequestResult(this, requestCode, grantResults);
  }

  private boolean hasStoragePermission() {
    return PermissionUtils.hasSelfPermissions(AppUtils2.getApplication(), new String[]{});
  }

  private boolean hasPhoneStatePermission() {
      return PermissionUtils.hasSelfPermissions(AppUtils2.getApplication(), new String[]{});
  }

  /**
   * Reached when request code 0's permissions are held or granted; both are reported as granted.
   */
  void checkStorageNeedPermission() {
    StatisticsReporter.reportStoragePermission(true);
    StatisticsReporter.reportPhoneStatePermission(true);
    finish();
  }

  void checkStorageNotPhoneStateNeedPermission() {
      StatisticsReporter.reportStoragePermission(true);
      finish();
  }

  /**
   * Saves the denial time, so hasDenied skips this page for a day, then reports the state each
   * permission actually has.
   */
  void onStorageDenied() {
      saveDenied();
      StatisticsReporter.reportStoragePermission(hasStoragePermission());
      StatisticsReporter.reportPhoneStatePermission(hasPhoneStatePermission());
      finish();
  }

    void onStorageNotPhoneStateDenied() {
      saveDenied();
      StatisticsReporter.reportStoragePermission(false);
      finish();
    }

  /**
   * Proceeds straight to the system dialog without showing any rationale UI first.
   */
  void onStorageShowRationale(PermissionRequest permissionRequest) {
      permissionRequest.proceed();
  }

    void onStorageNotPhoneStateShowRationale(PermissionRequest permissionRequest) {
        permissionRequest.proceed();
    }

  /**
   * Unlike onStorageDenied, no timestamp is saved here, so hasDenied does not suppress the page
   * afterwards.
   */
  void onStorageNeverAskAgain() {
      StatisticsReporter.reportStoragePermission(hasStoragePermission());
      StatisticsReporter.reportPhoneStatePermission(hasPhoneStatePermission());
      finish();
  }

    void onStorageNotPhoneStateNeverAskAgain() {
        StatisticsReporter.reportStoragePermission(false);
        finish();
    }

    /**
     * Every exit reports the close, returns RESULT_OK with no data, and suppresses the transition
     * animation.
     */
    @Override public void finish() {
        StatisticsReporter.reportPermissionPageClosed();
        setResult(RESULT_OK, null);
        super.finish();
        overridePendingTransition(0, 0);
    }

    private static void saveDenied() {
        PrefsHelper prefsHelper = PrefsHelper.getInstance(AppUtils2.getApplication());
        prefsHelper.putLong(StringDecoder.decode(new byte[]{}, new byte[]{}), System.currentTimeMillis());
        // commit writes the timestamp before the activity finishes, so a relaunch soon after sees
        // the denial.
        prefsHelper.commit();
    }

    private static boolean hasDenied() {
        PrefsHelper prefsHelper = PrefsHelper.getInstance(AppUtils2.getApplication());
        long lastTime = prefsHelper.getLong(StringDecoder.decode(new byte[]{}, new byte[]{}), 0L);
        // The window is 24*60*60*1000 = 86,400,000 ms. With no stored value the default of 0 makes
        // the difference the full current time, which is far larger, so the result is false.
        return (System.currentTimeMillis() - lastTime) < 24 * 60 * 60 * 1000;
    }

    private static boolean isNotNeedImeiPermission() {
        // True unless both the device is below Android Q and the app config's policy is pending;
        // for example, API 28 with a pending policy gives false, and API 29 gives true.
        boolean isNotNeedPermission = !(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && AppConfig.getInstance().isPolicyPending());
        if (isNotNeedPermission) {
            AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return isNotNeedPermission;
    }
}
