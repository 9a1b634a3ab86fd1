/*
 * Keeps one process-wide manager that tracks the activity most recently created, started or
 * resumed. It forwards app-level start and stop events to AdStrategyManager as resume and pause,
 * and sends login requests to a LoginDialogController that is created on first use. Login state
 * comes from AppConfig: 2 when a stored value exists, 1 when a long is set, otherwise 0. Token,
 * user id and nickname are returned only in state 2. The activity and lifecycle tracking begins
 * only after init is called with the Application.
 */
package com.telmeno.core.support.api;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdConfigManager;
import com.telmeno.core.support.login.dialogs.LoginDialogCallback;

import unnamed.AdStrategyManager;
import unnamed.AppConfig;
import unnamed.ControllerCallback;
import unnamed.DebugLog;
import unnamed.AppInfo;
import unnamed.LoginDialogController;

/**
 * Singleton that tracks the current activity and app lifecycle and drives the login flow.
 */
public class AppSupportManager implements SupportProvider, SupportState {
    private static final String EMPTY = "";
    /**
     * Volatile, so the double-checked lock in getInstance hands other threads a fully built
     * manager.
     */
    private static volatile SupportProvider instance;
    private ExitCallback callback;
    private ControllerCallback controller;
    private Activity currentActivity;
    /**
     * getInstance installs this as the first callback, so getCallback returns it until setCallback
     * replaces it.
     */
    private final ExitCallback defaultExitCallback = () -> {
    exitApp();
    };

    private boolean checkEnabled = true;
    private boolean loginEnabled = true;
   /**
    * tryLogin reads this to choose between a password login and simply storing the request on the
    * controller.
    */
   private boolean loginPending = false;
    private boolean foreground = false;

    /**
     * The second null check inside the lock stops two racing threads from each building a manager,
     * and the callback is set before the manager is published, so no caller sees a null callback.
     */
    public static SupportProvider getInstance() {
        if (instance == null) {
            synchronized (AppSupportManager.class) {
                if (instance == null) {
                    AppSupportManager manager = new AppSupportManager();
                    manager.setCallback(manager.defaultExitCallback);
                    instance = manager;
                }
            }
        }
        return instance;
    }

    private AppSupportManager() {
    }
    
    @Override
    public Activity getCurrentActivity() {
        return this.currentActivity;
    }
    
    @Override
    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }
    
    public boolean isForeground() {
        return this.foreground;
    }

    @Override
    public void init(Application application) {
        // Initialize tracking based on AdConfigManager
        setTracking(AdConfigManager.isStrategyEnabled());

        // ProcessLifecycleOwner reports the whole app, so ON_START arrives when the first activity
        // starts and ON_STOP arrives after the last one stops, not once per activity.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            public void onAppForeground() {
                handleForeground();
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            public void onAppBackground() {
                handleBackground();
            }
        });

        // Only the created, started and resumed events update currentActivity, so the field keeps
        // the last such activity until another one reaches one of those events.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                currentActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
                 currentActivity = activity;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    @Override
    public boolean tryLogin(LoginRequest request) {
        if (controller == null) {
            controller = new LoginDialogController();
        }
        // While a dialog is showing, the call logs and refuses without touching the request.
        if (controller.isDialogShowing()) {
            DebugLog.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            return false;
        }
        if (!AppConfig.getInstance().hasStoredValue()) {
            // With a login pending, a password login is tried using the device's unique id for
            // both arguments, and the request reaches the controller only if the failure message
            // equals the decoded constant.
            if (AppSupportManager.getInstance().isLoginPending()) {
                controller.loginWithPassword(new LoginDialogCallback() {
                    @Override
                    public void onValidationFailed() {
                    }

                    @Override
                    public void onEmptyInput() {
                    }

                    @Override
                    public void onLoginFailed(String message) {
                        if (StringDecoder.decode(new byte[]{},
                                new byte[]{}).equals(message)) {
                            controller.setCallback(request);
                        }
                    }

                    @Override
                    public void onLoginSuccess() {
                    }
                }, AppInfo.getUniqueId(Utils.getApp()), AppInfo.getUniqueId(Utils.getApp()));
            } else {
                // With no login pending, the request is kept on the controller and the false
                // result tells the caller no login started.
                controller.setCallback(request);
            }
            return false;
        } else {
            // A stored value is present, so the login starts at once with this request.
            controller.startLogin(request);
            return true;
        }
    }

    @Override
    public int getLoginState() {
        // The stored value is checked first, so state 2 wins even when the long is also set; with
        // no stored value but the long set, the result is 1.
        if (AppConfig.getInstance().hasStoredValue()) {
            return 2;
        } else if (AppConfig.getInstance().isLongSet()) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public void setLoginListener(LoginListener loginListener) {
        if (controller == null) {
            controller = new LoginDialogController();
        }
        // Shows the controller's exit dialog at once with the given listener, creating the
        // controller first if tryLogin has not.
        controller.showExitDialog(loginListener);
    }
    
    @Override
    public void setCallback(ExitCallback exitCallback) {
        callback = exitCallback;
    }
    
    @Override
    public void setCheckEnabled(boolean checkEnabled) {
        this.checkEnabled = checkEnabled;
    }
    
    @Override
    public boolean isLoginPending() {
        return loginPending;
    }
    
    @Override
    public void setLoginPending(boolean loginPending) {
        this.loginPending = loginPending;
    }
    
    @Override
    public void setLoginEnabled(boolean enabled) {
        this.loginEnabled = enabled;
    }

    @Override
    public boolean isCheckEnabled() {
        return checkEnabled;
    }

    @Override
    public boolean isLoginEnabled() {
        return loginEnabled;
    }

    @Override
    public ExitCallback getCallback() {
        return callback;
    }
    
    @Override
    public String getToken() {
        // This getter and the next two return null unless getLoginState returns 2.
        return isLoggedIn() ? AppConfig.getInstance().getStoredStringB() : null;
    }

    @Override
    public String getUserId() {
        return isLoggedIn() ? AppConfig.getInstance().getStoredStringC() : null;
    }

    @Override
    public String getNickname() {
        return isLoggedIn() ? AppConfig.getInstance().getStoredStringA() : null;
    }

    /**
     * Called from the process observer on ON_STOP; it logs, then pauses the ad strategy.
     */
    public void handleBackground() {
        DebugLog.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        AdStrategyManager.getInstance().pause();
    }

    /**
     * Called from the process observer on ON_START; it logs, then resumes the ad strategy.
     */
    public void handleForeground() {
        DebugLog.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        AdStrategyManager.getInstance().resume();
    }

    @Override
    public void setTracking(boolean enable) {
        AdStrategyManager.setEnabled(enable);
    }

    private boolean isLoggedIn() {
        return getLoginState() == 2;
    }

    /**
     * Static so the defaultExitCallback initializer can call it; it logs a warning and then ends
     * the app through AppUtils.exitApp.
     */
    private static void exitApp() {
        DebugLog.logWarn(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        AppUtils.exitApp();
    }

    @Override
    public ControllerCallback getAccountService() {
        return controller;
    }
}
