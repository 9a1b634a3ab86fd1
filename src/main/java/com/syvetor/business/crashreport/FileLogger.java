/*
 * Writes debug log lines to files under external storage, one directory per day, with each write
 * done on a background thread. logEvent and logSlowEvent drop events whose tag, cut from the event
 * type, is in a fixed ignore set, and they log only in debug builds. Both pass through logInfo or
 * logDebug, which pick a level tag and call writeLogAsync. That method prunes old entries, builds
 * a file name from the title and time, and gives the text to FileUtils.
 */
package com.syvetor.business.crashreport;

import android.os.Environment;

import com.syvetor.base.utils.FileUtils;
import com.syvetor.base.utils.TimeProvider;
import com.syvetor.base.utils.date.DateStyle;
import com.syvetor.base.utils.date.DateUtils;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

import unnamed.DebugConfig;

public class FileLogger {

	public static final int slowThreshold = 500;

	private static final Set<String> ignoredTags;

	static {
		ignoredTags = new HashSet<>();
		ignoredTags.add(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
		ignoredTags.add(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
		ignoredTags.add(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
	}

	private FileLogger() {

	}

	public static FileLogger getInstance() {
		return InstanceHolder.INSTANCE;
	}

	public void logSlowEvent(String eventType, String eventName,
			JSONObject extra) {
		String tag = extractTag(eventType);
		if (ignoredTags.contains(tag)) {
			return;
		}

		// optInt yields 0 when the key is missing or not numeric, so such events never reach
		// slowThreshold.
		int duration = extra.optInt(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
		if (duration >= slowThreshold && DebugConfig.isDebug()) {
			logInfo(eventType, String.format(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), eventType, eventName, duration));
		}
	}

	public void logEvent(String eventType, String eventName, JSONObject extra) {
		String tag = extractTag(eventType);
		if (ignoredTags.contains(tag)) {
			return;
		}

		if (DebugConfig.isDebug()) {
			logDebug(eventType, String.format(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), eventType, eventName, extra.toString()));
		}
	}

	public void logInfo(String message, String raw) {
		String tag = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
		writeLogAsync(tag, message, raw);
	}

	public void logDebug(String message, String raw) {
		String tag = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
		writeLogAsync(tag, message, raw);
	}

	private String extractTag(String message) {
		int start = message.indexOf(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
		int end = message.indexOf(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
		// The end marker must be at least six characters past the start marker. For example, start
		// 2 and end 11 return characters 8 to 10. Otherwise the result is null, which
		// ignoredTags.contains handles without throwing.
		if (start != -1 && end >= start + 6) {
			return message.substring(start + 6, end);
		}
		return null;
	}

	private String formatMessage(String message, String raw) {
		int start = raw.indexOf(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
		int end = raw.indexOf(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
		// Uses the same cut with a five-character offset. If the markers are not both present and
		// in order, the whole raw string is kept.
		if (start != -1 && end >= start + 5) {
			raw = raw.substring(start + 5, end);
		}
		return message + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + raw;
	}

	private void writeLogAsync(String tag, String message, String raw) {
		// A new thread pool is made on every call, so writes from separate calls can run at the
		// same time and finish out of order.
		ExecutorService service = Executors.newCachedThreadPool();
		service.execute(new Runnable() {
			@Override
			public void run() {
				// The level tag goes in as the message and the caller's message goes in as the raw
				// string of formatMessage.
				String title = formatMessage(tag, message);

				// The day directory uses TimeProvider's clock, while the time in the file name
				// uses the system clock.
				String dir = DateUtils.format(new Date(TimeProvider.getInstance().getCurrentTime()), DateStyle.YYYY_MM_DD);
				String path = prepareLogDirectory(dir);
				if (path != null) {
					String newLine = String.format(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), title, DateUtils.format(new Date(System.currentTimeMillis()), DateStyle.HH_MM_SS_MERGE));
					String text = String.format(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), path, sanitize(newLine));
					FileUtils.writeTextFile(text, raw, false);
				}
			}
		});
	}

	private String sanitize(String content) {
		return content.replaceAll(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
	}

	private String prepareLogDirectory(String dir) {
		String root = String.format(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), Environment.getExternalStorageDirectory());
		File dirFile = new File(root);
		if (!dirFile.exists()) {
			dirFile.mkdirs();
		}

		File[] files = dirFile.listFiles();

		if (files == null) {
			return null;
		}

		// oldest files first
		Arrays.sort(files, new Comparator() {
			@Override
			public int compare(Object o1, Object o2) {
				return compareFiles((File) o1, (File) o2);
			}

			public int compareFiles(File lhs, File rhs) {
				// Returns only the sign of the long difference, which avoids the overflow that
				// casting it to int could cause.
				long diff = lhs.lastModified() - rhs.lastModified();
				if (diff > 0) {
					return 1;
				} else if (diff == 0) {
					return 0;
				} else {
					return -1;
				}
			}
		});
		int MAX_LOG_FILE_COUNT = 3;
		int size = files.length;
		// Keeps the three newest entries. For example, with five entries, indices 0 and 1 are
		// deleted. Pruning runs before today's directory is created, so four entries may exist
		// afterwards.
		if (size > MAX_LOG_FILE_COUNT) {
			for (int i = 0; i < size - MAX_LOG_FILE_COUNT; i++) {
				FileUtils.deleteFile(files[i].getAbsolutePath());
			}
		}

		File file = new File(root + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + dir);
		if (!file.exists()) {
			if (file.mkdirs()) {
				return file.getAbsolutePath();
			}
		}
		// The path is returned even when mkdirs fails, so it may not exist.
		return file.getAbsolutePath();
	}

	private static class InstanceHolder {
		private static final FileLogger INSTANCE = new FileLogger();
	}
}
