/*
 * Collects memory figures for the current process, and calls a window-token method and nulls a
 * field on InputMethodManager. The constructor uses reflection to look up a method that takes an
 * int array, and stores it with the ActivityManager and this process's id. describeMemory calls
 * that method through getProcessMemoryInfo, then appends Runtime heap and native heap figures.
 * clearInputMethodLeak is static and does not use that state.
 */
package com.syvetor.business.crashreport;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class MemoryUtil {

	private Method memoryInfoMethod = null;

	private ActivityManager activityManager = null;
	private int[] pids = null;

	public MemoryUtil(Context context) {

		// Any failure here is swallowed and leaves memoryInfoMethod null, so describeMemory later
		// returns null.
		try {
			activityManager = (ActivityManager) context.getSystemService(com.syvetor.vipgift.StringDecoder
					.decode(new byte[]{}, new byte[]{}));
			pids = new int[1];
			pids[0] = android.os.Process.myPid();

			Class managerClass = Class.forName(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
			memoryInfoMethod = managerClass.getDeclaredMethod(
					com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}),
					new Class[] { int[].class });
		} catch (Exception e) {

		}
	}

	private Debug.MemoryInfo getProcessMemoryInfo() {
		Debug.MemoryInfo info = null;
		if (memoryInfoMethod != null) {
			try {
				// pids is passed as the single element of the argument array, so the int array
				// becomes the one argument. Only the first result, for this process, is used.
				Debug.MemoryInfo[] memInfo = (Debug.MemoryInfo[]) memoryInfoMethod
						.invoke(activityManager, new Object[] { pids });
				info = memInfo[0];
			} catch (Exception e) {

			}
		}
		return info;
	}

	public String describeMemory() {
		String str = null;
		Debug.MemoryInfo memInfo = getProcessMemoryInfo();
		if (memInfo != null) {
			// The Debug.MemoryInfo figures are in kilobytes, as the Android API reports them.
			str = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{})
					+ memInfo.dalvikPss
					+ com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{})
					+ memInfo.dalvikSharedDirty
					+ com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{})
					+ memInfo.dalvikPrivateDirty
					+ com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + memInfo.nativePss
					+ com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{})
					+ memInfo.nativeSharedDirty
					+ com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{})
					+ memInfo.nativePrivateDirty
					+ com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + memInfo.otherPss
					+ com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{})
					+ memInfo.otherSharedDirty
					+ com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{})
					+ memInfo.otherPrivateDirty
					+ com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
			long totalmem = Runtime.getRuntime().totalMemory();
			long freemem = Runtime.getRuntime().freeMemory();
			long usedmem = totalmem - freemem;
			// Converts bytes to megabytes with two divisions; for example, 8388608 bytes gives
			// 8.0. Free memory is divided once, so it stays in kilobytes.
			float totalmemMB = (float) totalmem / 1024.0f / 1024.0f;
			float usedmemMB = (float) usedmem / 1024.0f / 1024.0f;
			float freememKB = (float) freemem / 1024.0f;
			str += com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{})
					+ totalmemMB + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
			str += com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{})
					+ usedmemMB + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
			str += com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{})
					+ freememKB + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});

			// Shifting right by 10 divides by 1024 and turns bytes into kilobytes; for example,
			// 2097152 becomes 2048.
			long nativeHeapSize = Debug.getNativeHeapSize() >> 10;
			long nativeHeapAllocatedSize = Debug.getNativeHeapAllocatedSize() >> 10;
			long nativeHeapFreeSize = Debug.getNativeHeapFreeSize() >> 10;

			str += com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{})
					+ nativeHeapSize
					+ com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{})
					+ nativeHeapAllocatedSize
					+ com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{})
					+ nativeHeapFreeSize + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
		}

		return str;
	}

	public static void clearInputMethodLeak(Activity activity) {
		if (activity == null) {
			return;
		}
		// Pre-incrementing and breaking at 5 allows at most four attempts, with leakTime running
		// from 1 to 4.
		int leakTime = 0;
		while (true) {
			if (++ leakTime == 5) {
				break;
			}
			try {
				InputMethodManager imm = (InputMethodManager) activity
						.getSystemService(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
				if (imm != null) {
					Method method = null;
					// getMethod throws instead of returning null when the method is absent. The
					// catch below handles that case, and the loop tries again.
					method = InputMethodManager.class
							.getMethod(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), IBinder.class);
					if (method != null) {
						method.invoke(imm, activity.getWindow()
								.getDecorView().getWindowToken());
					}

					Field field = InputMethodManager.class
							.getDeclaredField(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
					if (field != null) {
						field.setAccessible(true);
						field.set(imm, null);
						// Leaves the loop after the first attempt that gets this far. If imm is
						// null, the loop runs all four attempts.
						break;
					}

				}
			} catch (Exception e) {

			}
		}
	}

}
