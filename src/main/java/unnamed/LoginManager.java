/*
 * Singleton entry point for third-party login. Each login or unbind call first resolves an
 * Activity from the given Context, falling back to the top activity, then checks a permission
 * where the flow requires one. It then hands off to WeixinAuthHelper or AlipayAuthHelper.
 * loginWithCallback wraps Weixin login so the caller's LoginCallback first hears the chosen login
 * style and later gets onFinish.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.blankj.utilcode.util.ActivityUtils;
import com.syvetor.business.router.account.alipay.AlipayAuthCallback;
import com.syvetor.business.router.account.other.LoginCallback;
import com.syvetor.business.utils.AppUtils2;
import com.syvetor.vipgift.StringDecoder;

public class LoginManager implements LoginHandler, AuthHandler, UserHandler {
    /**
     * The holder class is initialized on the first getInstance call, and JVM class initialization
     * builds the instance exactly once even under concurrent access.
     */
    private static class SingletonHolder {
        private static final LoginManager instance = new LoginManager();
    }

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return SingletonHolder.instance;
    }

    @Override
    public void loginWeixin(Context context, ResultCallback resultCallback) {
        // A null context, or no Activity from either lookup, ends the call without touching the
        // callback, so the caller gets no result at all.
        if (context == null) {
            return;
        }
        Activity activityByContext = ActivityUtils.getActivityByContext(context);
        if (activityByContext == null) {
            activityByContext = ActivityUtils.getTopActivity();
            if (activityByContext == null) {
                return;
            }
        }
        // The Weixin check takes the resolved activity. On denial the failure is reported at once
        // and the SDK flow is never started.
        if (!AppUtils2.hasPermission(activityByContext)) {
            resultCallback.onFailure(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            WeixinAuthHelper.loginWeixin(activityByContext, resultCallback);
        }
    }

    @Override
    public void unbindWeixin(Context context, ResultCallback resultCallback) {
        if (context == null) {
            return;
        }
        Activity activityByContext = ActivityUtils.getActivityByContext(context);
        if (activityByContext == null) {
            activityByContext = ActivityUtils.getTopActivity();
            if (activityByContext == null) {
                return;
            }
        }
        // Unbinding does no permission check; only the Activity lookup guards it.
        WeixinAuthHelper.unbindWeixin(activityByContext, resultCallback);
    }

    @Override
    public void loginAlipay(Context context, AlipayAuthCallback alipayAuthCallback) {
        if (context == null) {
            return;
        }
        Activity activityByContext = ActivityUtils.getActivityByContext(context);
        if (activityByContext == null) {
            activityByContext = ActivityUtils.getTopActivity();
            if (activityByContext == null) {
                return;
            }
        }
        // Alipay uses a different, argument-less permission check from the one Weixin login uses.
        if (!AppUtils2.hasPrimaryPermission()) {
            alipayAuthCallback.onFailure(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            AlipayAuthHelper.authorize(activityByContext, alipayAuthCallback);
        }
    }

    @Override
    public void unbindAlipay(Context context, AlipayAuthCallback alipayAuthCallback) {
        // no-op
    }

    @Override
    public void loginWithCallback(String s, Context context, final LoginCallback loginCallback) {
        // Without permission nothing is called, neither onLogin nor onFinish.
        if (AppUtils2.hasPermission(context)) {
            if (loginCallback != null) {
                loginCallback.onLogin(LoginCallback.LOGIN_STYLE.WEIXIN);
            }
            // Each override calls super first so LoginCallback3's own handling runs before
            // onFinish. onFinish comes only from onFailure and onComplete, and WeixinAuthHelper
            // sends onComplete on cancel, so a successful Weixin login does not trigger onFinish
            // here.
            loginWeixin(context, new LoginCallback3() {
                @Override
                public void onSuccess(LoginResult loginResult) {
                    super.onSuccess(loginResult);
                }

                @Override
                public void onFailure(String str) {
                    super.onFailure(str);
                    if (loginCallback != null) {
                        loginCallback.onFinish();
                    }
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                    if (loginCallback != null) {
                        loginCallback.onFinish();
                    }
                }
            });
        }
    }
}
