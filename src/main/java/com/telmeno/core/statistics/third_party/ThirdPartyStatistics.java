/*
 * Forwards events to a hook class the app names in its params, making one instance of it by
 * reflection and reusing it. Nothing is forwarded when there are no params or no class is named.
 */
package com.telmeno.core.statistics.third_party;

import android.content.Context;

import com.telmeno.core.adcore.core.AdConfigManager;
import com.telmeno.core.adcore.core.AdCoreParams;
import com.telmeno.core.base.common.statistics.IThirdPartyStatistics;

import org.json.JSONObject;

/**
 * Hands the core's statistics events to the app's own statistics hook, the class the app named in
 * {@link AdCoreParams#getThirdPartyStatistics()}.
 */
public final class ThirdPartyStatistics {

    private static final ThirdPartyStatistics INSTANCE = new ThirdPartyStatistics();

    private IThirdPartyStatistics hook;

    public static ThirdPartyStatistics getInstance() {
        return INSTANCE;
    }

    public void execUpload(Context context, String eventName, JSONObject properties) {
        IThirdPartyStatistics statistics = getHook();
        if (statistics != null) {
            statistics.execUpload(context, eventName, properties);
        }
    }

    private synchronized IThirdPartyStatistics getHook() {
        AdCoreParams params = AdConfigManager.getParams();
        Class<? extends IThirdPartyStatistics> type = params != null ? params.getThirdPartyStatistics() : null;
        if (type == null) {
            return null;
        }
        // A new instance is made when the named class differs from the cached one, so a changed
        // class in the params takes effect on the next event.
        if (hook == null || hook.getClass() != type) {
            try {
                // The class needs a no-argument constructor; a failure here throws out of
                // execUpload.
                hook = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("the app's statistics hook can't be made: " + type.getName(), e);
            }
        }
        return hook;
    }
}
