/*
 * Answers whether the device counts as a nature channel. It prefers a flag cached in the static
 * `cachedNature` and otherwise falls back to the value in the incoming `PrejudgeNatureBean`. The
 * flag is shared across instances: `setNatureFlag` writes it, and a new checker resets it to null.
 * `check` first calls `ensureNatureLoaded`. That either polls for another thread to set the flag,
 * or reads it from cached preferences when the config key exists.
 */
package com.syvetor.business.scenead;

import com.syvetor.business.utils.AppConfig;
import com.syvetor.business.utils.AppUtils2;
import unnamed.AppLogger;
import com.syvetor.business.utils.PrefsHelper;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.deviceActivate.PrejudgeNatureBean;

import unnamed.PrejudgeCallback;

public class NatureChannelChecker implements PrejudgeCallback {
    /**
     * Null means not known yet. True and false come from `setNatureFlag` or from the preferences
     * read.
     */
    public static Boolean cachedNature = null;

    public NatureChannelChecker(){
        // Constructing a checker discards any flag set earlier, so after this only a later
        // `setNatureFlag` or a preferences read fills it again.
        cachedNature = null;
        AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void check(PrejudgeNatureBean data, Listener listener) {
        AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + (cachedNature == null));
        ensureNatureLoaded();
        // The flag can still be null after the wait times out. Both null and false fall through to
        // the bean's own `isNatureChannel`.
        if(cachedNature != null && cachedNature){
            AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),StringDecoder.decode(new byte[]{}, new byte[]{}));
            listener.onResult(true);
        }else{
            AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),StringDecoder.decode(new byte[]{}, new byte[]{}) + data.isNatureChannel);
            listener.onResult(data.isNatureChannel);
        }
    }

    /**
     * 确保自然量标记已加载
     */
    public void ensureNatureLoaded() {
        // 配置未就绪时，最多等待20次、每次50毫秒，直到标记被设置
        if(!AppConfig.getInstance().hasPrefKey()) {
            // At most 20 waits of 50 ms each, so `check` blocks the calling thread for roughly one
            // second in the worst case. The loop stops early once `setNatureFlag` stores a value.
            int count = 0;
            while (cachedNature == null && count < 20) {
                try {
                    AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + count);
                    Thread.sleep(50);
                    count++;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + cachedNature);
        }else{
            if(cachedNature == null){
                // Defaults to false when the preference is absent, so in this branch the flag is
                // never left null.
                cachedNature = PrefsHelper.getCachePrefs(AppUtils2.getApplication()).getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}),false);
            }
            AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + cachedNature);

        }
    }

    public static void setNatureFlag(boolean natureFlag) {
        AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}) , StringDecoder.decode(new byte[]{}, new byte[]{}) + natureFlag);
        cachedNature = natureFlag;
    }
}
