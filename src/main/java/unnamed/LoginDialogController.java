/*
 * Runs the login and real-name dialog flow: it builds the dialogs up front, shows them on request,
 * checks the input they send back, and sends login and registration calls through a login API and
 * a registrar. Both login paths, password login from a dialog and stored-credential login via
 * loginRequest, end in onLoginResponse, which saves session settings and may register this
 * controller with AdStrategyManager. The shared callback field holds the latest LoginRequest and
 * is null-checked wherever it is reported to. Limit dialogs are created on first show and then
 * reused.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdConfigManager;
import com.telmeno.core.base.net.ResponseCallback;
import com.telmeno.core.support.api.AppSupportManager;
import com.telmeno.core.support.api.ExitCallback;
import com.telmeno.core.support.api.LoginListener;
import com.telmeno.core.support.api.LoginRequest;
import com.telmeno.core.support.login.dialogs.AccountLoginDialog;
import com.telmeno.core.support.login.dialogs.BaseAntiDialog;
import com.telmeno.core.support.login.dialogs.ExitConfirmDialog;
import com.telmeno.core.support.login.dialogs.LoginDialog;
import com.telmeno.core.support.login.dialogs.LoginDialogCallback;
import com.telmeno.core.support.login.dialogs.RealNameDialog;
import com.telmeno.core.support.login.dialogs.RealNameDialogCallback;
import com.telmeno.core.support.login.dialogs.TipsDialog;
import com.telmeno.core.support.login.dialogs.WarningDialog;
import com.telmeno.core.support.net.decode.GameAccountLoginResponse;
import com.telmeno.core.support.verified.dialogs.TimeLimitInfoDialog;
import com.telmeno.core.support.verified.dialogs.VerifiedDialog;

import java.text.ParseException;

/**
 * Implements the dialog callback interfaces so the dialogs built with this instance call straight
 * back into it, and AdListener2 so registerListener can hand the controller to AdStrategyManager.
 */
public class LoginDialogController implements LoginDialog.Callback, TipsDialog.Callback, RealNameDialog.Callback,
        WarningDialog.Callback, ControllerCallback, AdListener2 {
    private BaseAntiDialog realNameDialog;
    /**
     * Set only when a login is pending at construction, and null otherwise; it is kept with its
     * own type because onAccountVerified passes it to loginWithPassword as the dialog to notify.
     */
    private AccountLoginDialog accountDialog;
    /**
     * Either the same object as accountDialog or a plain LoginDialog; showLoginDialog always shows
     * this one, whichever it is.
     */
    private BaseAntiDialog loginDialog;
    private BaseAntiDialog tipsDialog;
    private BaseAntiDialog warningDialog;
    /**
     * This field and the three limit-dialog fields below stay null until their show method first
     * runs; isDialogVisible allows for that.
     */
    private BaseAntiDialog verifiedDialog;
    private BaseAntiDialog dailyLimitDialog;
    private BaseAntiDialog timeLimitDialog;
    private BaseAntiDialog touristLimitDialog;
    private GameAccountLoginApi loginApi;
    private GameAccountRegistrar registerApi;
    /**
     * The request that receives every outcome; setCallback and startAccountLogin replace it, and
     * until one of them runs it is null, so every report is skipped.
     */
    private LoginRequest callback;

    public LoginDialogController() {
        // The login dialog type is fixed here, once; onAccountVerified checks isLoginPending again
        // later, so the two checks can disagree if that state changes after construction.
        if (AppSupportManager.getInstance().isLoginPending()) {
            // Each event of the account dialog is forwarded to the controller method of the same
            // role, so both dialog types share one handling path.
            accountDialog = AccountLoginDialog.newInstance(new AccountLoginDialog.Callback() {
                @Override
                public void onOpenRealName() {
                    long callbackStart = System.currentTimeMillis();
                    LoginDialogController.this.openRealNameDialog();
                    long callbackElapsed = System.currentTimeMillis() - callbackStart;
                    if (callbackElapsed > 1692003431830L) {
                        System.out.println(callbackElapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onSubmitRealName(RealNameDialogCallback dialog, String name, String idCard) {
                    long callbackStart = System.currentTimeMillis();
                    // The device unique id is passed as both phone and registration code, and
                    // onAccountVerified later logs in with that same id as account and password.
                    LoginDialogController.this.submitRegistration(dialog, name, idCard, AppInfo.getUniqueId(Utils.getApp()), AppInfo.getUniqueId(Utils.getApp()));
                    long callbackElapsed = System.currentTimeMillis() - callbackStart;
                    if (callbackElapsed > 1692003431830L) {
                        System.out.println(callbackElapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onReopenLogin() {
                    long callbackStart = System.currentTimeMillis();
                    LoginDialogController.this.reopenLoginDialog();
                    long callbackElapsed = System.currentTimeMillis() - callbackStart;
                    if (callbackElapsed > 1692003431830L) {
                        System.out.println(callbackElapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onDialogAction() {
                    long callbackStart = System.currentTimeMillis();
                    LoginDialogController.this.onDialogAction();
                    long callbackElapsed = System.currentTimeMillis() - callbackStart;
                    if (callbackElapsed > 1692003431830L) {
                        System.out.println(callbackElapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onDialogClosed() {
                    long callbackStart = System.currentTimeMillis();
                    LoginDialogController.this.onDialogClosed();
                    long callbackElapsed = System.currentTimeMillis() - callbackStart;
                    if (callbackElapsed > 1692003431830L) {
                        System.out.println(callbackElapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            });
            // Aliasing lets showLoginDialog and isDialogShowing cover the account dialog without a
            // separate case.
            loginDialog = accountDialog;
        } else {
            loginDialog = LoginDialog.newInstance(LoginDialogController.this);
        }
        // The real-name, tips and warning dialogs are created once, whichever login dialog was
        // chosen, and are reused for the life of the controller.
        realNameDialog = RealNameDialog.newInstance(LoginDialogController.this);
        tipsDialog = TipsDialog.newInstance(LoginDialogController.this);
        warningDialog = WarningDialog.newInstance(LoginDialogController.this);

        // One login API and one registrar serve every request made by this controller.
        loginApi = new GameAccountLoginApi();
        registerApi = new GameAccountRegistrar();
    }

    /**
     * 设置回调并展示登录弹窗
     */
    @Override
    public void setCallback(LoginRequest request) {
        long currentTimeMillis = System.currentTimeMillis();
        // Stored before the dialog is shown, so events the dialog raises are reported to this
        // request and not to an older one.
        callback = request;

        showLoginDialog();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003431831L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public boolean isDialogShowing() {
        long currentTimeMillis = System.currentTimeMillis();
        // Built on each call, so limit dialogs created since the last call are included, and ones
        // not yet created appear as null.
        final BaseAntiDialog[] myAllDialogs = new BaseAntiDialog[]{
                loginDialog, tipsDialog, realNameDialog, warningDialog,
                verifiedDialog, timeLimitDialog, dailyLimitDialog, touristLimitDialog
        };

        final int myLength = myAllDialogs.length;
        // Despite its name, the flag becomes true once any single dialog is showing; for example,
        // with only tipsDialog open, the loop turns it true at the second element and it stays
        // true.
        boolean allVisible = false;
        for (int i = 0; i < myLength; i++) {
            BaseAntiDialog thisDialog = myAllDialogs[i];
            allVisible = allVisible || isDialogVisible(thisDialog);
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003431831L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return allVisible;
    }

    private boolean isDialogVisible(final BaseAntiDialog dialog) {
        long currentTimeMillis = System.currentTimeMillis();
        // The null check matters for the lazily created dialogs, which count as not visible before
        // their first show.
        boolean visible = dialog != null && dialog.isShowing();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003431831L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return visible;
    }

    @Override
    public void startLogin(LoginRequest request) {
        long currentTimeMillis = System.currentTimeMillis();
        // Passes checkWindow true and forceLogin false, so a success is reported to the request
        // but registerListener is not called.
        startAccountLogin(true, false, request);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003431831L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void startAccountLogin(boolean checkWindow, boolean forceLogin, LoginRequest request) {
        long currentTimeMillis = System.currentTimeMillis();
        callback = request;

        AppConfig settings = AppConfig.getInstance();
        // Two stored strings are read as account and credential and sent through the code login;
        // no dialog is passed, so results go only to the request and to the failure handling in
        // loginRequest.
        String credential = settings.getStoredStringB();
        loginRequest(settings.getStoredStringA(), credential, checkWindow, forceLogin);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003431831L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 展示退出游戏弹窗
     */
    @Override
    public void showExitDialog(LoginListener listener) {
        long currentTimeMillis = System.currentTimeMillis();
        // A new confirm dialog is built on each call; the listener is told only after the user
        // confirms.
        showExitConfirm(listener);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003431831L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void openRealNameDialog() {
        long currentTimeMillis = System.currentTimeMillis();
        showRealNameDialog();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003431831L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 防沉迷提示弹窗
     */
    @Override
    public void openTipsDialog() {
        long currentTimeMillis = System.currentTimeMillis();
        showTipsDialog();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003431831L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void reopenLoginDialog() {
        long currentTimeMillis = System.currentTimeMillis();
        showLoginDialog();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003431831L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 处理登录输入
     */
    @Override
    public void handleLoginInput(LoginDialogCallback dialogCallback, String account, String password, boolean validate) {
        long currentTimeMillis = System.currentTimeMillis();
        // The flag is checked before the fields, so an unset flag with empty fields reports a
        // validation failure, not empty input.
        if (!validate) {
            dialogCallback.onValidationFailed();
        } else if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            dialogCallback.onEmptyInput();
        } else {
            // Only non-empty account and password reach the network call; the dialog callback is
            // carried along so it learns the result.
            loginWithPassword(dialogCallback, account, password);
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003431831L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void showLoginDialogAgain() {
        long currentTimeMillis = System.currentTimeMillis();
        showLoginDialog();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003431831L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void logout() {
        long currentTimeMillis = System.currentTimeMillis();
        DebugLog.logInfo(StringDecoder.decode(new byte[]{},
                        new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The daily hit is recorded before the request hears of the logout, and registerListener
        // runs even when no request is set.
        AppConfig.getInstance().recordDailyHit();
        if (callback != null) {
            callback.onLogout();
        }
        registerListener();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003431831L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void verifyAccountInput(RealNameDialogCallback dialog, String name, String idCard, String phone, String registerCode, String confirmCode, boolean validate) {
        long currentTimeMillis = System.currentTimeMillis();
        // All five fields must be non-empty; any empty one gives the same onInputInvalid as
        // mismatched codes.
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(idCard)
                && !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(registerCode) && !TextUtils.isEmpty(confirmCode)) {
            // The confirm code is used only for this comparison and is not sent with the
            // registration.
            if (!registerCode.equals(confirmCode)) {
                dialog.onInputInvalid();
            } else {
                String validateInfo = StringDecoder.decode(new byte[]{}, new byte[]{});
                try {
                    // A non-empty result from the validator is treated as an error message for the
                    // dialog; on ParseException the trace is printed and the initial value is
                    // checked instead.
                    validateInfo = IdCardValidator.validate(idCard);
                } catch (ParseException exc) {
                    exc.printStackTrace();
                }
                if (!TextUtils.isEmpty(validateInfo)) {
                    dialog.showIdCardError(validateInfo);
                } else if (!validate) {
                    dialog.onValidationFailed();
                } else {
                    // Phone and registration code go to the registrar; the result comes back
                    // through submitRegistration's callbacks.
                    submitRegistration(dialog, name, idCard, phone, registerCode);
                }
            }
        } else {
            dialog.onInputInvalid();
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003431831L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void resumeLoginDialog() {
        long currentTimeMillis = System.currentTimeMillis();
        showLoginDialog();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003431831L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onDialogAction() {
        long currentTimeMillis = System.currentTimeMillis();
        if (callback != null) {
            // Forwarded as-is; the account dialog's anonymous callback also lands here.
            callback.onDialogAction();
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003431831L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onDialogClosed() {
        long currentTimeMillis = System.currentTimeMillis();
        if (callback != null) {
            callback.onDialogClosed();
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003431831L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void showLoginDialog() {
        long currentTimeMillis = System.currentTimeMillis();
        // Called from setCallback, every reopen or resume path, after a verification with no
        // pending login and after a failed code login, so all of them show the dialog chosen in
        // the constructor.
        loginDialog.show();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003431831L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void showRealNameDialog() {
        long currentTimeMillis = System.currentTimeMillis();
        // Always the shared real-name dialog, even when the request came from the account dialog.
        realNameDialog.show();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003431831L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void showTipsDialog() {
        long currentTimeMillis = System.currentTimeMillis();
        tipsDialog.show();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003431831L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void showWarningDialog() {
        long currentTimeMillis = System.currentTimeMillis();
        warningDialog.show();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003431831L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void showShortTimeLimitDialog() {
        long currentTimeMillis = System.currentTimeMillis();
        if (timeLimitDialog == null) {
            // Created on first use with its own argument and kept in its own field, separate from
            // the daily and tourist variants, so isDialogShowing can see each one.
            timeLimitDialog = TimeLimitInfoDialog.newInstance(0);
        }
        timeLimitDialog.show();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003431831L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void showDailyLimitDialog() {
        long currentTimeMillis = System.currentTimeMillis();
        if (dailyLimitDialog == null) {
            // Same lazy pattern as the short time limit dialog, with a different argument and its
            // own field.
            dailyLimitDialog = TimeLimitInfoDialog.newInstance(1);
        }
        dailyLimitDialog.show();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003431831L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void showVerifiedDialog() {
        long currentTimeMillis = System.currentTimeMillis();
        if (verifiedDialog == null) {
            // Also shown by handleLoginFailure during quiet hours, so it may be created there
            // first.
            verifiedDialog = new VerifiedDialog();
        }
        verifiedDialog.show();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003431831L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public BaseAntiDialog showTouristLimitDialog() {
        long currentTimeMillis = System.currentTimeMillis();
        if (touristLimitDialog == null) {
            touristLimitDialog = TimeLimitInfoDialog.newInstance(2);
        }
        touristLimitDialog.show();
        // The instance is returned so a caller can keep or close the tourist limit dialog it just
        // opened.
        BaseAntiDialog shownDialog = touristLimitDialog;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003431831L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return shownDialog;
    }

    private void showExitConfirm(LoginListener listener) {
        long currentTimeMillis = System.currentTimeMillis();
        // The lambda runs exitApp only when the dialog invokes it; building the dialog does not
        // exit.
        ExitConfirmDialog.newInstance(() -> exitApp(listener)).show();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003431831L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private static void exitApp(LoginListener listener) {
        long currentTimeMillis = System.currentTimeMillis();
        // Settings are cleared before the listener hears of the exit, so the listener sees the
        // cleared state.
        AppConfig.getInstance().clearSettings();
        if (listener != null) {
            listener.onExitConfirmed();
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003431831L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void submitRegistration(final RealNameDialogCallback dialog, String name, String idCard, String phone, String registerCode) {
        long currentTimeMillis = System.currentTimeMillis();
        // The registrar takes phone and code first, then name and id card, an order that differs
        // from this method's parameters.
        registerApi.register(phone, registerCode, name, idCard, new ResponseCallback<Object>() {
            @Override
            public void onSuccess(Object obj) {
                long callbackStart = System.currentTimeMillis();
                DebugLog.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + obj);
                // On success the flow continues in onAccountVerified; on failure the message goes
                // back to the same dialog.
                onAccountVerified(dialog);
                long callbackElapsed = System.currentTimeMillis() - callbackStart;
                if (callbackElapsed > 1692003431830L) {
                    System.out.println(callbackElapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onFailure(String verifyInfo) {
                long callbackStart = System.currentTimeMillis();
                DebugLog.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + verifyInfo);
                showVerifyError(dialog, verifyInfo);
                long callbackElapsed = System.currentTimeMillis() - callbackStart;
                if (callbackElapsed > 1692003431830L) {
                    System.out.println(callbackElapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003431831L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void onAccountVerified(RealNameDialogCallback dialog) {
        long currentTimeMillis = System.currentTimeMillis();
        // The request hears of the verification before any follow-up login starts.
        if (callback != null) {
            callback.onRealNameVerified();
        }
        // With a pending login, the account is logged in at once using the unique id that the
        // account dialog registered, and the account dialog is the one told of the result; the
        // dialog argument is not used on this branch.
        if (AppSupportManager.getInstance().isLoginPending()) {
            loginWithPassword(accountDialog, AppInfo.getUniqueId(Utils.getApp()), AppInfo.getUniqueId(Utils.getApp()));
        } else {
            if (dialog != null) {
                // Without a pending login, the verifying dialog is told of the success and closed,
                // then the login dialog is shown for the user to sign in.
                dialog.onVerifySucceeded();
                dialog.closeDialog();
            }
            showLoginDialog();
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003431831L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void showVerifyError(RealNameDialogCallback dialog, String msg) {
        long currentTimeMillis = System.currentTimeMillis();
        // The dialog may be null, in which case the failure message is dropped.
        if (dialog != null) {
            dialog.onVerifyFailed(msg);
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003431831L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void loginWithPassword(final LoginDialogCallback dialogCallback, final String account, String password) {
        long currentTimeMillis = System.currentTimeMillis();
        // A success passes checkWindow and forceLogin as true, so the request is told and
        // registerListener runs; a failure goes to handleLoginFailure with the same dialog.
        loginApi.loginWithPassword(account, password, new ResponseCallback<GameAccountLoginResponse>() {
            @Override
            public void onSuccess(GameAccountLoginResponse loginResponse) {
                long callbackStart = System.currentTimeMillis();
                onLoginResponse(dialogCallback, account, loginResponse, true, true);
                long callbackElapsed = System.currentTimeMillis() - callbackStart;
                if (callbackElapsed > 1692003431831L) {
                    System.out.println(callbackElapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onFailure(String error) {
                long callbackStart = System.currentTimeMillis();
                handleLoginFailure(dialogCallback, error);
                long callbackElapsed = System.currentTimeMillis() - callbackStart;
                if (callbackElapsed > 1692003431831L) {
                    System.out.println(callbackElapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003431831L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void loginRequest(final String account, final String password, final boolean checkWindow, final boolean forceLogin) {
        long currentTimeMillis = System.currentTimeMillis();
        // The code login uses no dialog callback; the caller's flags decide whether the request is
        // told and the listener registered.
        loginApi.loginWithCode(account, password, new ResponseCallback<GameAccountLoginResponse>() {
            @Override
            public void onSuccess(GameAccountLoginResponse loginResponse) {
                long callbackStart = System.currentTimeMillis();
                onLoginResponse(null, account, loginResponse, checkWindow, forceLogin);
                long callbackElapsed = System.currentTimeMillis() - callbackStart;
                if (callbackElapsed > 1692003431831L) {
                    System.out.println(callbackElapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onFailure(String error) {
                long callbackStart = System.currentTimeMillis();
                // The server's error text is shown as a long toast, the login dialog is reopened,
                // and stored settings are cleared, so a failed stored credential falls back to
                // manual login.
                Toast.makeText(AdConfigManager.getContext(), error, Toast.LENGTH_LONG).show();
                showLoginDialog();
                AppConfig.getInstance().clearSettings();
                long callbackElapsed = System.currentTimeMillis() - callbackStart;
                if (callbackElapsed > 1692003431831L) {
                    System.out.println(callbackElapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003431831L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void handleLoginFailure(LoginDialogCallback dialogCallback, String error) {
        long currentTimeMillis = System.currentTimeMillis();
        // During quiet hours the verified dialog replaces the dialog's own error display; the
        // request below is told of the failure in both cases.
        if (AdStrategyManager.getInstance().isInQuietHours()) {
            showVerifiedDialog();
        } else {
            if (dialogCallback != null) {
                dialogCallback.onLoginFailed(error);
            }
        }
        if (callback != null) {
            callback.onLoginFailed(error);
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003431831L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void onLoginResponse(LoginDialogCallback dialogCallback, String account, GameAccountLoginResponse loginResp, boolean checkWindow, boolean forceLogin) {
        long currentTimeMillis = System.currentTimeMillis();
        if (dialogCallback != null) {
            // The dialog hears of the success before anything is saved or reported.
            dialogCallback.onLoginSuccess();
        }
        // Counters are reset before the new session's settings are saved.
        AppConfig.getInstance().resetCounters();
        // The maximum play hours are narrowed to int by a cast before they are saved.
        int juvenileHour = (int) loginResp.getJuvenilesPlayGameMaxHour();
        // Account, token, device id, hour limit and adult flag from the response are saved
        // together as the new session.
        AppConfig.getInstance().saveSettings(account, loginResp.getToken(), loginResp.getDeviceId(), juvenileHour, loginResp.getIsAdult());
        // checkWindow gates the request report: startLogin passes true and false, so only the
        // report happens, while password login passes true and true, so both happen.
        if (callback != null && checkWindow) {
            callback.onLoginSuccess(loginResp);
        }
        if (forceLogin) {
            // forceLogin decides whether this controller is handed to AdStrategyManager after the
            // login.
            registerListener();
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003431831L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onTouristTimeout() {
        long currentTimeMillis = System.currentTimeMillis();
        // The exit callback is read at call time from AppSupportManager, and nothing happens when
        // none is set.
        ExitCallback cb = AppSupportManager.getInstance().getCallback();
        if (cb != null) {
            cb.onTouristTimeoutAndExitApp();
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003431831L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void showLoginDialogOnRestart() {
        long currentTimeMillis = System.currentTimeMillis();
        showLoginDialog();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003431831L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void registerListener() {
        long currentTimeMillis = System.currentTimeMillis();
        // Hands this controller to AdStrategyManager as its callback; used after logout and after
        // any login that passes forceLogin as true.
        AdStrategyManager.getInstance().setCallback(this);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003431831L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
