/*
 * Reads device, network, locale, screen, time-zone and clipboard details through Android system
 * services, with service names, keys and labels produced by StringDecoder.decode. The IMEI,
 * Android ID and status-bar height are kept in static fields after a successful lookup, so later
 * calls skip the system query. The methods stand alone apart from setViewStatusBarHeight, which
 * reuses getStatusBarHeight and its cache, and the ROM-based methods, which rely on RomUtils brand
 * checks.
 */
package com.syvetor.business.utils;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.syvetor.base.qmui.RomUtils;
import com.syvetor.vipgift.StringDecoder;

import java.util.Locale;
import java.util.TimeZone;

public class DeviceInfo {
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    public static final int TYPE_4 = 4;
    public static final int TYPE_5 = 5;
    public static final int TYPE_6 = 6;

    /**
     * The seventh-brand check runs first, so a ROM matching both checks gets TYPE_2; this method
     * returns only TYPE_1, TYPE_2 or TYPE_3.
     */
    public static int getDeviceType() {
        if (RomUtils.isSeventhBrandRom()) {
            return TYPE_2;
        }
        if (RomUtils.isFourthBrandRom()) {
            return TYPE_3;
        }
        return TYPE_1;
    }

    public static int getDimenHeight(Context context) {
        int identifier = context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Identifier 0 means the resource was not found, and passing 0 on to getDimensionPixelSize
        // would throw instead of yielding a height.
        if (identifier == 0) {
            return 0;
        }
        return context.getResources().getDimensionPixelSize(context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})));
    }

    /**
     * Loads a class by decoded name and reflectively invokes its decoded two-String method with
     * the key and default; any failure, such as a missing class or method, yields defaultProperty
     * instead.
     */
    private static String getSystemProperty(String key, String defaultProperty) {
        String property = defaultProperty;
        try {
            Class cls = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            return (String) cls.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), String.class, String.class).invoke(cls, key, defaultProperty);
        } catch (Exception e) {
            return property;
        }
    }

    /**
     * Reports true only when an active network exists and is connected; a null context or null
     * service gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean connected = false;
        if (context != null) {
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (connectivityManager != null) {
                    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                    if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                        connected = true;
                    }
                    return connected;
                }
            } catch (NoSuchFieldError e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Stays null until a device ID is read, so calls without the permission keep retrying the
     * lookup.
     */
    private static String cachedImei;

    public static String getImei(Context context) {
        // On API 29 and above, or when AppConfig reports its pref key, the ID is never read and ""
        // is returned.
        if (!(Build.VERSION.SDK_INT >= 29) && !AppConfig.getInstance().hasPrefKey()) {
            if (cachedImei != null) {
                return cachedImei;
            }
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // A result of 0 is PackageManager.PERMISSION_GRANTED; without it the method returns
            // whatever was cached, possibly null.
            if (telephonyManager != null && ActivityCompat.checkSelfPermission(context, StringDecoder.decode(new byte[]{}, new byte[]{})) == 0) {
                cachedImei = telephonyManager.getDeviceId();
            }
            return cachedImei;
        }
        return "";
    }

    public static void requestPhoneStatePermission(Activity activity) {
        // Only asks on API 23 and above, and only when the permission check does not return
        // granted.
        if (activity != null && Build.VERSION.SDK_INT >= 23 && ContextCompat.checkSelfPermission(activity.getApplicationContext(), StringDecoder.decode(new byte[]{}, new byte[]{})) != 0) {
            ActivityCompat.requestPermissions(activity, new String[]{}, 0);
        }
    }

    public static String getAndroidId(Context context) {
        // Because isEmpty covers both null and "", an empty or null result is not treated as
        // cached and the settings query runs again on the next call.
        if (!TextUtils.isEmpty(cachedAndroidId)) {
            return cachedAndroidId;
        }
        String androidId = null;
        // A null context returns null and leaves the cache untouched.
        if (context != null) {
            androidId = Settings.Secure.getString(context.getContentResolver(), StringDecoder.decode(new byte[]{}, new byte[]{}));
            cachedAndroidId = androidId;
        }
        return androidId;
    }

    private static String cachedAndroidId = "";

    /**
     * Combines the lowercased language with the SIM country through a decoded format, e.g.
     * language "en" and SIM ISO "US" are passed as "en" and "us", falling back to the default
     * locale's country.
     */
    public static String getLocaleString(Context context) {
        Locale locale = Locale.getDefault();
        String countryCode = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (telephonyManager != null) {
                String simCountryIso = telephonyManager.getSimCountryIso();
                countryCode = simCountryIso;
                // An empty SIM ISO leaves countryCode as "", which sends the code into the locale
                // fallback below.
                if (simCountryIso != null && !countryCode.equals("")) {
                    countryCode = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), locale.getLanguage().toLowerCase(), countryCode.toLowerCase());
                }
            }
        } catch (Throwable th) {
        }
        // Also covers the case where the telephony lookup threw, since countryCode then stays
        // null.
        if (countryCode == null || countryCode.equals("")) {
            countryCode = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), locale.getLanguage().toLowerCase(), locale.getCountry().toLowerCase());
        }
        if (countryCode == null) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        return countryCode;
    }

    /**
     * A null SIM ISO or missing service throws inside the try, is swallowed, and the default
     * locale's country is used; that fallback may itself be "".
     */
    public static String getSimCountry(Context context) {
        String country = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (telephonyManager != null) {
                country = telephonyManager.getSimCountryIso().toLowerCase();
            }
        } catch (Throwable th) {
        }
        if (country == null || country.equals("")) {
            country = Locale.getDefault().getCountry().toLowerCase();
        }
        return country;
    }

    public static String getSimOperator(Context context) {
        // Starts from a decoded default, which is kept for a null context or when the lookup
        // throws.
        String operator = StringDecoder.decode(new byte[]{}, new byte[]{});
        if (context != null) {
            try {
                operator = ((TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}))).getSimOperator();
            } catch (Throwable th) {
            }
        }
        return operator;
    }

    public static String getNetworkType(Context context) {
        String networkType = "";
        try {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}))).getActiveNetworkInfo();
            if (activeNetworkInfo == null) {
                return "";
            }
            // Type 1 is ConnectivityManager.TYPE_WIFI and type 0 is TYPE_MOBILE; the Wi-Fi label
            // is stored and returned after the try block.
            if (activeNetworkInfo.getType() == 1) {
                networkType = StringDecoder.decode(new byte[]{}, new byte[]{});
            } else if (activeNetworkInfo.getType() == 0) {
                // Subtypes are TelephonyManager network-type codes: 1, 2, 4, 7 and 11 share one
                // label, 3, 5, 6, 8, 9 and 10 share another, and any other value gets a third, so
                // subtype 8 returns the second label.
                switch (activeNetworkInfo.getSubtype()) {
                    case 1:
                    case 2:
                    case 4:
                    case 7:
                    case 11:
                        return StringDecoder.decode(new byte[]{}, new byte[]{});
                    case 3:
                    case 5:
                    case 6:
                    case 8:
                    case 9:
                    case 10:
                        return StringDecoder.decode(new byte[]{}, new byte[]{});
                    default:
                        return StringDecoder.decode(new byte[]{}, new byte[]{});
                }
            } else {
                // Connected types that are neither Wi-Fi nor mobile get their own decoded label.
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // "" is returned when there is no active network or the lookup threw.
        return networkType;
    }

    public static boolean isWifiConnected(Context context) {
        boolean connected = false;
        if (context != null) {
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (connectivityManager != null) {
                    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                    // Unlike isNetworkAvailable, the network must also be of type 1,
                    // ConnectivityManager.TYPE_WIFI.
                    if (activeNetworkInfo != null && activeNetworkInfo.isConnected() && activeNetworkInfo.getType() == 1) {
                        connected = true;
                    }
                    return connected;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Builds width, a decoded separator and height in pixels, e.g. 1080 and 2340 give "1080", the
     * separator, then "2340".
     */
    public static String getScreenSize(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ContextCompat.getSystemService(context, WindowManager.class).getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels + StringDecoder.decode(new byte[]{}, new byte[]{}) + displayMetrics.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return ContextCompat.getSystemService(context, WindowManager.class).getDefaultDisplay().getWidth();
    }

    /**
     * No exception handling here, so a failed service lookup reaches the caller, unlike
     * getClipboardText.
     */
    public static void copyToClipboard(Context context, String text) {
        ((ClipboardManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}))).setText(text);
    }
    /**
     * Null when the clipboard holds no text or the lookup threw.
     */
    public static CharSequence getClipboardText(Context context) {
        CharSequence text = null;
        try {
            text = ((ClipboardManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}))).getText();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text;
    }

    /**
     * -1 marks "not computed"; it stays -1 after a failed lookup, so each call retries and callers
     * may receive -1.
     */
    private static int cachedStatusBarHeight = -1;

    /**
     * Instantiates a class by decoded name, reads a decoded field from it, parses that value as a
     * resource ID and converts the dimension to pixels.
     */
    public static int getStatusBarHeight(Context context) {
        if (cachedStatusBarHeight != -1) {
            return cachedStatusBarHeight;
        }
        try {
            Class cls = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Object newInstance = cls.newInstance();
            cachedStatusBarHeight = context.getResources().getDimensionPixelSize(Integer.parseInt(cls.getField(StringDecoder.decode(new byte[]{}, new byte[]{})).get(newInstance).toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cachedStatusBarHeight;
    }

    /**
     * Runs only on API 19 and above and only when the view already has layout params; a failed
     * height lookup assigns -1, which equals ViewGroup.LayoutParams.MATCH_PARENT.
     */
    public static void setViewStatusBarHeight(Context context, View view) {
        if (Build.VERSION.SDK_INT >= 19) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            int statusBarHeight = getStatusBarHeight(context);
            if (layoutParams != null) {
                layoutParams.height = statusBarHeight;
                view.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Passes daylight=false and style 0 (TimeZone.SHORT), giving the short standard-time name in
     * the default locale.
     */
    public static String getTimeZoneName() {
        return TimeZone.getDefault().getDisplayName(false, 0);
    }

    public static String getTimeZoneId() {
        return TimeZone.getDefault().getID();
    }

    /**
     * True when any of the seven RomUtils brand checks matches; evaluation stops at the first
     * match.
     */
    public static boolean isKnownBrandRom() {
        return RomUtils.isFirstBrandRom() || RomUtils.isSecondBrandRom() || RomUtils.isThirdBrandRom() || RomUtils.isFourthBrandRom() || RomUtils.isFifthBrandRom() || RomUtils.isSixthBrandRom() || RomUtils.isSeventhBrandRom();
    }

}
