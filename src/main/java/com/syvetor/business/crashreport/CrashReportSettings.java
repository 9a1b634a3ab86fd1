/*
 * Turns crash reporting on or off from a boolean in the default shared preferences, and that
 * boolean defaults to on. register must be called first. It stores the context and preferences,
 * subscribes to changes, and, if reporting is enabled, configures the CrashReporter singleton with
 * a report URI, notification mode and resource bundle before initializing and starting it. Later
 * changes to that one preference either start the reporter again or stop it.
 */
package com.syvetor.business.crashreport;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.syvetor.business.R;

public class CrashReportSettings implements SharedPreferences.OnSharedPreferenceChangeListener {

	protected static final String logTag = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});

	public static final String smallIconKey = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String tickerTextKey = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String notificationTitleKey = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String notificationTextKey = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String dialogIconKey = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String dialogTitleKey = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String dialogTextKey = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String additionalKey = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String supplementaryKey = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String auxiliaryKey = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});

	/**
	 * This is the preference key for the on/off flag, and it is the only key
	 * onSharedPreferenceChanged reacts to.
	 */
	private static final String enableReportingKey = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});

	private Context appContext = null;

	SharedPreferences preferences = null;

	public void register(Context context) {
		appContext = context;

		preferences = PreferenceManager.getDefaultSharedPreferences(context
				.getApplicationContext());
		preferences.registerOnSharedPreferenceChangeListener(this);

		boolean enableReporting = false;
		// A stored value of another type makes getBoolean throw. The empty catch then leaves the
		// flag false, so reporting stays off.
		try {
			enableReporting = preferences.getBoolean(enableReportingKey, true);
		} catch (Exception e) {
		}
		if (enableReporting) {
			startReporting();
		} else {
			Logger.debug(logTag, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + appContext.getPackageName() + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
	}

	private void startReporting() {
		Logger.debug(logTag, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + appContext.getPackageName() + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));

		// The URI, mode and resources are all set before init and start are called.
		CrashReporter reporter = CrashReporter.getInstance();
		reporter.setReportUri(getReportUri());
		reporter.setInteractionMode(getInteractionMode());
		reporter.setNotificationResources(getNotificationResources());
		reporter.init(appContext.getApplicationContext());
		reporter.start();
	}

	public Uri getReportUri() {
		// The URI is built by joining a decoded prefix, getReportAuthority() and a decoded suffix,
		// then parsed. Overriding getReportAuthority changes only the middle part.
		String url = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + getReportAuthority()
				+ com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
		return Uri.parse(url);
	}

	public String getReportAuthority() {
		return com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
	}

	ReportingInteractionMode getInteractionMode() {
		return ReportingInteractionMode.NOTIFICATION;
	}

	/**
	 * Maps seven of the ten public keys to icon and string resource ids. additionalKey,
	 * supplementaryKey and auxiliaryKey are left out of the bundle.
	 */
	public Bundle getNotificationResources() {
		Bundle bundle = new Bundle();
		bundle.putInt(smallIconKey, android.R.drawable.stat_notify_error);
		bundle.putInt(tickerTextKey, R.string.crash_notif_ticker_text);
		bundle.putInt(notificationTitleKey, R.string.crash_notif_title);
		bundle.putInt(notificationTextKey, R.string.crash_notif_text);
		bundle.putInt(dialogIconKey, android.R.drawable.ic_dialog_info);
		bundle.putInt(dialogTitleKey, R.string.crash_dialog_title);
		bundle.putInt(dialogTextKey, R.string.crash_dialog_text);
		return bundle;
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		if (enableReportingKey.equals(key)) {
			Boolean enableReporting = false;
			try {
				// Reads through the field set in register, not the sharedPreferences argument. The
				// boxed Boolean is unboxed by the if below.
				enableReporting = preferences.getBoolean(enableReportingKey,
						true);
			} catch (Exception e) {

			}
			if (enableReporting) {
				// Each change to true runs the full configure, init and start sequence again, even
				// when reporting is already running.
				startReporting();
			} else {
				CrashReporter reporter = CrashReporter.getInstance();
				reporter.stop();
			}
		}
	}

}
