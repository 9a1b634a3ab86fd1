/*
 * Static helpers that read device, network, SIM, locale, package and screen facts from Android
 * system services, mostly returning a fallback value instead of throwing. Two pieces of static
 * state are kept: a large-screen flag computed on the first query, and a channel string that can
 * be set only while it is empty. System service names, format patterns and result labels are
 * produced by StringDecoder at each call. getMacAddress depends on getLocalInetAddress to choose
 * the interface whose hardware address it formats.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Locale;

public class DeviceUtils {

	/**
	 * Written through setCachedChannel and read through getCachedChannel, which turns null into
	 * "".
	 */
	private static String cachedChannel;
	
	/**
	 * 是否大屏幕的设备
	 */
	private static boolean largeScreen = false;
	/**
	 * Guards largeScreen so computeLargeScreen runs only once. There is no locking, so two threads
	 * racing on the first call may both compute it.
	 */
	private static boolean largeScreenChecked = false;
	
	/**
	 * 系统版本是否不低于 Build.VERSION_CODES.KITKAT
	 */
	public static final boolean isAtLeastKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

	
	/**
	 * 根据屏幕尺寸类别计算当前设备是否为大屏幕
	 */
	private static boolean computeLargeScreen(Context context) {
		// The mask keeps only the size bits of screenLayout. SIZE_LARGE and SIZE_XLARGE pass the
		// check; SMALL, NORMAL and UNDEFINED do not.
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}	
	
	/**
	 * 是否大屏幕设备，结果只计算一次
	 * @param context
	 * @return
	 */
	public static boolean isLargeScreen(Context context) {
		if (largeScreenChecked)
			return largeScreen;
		// The flag is set before computing, so the configuration seen on the first call decides
		// the answer for the rest of the process, even if the configuration changes later.
		largeScreenChecked = true;
		return (largeScreen = computeLargeScreen(context));
	}
	
	/**
	 * 判断当前是否有已连接的网络
	 * 
	 * @param paramContext
	 * @return
	 */
	public static boolean isNetworkConnected(Context paramContext) {
		// A null context, a missing service or no active network all end in false.
		if (paramContext != null) {
			try {
				ConnectivityManager cManager = (ConnectivityManager) paramContext
						.getSystemService(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
				if (cManager != null) {
					NetworkInfo localNetworkInfo = cManager.getActiveNetworkInfo();
					if (localNetworkInfo != null) {
						return localNetworkInfo.isConnected();
					}
				}
			} catch (NoSuchFieldError e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * 获得手机的设备标识
	 * 
	 * @param paramContext
	 * @return
	 */
	public static String getDeviceId(Context paramContext) {
		TelephonyManager tm = paramContext.getSystemService(TelephonyManager.class);
		try {
			// Any SecurityException, for example from a missing permission, produces null instead
			// of propagating.
			return tm.getDeviceId();
		} catch (SecurityException e) {
			return null;
		}
	}                

	/**
	 * 读取系统安全设置中的一项
	 *
	 * @param paramContext
	 * @return
	 */
    public static String getSecureSetting(Context paramContext) {
        // Returns null for a null context; otherwise returns the secure setting named by the
        // decoded key, which may itself be null.
        return paramContext != null ? Settings.Secure.getString(paramContext.getContentResolver(), com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{})) : null;
    }

	/**
	 * 获取手机号码
	 * @param context
	 * @return
	 */
	public static String getPhoneNumber(Context context) {
		// The initial "" is returned only for a null context. With a context, the result is
		// whatever getLine1Number gives, and that can be null.
		String phoneNumber = "";
		if (context != null) {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
			phoneNumber = tm.getLine1Number();
		}
		return phoneNumber;
	}

	/**
	 * 判断是否使用wifi网络
	 * 
	 * @param paramContext
	 *            上下文
	 * @return 如果使用wifi方式上网，则返回true，否则，返回false。
	 */
	public static boolean isWifiConnected(Context paramContext) {
		try {
			if (paramContext != null) {
				ConnectivityManager localConnectivityManager = (ConnectivityManager) paramContext
						.getSystemService(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
				if (localConnectivityManager == null) {
					return false;
				}
				NetworkInfo localNetworkInfo = localConnectivityManager.getActiveNetworkInfo();
				// Returns true only when there is an active network, it is connected, and its type
				// is TYPE_WIFI. A connected mobile network returns false.
				return (localNetworkInfo != null)
						&& (localNetworkInfo.isConnected())
						&& (localNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 获取运营商代码
	 * 
	 * @param paramContext
	 * @return 运营商代码
	 */
	public static String getSimOperator(Context paramContext) {
		// This decoded default is returned when the context is null or when the TelephonyManager
		// lookup throws.
		String sim_operator = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
		if (paramContext != null) {
			try {
				TelephonyManager tm = (TelephonyManager) paramContext.getSystemService(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
				sim_operator = tm.getSimOperator();
			} catch (Throwable e) {
			}
		}
		return sim_operator;
	}

	/**
	 * 返回SIM国家码
	 * 
	 * @param context
	 * @return
	 */
	public static String getSimCountryCode(Context context) {
		String sim_country = null;

		try {
			TelephonyManager telManager = (TelephonyManager) context.getSystemService(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
			if (telManager != null) {
				// 中国：cn
				// 美国：us
				sim_country = telManager.getSimCountryIso();
			}
		} catch (Throwable e) {
		}
		// A missing or empty SIM country falls back to the default locale's country in lower case.
		// For example, with no SIM and a default locale of zh_CN, the result is "cn".
		if (sim_country == null || sim_country.equals("")) {
			sim_country = Locale.getDefault().getCountry().toLowerCase();
		}
        return sim_country;
	}

	/**
	 * 获取当前系统的Language字符串和Country字符串组成的字符串
	 * 
	 * @param pParent
	 *            Context
	 * @return 国家和语言组成的字符串
	 */
	public static String getLocaleString(Context pParent) {
		String locale = null;
		Locale lc = Locale.getDefault();

		try {
			TelephonyManager tm = (TelephonyManager) pParent.getSystemService(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
			if (tm != null) {
				locale = tm.getSimCountryIso(); // 中国：cn 美国：us
				if (locale != null && !locale.equals("")) {
					// When the SIM reports a country, the default locale's language and the SIM
					// country, both in lower case, fill the decoded format pattern.
					locale = String.format(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}),
							lc.getLanguage().toLowerCase(),
							locale.toLowerCase());
				}
			}
		} catch (Throwable e) {
		}

		// Without a SIM country, the default locale's language and country fill the same pattern.
		if (locale == null || locale.equals("")) {
			locale = String.format(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}),
					lc.getLanguage().toLowerCase(),
					lc.getCountry().toLowerCase());
		}

		if (locale == null) {
			locale = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
		}

		return locale;
	}

	/**
	 * 获取当前网络类型
	 * @param paramContext
	 * @return 网络类型
	 */
	public static String getNetworkType(Context paramContext) {
		// "" is returned when there is no active network, and also when the lookup throws before a
		// label is set.
		String networkType = "";
		try {
			ConnectivityManager connectivity = (ConnectivityManager) paramContext.getSystemService(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
			NetworkInfo wifiNetworkInfo = connectivity.getActiveNetworkInfo();

			if (wifiNetworkInfo == null) {
				return networkType;
			}

			// Wi-Fi gets one label. Mobile is split by subtype into four labels. Any other network
			// type gets a separate label.
			if (wifiNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {

				networkType = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});

			} else if (wifiNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {

				switch (wifiNetworkInfo.getSubtype()) {
					// These five subtypes share one label, the UMTS/HSPA/EVDO/eHRPD group below
					// shares another, LTE has its own, and any other subtype, including newer
					// ones, falls to the default label.
					case TelephonyManager.NETWORK_TYPE_GPRS:
					case TelephonyManager.NETWORK_TYPE_EDGE:
					case TelephonyManager.NETWORK_TYPE_CDMA:
					case TelephonyManager.NETWORK_TYPE_1xRTT:
					case TelephonyManager.NETWORK_TYPE_IDEN:
						networkType = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});

						break;
					case TelephonyManager.NETWORK_TYPE_UMTS:
					case TelephonyManager.NETWORK_TYPE_HSDPA:
					case TelephonyManager.NETWORK_TYPE_HSPA:
					case TelephonyManager.NETWORK_TYPE_HSUPA:
					case TelephonyManager.NETWORK_TYPE_EVDO_0:
					case TelephonyManager.NETWORK_TYPE_EVDO_A:
					case TelephonyManager.NETWORK_TYPE_EVDO_B:
					case TelephonyManager.NETWORK_TYPE_EHRPD:
					case TelephonyManager.NETWORK_TYPE_HSPAP:
						networkType = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
						break;
					case TelephonyManager.NETWORK_TYPE_LTE:
						networkType = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
						break;
					default:

						networkType = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
				}

			} else {

				networkType = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return networkType;
	}

	/**
	 * @return app版本名称
	 */
	public static String getVersionName(Context context) {
		// Stays "" if the package lookup throws; versionName itself may also be null.
		String versionName = "";
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			versionName = packageInfo.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionName;
	}

	/**
	 * @return app版本号
	 */
	public static int getVersionCode(Context context) {
		// Stays 0 if the package lookup throws.
		int code = 0;
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			code = packageInfo.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return code;
	}

	/**
	 * @return 设备分辨率
	 */
	public static String getScreenSize(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager windowManager = (WindowManager) context.getSystemService(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
		windowManager.getDefaultDisplay().getMetrics(dm);
		int w = dm.widthPixels;
		int h = dm.heightPixels;
		// Width and height in pixels are joined by a decoded separator. For example, 1080 and 1920
		// give "1080", then the separator, then "1920".
		return w + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + h;
	}

	/**
	 * @return context获取屏幕的宽
	 */
	public static int getScreenWidth(Context context){
		// Reads the resources' display metrics instead of going through WindowManager as
		// getScreenSize does.
		int width = context.getResources().getDisplayMetrics().widthPixels;
		return width;
	}

	/**
	 * 获取Mac地址
	 * @return Mac地址
	 */
	public static String getMacAddress() {
		String ret = null;
		try {
			// If no local address is found, no interface matches, or the interface has no hardware
			// address, the resulting exception is caught and null is returned.
			NetworkInterface iF = NetworkInterface.getByInetAddress(getLocalInetAddress());
			byte[] addr = iF.getHardwareAddress();
			StringBuffer buf = new StringBuffer();
			for (int i = 0; i < addr.length; i++) {
				if (i != 0)
					buf.append(':');
				// Masking with 0xFF turns the signed byte into 0..255, and single hex digits get a
				// leading "0". For example, bytes {0x0A, 0xFF} give "0a:ff" and then "0A:FF" after
				// upper-casing.
				String s = Integer.toHexString(addr[i] & 0xFF);
				buf.append(s.length() == 1 ? 0 + s : s);
			}
			ret = buf.toString().toUpperCase();
		} catch (Exception e) {
		}
        return ret;
	}

	/**
	 * 获取第一个非回环的本机地址
	 * @return
	 */

	public static InetAddress getLocalInetAddress() {
		// Walks interfaces in enumeration order and takes the first address that is not loopback
		// and whose host text lacks the decoded substring. ip is reset to null on each rejection,
		// so an interface with no match leaves it null.
		InetAddress ip = null;
		try {
			Enumeration<NetworkInterface> en_netInterface = NetworkInterface
					.getNetworkInterfaces();
			while (en_netInterface.hasMoreElements()) {
				NetworkInterface ni = en_netInterface.nextElement();
				Enumeration<InetAddress> en_ip = ni.getInetAddresses();
				while (en_ip.hasMoreElements()) {
					ip = en_ip.nextElement();
					if (!ip.isLoopbackAddress()
							&& ip.getHostAddress().indexOf(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{})) == -1)
						break;
					else
						ip = null;
				}
				// Leaves the outer loop as soon as an address has been accepted.
				if (ip != null)
					break;
			}
		} catch (SocketException e) {
			// On SocketException the method returns null.
			e.printStackTrace();
		}
		return ip;
	}

	public static String getCachedChannel(Context context) {
		// Maps both null and "" to "", so callers never receive null.
		if (TextUtils.isEmpty(cachedChannel))
			return "";
		return cachedChannel;
	}
	
	public static void setCachedChannel(String channel) {
		// Only the first non-empty channel is kept and later calls are ignored. Passing null or ""
		// leaves the slot open for a later call.
		if (TextUtils.isEmpty(cachedChannel))
			cachedChannel = channel;
	}
}
