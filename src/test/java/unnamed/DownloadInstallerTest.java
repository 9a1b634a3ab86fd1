package unnamed;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDownloadManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Downloads through the system's download manager: the installer listens until each download it started is done.
 * The completion broadcast's action and id extra are hidden strings (the empty name at run time).
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadInstallerTest {

    @Test
    public void downloadsWithoutAKeyAreEachHeardToTheirEnd() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DownloadInstaller installer = DownloadInstaller.getInstance(app);
        installer.enqueueDownload("first", "http://localhost/first.apk", null, false);
        installer.enqueueDownload("second", "http://localhost/second.apk", null, false);
        ShadowDownloadManager downloads = shadowOf(app.getSystemService(DownloadManager.class));
        for (int wait = 0; wait < 100 && downloads.getRequestCount() < 2; wait++) {
            Thread.sleep(50);
        }
        List<Long> ids = new ArrayList<>();
        for (long id = 0; ids.size() < 2 && id < 10; id++) {
            if (downloads.getRequest(id) != null) {
                ids.add(id);
            }
        }

        BroadcastReceiver completions = downloadReceiver(app);

        completions.onReceive(app, new Intent("").putExtra("", ids.get(0)));
        // still listening for the second
        assertSame(installer, DownloadInstaller.getInstance(app));

        completions.onReceive(app, new Intent("").putExtra("", ids.get(1)));
        assertNotSame(installer, DownloadInstaller.getInstance(app));
    }

    /**
     * The receiver for finished downloads, as the system would call it. Both receivers' actions read "" here, so a
     * sent broadcast would also reach the one for installed apps, which a real completion never does.
     */
    private static BroadcastReceiver downloadReceiver(Application app) {
        for (ShadowApplication.Wrapper registered : shadowOf(app).getRegisteredReceivers()) {
            if (registered.intentFilter.countDataSchemes() == 0 && registered.broadcastReceiver.getClass().getName()
                    .startsWith(DownloadInstaller.class.getName())) {
                return registered.broadcastReceiver;
            }
        }
        throw new AssertionError("no download receiver");
    }
}
