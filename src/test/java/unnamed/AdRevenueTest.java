/*
 * Tests revenue reports sent to the device/revenue endpoint, using the server, listener and game
 * container that PositionTest provides. The two priority constants pick each tracker's reports out
 * of the request bodies. The accumulating tracker's running ARPU grows with each shown ad's eCPM,
 * the counting tracker reports when its scheduled alarm fires, and a kind-5 position reports its
 * raw eCPM under priority 6. One test also checks that cancelAll clears an alarm scheduler's
 * entries.
 */
package unnamed;

import static com.telmeno.core.adcore.AdTestSupport.await;
import static com.telmeno.core.adcore.AdTestSupport.source;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;

import com.syvetor.business.net.NetTestSupport;
import com.telmeno.core.adcore.AdTestSupport;
import com.telmeno.core.adcore.core.AdConfigManager;
import com.telmeno.core.adcore.core.AdSourceManager;
import com.telmeno.core.adcore.global.AdSourceType;

import org.json.JSONException;
import org.json.JSONObject;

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
public class AdRevenueTest extends AdTestSupport.PositionTest {

    /** The priority AccumulatingRevenueTracker tags its ARPU with. */
    private static final int ACCUMULATING_TRACKER_PRIORITY = 10029;
    /** The priority CountingRevenueTracker tags its count with. */
    private static final int COUNTING_TRACKER_PRIORITY = 10030;

    /** Loads a sigmob splash ad (or one of another position kind) of the eCPM and shows it in the game's container. */
    private void showSplash(String scene, int positionType, double ecpm) {
        // load comes from PositionTest; the wait ends on the listener's "showed" event, after
        // which the show's revenue report can follow.
        load(scene, positionType, source(AdSourceManager.SIGMOB, "sig-" + scene, 1, positionType, ecpm)).show(game);
        await(() -> listener.events.contains("showed"));
    }

    /** The ARPU figures the accumulating tracker sent the server, in order. */
    private List<BigDecimal> accumulatedArpuReports() {
        // Scans every request the server has received, keeping only revenue bodies tagged with the
        // accumulating tracker's priority.
        List<BigDecimal> values = new ArrayList<>();
        for (ServerStandIn.Request request : server.getRequests()) {
            if (request.path.endsWith("device/revenue")) {
                try {
                    JSONObject body = new JSONObject(request.bodyText());
                    if (body.getInt("priority") == ACCUMULATING_TRACKER_PRIORITY) {
                        // Revenue is sent as a string; BigDecimal keeps its exact digits, so 0.566
                        // is compared without double rounding.
                        values.add(new BigDecimal(body.getString("revenue")));
                    }
                } catch (JSONException e) {
                    // A body that is not valid JSON fails the test instead of being skipped.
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
        // Two shows, at eCPM 12.34 and then 5.66.
        showSplash("scene-rev-1", AdSourceType.SPLASH.type, 12.34);
        // Waiting for the first report before the second show ties each report to its show in
        // order.
        await(() -> accumulatedArpuReports().size() >= 1);
        showSplash("scene-rev-2", AdSourceType.SPLASH.type, 5.66);
        await(() -> accumulatedArpuReports().size() >= 2);

        // ARPU = accumulated eCPM * 100 / 1000: the second show adds 5.66 / 10
        List<BigDecimal> reports = accumulatedArpuReports();
        // The last two reports are taken, not the first two, so a report from before these shows
        // cannot shift the pair.
        BigDecimal first = reports.get(reports.size() - 2);
        BigDecimal second = reports.get(reports.size() - 1);
        // compareTo ignores scale, so 0.566 and 0.5660 count as equal: 5.66 * 100 / 1000 = 0.566.
        assertEquals(0, second.subtract(first).compareTo(new BigDecimal("0.566")));
    }

    @Test
    public void theCoresFullStartAsksTheTrackersOnItsTimer() throws Exception {
        NetTestSupport.logIn(server, "{\"userId\":\"user-1\",\"attributionTime\":" + System.currentTimeMillis() + "}");
        // the timer's registry keeps the first Application of the process: this test's is a new process's
        clearStatic(PeriodicReporter.class, "scheduler");
        // Both statics are cleared so the reporter's scheduler and the registry are built again
        // when init runs below.
        clearStatic(AlarmManagerRegistry.class, "instance");
        // init runs after the reset, so the alarm it schedules belongs to this test's Application
        // and is the one peeked below.
        AdConfigManager.init(AdTestSupport.app(), AdConfigManager.getParams());

        ShadowAlarmManager alarms = shadowOf(AdTestSupport.app().getSystemService(AlarmManager.class));
        // Fires the next scheduled alarm at once instead of waiting for its time.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        // the counting tracker answers for a user attributed within the day
        await(() -> server.getRequests().stream().anyMatch(r -> r.path.endsWith("device/revenue")
                && r.bodyText().contains("\"priority\":" + COUNTING_TRACKER_PRIORITY)));
    }

    /**
     * setAccessible lets reflection write a private field, and the null target works because the
     * field is static.
     */
    private static void clearStatic(Class<?> type, String name) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    @Test
    public void alarmsCancelledAllAtOnceAreNoLongerScheduled() {
        // A scheduler named test-alarms, taken from the registry for this test's Application.
        AlarmTaskManager alarms = AlarmManagerRegistry.getInstance(AdTestSupport.app()).getScheduler("test-alarms");
        // Schedules id 7 with a callback that does nothing; only the scheduled state is checked.
        alarms.scheduleAt(7, 60_000, false, id -> { });
        alarms.cancelAll();
        // cancelAll must clear id 7 even though it was never cancelled by its id.
        assertFalse(alarms.isScheduled(7));
    }

    @Test
    public void aShownAdOfPositionKindFiveReportsItsEcpmWithThePositionTrackersPriority() {
        // A position of kind 5 at eCPM 3.25.
        showSplash("scene-rev-5", 5, 3.25);

        // This report carries priority 6 and the eCPM itself as the string "3.25", not the
        // accumulated ARPU.
        await(() -> server.getRequests().stream().anyMatch(r -> r.path.endsWith("device/revenue")
                && r.bodyText().contains("\"priority\":6") && r.bodyText().contains("\"revenue\":\"3.25\"")));
    }
}
