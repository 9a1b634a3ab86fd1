/*
 * Implements the main-module router service, mostly by forwarding calls to the NetApiClient
 * singleton and reacting to the results. The gift flow runs showDialog, then loadVipGift, then
 * saveVipGiftInfo: the load waits for the account service to log in when the token is empty or the
 * date has expired. The scene-ad switch flow runs refresh, then loadSceneAdSwitch, then
 * applySceneAdConfig, which writes flags, a number and config text into the shared cache prefs and
 * NatureChannelChecker. Every DialogInfo callback is run through MainThreadPoster. Fire-and-forget
 * calls swallow their exceptions, while request-style calls pass them on to the caller.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.syvetor.base.utils.date.DateUtils;
import com.syvetor.business.router.account.alipay.AlipayAuthBean;
import com.syvetor.business.router.main.IMainService;
import com.syvetor.business.scenead.NatureChannelChecker;
import com.syvetor.business.utils.AppConfig;
import com.syvetor.business.utils.AppUtils2;
import com.syvetor.business.utils.PrefsHelper;
import com.syvetor.main.MainActivity;
import com.syvetor.main.debug.DebugItem;
import com.syvetor.main.debug.DebugToolsLauncher;
import com.syvetor.main.dialog.NoNetworkDialog;
import com.syvetor.main.dialog.PasswordDialog;
import com.syvetor.vipgift.StringDecoder;

import java.util.Date;

import org.json.JSONObject;

/**
 * Registered under this route path so that callers look the service up through ARouter by path.
 */
@Route(path = "/service/IMainService")
public class MainServiceImpl implements IMainService {

    public MainServiceImpl() {
    }

    /**
     * Nothing to prepare, so the other methods do not depend on init having run.
     */
    @Override // com.syvetor.business.router.main.IMainService
    public void init(Context context) {
    }

    @Override // com.syvetor.business.router.main.IMainService
    public View createBanner(Context context) {
        // Builds a new DebugItem view on each call; the caller owns and attaches it.
        return new DebugItem(context);
    }

    @Override // com.syvetor.business.router.main.IMainService
    public void sendReport(LoginResult params) {
        // Fire-and-forget: the success body is discarded, Volley errors are only logged, and an
        // exception thrown while building the request is printed and swallowed, so the caller
        // never learns of a failure.
        try {
            NetApiClient.getInstance().postWithHeader(params,
                response -> ignoreErrorResponse(response), error -> logError(error));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void logError(VolleyError e) {
        com.syvetor.business.utils.AppLogger.logError(e.toString());
    }

    @Override // com.syvetor.business.router.main.IMainService
    public void sendRequest(LoginResult params, Response.Listener<JSONObject> listener,
            Response.ErrorListener errorListener) throws Exception {
        // Unlike sendReport, exceptions from building the request propagate to the caller through
        // the throws clause.
        NetApiClient.getInstance().postWithParams(params, listener, errorListener);
    }

    @Override
    public void authAlipay(AlipayAuthBean authBean, Response.Listener<JSONObject> successListener,
            Response.ErrorListener errorListener) throws Exception {
        NetApiClient.getInstance().bindAlipay(authBean, successListener, errorListener);
    }

    @Override // com.syvetor.business.router.main.IMainService
    public void requestConfig(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener)
            throws Exception {
        // Both listeners are handed straight to the client, so the caller handles the response and
        // any error itself.
        NetApiClient.getInstance().postWithCallbacks(listener, errorListener);
    }

    @Override // com.syvetor.business.router.main.IMainService
    public void autoLogin() {
        // Passing null means every callback step below is skipped, so only the gift caching in
        // saveVipGiftInfo has an effect.
        showDialog(null);
    }

    @Override // com.syvetor.business.router.main.IMainService
    public void showDialog(DialogInfo vipGiftCallback) {
        // Example: with an empty token, a listener is registered and the gift is loaded only after
        // login succeeds. With a non-empty token and a date that has not expired, the gift is
        // loaded at once.
        if (TextUtils.isEmpty(RouterServiceManager.getInstance().getAccountService().getToken())
                || AppConfig.getInstance().isDateExpired()) {
            // The logged-in AccountInfo is not used; a successful login simply triggers the same
            // loadVipGift call as the else branch.
            RouterServiceManager.getInstance().getAccountService().registerListener(new LoginCallback2() {

                @Override
                public void onSuccess(final AccountInfo userInfo) {
                    loadVipGift(vipGiftCallback);
                }

                @Override
                public void onFailure(final String message) {
                    // A login failure message reaches the caller on the main thread; with no
                    // callback, the failure is silently dropped.
                    if (vipGiftCallback != null) {
                        MainThreadPoster.postToMainThread(
                                () -> invokeGiftCallback(vipGiftCallback, message));
                    }
                }

                private static void invokeGiftCallback(DialogInfo callback, String message) {
                    callback.onFailure(message);
                }
            });
        } else {
            loadVipGift(vipGiftCallback);
        }
    }

    @Override // com.syvetor.business.router.main.IMainService
    public void refresh() {
        // Reloads only the scene-ad switch; cached gift data is left as it is.
        loadSceneAdSwitch();
    }

    private void loadVipGift(final DialogInfo vipGiftCallback) {
        try {
            // The success path parses and caches the response, and the error path forwards the
            // Volley message to the callback.
            NetApiClient.getInstance().postSecureRequest(
                response -> saveVipGiftInfo(vipGiftCallback, response), error -> dispatchGiftError(vipGiftCallback, error));
        } catch (Exception e) {
            // If the request cannot even be built, the caller gets the fixed unavailable message
            // instead of a network error.
            e.printStackTrace();
            if (vipGiftCallback != null) {
                MainThreadPoster.postToMainThread(() -> reportGiftUnavailable(vipGiftCallback));
            }
        }
    }

    private static void saveVipGiftInfo(DialogInfo vipGiftCallback, JSONObject response) {
        // The string under the decoded key is parsed with fastjson into VipGiftInfo; optString
        // yields "" when the key is absent.
        VipGiftInfo vipGiftInfo = JSON.parseObject(response.optString(StringDecoder.decode(
                new byte[] {},
                new byte[] {})),
                VipGiftInfo.class);
        // A missing parse result or a null a field is treated as no gift, and nothing is cached in
        // that case.
        if (vipGiftInfo == null || vipGiftInfo.a == null) {
            if (vipGiftCallback != null) {
                MainThreadPoster.postToMainThread(() -> reportEmptyGift(vipGiftCallback));
            }
        } else {
            // Five string fields go into cache prefs and fields e and f go to AppConfig, so a
            // later read sees them only after this branch has run.
            PrefsHelper cachePrefs = PrefsHelper
                    .getCachePrefs(AppUtils2.getApplication());
            cachePrefs.putString(StringDecoder.decode(
                    new byte[] {},
                    new byte[] {}), vipGiftInfo.a);
            cachePrefs.putString(StringDecoder.decode(
                    new byte[] {},
                    new byte[] {}), vipGiftInfo.b);
            cachePrefs.putString(StringDecoder.decode(
                    new byte[] {},
                    new byte[] {}), vipGiftInfo.d);
            cachePrefs.putString(StringDecoder.decode(
                    new byte[] {},
                    new byte[] {}), vipGiftInfo.c);
            cachePrefs.putString(StringDecoder.decode(
                    new byte[] {},
                    new byte[] {}), vipGiftInfo.g);
            // Committed before the success callback is posted, so code run from onSuccess can read
            // the stored values.
            cachePrefs.commit();
            AppConfig.getInstance().setPrefInt(vipGiftInfo.e);
            AppConfig.getInstance().setPrefString(vipGiftInfo.f);
            AppLogger.info(StringDecoder.decode(
                    new byte[] {},
                    new byte[] {}),
                    StringDecoder.decode(new byte[] {}, new byte[] {}) + vipGiftInfo.e);
            if (vipGiftCallback != null) {
                MainThreadPoster.postToMainThread(
                        () -> notifyGiftSuccess(vipGiftCallback, vipGiftInfo));
            }
        }
    }

    private static void reportEmptyGift(DialogInfo vipGiftCallback) {
        // The failure text is a fixed decoded string, not anything taken from the response.
        vipGiftCallback.onFailure(StringDecoder.decode(
                new byte[] {}, new byte[] {}));
    }

    private static void notifyGiftSuccess(DialogInfo vipGiftCallback, VipGiftInfo vipGiftInfo) {
        vipGiftCallback.onSuccess(vipGiftInfo);
    }

    private static void dispatchGiftError(DialogInfo vipGiftCallback, VolleyError error) {
        if (vipGiftCallback != null) {
            MainThreadPoster.postToMainThread(
                    () -> deliverErrorMessage(vipGiftCallback, error));
        }
    }

    private static void deliverErrorMessage(DialogInfo vipGiftCallback, VolleyError error) {
        // getMessage can be null for some Volley errors, in which case onFailure receives null.
        vipGiftCallback.onFailure(error.getMessage());
    }

    private static void reportGiftUnavailable(DialogInfo vipGiftCallback) {
        vipGiftCallback.onFailure(StringDecoder.decode(
                new byte[] {}, new byte[] {}));
    }

    private void loadSceneAdSwitch() {
        try {
            // Errors are only logged, so the previously stored flags stay in place after a network
            // failure.
            NetApiClient.getInstance().postPlain(response -> applySceneAdConfig(response),
                    error -> logConfigError(error));
        } catch (Exception e) {
            // An exception while building the request clears the nature flag in memory, unlike the
            // network-error path.
            e.printStackTrace();
            NatureChannelChecker.setNatureFlag(false);
        }
    }

    /**
     * optBoolean and optLong return false and 0 for absent keys, so the four values are null only
     * when the data object itself is missing.
     */
    private static void applySceneAdConfig(JSONObject processJson) {
        String configText;
        Long numberSetting;
        Boolean natureFlag;
        Boolean secondaryFlag;
        JSONObject dataJson = processJson.optJSONObject(
                StringDecoder.decode(new byte[] {}, new byte[] {}));
        if (dataJson != null) {
            natureFlag = Boolean.valueOf(
                    dataJson.optBoolean(StringDecoder
                            .decode(new byte[] {}, new byte[] {})));
            secondaryFlag = Boolean.valueOf(
                    dataJson.optBoolean(StringDecoder
                            .decode(new byte[] {}, new byte[] {})));
            numberSetting = Long.valueOf(
                    dataJson.optLong(StringDecoder
                            .decode(new byte[] {}, new byte[] {})));
            configText = dataJson.optString(StringDecoder.decode(
                    new byte[] {}, new byte[] {}));
        } else {
            numberSetting = null;
            configText = "";
            natureFlag = null;
            secondaryFlag = null;
        }
        PrefsHelper cachePrefs = PrefsHelper
                .getCachePrefs(AppUtils2.getApplication());
        // When the data object is missing, the in-memory nature flag is forced to false but no
        // pref is written for it.
        if (natureFlag != null) {
            AppLogger.info(StringDecoder.decode(
                    new byte[] {},
                    new byte[] {}),
                    StringDecoder.decode(new byte[] {}, new byte[] {}) + natureFlag);
            NatureChannelChecker.setNatureFlag(natureFlag.booleanValue());
            cachePrefs.putBoolean(StringDecoder.decode(
                    new byte[] {}, new byte[] {}), natureFlag.booleanValue());
        } else {
            NatureChannelChecker.setNatureFlag(false);
        }
        // The secondary flag is written only when the data object exists; otherwise its previous
        // pref value survives.
        if (secondaryFlag != null) {
            AppLogger.info(StringDecoder.decode(
                    new byte[] {},
                    new byte[] {}),
                    StringDecoder.decode(new byte[] {}, new byte[] {}) + secondaryFlag);
            cachePrefs.putBoolean(StringDecoder.decode(
                    new byte[] {}, new byte[] {}), secondaryFlag.booleanValue());
        }
        AppLogger.info(StringDecoder.decode(
                new byte[] {},
                new byte[] {}),
                StringDecoder.decode(new byte[] {}, new byte[] {}) + numberSetting);
        // Example: a missing data object or 0 stores the fixed decoded default string, while 42
        // stores "42".
        if (numberSetting == null || numberSetting.longValue() == 0) {
            cachePrefs.putString(StringDecoder.decode(
                    new byte[] {},
                    new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}));
        } else {
            cachePrefs.putString(StringDecoder.decode(
                    new byte[] {},
                    new byte[] {}), Long.toString(numberSetting.longValue()));
        }
        // Empty config text, including the case of a missing data object, skips both the seeding
        // and the config write.
        if (!TextUtils.isEmpty(configText)) {
            // Seed the start date and day count only when none has been stored yet
            if (TextUtils.isEmpty(cachePrefs.getString(
                    StringDecoder.decode(
                            new byte[] {}, new byte[] {}),
                    ""))) {
                String startDate;
                int dayCount;
                // Example: when AppConfig has the key, the start date is yesterday and the day
                // count is 2; otherwise the start date is today and the count is 1.
                if (AppConfig.getInstance().hasPrefKey()) {
                    startDate = DateUtils.formatDate(
                            DateUtils.addDays(new Date(), -1));
                    dayCount = 2;
                } else {
                    startDate = DateUtils.formatDate(new Date());
                    dayCount = 1;
                }
                cachePrefs.putString(StringDecoder.decode(
                        new byte[] {},
                        new byte[] {}), startDate);
                cachePrefs.putInt(StringDecoder.decode(
                        new byte[] {},
                        new byte[] {}), dayCount);
                // This counter is reset to 0 together with each seeding, so it starts from zero
                // for the new start date.
                cachePrefs.putInt(StringDecoder.decode(
                        new byte[] {}, new byte[] {}), 0);
                AppLogger.info(StringDecoder.decode(
                        new byte[] {},
                        new byte[] {}),
                        StringDecoder.decode(new byte[] {}, new byte[] {}) + startDate
                        + StringDecoder.decode(new byte[] {}, new byte[] {}) + dayCount
                        + StringDecoder.decode(new byte[] {}, new byte[] {}));
            }
            // The config text is overwritten on every non-empty response, even when the seeding
            // above was skipped.
            cachePrefs.putString(StringDecoder.decode(
                    new byte[] {},
                    new byte[] {}), configText);
            AppLogger.info(StringDecoder.decode(
                    new byte[] {},
                    new byte[] {}),
                    StringDecoder.decode(new byte[] {}, new byte[] {}) + configText);
        }
        // A single commit persists every put made in this method together.
        cachePrefs.commit();
    }

    private static void logConfigError(VolleyError e) {
        AppLogger.info(StringDecoder.decode(
                new byte[] {},
                new byte[] {}),
                StringDecoder.decode(new byte[] {}, new byte[] {}));
    }

    private static void ignoreErrorResponse(JSONObject processJson) {
    }

    @Override // com.syvetor.business.router.main.IMainService
    public void registerCallback(Context context, CallbackListener attachRetryCallback) {
        // The retry callback is passed through untouched; the dialog decides when to invoke it.
        NoNetworkDialog.showNoNetworkDialog(context, attachRetryCallback);
    }

    @Override // com.syvetor.business.router.main.IMainService
    public void requestData(String value, Response.Listener<JSONObject> listener,
            Response.ErrorListener errorListener) throws Exception {
        NetApiClient.getInstance().postWithValue(value, listener, errorListener);
    }

    @Override // com.syvetor.business.router.main.IMainService
    public void recordAction(int urlFlag) {
        try {
            // Fire-and-forget like sendReport: the response is ignored, errors are logged, and
            // exceptions while building the request are swallowed.
            NetApiClient.getInstance().postWithCode(urlFlag,
                    response -> ignoreResponse(response), error -> logVolleyError(error));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void ignoreResponse(JSONObject processJson) {
    }

    private static void logVolleyError(VolleyError error) {
        com.syvetor.business.utils.AppLogger.logError(error.toString());
    }

    @Override // com.syvetor.business.router.main.IMainService
    public void startMainActivity(final Activity activity) {
        // Posted to the main thread so the dialog is shown on the UI thread whatever thread the
        // caller is on.
        MainThreadPoster.postToMainThread(
                () -> showPasswordDialog(activity));
    }

    private static void showPasswordDialog(Activity activity) {
        // The dialog's callback opens the debug tools for the same activity.
        new PasswordDialog(activity,
                () -> openDebugPanel(activity)).show();
    }

    private static void openDebugPanel(Activity activity) {
        DebugToolsLauncher.requestAndShowDebug(activity);
    }

    @Override // com.syvetor.business.router.main.IMainService
    public boolean isLoggedIn() {
        // True whenever any MainActivity instance exists anywhere in the activity stack, not only
        // at the top.
        return ActivityUtils.isActivityExistsInStack(MainActivity.class);
    }

    @Override // com.syvetor.business.router.main.IMainService
    public boolean isAvailable() {
        // Without a top activity there is nothing to compare against, so the answer is false.
        Activity topActivity = ActivityUtils.getTopActivity();
        if (topActivity == null) {
            return false;
        }
        // The class must match exactly, so a subclass of MainActivity at the top returns false.
        return MainActivity.class.equals(topActivity.getClass());
    }

}
