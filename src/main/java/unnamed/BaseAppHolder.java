/*
 * Keeps the Application passed to init and hands it back through both AppBridge getters, as itself
 * and as a Context. Call init before either getter; until then both return null.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import com.syvetor.business.router.app.AppBridge;
import com.syvetor.vipgift.StringDecoder;

public abstract class BaseAppHolder implements AppBridge {
    /**
     * Only init sets this, and nothing here clears it; it is protected so subclasses can read it
     * without going through the final getters.
     */
    protected Application mApplication;

    @Override
    public void init(Application application) {
        long startTime = System.currentTimeMillis();
        this.mApplication = application;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003432061L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public final Application getApplication() {
        long startTime = System.currentTimeMillis();
        Application application = this.mApplication;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003432061L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return application;
    }

    /**
     * Returns the stored Application itself, not the result of its own getApplicationContext, so
     * this and getApplication return the same object.
     */
    @Override
    public final Context getApplicationContext() {
        long startTime = System.currentTimeMillis();
        Application application = this.mApplication;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003432061L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return application;
    }
}
