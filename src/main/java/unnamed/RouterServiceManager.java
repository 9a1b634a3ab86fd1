/*
 * Access point for router-provided services. One lazily created shared instance looks up typed
 * services by interface through ARouter. It also looks up providers by route path and caches them
 * in a map, and it holds an AppBridge set from outside. Only the push service lookup substitutes a
 * logging-only fallback when the lookup returns null; the other typed getters pass ARouter's
 * result straight through.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;
import com.syvetor.business.router.account.IAccountService;
import com.syvetor.business.router.app.AppBridge;
import com.syvetor.business.router.app.IAppService;
import com.syvetor.business.router.cocos.ICocosService;
import com.syvetor.business.router.main.IMainService;
import com.syvetor.business.router.push.IPushService;
import com.syvetor.business.utils.AppLogger;
import com.syvetor.vipgift.StringDecoder;

import java.util.HashMap;

public class RouterServiceManager {


    /**
     * volatile, so a thread that skips the lock in getInstance still sees a fully built object.
     */
    private static volatile RouterServiceManager instance;

    /**
     * Maps each route path to what was found for it, which may be null.
     */
    private HashMap<String, IProvider> providerCache = new HashMap<>();

    /**
     * Double-checked locking: the outer check keeps later calls free of the lock. The inner check
     * stops two racing first callers from each creating an instance.
     */
    public static RouterServiceManager getInstance() {
        if (instance == null) {
            synchronized (RouterServiceManager.class) {
                if (instance == null) {
                    instance = new RouterServiceManager();
                }
            }
        }
        return instance;
    }

    public IAccountService getAccountService() {
        return ARouter.getInstance().navigation(IAccountService.class);
    }

    public IAppService getAppService() {
        return ARouter.getInstance().navigation(IAppService.class);
    }

    public IPushService getPushService() {

        IPushService pushService = ARouter.getInstance().navigation(IPushService.class);

        // A new fallback is built on every call that finds nothing registered, so this getter
        // never returns null.
        if (pushService == null) {

            // Fallback that only logs when no push service is registered
            pushService = new IPushService() {
                @Override
                public void attachActivity(Activity activity) {
                    AppLogger.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                @Override
                public void preInit(Application application) {
                    AppLogger.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                @Override
                public void initApplication(Application application) {
                    AppLogger.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                @Override
                public void detachActivity(Activity activity) {
                    AppLogger.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                @Override
                public void showNotification(Context context, int notificationId, PendingIntent pendingIntent, String title, String content, String ticker, String tag, int smallIcon, String channelId, String channelName) {
                    AppLogger.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                @Override
                public void start() {
                    AppLogger.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                @Override
                public void stop() {
                    AppLogger.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                @Override
                public void reset() {
                    AppLogger.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                @Override
                public String getRegistrationId() {
                    AppLogger.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return "";
                }

                @Override
                public void setUserId(String s) {
                    AppLogger.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                @Override
                public void init(Context context) {
                    AppLogger.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                @Override
                public void handlePayload(String payload) {
                    AppLogger.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            };


        }

        return pushService;

    }

    public IMainService getMainService() {
        return ARouter.getInstance().navigation(IMainService.class);
    }

    public ICocosService getCocosService() {
        return ARouter.getInstance().navigation(ICocosService.class);
    }

    /**
     * Returns null for a null or empty path and the stored entry for a path already cached.
     * Otherwise it builds and navigates the route. The cast to T is unchecked, so a provider of
     * another type fails with ClassCastException where the caller assigns it.
     */
    public <T extends IProvider> T getProvider(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        // containsKey rather than a null check on get, so a path that once resolved to null keeps
        // returning null without a new lookup.
        if (providerCache.containsKey(path)) {
            return (T) providerCache.get(path);
        }

        IProvider provider = null;
        // If navigation throws, nothing is cached and this call returns null, so a later call for
        // the same path tries again.
        try {
            provider = (IProvider) ARouter.getInstance().build(path).navigation();
            providerCache.put(path, provider);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return (T) provider;
    }

    /**
     * Null until setAppBridge is called; being public, it can also be assigned directly.
     */
    public AppBridge appBridge;

    public AppBridge getAppBridge() {
        return appBridge;
    }

    public void setAppBridge(AppBridge appBridge) {
        this.appBridge = appBridge;
    }
}
