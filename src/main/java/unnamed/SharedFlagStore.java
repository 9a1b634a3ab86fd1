/*
 * Process-wide FlagStore holding one boolean in the config preferences, created lazily on first
 * getInstance through the holder class.
 */
package unnamed;

import com.syvetor.business.utils.AppUtils2;
import com.syvetor.business.utils.PrefsHelper;
import com.syvetor.vipgift.StringDecoder;

public class SharedFlagStore implements FlagStore {
    private static class InstanceHolder {
        private static final SharedFlagStore INSTANCE = new SharedFlagStore();
    }

    public static SharedFlagStore getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public boolean isEnabled() {
        // Reads false when the flag has never been written.
        return PrefsHelper.getConfigPrefs(AppUtils2.getApplication())
                .getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
    }

    @Override
    public boolean setEnabled(boolean enabled) {
        PrefsHelper configPrefs = PrefsHelper.getConfigPrefs(AppUtils2.getApplication());
        configPrefs.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), enabled);
        // Reports the result of commit for this write.
        return configPrefs.commit();
    }
}
