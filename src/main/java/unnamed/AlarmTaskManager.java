/*
 * Wraps AlarmManager to schedule one-shot and repeating alarms keyed by an integer id, delivering
 * them back through a receiver registered in the constructor for this manager's own action. Each
 * schedule call builds a broadcast PendingIntent whose request code and extra are the id, arms it,
 * then records an AlarmEntry in the sparse array. cancel, cancelAll and isScheduled work only from
 * that array. When a broadcast arrives, the receiver looks up the entry, drops one-shot entries,
 * re-arms repeating ones on API 23 and up, then calls the callback.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.SparseArray;

import androidx.core.content.ContextCompat;

import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class AlarmTaskManager {

	/**
	 * Returned as the id when a broadcast carries no id extra; it matches an entry only if -1 was
	 * itself used as an id.
	 */
	public static final int NO_ID = -1;

	private AlarmManager alarmManager = null;
	private Context context = null;

	private AlarmReceiver receiver = null;
	/**
	 * Local record of alarms armed through this instance; broadcasts whose id has no entry here
	 * are ignored.
	 */
	private SparseArray<AlarmEntry> entries = new SparseArray<>();
	private static final String EXTRA_ID = StringDecoder.decode(new byte[] {  }, new byte[] {  });
	private String action;

	/**
	 * Registers the receiver at once, so each instance adds one receiver for its action.
	 */
	public AlarmTaskManager(Context context, String action) {
		this.context = context;
		alarmManager = ContextCompat.getSystemService(context, AlarmManager.class);
		receiver = new AlarmReceiver();
		this.action = action;
		registerReceiver();
    }

	@SuppressLint("NewApi")
	private void registerReceiver () {
        long lastCheckTime = System.currentTimeMillis();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(action);
		// RECEIVER_NOT_EXPORTED keeps the receiver from being exposed to other apps.
		ContextCompat.registerReceiver(context, receiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        long costTimes = System.currentTimeMillis() - lastCheckTime;
        if(costTimes>1692003431733L){System.out.println(costTimes+StringDecoder.decode(new byte[] {  }, new byte[] {  }));}
    }

	public void cancelAll () {
        long lastCheckTime = System.currentTimeMillis();
		// Cancels each stored PendingIntent before clearing, so afterwards isScheduled is false
		// for every id.
		for (int i = 0; i < entries.size(); i++) {
			AlarmEntry entry = entries.valueAt(i);
			alarmManager.cancel(entry.pendingIntent);
		}
		entries.clear();
        long costTimes = System.currentTimeMillis() - lastCheckTime;
        if(costTimes>1692003431733L){System.out.println(costTimes+StringDecoder.decode(new byte[] {  }, new byte[] {  }));}
    }

	@SuppressLint("NewApi")
	public void scheduleAt (int id, long delay, boolean wakeUp, AlarmCallback callback) {
        long lastCheckTime = System.currentTimeMillis();
		if (callback == null) {
            long costTimes1 = System.currentTimeMillis() - lastCheckTime;
            if(costTimes1>1692003431733L){System.out.println(costTimes1+StringDecoder.decode(new byte[] {  }, new byte[] {  }));}
            throw new IllegalArgumentException(StringDecoder.decode(new byte[] {  }, new byte[] {  }));
        }

		try {
			Intent intent = new Intent(action);
			intent.putExtra(EXTRA_ID, id);
			PushAutoTrackHelper.hookIntentGetBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			// The id is the request code and FLAG_UPDATE_CURRENT is set, so scheduling an id again
			// reuses its PendingIntent and replaces the earlier alarm, and the put below
			// overwrites its entry.
			PendingIntent pending = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			PushAutoTrackHelper.hookPendingIntentGetBroadcast(pending, context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

			long triggerAtMillis = System.currentTimeMillis() + delay;

			int type = AlarmManager.RTC;
			if (wakeUp) {
				type =  AlarmManager.RTC_WAKEUP;
			}

			alarmManager.set(type, triggerAtMillis, pending);
			entries.put(id, new AlarmEntry(pending, callback, false, 0, 0));
		} catch (Exception e) {
			e.printStackTrace();
		}
        long costTimes = System.currentTimeMillis() - lastCheckTime;
        if(costTimes>1692003431733L){System.out.println(costTimes+StringDecoder.decode(new byte[] {  }, new byte[] {  }));}
    }

	@SuppressLint("NewApi")
	public void scheduleRepeating (int id, long firstTime, long interval, boolean wakeUp, AlarmCallback callback) {
        long lastCheckTime = System.currentTimeMillis();
		if (callback == null) {
            long costTimes1 = System.currentTimeMillis() - lastCheckTime;
            if(costTimes1>1692003431733L){System.out.println(costTimes1+StringDecoder.decode(new byte[] {  }, new byte[] {  }));}
            throw new IllegalArgumentException(StringDecoder.decode(new byte[] {  }, new byte[] {  }));
        }

		try {
			Intent intent = new Intent(action);
			intent.putExtra(EXTRA_ID, id);
			PushAutoTrackHelper.hookIntentGetBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			PendingIntent pending = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			PushAutoTrackHelper.hookPendingIntentGetBroadcast(pending, context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			long triggerAtMillis = System.currentTimeMillis() + firstTime;
			int type = AlarmManager.RTC;
			if (wakeUp) {
				type = AlarmManager.RTC_WAKEUP;
			}

			// The alarm itself is always set as RTC_WAKEUP; the chosen type is only stored
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				// Arms a single exact alarm; the receiver repeats it by re-arming with
				// intervalMillis each time it fires.
				alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, pending);
			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				// setWindow takes the third argument as a window length, so delivery may fall
				// anywhere between triggerAtMillis and triggerAtMillis plus interval.
				alarmManager.setWindow(AlarmManager.RTC_WAKEUP, triggerAtMillis, interval, pending);
			} else {
				alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, triggerAtMillis, interval, pending);
			}

			// exact is true here, which tells the receiver to keep and re-arm the entry instead of
			// removing it.
			entries.put(id, new AlarmEntry(pending, callback, true, type, interval));
		} catch (Exception e) {
			e.printStackTrace();
		}
        long costTimes = System.currentTimeMillis() - lastCheckTime;
        if(costTimes>1692003431733L){System.out.println(costTimes+StringDecoder.decode(new byte[] {  }, new byte[] {  }));}
    }

	/**
	 * An unknown id does nothing.
	 */
	public void cancel (int id) {
        long lastCheckTime = System.currentTimeMillis();
		AlarmEntry entry = entries.get(id);
		if (entry != null) {
			alarmManager.cancel(entry.pendingIntent);
			entries.remove(id);
		}
        long costTimes = System.currentTimeMillis() - lastCheckTime;
        if(costTimes>1692003431733L){System.out.println(costTimes+StringDecoder.decode(new byte[] {  }, new byte[] {  }));}
    }

	/**
	 * Answers from the local array only, not from AlarmManager's own state.
	 */
	public boolean isScheduled (int id) {
        long lastCheckTime = System.currentTimeMillis();
		boolean result = entries.get(id) != null;
        long costTimes = System.currentTimeMillis() - lastCheckTime;
        if(costTimes>1692003431733L){System.out.println(costTimes+StringDecoder.decode(new byte[] {  }, new byte[] {  }));}
        return result;
    }

	private class AlarmReceiver extends BroadcastReceiver {

		@SuppressLint("NewApi")
		@Override
		public void onReceive(Context context, Intent intent) {
            long lastCheckTime = System.currentTimeMillis();
			PushAutoTrackHelper.onBroadcastReceiver(this,context,intent);
			String action = intent.getAction();
			// Broadcasts for any other action are ignored.
			if (AlarmTaskManager.this.action.equals(action)) {
				int id = intent.getIntExtra(StringDecoder.decode(new byte[] {  }, new byte[] {  }), NO_ID);

				AlarmEntry entry = entries.get(id);
				if (entry != null) {
					// One-shot entries are removed before the callback runs, so a callback that
					// reschedules the same id keeps its new entry.
					if (!entry.exact) {
						entries.remove(id);
					} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						try {
							// The next fire is counted from now, not from the planned time: with
							// an interval of 1500000 it comes 25 minutes after this broadcast is
							// handled. Failures here are dropped and the callback still runs.
							alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + entry.intervalMillis, entry.pendingIntent);
						} catch (Throwable tr) {

						}
					}
					entry.callback.onAlarm(id);
				}
			}
            long costTimes = System.currentTimeMillis() - lastCheckTime;
            if(costTimes>1692003431732L){System.out.println(costTimes+StringDecoder.decode(new byte[] {  }, new byte[] {  }));}
        }

	}

	/**
	 * Per-id record: the PendingIntent used to cancel, the callback to run, whether to re-arm on
	 * receipt, and the interval for that re-arm.
	 */
	private class AlarmEntry {
		PendingIntent pendingIntent;
		AlarmCallback callback;
		boolean exact;
		int type;
		long intervalMillis;

		AlarmEntry(PendingIntent pendingIntent, AlarmCallback callback, boolean exact, int type, long intervalMillis) {
			this.pendingIntent = pendingIntent;
			this.callback = callback;
			this.exact = exact;
			this.type = type;
			this.intervalMillis = intervalMillis;
		}
	}

	/**
	 * Receives the id the alarm was scheduled with.
	 */
	public interface AlarmCallback {
		void onAlarm(int id);
	}

}
