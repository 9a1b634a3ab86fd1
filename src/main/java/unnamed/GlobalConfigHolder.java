/*
 * Wraps a GlobalConfigBean supplied at construction and gives read access to it. It also offers a
 * null-tolerant check of the bean's frequency setting.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.loader.config.GlobalConfigBean;

public class GlobalConfigHolder {
    /**
     * Set only in the constructor and never replaced; it may be null, which the check below allows
     * for.
     */
    private final GlobalConfigBean config;

    public GlobalConfigHolder(GlobalConfigBean config) {
        this.config = config;
    }

    public GlobalConfigBean getConfig() {
        final long theStartTime = System.currentTimeMillis();
        {   final long theEndTime = System.currentTimeMillis();
            if (theEndTime - theStartTime > 1692003431658L) {
                System.out.println((theEndTime - theStartTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
        return config;
    }

    public boolean isFrequencyEnabled() {
        final long theStartTime = System.currentTimeMillis();
        {   final long theEndTime = System.currentTimeMillis();
            if (theEndTime - theStartTime > 1692003431658L) {
                System.out.println((theEndTime - theStartTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
        // True only when the config and its adFrequencyConfig are both present and enableFlag is
        // exactly 1. A flag of 0 or 2, or any missing part, gives false.
        return getConfig() != null && getConfig().adFrequencyConfig != null && getConfig().adFrequencyConfig.enableFlag == 1;
    }
}
