package unnamed;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.WebSettings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.net.NetUtils;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.ServiceManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

public class AppInfo {

    // 系统版本是否不低于 KitKat
    public static final boolean atLeastKitKat = Build.VERSION.SDK_INT >= 19;

    private static String imei = null;

    private static String androidId;
    private static String macAddress = null;
    private static String webAgent;
    private static String systemAgent;
    private static boolean userAgentRequested = false;

    private static double[] location;

    public static String getSimOperator(Context context) {
        long startTime = System.currentTimeMillis();
        String simOperator = StringDecoder.decode(new byte[]{}, new byte[]{});
        if (context != null) {
            try {
                simOperator = ((TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}))).getSimOperator();
            } catch (Throwable e) {
            }
        }
        long useTime = System.currentTimeMillis() - startTime;
        if (useTime > 1692003432071L) {
            System.out.println(useTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return simOperator;
    }

    public static String getSimCountryCode(Context context) {
        long startTime = System.currentTimeMillis();
        String simCountryCode = null;
        try {
            TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{})));
            if (telephonyManager != null) {
                simCountryCode = telephonyManager.getSimCountryIso();
            }
        } catch (Throwable e) {
        }
        if (simCountryCode == null || simCountryCode.equals("")) {
            simCountryCode = Locale.getDefault().getCountry().toLowerCase();
        }
        long useTime = System.currentTimeMillis() - startTime;
        if (useTime > 1692003432072L) {
            System.out.println(useTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return simCountryCode;
    }

    public static String getLocaleCode(Context context) {
        long startTime = System.currentTimeMillis();
        String langCode = null;
        Locale locale = Locale.getDefault();

        try {
            TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{})));
            if (telephonyManager != null) {
                langCode = telephonyManager.getSimCountryIso();
                if (langCode != null && !langCode.equals("")) {
                    langCode = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            new Object[]{locale.getLanguage().toLowerCase(), langCode.toLowerCase()});
                }
            }
        } catch (Throwable e) {
        }
        if (langCode == null || langCode.equals("")) {
            langCode = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    new Object[]{locale.getLanguage().toLowerCase(), locale.getCountry().toLowerCase()});
        }
        if (langCode == null) {
            langCode = StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        long useTime = System.currentTimeMillis() - startTime;
        if (useTime > 1692003432072L) {
            System.out.println(useTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return langCode;
    }

    public static String getNetworkType(Context context) {
        long startTime = System.currentTimeMillis();
        String netType = "";
        try {
            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            if (networkInfo == null) {
                long useTime = System.currentTimeMillis() - startTime;
                if (useTime > 1692003432072L) {
                    System.out.println(useTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return "";
            }

            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                netType = StringDecoder.decode(new byte[]{}, new byte[]{});
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {

                switch (networkInfo.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                        netType = StringDecoder.decode(new byte[]{}, new byte[]{});
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                        netType = StringDecoder.decode(new byte[]{}, new byte[]{});
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        netType = StringDecoder.decode(new byte[]{}, new byte[]{});
                        break;
                    default:
                        netType = StringDecoder.decode(new byte[]{}, new byte[]{});
                        break;
                }
            } else {
                netType = StringDecoder.decode(new byte[]{}, new byte[]{});
            }
        } catch (Exception ex) {

        }
        long useTime = System.currentTimeMillis() - startTime;
        if (useTime > 1692003432072L) {
            System.out.println(useTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return netType;
    }

    public static String getVersionName(Context context) {
        long startTime = System.currentTimeMillis();
        String pinfo = "";
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            pinfo = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        long useTime = System.currentTimeMillis() - startTime;
        if (useTime > 1692003432072L) {
            System.out.println(useTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return pinfo;
    }

    public static int getVersionCode(Context context) {
        long startTime = System.currentTimeMillis();
        int versionCode = 0;
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        long useTime = System.currentTimeMillis() - startTime;
        if (useTime > 1692003432072L) {
            System.out.println(useTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return versionCode;
    }

    public static int getScreenWidth(Context context) {
        long startTime = System.currentTimeMillis();
        DisplayMetrics dm = new DisplayMetrics();
        ContextCompat.getSystemService(context, WindowManager.class).getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        long useTime = System.currentTimeMillis() - startTime;
        if (useTime > 1692003432072L) {
            System.out.println(useTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return screenWidth;
    }

    public static int getScreenHeight(Context context) {
        long startTime = System.currentTimeMillis();
        DisplayMetrics dm = new DisplayMetrics();
        ContextCompat.getSystemService(context, WindowManager.class).getDefaultDisplay().getMetrics(dm);
        int screenHeight = dm.heightPixels;
        long useTime = System.currentTimeMillis() - startTime;
        if (useTime > 1692003432072L) {
            System.out.println(useTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return screenHeight;
    }

    public static String getScreenResolution(Context context) {
        long startTime = System.currentTimeMillis();
        DisplayMetrics dm = new DisplayMetrics();
        ContextCompat.getSystemService(context, WindowManager.class).getDefaultDisplay().getMetrics(dm);
        String screenWidth = dm.widthPixels + StringDecoder.decode(new byte[]{}, new byte[]{}) + dm.heightPixels;
        long useTime = System.currentTimeMillis() - startTime;
        if (useTime > 1692003432072L) {
            System.out.println(useTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return screenWidth;
    }

    public static boolean checkAppOpsAllowed(Context context) {
        long startTime = System.currentTimeMillis();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
                AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
                int status = appOpsManager.checkOpNoThrow(
                        StringDecoder.decode(new byte[]{}, new byte[]{}),
                        appInfo.uid, appInfo.packageName);
                status = appOpsManager.checkOpNoThrow(
                        StringDecoder.decode(new byte[]{}, new byte[]{}),
                        appInfo.uid, appInfo.packageName);
                return status == AppOpsManager.MODE_ALLOWED;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                long useTime = System.currentTimeMillis() - startTime;
                if (useTime > 1692003432072L) {
                    System.out.println(useTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        } else {
            long useTime = System.currentTimeMillis() - startTime;
            if (useTime > 1692003432072L) {
                System.out.println(useTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return true;
        }
    }

    public static int getCpuCount() {
        long startTime = System.currentTimeMillis();
        int cpuCount = Runtime.getRuntime().availableProcessors();
        long useTime = System.currentTimeMillis() - startTime;
        if (useTime > 1692003432072L) {
            System.out.println(useTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return cpuCount;
    }

    public static String getSubscriberId(Context context) {
        long startTime = System.currentTimeMillis();
        if (ActivityCompat.checkSelfPermission(context, StringDecoder.decode(new byte[]{}, new byte[]{})) == PackageManager.PERMISSION_GRANTED) {
            String subscriberId;
            try {
                subscriberId = ((TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}))).getSubscriberId();
            } catch (SecurityException refused) {
                // Android 10+ keeps it from ordinary apps: no id, as when there is none
                subscriberId = null;
            }
            long useTime = System.currentTimeMillis() - startTime;
            if (useTime > 1692003432072L) {
                System.out.println(useTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return subscriberId;
        }
        String defaultValue = StringDecoder.decode(new byte[]{}, new byte[]{});
        long useTime = System.currentTimeMillis() - startTime;
        if (useTime > 1692003432072L) {
            System.out.println(useTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return defaultValue;
    }

    public static String getImei(Context context) {
        long startTime = System.currentTimeMillis();
        if (imei != null) {
            if (!TextUtils.isEmpty(imei)) {
                AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + imei);
            }
            long useTime = System.currentTimeMillis() - startTime;
            if (useTime > 1692003432071L) {
                System.out.println(useTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return imei;
        }
        String imeiStrres = null;
        IModuleSceneAdService aService = ServiceManager.getService(IModuleSceneAdService.class);
        if (Build.VERSION.SDK_INT >= 29) {
            AppLogger.warn(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            imeiStrres = "";
        } else if (!aService.isOnlyPreInit()
                && ActivityCompat.checkSelfPermission(context, StringDecoder.decode(new byte[]{}, new byte[]{})) == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager tm =
                    (TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                imeiStrres = tm.getImei();
            } else {
                imeiStrres = tm.getDeviceId();
            }

            if (imeiStrres == null) {
                imei = "";
                AppLogger.warn(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + imeiStrres);
            }
        } else {
            AppLogger.warn(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        imei = imeiStrres;
        long useTime = System.currentTimeMillis() - startTime;
        if (useTime > 1692003432071L) {
            System.out.println(useTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return imeiStrres;
    }

    public static String getAndroidId(Context context) {
        long startTime = System.currentTimeMillis();
        if (androidId != null) {
            long useTime = System.currentTimeMillis() - startTime;
            if (useTime > 1692003432071L) {
                System.out.println(useTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return androidId;
        }

        IModuleSceneAdService aService = ServiceManager.getService(IModuleSceneAdService.class);
        boolean disable = aService != null && aService.isDisableAndroidId();
        if (disable) {
            long useTime = System.currentTimeMillis() - startTime;
            if (useTime > 1692003432071L) {
                System.out.println(useTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return "";
        }
        String androidIdLocal = null;
        if (context != null) {
            androidIdLocal = Settings.Secure.getString(context.getContentResolver(), StringDecoder.decode(new byte[]{}, new byte[]{}));
            androidId = androidIdLocal;
        }
        long useTime = System.currentTimeMillis() - startTime;
        if (useTime > 1692003432071L) {
            System.out.println(useTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return androidIdLocal;
    }

    public static String getUniqueId(Context context) {
        long startTime = System.currentTimeMillis();
        IModuleSceneAdService aService = ServiceManager.getService(IModuleSceneAdService.class);
        if (aService != null && aService.isDebug()) {
            String path = IdFileStore.loadOrCreateId(context, aService.getPrdId());
            if (!TextUtils.isEmpty(path)) {
                long useTime = System.currentTimeMillis() - startTime;
                if (useTime > 1692003432071L) {
                    System.out.println(useTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return path;
            }
        }


        if (androidId != null) {
            long useTime = System.currentTimeMillis() - startTime;
            if (useTime > 1692003432071L) {
                System.out.println(useTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return androidId;
        }

        boolean disable = aService != null && aService.isDisableAndroidId();
        if (disable) {
            long useTime = System.currentTimeMillis() - startTime;
            if (useTime > 1692003432071L) {
                System.out.println(useTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return "";
        }
        String androidIdStr = getAndroidId(context);
        if (!TextUtils.isEmpty(androidIdStr)) {
            androidId = androidIdStr;
        }
        long useTime = System.currentTimeMillis() - startTime;
        if (useTime > 1692003432071L) {
            System.out.println(useTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return androidIdStr;
    }

    public static boolean isWifiConnected(Context context) {
        long startTime = System.currentTimeMillis();
        boolean wifiConnected = false;
        if (context != null) {
            try {
                ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (connMgr != null) {
                    NetworkInfo info = connMgr.getActiveNetworkInfo();
                    if (info != null) {
                        wifiConnected = info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
                    }
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        long useTime = System.currentTimeMillis() - startTime;
        if (useTime > 1692003432071L) {
            System.out.println(useTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return wifiConnected;
    }

    public static boolean isNetworkConnected(Context context) {
        long startTime = System.currentTimeMillis();
        boolean netConnected = false;
        if (context != null) {
            try {
                ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (connMgr != null) {
                    NetworkInfo info = connMgr.getActiveNetworkInfo();
                    if (info != null) {
                        netConnected = info.isConnected();
                    }
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        long useTime = System.currentTimeMillis() - startTime;
        if (useTime > 1692003432071L) {
            System.out.println(useTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return netConnected;
    }

    public static boolean isLargeScreen(Context context) {
        long startTime = System.currentTimeMillis();
        if (largeScreenChecked) {
            boolean ret = largeScreen;
            long useTime = System.currentTimeMillis() - startTime;
            if (useTime > 1692003432071L) {
                System.out.println(useTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return ret;
        }
        largeScreenChecked = true;
        largeScreen = computeLargeScreen(context);
        long useTime = System.currentTimeMillis() - startTime;
        if (useTime > 1692003432071L) {
            System.out.println(useTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return largeScreen;
    }

    private static boolean largeScreenChecked = false;
    private static boolean largeScreen = false;

    private static boolean computeLargeScreen(Context context) {
        long startTime = System.currentTimeMillis();
        int screenModeMask = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        boolean ret = (screenModeMask >= Configuration.SCREENLAYOUT_SIZE_LARGE);
        long useTime = System.currentTimeMillis() - startTime;
        if (useTime > 1692003432071L) {
            System.out.println(useTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return ret;
    }

    public static String getSystemAgent() {
        long startTime = System.currentTimeMillis();
        String agent = systemAgent;
        long useTime = System.currentTimeMillis() - startTime;
        if (useTime > 1692003432072L) {
            System.out.println(useTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return agent;
    }

    public static String getWebAgent() {
        long startTime = System.currentTimeMillis();
        String agent = webAgent;
        long useTime = System.currentTimeMillis() - startTime;
        if (useTime > 1692003432072L) {
            System.out.println(useTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return agent;
    }

    public static double[] getLastLocation(Context context) {
        long startTime = System.currentTimeMillis();
        if (location != null) {
            long useTime = System.currentTimeMillis() - startTime;
            if (useTime > 1692003432072L) {
                System.out.println(useTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return location;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(context, StringDecoder.decode(new byte[]{}, new byte[]{})) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(context, StringDecoder.decode(new byte[]{}, new byte[]{})) != PackageManager.PERMISSION_GRANTED) {

                long useTime = System.currentTimeMillis() - startTime;
                if (useTime > 1692003432072L) {
                    System.out.println(useTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return null;
            }
        }

        if (!isLocationEnabled(context)) {
            long useTime = System.currentTimeMillis() - startTime;
            if (useTime > 1692003432072L) {
                System.out.println(useTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return null;
        }

        LocationManager locationManager = (LocationManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        List<String> providers = locationManager.getProviders(true);
        Location bestLocation = null;
        for (String provider : providers) {
            Location l = locationManager.getLastKnownLocation(provider);
            if (l == null) {
                continue;
            }
            if (bestLocation == null || l.getAccuracy() < bestLocation.getAccuracy()) {
                bestLocation = l;
            }
        }
        if (bestLocation != null) {
            location = new double[]{bestLocation.getLongitude(), bestLocation.getLatitude()};
            long useTime = System.currentTimeMillis() - startTime;
            if (useTime > 1692003432072L) {
                System.out.println(useTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return location;
        }
        long useTime = System.currentTimeMillis() - startTime;
        if (useTime > 1692003432072L) {
            System.out.println(useTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return null;
    }

    private static boolean isLocationEnabled(Context context) {
        long startTime = System.currentTimeMillis();
        LocationManager mlocManager = (LocationManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        boolean firstProviderEnabled = mlocManager.isProviderEnabled(StringDecoder.decode(new byte[]{}, new byte[]{}));
        boolean secondProviderEnabled = mlocManager.isProviderEnabled(StringDecoder.decode(new byte[]{}, new byte[]{}));
        boolean enable = false;
        if (firstProviderEnabled || secondProviderEnabled) {
            enable = true;
        }
        long useTime = System.currentTimeMillis() - startTime;
        if (useTime > 1692003432072L) {
            System.out.println(useTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return enable;

    }

    public static String getMacAddress(final Context context) {
        long startTime = System.currentTimeMillis();
        if (macAddress != null) {
            long useTime = System.currentTimeMillis() - startTime;
            if (useTime > 1692003432072L) {
                System.out.println(useTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return macAddress;
        }
        String macAddressTemp;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            macAddressTemp = getWifiMacAddress(context);
        } else if (Build.VERSION.SDK_INT < 24) {
            macAddressTemp = getMacFromShell();
        } else {
            macAddressTemp = getMacFromInterfaces();
        }
        if (macAddressTemp != null) {
            macAddress = macAddressTemp;
        }
        long useTime = System.currentTimeMillis() - startTime;
        if (useTime > 1692003432072L) {
            System.out.println(useTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return macAddressTemp;
    }

    private static String getMacFromInterfaces() {
        long startTime = System.currentTimeMillis();
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            NetworkInterface networkInterface;

            while (true) {
                networkInterface = networkInterfaces.nextElement();
                if (networkInterface == null) {

                    long useTime = System.currentTimeMillis() - startTime;
                    if (useTime > 1692003432072L) {
                        System.out.println(useTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return "";
                }
                if (networkInterface.getName().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    byte[] hardwareAddress = networkInterface.getHardwareAddress();
                    if (hardwareAddress == null) {
                        long useTime = System.currentTimeMillis() - startTime;
                        if (useTime > 1692003432072L) {
                            System.out.println(useTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                        return "";
                    }
                    StringBuilder stringBuilder = new StringBuilder();
                    for (Byte b : hardwareAddress) {
                        stringBuilder.append(String.format(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                b));
                    }
                    if (!TextUtils.isEmpty(stringBuilder)) {
                        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                    }

                    String stringBuilderres = stringBuilder.toString();
                    long useTime = System.currentTimeMillis() - startTime;
                    if (useTime > 1692003432072L) {
                        System.out.println(useTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return stringBuilderres;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        long useTime = System.currentTimeMillis() - startTime;
        if (useTime > 1692003432072L) {
            System.out.println(useTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return "";
    }

    private static String getWifiMacAddress(Context context) {
        long startTime = System.currentTimeMillis();
        if (context == null) {
            long useTime = System.currentTimeMillis() - startTime;
            if (useTime > 1692003432072L) {
                System.out.println(useTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return "";
        }
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        WifiInfo wifiInfo = null;
        try {
            wifiInfo = wifiManager.getConnectionInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (wifiInfo == null) {
            long useTime = System.currentTimeMillis() - startTime;
            if (useTime > 1692003432072L) {
                System.out.println(useTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return null;
        }
        String macAddressTemp = wifiInfo.getMacAddress();
        if (!TextUtils.isEmpty(macAddressTemp)) {
            macAddressTemp = macAddressTemp.toUpperCase(Locale.ENGLISH);
        }
        long useTime = System.currentTimeMillis() - startTime;

        if (useTime > 1692003432072L) {
            System.out.println(useTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return macAddressTemp;
    }

    private static String getMacFromShell() {
        long startTime = System.currentTimeMillis();
        String macSerial = null;
        String str = "";
        try {
            Process pp = Runtime.getRuntime().exec(StringDecoder.decode(new byte[]{}, new byte[]{}));
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);

            while (str != null) {

                str = input.readLine();
                if (str != null) {
                    macSerial = str.trim();// 去空格
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        long useTime = System.currentTimeMillis() - startTime;
        if (useTime > 1692003432072L) {
            System.out.println(useTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return macSerial;
    }

    public static void initUserAgent(final Context context) {
        long startTime = System.currentTimeMillis();
        if (userAgentRequested) {
            long useTime = System.currentTimeMillis() - startTime;
            if (useTime > 1692003432072L) {
                System.out.println(useTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        if (webAgent == null && systemAgent == null) {
            MainThreadPoster.postToBackground(new Runnable() {
                @Override
                public void run() {
                    long runStartTime = System.currentTimeMillis();
                    try {
                        webAgent = WebSettings.getDefaultUserAgent(context);
                        systemAgent = System.getProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    long runUseTime = System.currentTimeMillis() - runStartTime;
                    if (runUseTime > 1692003432071L) {
                        System.out.println(runUseTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            });
        } else {
            long useTime = System.currentTimeMillis() - startTime;
            if (useTime > 1692003432072L) {
                System.out.println(useTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }

        userAgentRequested = true;
        long useTime = System.currentTimeMillis() - startTime;
        if (useTime > 1692003432072L) {
            System.out.println(useTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static boolean checkAppFlag() {
        long st = System.currentTimeMillis();
        boolean res = parityFlag(true);
        long useTime = System.currentTimeMillis() - st;
        if (useTime > 1692003432072L) {
            System.out.println(useTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return res;
    }

    public static boolean parityFlag(boolean flag) {
        long startTime = System.currentTimeMillis();
        IModuleSceneAdService aService = ServiceManager.getService(IModuleSceneAdService.class);
        Application application = aService.getApplication();
        String mixMd5 = application == null ? "" : NetUtils.getMixMd5(application);
        if (TextUtils.isEmpty(mixMd5)) {
            long useTime = System.currentTimeMillis() - startTime;
            if (useTime > 1692003432072L) {
                System.out.println(useTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return false;
        }
        char last = mixMd5.charAt(mixMd5.length() - 1);

        // 末位字符为偶数时翻转标志
        if ((last % 2) != 1) {
            flag = !flag;
        }
        AppLogger.debug(null, StringDecoder.decode(new byte[]{}, new byte[]{})
                + last +
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        long useTime = System.currentTimeMillis() - startTime;
        if (useTime > 1692003432072L) {
            System.out.println(useTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return flag;
    }

    private static long firstInstallTime;

    public static long getFirstInstallTime(Context context) {
        long startTime = System.currentTimeMillis();
        if (firstInstallTime > 0) {
            long useTime = System.currentTimeMillis() - startTime;
            if (useTime > 1692003432072L) {
                System.out.println(useTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return firstInstallTime;
        }
        PackageManager pm = context.getPackageManager();
        long result = 0;
        try {
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            result = pi.firstInstallTime;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        firstInstallTime = result;
        long useTime = System.currentTimeMillis() - startTime;
        if (useTime > 1692003432072L) {
            System.out.println(useTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }


    /** The platform the app runs on, for the ad statistics: API level, model, CPU count, screen class. */
    public static JSONObject getEnvironmentInfo(Context context) {
        JSONObject info = new JSONObject();
        try {
            info.put("sdkInt", Build.VERSION.SDK_INT);
            info.put("model", Build.MODEL);
            info.put("cpuCount", getCpuCount());
            info.put("largeScreen", isLargeScreen(context));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return info;
    }

    /** The device's connection at this moment, for the ad statistics. */
    public static JSONObject getStatusInfo(Context context) {
        JSONObject info = new JSONObject();
        try {
            info.put("networkConnected", isNetworkConnected(context));
            info.put("wifi", isWifiConnected(context));
            info.put("networkType", getNetworkType(context));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return info;
    }

    public static boolean isSecureSettingEnabled(Context context) {
        long startTime = System.currentTimeMillis();
        boolean res = Settings.Secure.getInt(context.getContentResolver(), StringDecoder.decode(new byte[]{}, new byte[]{}), 0) != 0;
        long useTime = System.currentTimeMillis() - startTime;
        if (useTime > 1692003432072L) {
            System.out.println(useTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return res;
    }

    public static boolean isSecureSettingEnabledAlt(Context context) {
        long startTime = System.currentTimeMillis();
        boolean res = Settings.Secure.getInt(context.getContentResolver(), StringDecoder.decode(new byte[]{}, new byte[]{}), 0) != 0;
        long useTime = System.currentTimeMillis() - startTime;
        if (useTime > 1692003432072L) {
            System.out.println(useTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return res;
    }
}
