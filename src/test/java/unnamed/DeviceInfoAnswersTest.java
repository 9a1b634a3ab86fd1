/*
 * Compares what AppInfo, DeviceInfo and DeviceUtils report with the values Robolectric's host
 * device gives through the platform APIs. setUp hands the application over and pre-starts the core
 * with default params. Each test then reads one group of facts (web agent and environment, ids,
 * screen, location) and checks it against the matching platform value or an expected absence.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;

import com.syvetor.business.net.NetTestSupport;
import com.syvetor.business.utils.DeviceInfo;
import com.telmeno.core.adcore.core.AdConfigManager;
import com.telmeno.core.adcore.core.AdCoreParams;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The device facts AppInfo, DeviceInfo and DeviceUtils answer on the host's device.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceInfoAnswersTest {

    private Application app;

    @Before
    public void setUp() {
        app = NetTestSupport.app();
        NetTestSupport.ensureAppBridge();
        AdConfigManager.preInit(app, AdCoreParams.builder().build());
    }

    @Test
    public void deviceFactsOfTheHostDevice() throws Exception {
        AppInfo.initUserAgent(app);
        // The web agent is filled in asynchronously, so the test polls until it is set and then
        // compares it with the platform's default user agent.
        NetTestSupport.await(() -> AppInfo.getWebAgent() != null);
        assertEquals(WebSettings.getDefaultUserAgent(app), AppInfo.getWebAgent());

        // The environment JSON carries the SDK level, the model and the CPU count under these
        // keys, each equal to the platform value.
        JSONObject environment = AppInfo.getEnvironmentInfo(app);
        assertEquals(Build.VERSION.SDK_INT, environment.getInt("sdkInt"));
        assertEquals(Build.MODEL, environment.getString("model"));
        assertEquals(Runtime.getRuntime().availableProcessors(), environment.getInt("cpuCount"));

        // the IMEI is not read from API 29 on, and the platform's device id asks for no hidden service name
        assertEquals("", AppInfo.getImei(app));
        assertNull(DeviceUtils.getDeviceId(app));
        shadowOf(app.getSystemService(TelephonyManager.class)).setReadPhoneStatePermission(false);
        // No device id is returned whether or not the phone-state permission is held.
        assertNull(DeviceUtils.getDeviceId(app));
        // the host device runs none of the seven vendor ROMs
        assertEquals(DeviceInfo.TYPE_1, DeviceInfo.getDeviceType());
        // The host device is reported as TYPE_1 and not as one of the known brand ROMs.
        assertFalse(DeviceInfo.isKnownBrandRom());
    }

    @Test
    public void screenFactsOfTheHostDevice() {
        DisplayMetrics screen = app.getResources().getDisplayMetrics();
        assertEquals(screen.widthPixels, AppInfo.getScreenWidth(app));
        assertEquals(screen.heightPixels, AppInfo.getScreenHeight(app));
        String resolution = AppInfo.getScreenResolution(app);
        // The resolution string starts with the width and ends with the height. The separator
        // between them is not checked.
        assertTrue(resolution, resolution.startsWith(String.valueOf(screen.widthPixels))
                && resolution.endsWith(String.valueOf(screen.heightPixels)));
        // DeviceInfo gives the same resolution string and width as AppInfo.
        assertEquals(resolution, DeviceInfo.getScreenSize(app));
        assertEquals(screen.widthPixels, DeviceInfo.getScreenWidth(app));
    }

    @Test
    public void noLocationWithoutTheLocationPermission() {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2);
        fix.setLongitude(121.5);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // GPS is enabled and holds a last known fix. The coordinates are only there so a fix
        // exists.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        // The location permission is not granted, so no location comes back even though the fix is
        // available.
        assertNull(AppInfo.getLastLocation(app));
    }
}
