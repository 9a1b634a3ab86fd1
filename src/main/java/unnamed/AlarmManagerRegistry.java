/*
 * Holds one process-wide registry that hands out one AlarmTaskManager per name, creating it on
 * first request and reusing it afterwards. Each manager's broadcast action is the package name, a
 * fixed separator and the given name, so different names get distinct actions and receivers. The
 * first context passed to getInstance is the one kept, and every later caller shares it.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;

import java.util.HashMap;

public class AlarmManagerRegistry {
	private static final String SEPARATOR = StringDecoder.decode(new byte[] {  }, new byte[] {  });
	private static AlarmManagerRegistry instance;
	/**
	 * Guarded by its own lock in getScheduler, so concurrent requests for one name get the same
	 * manager and register only one receiver.
	 */
	private HashMap<String,AlarmTaskManager> schedulers = new HashMap();
	private Context context = null;

	public static  AlarmManagerRegistry getInstance(Context context ) {
        long lastCheckTime = System.currentTimeMillis();
		if (instance == null) {
			instance = new AlarmManagerRegistry(context);
		}
        AlarmManagerRegistry result = instance;
        long costTimes = System.currentTimeMillis() - lastCheckTime;
        if(costTimes>1692003431733L){System.out.println(costTimes+StringDecoder.decode(new byte[] {  }, new byte[] {  }));}
        return result;
    }

	/**
	 * Prefers the application context so the singleton does not hold on to an Activity; it falls
	 * back to the given context when that is null.
	 */
	private AlarmManagerRegistry(Context context) {
		this.context = context.getApplicationContext();
		if (this.context == null) {
			this.context = context;
		}
	}


	public AlarmTaskManager getScheduler( String name ) {
        final long lastCheckTime = System.currentTimeMillis();
		// A null name yields null instead of a manager.
		if ( name == null ) {
            long costTimes1 = System.currentTimeMillis() - lastCheckTime;
            if(costTimes1>1692003431733L){System.out.println(costTimes1+StringDecoder.decode(new byte[] {  }, new byte[] {  }));}
            return null;
        }

        synchronized ( schedulers ) {
			AlarmTaskManager scheduler = schedulers.get( name );
			if ( scheduler == null ) {
				scheduler = new AlarmTaskManager( context, context.getPackageName() + SEPARATOR + name );
				schedulers.put( name, scheduler );
			}
            long costTimes = System.currentTimeMillis() - lastCheckTime;
            if(costTimes>1692003431733L){System.out.println(costTimes+StringDecoder.decode(new byte[] {  }, new byte[] {  }));}
            return scheduler;
        }
    }
}
