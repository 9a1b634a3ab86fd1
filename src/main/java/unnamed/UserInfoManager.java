/*
 * Holds the current account. It fetches the account with an authenticated request and caches it in
 * memory and in cache prefs. It then refreshes the main service, posts an AccountStateEvent on
 * EventBus and delivers the account to the callback on the main thread. It also stores an account
 * id, tracking a SensorsData event when the id differs from the account service's user id, and
 * reads the id back on restore. Weixin and Alipay logins are forwarded to LoginManager through
 * pass-through callbacks.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syvetor.business.router.account.AccountStateEvent;
import com.syvetor.business.router.account.alipay.AlipayAuthBean;
import com.syvetor.business.router.account.alipay.AlipayAuthCallback;
import com.syvetor.business.router.push.IPushService;
import com.syvetor.business.utils.AnalyticsHelper;
import com.syvetor.business.utils.AppUtils2;
import com.syvetor.business.utils.PrefsHelper;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdConfigManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class UserInfoManager {
    /**
     * volatile works with the double-checked locking in getInstance so no thread sees a partly
     * built instance.
     */
    private static volatile UserInfoManager instance;
    private final IPushService pushService;
    /**
     * In-memory copy, set by saveUserInfo and filled lazily by getUserInfo. Null means nothing has
     * been loaded yet or no user is stored.
     */
    private AccountInfo userInfo;

    private UserInfoManager() {
        this.pushService = RouterServiceManager.getInstance().getPushService();
    }

    public static UserInfoManager getInstance() {
        if (instance == null) {
            synchronized (UserInfoManager.class) {
                if (instance == null) {
                    instance = new UserInfoManager();
                }
            }
        }
        return instance;
    }

    /**
     * After clearing, the next getInstance builds a fresh manager with an empty userInfo, which
     * reloads from prefs on its first getUserInfo.
     */
    public static synchronized void clearInstance() {
        synchronized (UserInfoManager.class) {
            if (instance != null) {
                instance = null;
            }
        }
    }

    /**
     * Response and error paths reach the callback on the main thread. An exception while sending
     * is reported synchronously on the calling thread instead.
     */
    public void fetchUserInfo(final LoginCallback2 loginCallback2) {
        try {
            RequestClient.getInstance().sendAuthenticatedRequest(new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(final JSONObject jSONObject) {
                    UserInfoManager.this.parseUserInfo(loginCallback2, jSONObject);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    UserInfoManager.postError(loginCallback2, volleyError);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (loginCallback2 != null) {
                loginCallback2.onFailure(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    private void parseUserInfo(LoginCallback2 loginCallback2, JSONObject jSONObject) {
        // optString yields an empty string for a missing key, and fastjson's parseObject returns
        // null for empty text, so a reply without the user key lands in the null branch.
        final AccountInfo accountInfo = JSON.parseObject(jSONObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{})), AccountInfo.class);
        if (accountInfo == null) {
            postError(loginCallback2, new VolleyError("no user in the reply"));
            return;
        }
        // The account is saved first so that getUserInfo already returns it when the refresh, the
        // event and the callback run.
        saveUserInfo(accountInfo);
        RouterServiceManager.getInstance().getMainService().refresh();
        EventBus.getDefault().post(new AccountStateEvent(true));
        if (loginCallback2 != null) {
            // Only the callback is moved to the main thread; the save, refresh and event run on
            // whichever thread delivered the response.
            MainThreadPoster.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    UserInfoManager.deliverUserInfo(loginCallback2, accountInfo);
                }
            });
        }
    }

    private static void deliverUserInfo(LoginCallback2 loginCallback2, final AccountInfo accountInfo) {
        loginCallback2.onSuccess(accountInfo);
    }

    private static void postError(LoginCallback2 loginCallback2, final VolleyError volleyError) {
        // With a null callback the error is dropped silently.
        if (loginCallback2 != null) {
            MainThreadPoster.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    UserInfoManager.deliverError(loginCallback2, volleyError);
                }
            });
        }
    }

    private static void deliverError(LoginCallback2 loginCallback2, VolleyError volleyError) {
        loginCallback2.onFailure(volleyError.getMessage());
    }

    /**
     * The wrapper calls resultCallback directly in every method, so callers must pass a non-null
     * callback.
     */
    public void loginWeixin(Context context, final ResultCallback resultCallback) {
        LoginManager.getInstance().loginWeixin(context, new ResultCallback() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                resultCallback.onSuccess(loginResult);
            }

            @Override
            public void onFailure(String str) {
                resultCallback.onFailure(str);
            }

            @Override
            public void onComplete() {
                resultCallback.onComplete();
            }
        });
    }

    /**
     * Same pass-through pattern as loginWeixin, so alipayAuthCallback must be non-null too.
     */
    public void loginAlipay(Context context, final AlipayAuthCallback alipayAuthCallback) {
        LoginManager.getInstance().loginAlipay(context, new AlipayAuthCallback() {
            @Override
            public void onSuccess(AlipayAuthBean alipayAuthBean) {
                alipayAuthCallback.onSuccess(alipayAuthBean);
            }

            @Override
            public void onFailure(String str) {
                alipayAuthCallback.onFailure(str);
            }

            @Override
            public void onCancel() {
                alipayAuthCallback.onCancel();
            }
        });
    }

    private void clearCaches() {
        AnalyticsHelper.init();
        AdConfigManager.load("");
    }

    public void onAccountIdChanged(String str) {
    }

    public void restoreAccountId() {
        try {
            String str = PrefsHelper.getConfigPrefs(AppUtils2.getApplication()).getString(StringDecoder.decode(new byte[]{}, new byte[]{}), (String) null);
            // When the stored id is empty it is read once more 2000 ms later on the main thread,
            // and that second value is passed on even if it is still null or empty. Exceptions are
            // only printed.
            if (TextUtils.isEmpty(str)) {
                // Retry once after a short delay in case the value is written late
                MainThreadPoster.postToMainThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String string = PrefsHelper.getConfigPrefs(AppUtils2.getApplication()).getString(StringDecoder.decode(new byte[]{}, new byte[]{}), (String) null);
                        onAccountIdChanged(string);
                    }
                }, 2000L);
            } else {
                onAccountIdChanged(str);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void saveAccountId(String str) {
        // Null is ignored, but an empty string is still written to cache prefs without tracking.
        // The event is tracked only for a non-empty id that differs from the account service's
        // user id: "a1" against "a2" tracks, while "a1" against "a1" only rewrites the stored
        // value.
        if (str == null) {
            return;
        }
        String accountId = RouterServiceManager.getInstance().getAccountService().getUserId();
        if (!TextUtils.isEmpty(str) && !str.equals(accountId)) {
            try {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), str);
                SensorsDataAPI.sharedInstance().track(StringDecoder.decode(new byte[]{}, new byte[]{}), jSONObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        PrefsHelper cachePrefs = PrefsHelper.getCachePrefs(AppUtils2.getApplication());
        cachePrefs.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), str);
        // commit writes synchronously, unlike the async apply used by saveUserInfo.
        cachePrefs.commit();
    }

    public AccountInfo getUserInfo() {
        PrefsHelper cachePrefs = PrefsHelper.getCachePrefs(AppUtils2.getApplication());
        // A null parse result is not remembered, so every call re-reads prefs until an account is
        // saved.
        if (this.userInfo == null) {
            try {
                this.userInfo = JSON.parseObject(cachePrefs.getString(StringDecoder.decode(new byte[]{}, new byte[]{}), (String) null), AccountInfo.class);
            } catch (com.alibaba.fastjson.JSONException otherValue) {
                // the hidden key is shared with other stored values: what is there is no stored user
                this.userInfo = null;
            }
        }
        return this.userInfo;
    }

    /**
     * accountInfo must be non-null because its accountId is read directly. The prefs write is
     * asynchronous and the push service reset runs on a background thread, so neither is finished
     * when this returns.
     */
    private void saveUserInfo(AccountInfo accountInfo) {
        this.userInfo = accountInfo;
        AnalyticsHelper.setProfileOnce(accountInfo.accountId);
        PrefsHelper cachePrefs = PrefsHelper.getCachePrefs(AppUtils2.getApplication());
        String jSONObject = JSON.toJSON(accountInfo).toString();
        cachePrefs.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), jSONObject);
        cachePrefs.applyAsync();
        MainThreadPoster.postToBackground(new Runnable() {
            @Override
            public void run() {
                UserInfoManager.this.pushService.reset();
            }
        });
    }
}
