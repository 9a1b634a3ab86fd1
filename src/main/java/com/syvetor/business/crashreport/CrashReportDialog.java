/*
 * Shows a crash report prompt as an activity with no title bar. The crash text arrives as an
 * intent extra, and the crash notification with the shared id is dismissed. The user then either
 * sends the report or dismisses it. Sending gives the text and the application context to a new
 * inner ReportSender of the CrashReporter singleton, and the activity finishes in both cases.
 */
package com.syvetor.business.crashreport;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import com.syvetor.business.R;
import com.syvetor.business.crashreport.CrashReporter.ReportSender;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class CrashReportDialog extends Activity {

	private static final String logTag = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});

	String crashDetails = null;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This has to run before setContentView, because the framework throws if a window feature
		// is requested after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.layout_crash);

		Intent intent = getIntent();
		crashDetails = intent.getStringExtra(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
		// finish() does not return early, so with no extra the buttons are still wired and the
		// notification is still cancelled before the activity closes.
		if(crashDetails == null) {
			finish();
		}

		Button yesButton = (Button)findViewById(R.id.sure_report);
		Button noButton = (Button)findViewById(R.id.cancel_report);
		yesButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				sendReport();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		noButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeDialog();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		cancelNotification();

	}

	protected void cancelNotification() {
		NotificationManager notificationManager =
				ContextCompat.getSystemService(this, NotificationManager.class);
		notificationManager.cancel(CrashReportConstants.notificationId);
	}

	private void sendReport() {
		try {
			CrashReporter reporter = CrashReporter.getInstance();
			// ReportSender is an inner class, so it needs the singleton as its enclosing instance.
			ReportSender sender = reporter.new ReportSender();
			sender.setCrashDetails(crashDetails);
			sender.setContext(getApplicationContext());
			sender.start();
		} catch(Exception e) {
			Logger.error(logTag, "", e);
		}
		// This runs after the try block, so a failure to build or start the sender is only logged
		// and the dialog still closes.
		closeDialog();
	}

	private void closeDialog() {
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		crashDetails = null;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		PushAutoTrackHelper.onNewIntent(this, intent);
	}

}
