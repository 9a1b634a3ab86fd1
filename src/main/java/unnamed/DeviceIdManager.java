/*
 * Gets a device identifier (the cdid) from the cn.shuzilm SDK once at startup and shares it with
 * the ad config and the user's server record. The flow is init → requestQueryId →
 * handleQueryResult → applyCdid → updateCdidOnServer → onCdidUpdated, which saves the value only
 * after the server accepts it. If no user is logged in yet, applyCdid parks the value in
 * pendingCdid, and a later flushPendingCdid sends it. Every path that gets a query result ends by
 * reporting the outcome to the InitCallback from AdConfigManager's params. The one exception is
 * the first failed attempt, which retries instead.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import cn.shuzilm.core.Main;

import com.android.volley.VolleyError;
import com.syvetor.base.utils.ToastUtils2;
import com.telmeno.core.adcore.core.AdCoreParams;
import com.telmeno.core.adcore.core.AdConfigManager;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.services.ServiceManager;

import org.json.JSONObject;

public class DeviceIdManager {

    /**
     * volatile makes the double-checked locking in getInstance work: another thread cannot see a
     * non-null but half-built instance.
     */
    private static volatile DeviceIdManager instance;
    /**
     * Set only by an init call whose app key is present, and used later for toasts, network checks
     * and preferences.
     */
    private Context context;
    /**
     * Never reset, so the one retry allowed by handleQueryResult is used up once per process, not
     * once per init call.
     */
    private int retryCount = 0;
    /**
     * Holds a cdid that changed while no user was logged in. flushPendingCdid sends it once and
     * then clears it.
     */
    private String pendingCdid;

    /**
     * Lazily creates the single shared instance. The second null check inside the lock stops two
     * racing threads from each creating one.
     */
    public static DeviceIdManager getInstance() {
        long startTime = System.currentTimeMillis();
        try {
            if (instance == null) {
                synchronized (DeviceIdManager.class) {
                    if (instance == null) {
                        instance = new DeviceIdManager();
                    }
                }
            }
            return instance;
        } finally {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1692003431742L) {
                System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * The app key must be set. Without it the callback gets (false, null) at once, context stays
     * unset, and the SDK is never started.
     */
    public void init(Application app, AdCoreParams config) {
        long startTime = System.currentTimeMillis();
        String appId = config.getShuzilmAppKey();
        if (TextUtils.isEmpty(appId)) {
            InitCallback callback = config.getInitCallback();
            if (callback != null) {
                callback.onResult(false, null);
            }
            AppLogger.warn(null, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1692003431742L) {
                System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        this.context = app;
        PreferenceStore2 prefs = new PreferenceStore2(app, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Loads the cdid saved by an earlier successful server update, so AdConfigManager has a
        // value even before the new query finishes or if it fails.
        String cdid = prefs.getString(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!TextUtils.isEmpty(cdid)) {
            AdConfigManager.getMdidInfo().setCdid(cdid);
        }
        // The SDK must be initialised and configured before requestQueryId asks it for an ID.
        Main.init(app, appId);
        Main.setConfig(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        Main.setConfig(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        requestQueryId();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003431742L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void requestQueryId() {
        long startTime = System.currentTimeMillis();
        Main.getQueryID(context, AdConfigManager.getChannel(), null, 1, res -> handleQueryResult(res));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003431742L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Decides whether the returned ID can be used, then either retries once, or applies it and
     * reports the result. For example, "0000" and "   " are rejected, while " 00a0" is accepted,
     * because after trimming it has a character other than '0'.
     */
    private void handleQueryResult(String queryId) {
        long startTime = System.currentTimeMillis();
        boolean valid = false;
        if (!TextUtils.isEmpty(queryId)) {
            char[] arr = queryId.trim().toCharArray();
            for (char c : arr) {
                if (c != '0') {
                    valid = true;
                    break;
                }
            }
        }
        AppLogger.info(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + queryId);
        if (!valid) {
            String tip = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
            AppLogger.error(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), tip);
            // The toast appears only in debug builds with a live network. In all other cases the
            // failure is only logged.
            if (AdConfigManager.isDebug() && AppInfo.isNetworkConnected(context)) {
                ToastUtils2.show(context, tip);
            }
            // The first failure bumps the count to 1, which is still <= 1, so it retries and
            // returns without calling the callback. A second failure makes it 2 and falls through
            // to report false.
            retryCount++;
            if (retryCount <= 1) {
                requestQueryId();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1692003431742L) {
                    System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return;
            }
        } else {
            AppLogger.info(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            applyCdid(queryId);
        }
        // On failure this reports false together with any cdid loaded from preferences in init, so
        // the second argument can be non-null even when valid is false.
        InitCallback callback = AdConfigManager.getParams().getInitCallback();
        if (callback != null) {
            callback.onResult(valid, AdConfigManager.getMdidInfo().getCdid());
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003431742L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Pushes a new ID into AdConfigManager and then to the server. If the ID equals the current
     * cdid, it only logs and sends nothing.
     */
    private void applyCdid(String queryId) {
        long startTime = System.currentTimeMillis();
        String oldCdid = AdConfigManager.getMdidInfo().getCdid();
        // The preference value is written only after a successful upload. A cdid set here but
        // never confirmed still differs from the saved value on the next launch, so it is sent
        // again.
        if (!queryId.equals(oldCdid)) {
            AdConfigManager.getMdidInfo().setCdid(queryId);
            IUserService userService = ServiceManager.getService(IUserService.class);
            if (userService.getWxUserInfo() == null) {
                // Not logged in yet: the cdid is sent later by flushPendingCdid()
                pendingCdid = queryId;
                AppLogger.warn(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1692003431742L) {
                    System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return;
            }
            // Reached only when a user is logged in. Otherwise the ID waits in pendingCdid.
            updateCdidOnServer(queryId);
        } else {
            AppLogger.warn(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003431742L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Asks the user service to store the cdid. On success the value is saved locally, and on error
     * it is only logged.
     */
    private void updateCdidOnServer(String queryId) {
        long startTime = System.currentTimeMillis();
        ServiceManager.getService(IUserService.class).updateUserCdid(queryId,
                response -> onCdidUpdated(queryId, response),
                error -> onUpdateError(error));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003431742L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Saves the confirmed cdid under the same preference file and key that init reads, so the next
     * start begins with this value. The response body is not read.
     */
    private void onCdidUpdated(String cdid, JSONObject response) {
        long startTime = System.currentTimeMillis();
        new PreferenceStore2(context,
                com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}))
                .putString(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), cdid);
        AppLogger.info(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003431742L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Only logs the error's networkResponse. String concatenation prints "null" when that field is
     * null, and no retry is scheduled.
     */
    private static void onUpdateError(VolleyError error) {
        long startTime = System.currentTimeMillis();
        AppLogger.info(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + error.networkResponse);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003431742L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Does nothing when there is no pending cdid. Otherwise it starts one upload for it.
     */
    public void flushPendingCdid() {
        long startTime = System.currentTimeMillis();
        if (!TextUtils.isEmpty(pendingCdid)) {
            updateCdidOnServer(pendingCdid);
            // The pending value is cleared as soon as the upload starts, so a failed upload is not
            // retried by a later flush.
            pendingCdid = null;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003431742L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
