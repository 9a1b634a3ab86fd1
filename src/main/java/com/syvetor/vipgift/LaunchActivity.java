/*
 * Runs the startup sequence that leads to MainActivity. onCreate drops a duplicate launch, records
 * the launch, stores any deep-link payload and shows the privacy agreement. Agreeing reports the
 * start, checks the version and calls requestPermission, which either opens
 * MustCheckPermissionActivity or goes straight to handleActivityResult. handleActivityResult
 * requests device activation; depending on the cached state and the activation result, it then
 * opens MainActivity at once, opens it after activation succeeds, or shows a relaunch dialog. Each
 * step is reached only through the previous step's callback.
 */
package com.syvetor.vipgift;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.syvetor.business.activity.BaseActivity;
import com.syvetor.business.permission.MustCheckPermissionActivity;
import com.syvetor.business.statistics.StatisticsReporter;
import com.syvetor.business.statistics.VersionChecker;
import com.syvetor.business.utils.AppConfig;
import com.syvetor.business.utils.AppUtils2;
import com.syvetor.business.utils.ChannelChecker;
import unnamed.AppLogger;
import com.syvetor.business.utils.PrefsHelper;
import com.syvetor.main.MainActivity;
import com.syvetor.main.dialog.LaunchAppFailDialog;
import com.syvetor.vipgift.application.MainAppInitializer;
import com.syvetor.vipgift.application.VipgiftApplication;
import com.telmeno.core.adcore.core.AdConfigManager;
import com.telmeno.core.deviceActivate.DeviceActivateManager;
import com.telmeno.core.privacyAgreement.PrivacyAgreementCallback;

import java.util.Objects;

import permissions.dispatcher.PermissionUtils;
import unnamed.MainThreadPoster;
import unnamed.ConfigManager;
import unnamed.RewardAdManager;
import unnamed.RouterServiceManager;

public class LaunchActivity extends BaseActivity {

    /**
     * This request code is used both by startActivityForResult in requestPermission and by the
     * check in onActivityResult, so the two must stay equal.
     */
    private static final int REQUEST_PERMISSTION = 1;

    /**
     * Holds the payload returned by DeepLinkParser, or an empty string; gotoMainActivity forwards
     * it only when it is non-empty.
     */
    protected String scheme;

    private final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Activity 多开
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent.hasCategory(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                String action = intent.getAction();
                if (Objects.equals(action, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    finish();
                    return;
                }
            }
        }
        AdConfigManager.recordLaunch(StringDecoder.decode(new byte[]{}, new byte[]{}));

        // The payload is parsed before the privacy check, so it is already stored when any later
        // path reaches gotoMainActivity.
        scheme = DeepLinkParser.getInstance().parseIntent(getIntent());

        checkPrivacyAgreement();
    }

    private void checkPrivacyAgreement() {
        PrivacyAgreementCallback privacyCallback = new PrivacyAgreementCallback() {
            @Override
            public void onAgree() {
                StatisticsReporter.reportAppStart();

                VersionChecker.instance.checkVersion(-4);

                requestPermission();
            }

            @Override
            public void onAction(int action) {
                // Action codes 0, 1 and 2 are forwarded unchanged, and any other value is ignored.
                switch (action) {
                    case 0:
                        upLoadActionRecord(0);
                        break;
                    case 1:
                        upLoadActionRecord(1);
                        break;
                    case 2:
                        upLoadActionRecord(2);
                        break;
                }
            }
        };

        AdConfigManager.checkPrivacyAgreement(this, privacyCallback);
    }

    private void requestPermission() {
        // Only the natural channel goes through the permission logic; every other channel moves
        // straight on to activation.
        if (isNatureChannel()) {

            if (ChannelChecker.isTargetRomChannel(this)) {
                handleActivityResult();
                return;
            }
            // AppConfig here resolves to the imported com.syvetor.business.utils.AppConfig,
            // because a single-type import shadows the same-package class of that name.
            boolean shouldPromptToday = AppConfig.getInstance().shouldPromptUpdate();

            // The skipPermission channels are let through only when shouldPromptUpdate is false;
            // when it is true, they reach the permission check like any other channel.
            if (!shouldPromptToday && skipPermission()) {
                AppLogger.info(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                handleActivityResult();
                return;
            }

            AppLogger.info(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (MustCheckPermissionActivity.needRequestPermission(this)) {
                // The flow resumes in onActivityResult only for this request code with RESULT_OK.
                // Any other result leaves the activity on screen with nothing further started.
                startActivityForResult(new Intent(this, MustCheckPermissionActivity.class), REQUEST_PERMISSTION);
            } else {
                AppLogger.info(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                handleActivityResult();
            }
        } else {
            AppLogger.info(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            handleActivityResult();
        }
    }

    /**
     * 检查是否需要跳过权限申请
     */
    private boolean skipPermission() {
        // Returns true when any one of the four channel checks matches, stopping at the first
        // match.
        if (ChannelChecker.isSpecialChannelC(this)) {
            return true;
        }

        if (ChannelChecker.isSpecialChannelE(this)) {
            return true;
        }

        if (ChannelChecker.isSpecialChannelA(this)) {
            return true;
        }

        if (ChannelChecker.isSpecialChannelF(this)) {
            return true;
        }

        return false;

    }

    private void gotoMainActivity() {
        // Data collection starts just before leaving, so it runs only after the privacy agreement
        // was accepted and activation was requested.
        VipgiftApplication.vipgiftApplication.getApplicationProxy().startDataCollection();
        Intent intent = new Intent(this, MainActivity.class);
        if (!TextUtils.isEmpty(scheme)) {
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), scheme);
        }
        startActivity(intent);
        finish();
    }

    private void upLoadActionRecord(int type) {
        RouterServiceManager.getInstance().getMainService().recordAction(type);
    }

    // 和权限结果回调有关的业务处理
    private void handleActivityResult() {
        // With a stored key that has not expired, activation is requested without a callback and
        // MainActivity opens without waiting, so a failed activation on this path goes unreported.
        if (AppConfig.getInstance().hasPrefKey() && !AppConfig.getInstance().isDateExpired()) {// 没有过期
            AppLogger.debug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));

            deviceActivate(null);

            gotoMainActivity();
            return;
        }

        deviceActivate(new ActivateCallback() {
            @Override
            public void onSuccess() {
                // When consumeFirstFlag returns false, the ECPM wait runs on a background thread.
                // When it returns true, the flag is written and a false ad state is posted
                // directly. Both branches then open MainActivity without waiting.
                if (!AppConfig.getInstance().consumeFirstFlag()) {
                    AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // upLoadEcpm sleeps in a loop, so it is posted off the main thread to avoid
                    // blocking the UI.
                    MainThreadPoster.postToBackground(this::startUploadEcpm);
                } else {
                    AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    PrefsHelper spFilePrefs = PrefsHelper.getCachePrefs(AppUtils2.getApplication());
                    spFilePrefs.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
                    spFilePrefs.commit();
                    RewardAdManager.getInstance().postAdState(false);

                }

                gotoMainActivity();
            }


            private void startUploadEcpm() {
                LaunchActivity.this.upLoadEcpm();
            }

            @Override
            public void onFail() {
                // The dialog is built on the main thread and shown only while the activity is not
                // finishing; its action relaunches the whole app.
                MainThreadPoster.postToMainThread(this::showLaunchFailDialog);
            }

            private void showLaunchFailDialog() {
                LaunchAppFailDialog launchFailDialog = new LaunchAppFailDialog(LaunchActivity.this, this::relaunch);
                if (!isFinishing()) {
                    launchFailDialog.show();
                }
            }

            private void relaunch() {
                AppUtils.relaunchApp(true);
            }
        });
    }

    private void deviceActivate(final ActivateCallback activate) {
        // pstype is 1 when the permissions are already granted and 2 otherwise, and it is sent
        // with the activation request.
        int pstype = PermissionUtils.hasSelfPermissions(this, new String[]{}) ? 1 : 2;
        AppLogger.info(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + (pstype == 1 ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{})));
        MainAppInitializer proxy = VipgiftApplication.vipgiftApplication.getApplicationProxy();
        if (proxy != null) {
            proxy.initialize();
        }

        AdConfigManager.deviceActivate(pstype, bean -> {
            // Only code 200 counts as success. The channel, nature flag and attribution count are
            // stored before onSuccess runs, so the callback sees the updated values. Any other
            // code calls onFail, but only when a callback was given.
            if (bean.code == 200) {
                AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + bean.isNature() + StringDecoder.decode(new byte[]{}, new byte[]{}) + bean.activityChannel + StringDecoder.decode(new byte[]{}, new byte[]{}) + bean.attributionCount);
                RouterServiceManager.getInstance().getAccountService().updateActivityChannel(bean.activityChannel);
                AppConfig.getInstance().setAgreeFlag(bean.isNature());
                AppConfig.getInstance().setPrefInt(bean.attributionCount);
                if (activate != null) {
                    activate.onSuccess();
                }
            } else if (activate != null) {
                activate.onFail();
            }
        });

        // The config refresh starts right after the activation request rather than inside its
        // callback, so it does not wait for the activation result.
        if (isNatureChannel()) {
            ConfigManager.getInstance().refreshConfig();
        }
    }

    private void upLoadEcpm() {
        PrefsHelper spFilePrefs = PrefsHelper.getCachePrefs(AppUtils2.getApplication());
        String ecpm = spFilePrefs.getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");

        int count = 0;
        // 最多等待 100 次，每次 50ms
        while (TextUtils.isEmpty(ecpm) && count < 100) {
            try {
                Thread.sleep(50);
                ecpm = spFilePrefs.getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + count + StringDecoder.decode(new byte[]{}, new byte[]{}) + ecpm);
                count++;
            } catch (Exception e) {
                // An exception during the wait writes the flag and finishes the ad flow as
                // unsuccessful, after which polling continues.
                e.printStackTrace();
                spFilePrefs.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
                spFilePrefs.commit();
                RewardAdManager.getInstance().finishAdFlow(false, false);
            }
        }

        // There are three outcomes. If the value is still empty after waiting, the flag is written
        // and the ad is cancelled. If it equals the decoded constant, the flag is written and
        // finishAdFlow(false, false) runs. Any other value loads the ad and calls
        // finishAdFlow(true, false).
        boolean ecpmEmpty = TextUtils.isEmpty(ecpm);
        boolean ecpmMatched = ecpm.equals(StringDecoder.decode(new byte[]{}, new byte[]{}));

        if (ecpmEmpty || ecpmMatched) {
            AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + ecpm);
            spFilePrefs.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
            spFilePrefs.commit();
        } else {
            RewardAdManager.getInstance().loadAd(ecpm);
            AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + ecpm);
        }

        if (ecpmEmpty) {
            RewardAdManager.getInstance().cancelAd();
        } else {
            RewardAdManager.getInstance().finishAdFlow(!ecpmMatched, false);
        }

    }

    /**
     * 是否为自然渠道
     *
     * @return 返回是否为自然渠道
     */
    private static boolean isNatureChannel() {
        // The channel state is read from DeviceActivateManager on each call rather than cached
        // here.
        return DeviceActivateManager.getInstance().isNatureChannel();
    }

    @Override
    public void finish() {
        // Every finish call in this class, including the duplicate-launch exit and the one in
        // gotoMainActivity, goes through here, so none of them plays a closing animation.
        super.finish();
        // 去掉 Activity 结束动画
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PERMISSTION && resultCode == RESULT_OK) {
            handleActivityResult();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The stage is reported after the default back handling has run.
        StatisticsReporter.reportStage7(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

}
