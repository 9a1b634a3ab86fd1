/*
 * Singleton that hands one pending callback and one pending activity (source tag plus class) from
 * a setter to a later reader; each getter clears its value, so a value is delivered once.
 */
package unnamed;

import android.util.Pair;

public class PageRouter {
    private static volatile PageRouter instance;
    public static PageRouter getInstance(){
        if(instance==null) {
            synchronized (PageRouter.class){
                if(instance==null){
                    instance = new PageRouter();
                }
            }
        }
        return instance;
    }
    private PendingCallback callback;
    public void setCallback(PendingCallback callback) {
        this.callback = callback;
    }
    /**
     * Returns the stored callback and clears it; a second call returns null until setCallback runs
     * again.
     */
    public PendingCallback getCallback() {
        PendingCallback res = callback;
        callback = null;
        return res;
    }

    private Pair<String, Class<? extends com.telmeno.core.base.common.BaseActivity>> pendingActivity;
    /**
     * Replaces any pending activity that has not been read yet.
     */
    public void setPendingActivity(String source, Class<? extends com.telmeno.core.base.common.BaseActivity> activityClass){
        pendingActivity = new Pair<>(source,activityClass);
    }

    public Pair<String, Class<? extends com.telmeno.core.base.common.BaseActivity>> getPendingActivity(){
        Pair<String, Class<? extends com.telmeno.core.base.common.BaseActivity>> res = pendingActivity;
        pendingActivity = null;
        return res;
    }
}
