/*
 * Gives a configurable page-launch interceptor the chance to take over a Runnable. intercept
 * returns true only when an interceptor exists and its interceptRun returns true.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdConfigManager;

public class InterceptorRegistry {
    /**
     * Created lazily from the configured class, then shared by every caller for the rest of the
     * process.
     */
    private static Interceptor<Runnable> interceptor;
    public static boolean intercept(Runnable runnable){
        long startTime = System.currentTimeMillis();
        if (runnable == null){
            long s = System.currentTimeMillis() - startTime;
            if (s > 1692003431663L) {
                System.out.println((s) + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return false;
        }
        // Instantiation is retried on each call while the field is null. A class that fails to
        // construct is attempted again every time, and each such call returns false.
        if (interceptor == null && AdConfigManager.getParams() != null && AdConfigManager.getParams().getPageLaunchInterceptor() != null){
            try {
                interceptor = (Interceptor<Runnable>) AdConfigManager.getParams().getPageLaunchInterceptor().newInstance();
            } catch (Exception ignored) {

            }
        }
        if (interceptor != null){
            boolean result = interceptor.interceptRun(runnable);
            long s = System.currentTimeMillis() - startTime;
            if (s > 1692003431663L) {
                System.out.println((s) + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return result;
        }
        long s = System.currentTimeMillis() - startTime;
        if (s > 1692003431663L) {
            System.out.println((s) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return false;
    }
}
