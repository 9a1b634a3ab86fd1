package unnamed;

import static com.telmeno.core.adcore.AdTestSupport.await;
import static com.telmeno.core.adcore.AdTestSupport.servePosition;
import static com.telmeno.core.adcore.AdTestSupport.source;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.widget.FrameLayout;

import com.syvetor.business.net.NetTestSupport;
import com.telmeno.core.adcore.AdTestSupport;
import com.telmeno.core.adcore.core.AdConfigManager;
import com.telmeno.core.adcore.core.AdSourceManager;
import com.telmeno.core.adcore.core.AdWorker;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.global.AdSourceType;
import com.telmeno.core.base.common.ad.SceneAdRequest;

import org.json.JSONException;
import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import standin.ServerStandIn;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AdRevenueTest {

    /** The priority AccumulatingRevenueTracker tags its ARPU with. */
    private static final int ACCUMULATING_TRACKER_PRIORITY = 10029;
    /** The priority CountingRevenueTracker tags its count with. */
    private static final int COUNTING_TRACKER_PRIORITY = 10030;

    private ServerStandIn server;

    @Before
    public void setUp() throws Exception {
        AdTestSupport.startCore();
        server = AdTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Loads a splash ad of the eCPM and shows it in a container on screen. */
    private void showSplash(Activity activity, String scene, double ecpm) {
        servePosition(server, scene, AdSourceType.SPLASH.type,
                source(AdSourceManager.SIGMOB, "sig-" + scene, 1, AdSourceType.SPLASH.type, ecpm));
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(container);
        AdTestSupport.RecordingListener listener = new AdTestSupport.RecordingListener();
        AdWorker worker = new AdWorker(activity, new SceneAdRequest(scene), params, listener);
        worker.load();
        await(() -> listener.events.contains("loaded"));
        worker.show(activity);
        await(() -> listener.events.contains("showed"));
    }

    /** The ARPU figures the accumulating tracker sent the server, in order. */
    private List<BigDecimal> accumulatedArpuReports() {
        List<BigDecimal> values = new ArrayList<>();
        for (ServerStandIn.Request request : server.getRequests()) {
            if (request.path.endsWith("device/revenue")) {
                try {
                    JSONObject body = new JSONObject(request.bodyText());
                    if (body.getInt("priority") == ACCUMULATING_TRACKER_PRIORITY) {
                        values.add(new BigDecimal(body.getString("revenue")));
                    }
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return values;
    }

    @Test
    public void eachShownAdAddsItsEcpmToTheAccumulatedArpu() {
        // the server attributed the device's user to the install just now
        NetTestSupport.logIn(server, "{\"userId\":\"user-1\",\"attributionTime\":" + System.currentTimeMillis() + "}");
        Activity activity = AdTestSupport.startActivity();

        showSplash(activity, "scene-rev-1", 12.34);
        await(() -> accumulatedArpuReports().size() >= 1);
        showSplash(activity, "scene-rev-2", 5.66);
        await(() -> accumulatedArpuReports().size() >= 2);

        // ARPU = accumulated eCPM * 100 / 1000: the second show adds 5.66 / 10
        List<BigDecimal> reports = accumulatedArpuReports();
        BigDecimal first = reports.get(reports.size() - 2);
        BigDecimal second = reports.get(reports.size() - 1);
        assertEquals(0, second.subtract(first).compareTo(new BigDecimal("0.566")));
    }

    @Test
    public void theCoresFullStartAsksTheTrackersOnItsTimer() throws Exception {
        NetTestSupport.logIn(server, "{\"userId\":\"user-1\",\"attributionTime\":" + System.currentTimeMillis() + "}");
        // the timer's registry keeps the first Application of the process: this test's is a new process's
        clearStatic(PeriodicReporter.class, "scheduler");
        clearStatic(AlarmManagerRegistry.class, "instance");
        AdConfigManager.init(AdTestSupport.app(), AdConfigManager.getParams());

        ShadowAlarmManager alarms = shadowOf(AdTestSupport.app().getSystemService(AlarmManager.class));
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        // the counting tracker answers for a user attributed within the day
        await(() -> server.getRequests().stream().anyMatch(r -> r.path.endsWith("device/revenue")
                && r.bodyText().contains("\"priority\":" + COUNTING_TRACKER_PRIORITY)));
    }

    private static void clearStatic(Class<?> type, String name) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    @Test
    public void aShownAdOfPositionKindFiveReportsItsEcpmWithThePositionTrackersPriority() {
        Activity activity = AdTestSupport.startActivity();
        String scene = "scene-rev-5";
        servePosition(server, scene, 5, source(AdSourceManager.SIGMOB, "sig-5", 1, 5, 3.25));
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(container);
        AdTestSupport.RecordingListener listener = new AdTestSupport.RecordingListener();
        AdWorker worker = new AdWorker(activity, new SceneAdRequest(scene), params, listener);
        worker.load();
        await(() -> listener.events.contains("loaded"));
        worker.show(activity);

        await(() -> server.getRequests().stream().anyMatch(r -> r.path.endsWith("device/revenue")
                && r.bodyText().contains("\"priority\":6") && r.bodyText().contains("\"revenue\":\"3.25\"")));
    }
}
