/*
 * Static helpers that wrap Android PackageManager, ActivityManager and Context calls to query
 * installed packages, versions, labels and icons, resolve and start intents, find the current
 * process name and build file-viewing intents. Most lookups catch their exceptions and return a
 * neutral value (false, 0, "" or null) instead of throwing. The exceptions are startActionIntent
 * and requestPermission, which let startActivity failures propagate, and a few methods that call
 * on a null Context outside any try. Several methods chain: openFile builds its intent with
 * getFileIntent and starts it through startActivitySafely, the two openUri*For* methods also start
 * through startActivitySafely, and getProcessName falls back to getReflectedProcessName. The only
 * shared state is the cached first-install time read and written by getInstallTime. Nearly every
 * method records a start time and, before each return, prints the elapsed time if it exceeds a
 * fixed threshold.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.syvetor.vipgift.StringDecoder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * app相关操作工具类
 *
 */
public class AppUtils2 {
    /**
     * Cached first-install time of this app in milliseconds, where 0 means not yet loaded; written
     * only by getInstallTime after a successful lookup, so a failed lookup leaves 0 and the next
     * call tries again.
     */
    private static long firstInstallTime = 0;


    /**
     * 检查手机上是否安装了指定的软件
     *
     * @param context
     * @param packageName：应用包名
     * @return
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        // Start timestamp; each return path below computes the elapsed time and compares it with
        // the fixed threshold before returning.
        long __start=System.currentTimeMillis();
		// Null inputs are answered false before any PackageManager call.
		if (context == null || packageName == null) {
            long __end=System.currentTimeMillis();
		if((__end-__start)> 1692003432070L){
System.out.println((__end-__start)+StringDecoder.decode(new byte[]{}, new byte[]{}));
}return false;
		}

        PackageInfo packageInfo = null;

        // Flags 0 asks for no extra package data; an unknown package makes getPackageInfo throw
        // NameNotFoundException, which is swallowed so packageInfo stays null.
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
        }

        // The answer is simply whether the lookup produced a PackageInfo.
        if (packageInfo == null) {
            long __end=System.currentTimeMillis();
		if((__end-__start)> 1692003432070L){
System.out.println((__end-__start)+StringDecoder.decode(new byte[]{}, new byte[]{}));
}return false;
        } else {
            long __end=System.currentTimeMillis();
		if((__end-__start)> 1692003432070L){
System.out.println((__end-__start)+StringDecoder.decode(new byte[]{}, new byte[]{}));
}return true;
        }
    }


    /**
     * 打开uri
     *
     * @param context
     * @param uriStr
     */
    public static boolean openUri(Context context, String uriStr) {
        long __start=System.currentTimeMillis();
		// A null string returns false before Uri.parse, which would otherwise throw on null.
		if (uriStr == null) {
            long __end=System.currentTimeMillis();
		if((__end-__start)> 1692003432070L){
System.out.println((__end-__start)+StringDecoder.decode(new byte[]{}, new byte[]{}));
}return false;
        }
        boolean success = false;
        Uri uri = Uri.parse(uriStr);

        if (uri != null) {
            // The intent's action comes from a decoded string and its data is the parsed URI.
            Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}), uri);
            // NEW_TASK lets this start from a non-Activity context such as the application
            // context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // Any failure to start, for example no matching activity, is printed and leaves
            // success false.
            try {
                context.startActivity(intent);
                success = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        long __end=System.currentTimeMillis();
		if((__end-__start)> 1692003432070L){
System.out.println((__end-__start)+StringDecoder.decode(new byte[]{}, new byte[]{}));
}return success;
    }


    /**
     * 获取版本号
     *
     * @param context
     * @param packageName
     * @return
     */
    public static int getVersionCode(Context context, String packageName) {
        long __start=System.currentTimeMillis();
		// 0 is returned on any failure, including an unknown package or a null context, since the
		// NullPointerException is caught as well.
		int versionCode = 0;

        try {
            // Reads the legacy int versionCode field of PackageInfo.
            versionCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        long __end=System.currentTimeMillis();
		if((__end-__start)> 1692003432070L){
System.out.println((__end-__start)+StringDecoder.decode(new byte[]{}, new byte[]{}));
}return versionCode;
    }


    /**
     * 获取版本名
     *
     * @param context
     * @param packageName
     * @return
     */
    public static String getVersionName(Context context, String packageName) {
        long __start=System.currentTimeMillis();
		// "" is the result only when the lookup throws; if the package declares no versionName,
		// the PackageInfo field itself is null and null is returned.
		String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        long __end=System.currentTimeMillis();
		if((__end-__start)> 1692003432070L){
System.out.println((__end-__start)+StringDecoder.decode(new byte[]{}, new byte[]{}));
}return versionName;
    }


    /***
     * 安全地启动activity
     *
     * @param context
     * @param intent
     */
    public static boolean startActivitySafely(Context context, Intent intent) {
        long __start=System.currentTimeMillis();
		// No flags are added here, so callers using a non-Activity context must set NEW_TASK
		// themselves; true means only that startActivity returned without throwing.
		try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            long __end=System.currentTimeMillis();
		if((__end-__start)> 1692003432070L){
System.out.println((__end-__start)+StringDecoder.decode(new byte[]{}, new byte[]{}));
}return false;
        }
        long __end=System.currentTimeMillis();
		if((__end-__start)> 1692003432070L){
System.out.println((__end-__start)+StringDecoder.decode(new byte[]{}, new byte[]{}));
}return true;
    }


    /**
     * Tries up to four sources in order and returns the first usable one:
     * Application.getProcessName, a file read, the running-process list, then reflection, which is
     * used only when that list is null.
     */
    public static String getProcessName(Context ctx) {
        long __start=System.currentTimeMillis();
		// Application.getProcessName exists only on Android 9 (API 28) and later; an empty result
		// falls through to the next source.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Application.getProcessName();

            if (!TextUtils.isEmpty(processName)) {
                long __end=System.currentTimeMillis();
		if((__end-__start)> 1692003432070L){
System.out.println((__end-__start)+StringDecoder.decode(new byte[]{}, new byte[]{}));
}return processName;
            }
        }
        try {
            // The file path is a decoded prefix, the current pid and a decoded suffix; only the
            // first line is read and trimmed.
            String pathPrefix = StringDecoder.decode(new byte[]{}, new byte[]{});
            int pid = android.os.Process.myPid();
            String pathSuffix = StringDecoder.decode(new byte[]{}, new byte[]{});
            BufferedReader reader = new BufferedReader(new FileReader(new File(pathPrefix + pid + pathSuffix)));
            // An empty file makes readLine return null and trim throw, which the catch below turns
            // into a fall-through.
            String processName = reader.readLine().trim();
            reader.close();
            if (!TextUtils.isEmpty(processName)) {
                long __end=System.currentTimeMillis();
		if((__end-__start)> 1692003432070L){
System.out.println((__end-__start)+StringDecoder.decode(new byte[]{}, new byte[]{}));
}return processName;
            }
        } catch (Exception e) {
            // Any failure in the file route, including a missing file, continues with
            // ActivityManager.
            e.printStackTrace();
        }

        int pid = android.os.Process.myPid();
        // The system service name is a decoded string and the result is cast to ActivityManager.
        ActivityManager am = (ActivityManager) ctx.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // getRunningAppProcesses can return null; otherwise the entry whose pid matches this
        // process supplies the name.
        List<ActivityManager.RunningAppProcessInfo> lstProcess = am.getRunningAppProcesses();
        if (lstProcess != null) {
            for (ActivityManager.RunningAppProcessInfo process : lstProcess) {
                if (process.pid == pid) {
                    String processName = process.processName;
                    long __end=System.currentTimeMillis();
		if((__end-__start)> 1692003432070L){
System.out.println((__end-__start)+StringDecoder.decode(new byte[]{}, new byte[]{}));
}return processName;
                }
            }
            // A non-null list with no pid match returns null without trying reflection.
            long __end=System.currentTimeMillis();
		if((__end-__start)> 1692003432070L){
System.out.println((__end-__start)+StringDecoder.decode(new byte[]{}, new byte[]{}));
}return null;
        } else {
            // Reflection is tried only when the process list itself is null.
            String processName = getReflectedProcessName();
            long __end=System.currentTimeMillis();
		if((__end-__start)> 1692003432070L){
System.out.println((__end-__start)+StringDecoder.decode(new byte[]{}, new byte[]{}));
}return processName;
        }
    }

    /**
     * Returns whatever String a no-argument static method on a named class yields, or null.
     */
    public static String getReflectedProcessName() {
        long __start=System.currentTimeMillis();
		String pkgName = null;
        try {
            String className = StringDecoder.decode(new byte[]{}, new byte[]{});
            // Passing false loads the class without running its static initializers, using the
            // class loader that loaded Application.
            Class klass = Class.forName(className, false, Application.class.getClassLoader());
            // Both class and method names are decoded strings; getDeclaredMethod looks up a method
            // declared on that class with no parameters.
            Method method = klass.getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
            method.setAccessible(true);
            // The null receiver works only for a static method; an instance method or any other
            // failure throws and is swallowed by the Throwable catch, leaving null.
            Object op = method.invoke(null);
            // A non-String result is ignored, so the method returns null in that case too.
            if (op instanceof String) {
                pkgName = (String) op;
            }
        } catch (Throwable th) {
        }
        long __end=System.currentTimeMillis();
		if((__end-__start)> 1692003432070L){
System.out.println((__end-__start)+StringDecoder.decode(new byte[]{}, new byte[]{}));
}return pkgName;
    }

    /**
     * 获取外部存储目录
     *
     * @return
     */
    public static String getExternalStorageDir() {
        long __start=System.currentTimeMillis();
		// The storage state is compared case-insensitively with a decoded state string; only a
		// match returns the root path, otherwise null.
		if (Environment.getExternalStorageState().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            String ret = Environment.getExternalStorageDirectory().toString();
            long __end=System.currentTimeMillis();
		if((__end-__start)> 1692003432070L){
System.out.println((__end-__start)+StringDecoder.decode(new byte[]{}, new byte[]{}));
}return ret;
        } else {
            long __end=System.currentTimeMillis();
		if((__end-__start)> 1692003432070L){
System.out.println((__end-__start)+StringDecoder.decode(new byte[]{}, new byte[]{}));
}return null;
        }
    }


    /**
     * 检测是否有activity可处理该uri
     *
     * @param context
     * @return
     */
    public static boolean canResolveUriIntent(Context context) {
        // Builds an intent from a decoded action and decoded URI and only checks whether any
        // activity resolves it; nothing is started.
        long __start=System.currentTimeMillis();
		String uriStr = StringDecoder.decode(new byte[]{}, new byte[]{});
        Uri uri = Uri.parse(uriStr);
        String action = StringDecoder.decode(new byte[]{}, new byte[]{});
        Intent intent = new Intent(action, uri);
        // resolveActivity returns null when no installed activity matches the action and data.
        boolean resolvable = intent.resolveActivity(context.getPackageManager()) != null;
        long __end=System.currentTimeMillis();
		if((__end-__start)> 1692003432070L){
System.out.println((__end-__start)+StringDecoder.decode(new byte[]{}, new byte[]{}));
}return resolvable;
    }

    /**
     * Appends the package name to a decoded URI prefix and tries to open it; if nothing resolves,
     * it retries with a second decoded prefix. If neither resolves, nothing happens and the caller
     * is not told.
     */
    public static void openUriForPackage(Context context, String pkgName) {
        long __start=System.currentTimeMillis();
		Uri mUri = Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + pkgName);
        Intent mIntent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        mIntent.setData(mUri);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Checking resolution first means startActivitySafely is reached only when some activity
        // matches.
        if (mIntent.resolveActivity(context.getPackageManager()) != null) {
            AppUtils2.startActivitySafely(context, mIntent);
        } else {
            mIntent.setData(Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + pkgName));
            // setFlags replaces all flags, and this sets the same single NEW_TASK flag as before
            // the first attempt.
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (mIntent.resolveActivity(context.getPackageManager()) != null) {
                AppUtils2.startActivitySafely(context, mIntent);
            }
        }
        long __end=System.currentTimeMillis();
		if((__end-__start)> 1692003432070L){
System.out.println((__end-__start)+StringDecoder.decode(new byte[]{}, new byte[]{}));
}
    }


    /**
     * Same two-step resolve-then-start fallback as openUriForPackage, applied to this app's own
     * package name.
     */
    public static void openUriForThisApp(Context context) {
        long __start=System.currentTimeMillis();
		Uri mUri = Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + context.getPackageName());
        Intent mIntent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        mIntent.setData(mUri);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (mIntent.resolveActivity(context.getPackageManager()) != null) {
            AppUtils2.startActivitySafely(context, mIntent);
        } else {
            mIntent.setData(Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + context.getPackageName()));
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (mIntent.resolveActivity(context.getPackageManager()) != null) {
                AppUtils2.startActivitySafely(context, mIntent);
            }
        }
        long __end=System.currentTimeMillis();
		if((__end-__start)> 1692003432070L){
System.out.println((__end-__start)+StringDecoder.decode(new byte[]{}, new byte[]{}));
}
    }

    /**
     * Returns true only if startActivity did not throw. If the package is missing or has no
     * launcher activity, getLaunchIntentForPackage returns null, and the resulting failure is
     * caught and reported as false.
     */
    public static boolean launchApp(Context context, String appPkgName) {
        long __start=System.currentTimeMillis();
		boolean result = false;
        try {
            // No NEW_TASK flag is added, so the context's own task rules apply to the launch.
            context.startActivity(context.getPackageManager().getLaunchIntentForPackage(appPkgName));
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        long __end=System.currentTimeMillis();
		if((__end-__start)> 1692003432071L){
System.out.println((__end-__start)+StringDecoder.decode(new byte[]{}, new byte[]{}));
}return result;
    }

    /**
     * activity是否有效
     *
     * @param compo
     */
    public static boolean isActivityResolvable(Context context, ComponentName compo) {
        // Null inputs return false without querying.
        long __start=System.currentTimeMillis();
		if (context == null || compo == null) {
            long __end=System.currentTimeMillis();
		if((__end-__start)> 1692003432071L){
System.out.println((__end-__start)+StringDecoder.decode(new byte[]{}, new byte[]{}));
}return false;
        }
        try {
            PackageManager pm = context.getPackageManager();
            // An explicit intent carrying only the component name, so the query matches just that
            // one activity.
            Intent intent = new Intent();
            intent.setComponent(compo);
            // A non-empty result means PackageManager found an activity for that component; an
            // empty or null list falls through to false.
            List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);
            if (list != null && !list.isEmpty()) {
                long __end=System.currentTimeMillis();
		if((__end-__start)> 1692003432071L){
System.out.println((__end-__start)+StringDecoder.decode(new byte[]{}, new byte[]{}));
}return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            long __end=System.currentTimeMillis();
		if((__end-__start)> 1692003432071L){
System.out.println((__end-__start)+StringDecoder.decode(new byte[]{}, new byte[]{}));
}return false;
        }
        long __end=System.currentTimeMillis();
		if((__end-__start)> 1692003432071L){
System.out.println((__end-__start)+StringDecoder.decode(new byte[]{}, new byte[]{}));
}return false;
    }

    /**
     * Returns the application icon for a package, or null on null inputs, an unknown package or
     * memory exhaustion.
     */
    public static Drawable getAppIconByPackage(Context context, String pkg) {
        long __start=System.currentTimeMillis();
		if (context == null || pkg == null) {
            long __end=System.currentTimeMillis();
		if((__end-__start)> 1692003432071L){
System.out.println((__end-__start)+StringDecoder.decode(new byte[]{}, new byte[]{}));
}return null;
        }

        try {
            PackageManager pm = context.getPackageManager();
            // An unknown package throws NameNotFoundException; loadIcon can allocate a large
            // drawable, which is why OutOfMemoryError is also caught.
            Drawable icon = pm.getApplicationInfo(pkg, 0).loadIcon(pm);
            long __end=System.currentTimeMillis();
		if((__end-__start)> 1692003432071L){
System.out.println((__end-__start)+StringDecoder.decode(new byte[]{}, new byte[]{}));
}return icon;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
        }
        long __end=System.currentTimeMillis();
		if((__end-__start)> 1692003432071L){
System.out.println((__end-__start)+StringDecoder.decode(new byte[]{}, new byte[]{}));
}return null;
    }


    /**
     * Returns the icon of a specific activity, or null on null inputs or failure.
     */
    public static Drawable getActivityIcon2(Context context, ComponentName compo) {
        long __start=System.currentTimeMillis();
		if (context == null || compo == null) {
            long __end=System.currentTimeMillis();
		if((__end-__start)> 1692003432071L){
System.out.println((__end-__start)+StringDecoder.decode(new byte[]{}, new byte[]{}));
}return null;
        }
        try {
            PackageManager pm = context.getPackageManager();
            // getActivityIcon throws NameNotFoundException when the component is not found, which
            // ends in the null return below.
            Drawable icon = pm.getActivityIcon(compo);
            long __end=System.currentTimeMillis();
		if((__end-__start)> 1692003432071L){
System.out.println((__end-__start)+StringDecoder.decode(new byte[]{}, new byte[]{}));
}return icon;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
        }

        long __end=System.currentTimeMillis();
		if((__end-__start)> 1692003432071L){
System.out.println((__end-__start)+StringDecoder.decode(new byte[]{}, new byte[]{}));
}return null;
    }


    /**
     * Returns the icon resource id declared by the package, or 0 on null inputs or failure.
     */
    public static int getAppIconResId(Context context, String pkgname) {
        long __start=System.currentTimeMillis();
		if (context == null || pkgname == null) {
            long __end=System.currentTimeMillis();
		if((__end-__start)> 1692003432071L){
System.out.println((__end-__start)+StringDecoder.decode(new byte[]{}, new byte[]{}));
}return 0;
        }
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(pkgname, 0);
            // This id refers to the target package's resources, so it must be resolved with that
            // package's Resources, not this app's; 0 also means the package declares no icon.
            int id = info.icon;
            long __end=System.currentTimeMillis();
		if((__end-__start)> 1692003432071L){
System.out.println((__end-__start)+StringDecoder.decode(new byte[]{}, new byte[]{}));
}return id;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
        }
        long __end=System.currentTimeMillis();
		if((__end-__start)> 1692003432071L){
System.out.println((__end-__start)+StringDecoder.decode(new byte[]{}, new byte[]{}));
}return 0;
    }

    public static String getAppLabel(Context context, String pkg) {
        long __start=System.currentTimeMillis();
		// "" is the result on any failure; there is no null guard, so a null context is handled by
		// catching its NullPointerException.
		String appName = "";
        try {
            final PackageManager pm = context.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(pkg, 0);
            // The label comes from PackageManager for the package's ApplicationInfo and is
            // converted to a String.
            CharSequence taskText = pm.getApplicationLabel(ai);
            appName = taskText.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        long __end=System.currentTimeMillis();
		if((__end-__start)> 1692003432071L){
System.out.println((__end-__start)+StringDecoder.decode(new byte[]{}, new byte[]{}));
}return appName;
    }

    /**
     * Returns null on null inputs, or when the package has no launcher activity.
     */
    public static Intent getLaunchIntent(String pkg, Context context) {
        long __start=System.currentTimeMillis();
		if (pkg == null || context == null) {
            long __end=System.currentTimeMillis();
		if((__end-__start)> 1692003432071L){
System.out.println((__end-__start)+StringDecoder.decode(new byte[]{}, new byte[]{}));
}return null;
        }
        // The returned intent is used as-is; callers starting it from a non-Activity context must
        // add NEW_TASK.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
        long __end=System.currentTimeMillis();
		if((__end-__start)> 1692003432071L){
System.out.println((__end-__start)+StringDecoder.decode(new byte[]{}, new byte[]{}));
}return intent;
    }

    /**
     * Starts an intent for a decoded action in a new task; failure is swallowed by
     * startActivitySafely and its result is discarded.
     */
    public static void startActionIntentSafely(Context context) {
        long __start=System.currentTimeMillis();
		Intent i = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivitySafely(context, i);
        long __end=System.currentTimeMillis();
		if((__end-__start)> 1692003432071L){
System.out.println((__end-__start)+StringDecoder.decode(new byte[]{}, new byte[]{}));
}
    }

    public static long getInstallTime(Context context) {
        long __start=System.currentTimeMillis();
		// A non-zero cache is returned without touching PackageManager; for example, the first
		// call stores a time T and later calls return T directly.
		if (firstInstallTime != 0) {
            long __end=System.currentTimeMillis();
		if((__end-__start)> 1692003432071L){
System.out.println((__end-__start)+StringDecoder.decode(new byte[]{}, new byte[]{}));
}return firstInstallTime;
        }
        // Obtained outside the try, so a null context throws from here rather than being caught.
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // This local shadows the static field of the same name.
            long firstInstallTime = packageInfo.firstInstallTime;
            long lastUpdateTime = packageInfo.lastUpdateTime;
            // Logs both the first-install and last-update times under a decoded tag and message
            // parts.
            AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + firstInstallTime + StringDecoder.decode(new byte[]{}, new byte[]{}) + lastUpdateTime);

            // The class-qualified name is needed to write the static field past the shadowing
            // local.
            AppUtils2.firstInstallTime = firstInstallTime;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Here the name resolves to the static field again, so a failed lookup returns 0.
        long __end=System.currentTimeMillis();
		if((__end-__start)> 1692003432071L){
System.out.println((__end-__start)+StringDecoder.decode(new byte[]{}, new byte[]{}));
}return firstInstallTime;
    }

    /**
     * Returns "" for null inputs; otherwise the label loaded through PackageManager.
     */
    public static String getAppName(Context context, ApplicationInfo app) {
        long __start=System.currentTimeMillis();
		if (context == null || app == null) {
            long __end=System.currentTimeMillis();
		if((__end-__start)> 1692003432071L){
System.out.println((__end-__start)+StringDecoder.decode(new byte[]{}, new byte[]{}));
}return "";
        }
        CharSequence appName = app.loadLabel(context.getPackageManager());
        // Guards against a null label so callers always get a String.
        String ret = null == appName ? "" : appName.toString();
        long __end=System.currentTimeMillis();
		if((__end-__start)> 1692003432071L){
System.out.println((__end-__start)+StringDecoder.decode(new byte[]{}, new byte[]{}));
}return ret;
    }

    /**
     * Returns null for null inputs; unlike getAppIconByPackage, loadIcon failures here are not
     * caught.
     */
    public static Drawable getAppIcon(Context context, ApplicationInfo app) {
        long __start=System.currentTimeMillis();
		if (context == null || app == null) {
            long __end=System.currentTimeMillis();
		if((__end-__start)> 1692003432071L){
System.out.println((__end-__start)+StringDecoder.decode(new byte[]{}, new byte[]{}));
}return null;
        }
        Drawable ret = app.loadIcon(context.getPackageManager());
        long __end=System.currentTimeMillis();
		if((__end-__start)> 1692003432071L){
System.out.println((__end-__start)+StringDecoder.decode(new byte[]{}, new byte[]{}));
}return ret;
    }


    /**
     * 获取用户安装的应用程序的包名
     *
     * @param context
     * @return
     */

    public static List<String> getNonSystemPackages(Context context) {
        long __start=System.currentTimeMillis();
		// A null context yields null rather than an empty list, so callers must check for both.
		if (context == null) {
            long __end=System.currentTimeMillis();
		if((__end-__start)> 1692003432071L){
System.out.println((__end-__start)+StringDecoder.decode(new byte[]{}, new byte[]{}));
}return null;
        }
        // On Android 11 and later, package visibility rules limit which packages this list can
        // contain.
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        List<String> nonSysPackages = new ArrayList<String>();

        for (PackageInfo info : packages) {
            //非系统程序
            if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                nonSysPackages.add(info.packageName);
            }
        }
        long __end=System.currentTimeMillis();
		if((__end-__start)> 1692003432071L){
System.out.println((__end-__start)+StringDecoder.decode(new byte[]{}, new byte[]{}));
}return nonSysPackages;
    }

    /**
     * @param context
     * @param file    文件
     * @return Intent
     */
    public static Intent getFileIntent(Context context, File file) {
        // Always returns an intent with a decoded action, but sets its data only when the context
        // is non-null and the file is an existing regular file. A null file with a non-null
        // context throws at file.exists().
        long __start=System.currentTimeMillis();
		Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The read grant lets the receiving app open a content URI; NEW_TASK allows starting from
        // the application context, as openFile does.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = null;
        if (context != null && file.exists() && file.isFile()) {
            if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.N &&
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // The authority is the package name plus a decoded suffix and must match a
                // FileProvider declared in the manifest, or getUriForFile throws
                // IllegalArgumentException.
                String authority = context.getPackageName() + StringDecoder.decode(new byte[]{}, new byte[]{});
                uri = FileProvider.getUriForFile(context, authority, file);
            } else {
                uri = Uri.fromFile(file);
            }
            // Data and a decoded MIME type are set together, since setData alone would clear the
            // type.
            intent.setDataAndType(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        long __end=System.currentTimeMillis();
		if((__end-__start)> 1692003432071L){
System.out.println((__end-__start)+StringDecoder.decode(new byte[]{}, new byte[]{}));
}return intent;
    }

    /**
     * 打开文件
     *
     * @param context
     * @param file    文件
     */
    public static boolean openFile(Context context, File file) {
        long __start=System.currentTimeMillis();
		boolean success = false;
        Intent intent = getFileIntent(context, file);
        // The intent already carries NEW_TASK, so starting it from the application context is
        // allowed; a missing file leaves the intent without data, and a failed start returns
        // false.
        success = startActivitySafely(context.getApplicationContext(), intent);
        long __end=System.currentTimeMillis();
		if((__end-__start)> 1692003432071L){
System.out.println((__end-__start)+StringDecoder.decode(new byte[]{}, new byte[]{}));
}return success;
    }

    public static void startActionIntent(final Context context) {
        long __start=System.currentTimeMillis();
		// Unlike startActionIntentSafely, exceptions from startActivity propagate to the caller.
		Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // addFlags keeps any flags already present, while setFlags elsewhere replaces them.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        long __end=System.currentTimeMillis();
		if((__end-__start)> 1692003432071L){
System.out.println((__end-__start)+StringDecoder.decode(new byte[]{}, new byte[]{}));
}
    }

    /**
     * 已授权则打开对应界面，否则申请权限
     */
    public static void requestPermission(Context context) {
        long __start=System.currentTimeMillis();
		// The permission name is a decoded string; if granted, an intent for a decoded action is
		// started, and exceptions from that call propagate.
		if (ActivityCompat.checkSelfPermission(context, StringDecoder.decode(new byte[]{}, new byte[]{}))
                == PackageManager.PERMISSION_GRANTED) {
            Intent intent3 = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
            intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent3);
        } else {
            // Permissions can only be requested from an Activity; with any other context this
            // branch does nothing.
            if (context instanceof Activity) {
                // Request code 1001 identifies this request in the Activity's
                // onRequestPermissionsResult callback.
                ActivityCompat
                        .requestPermissions((Activity) context, new String[]{}, 1001);
            }
        }
        long __end=System.currentTimeMillis();
		if((__end-__start)> 1692003432071L){
System.out.println((__end-__start)+StringDecoder.decode(new byte[]{}, new byte[]{}));
}
    }

}
