package com.syvetor.business.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.syvetor.business.permission.MustCheckPermissionActivity;

import com.syvetor.business.net.NetTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import unnamed.AppLogger;
import unnamed.DebugConfig;

/**
 * The launch funnel and the permission screen's statistics: each stage is one analytics event, and the stages
 * that may go once per launch go once; the permission screen tracks its request, the answer and its closing. The events are counted in the app's own debug log of tracked events
 * (AnalyticsHelper logs each one in debug runs; the event names are hidden, so the analytics SDK itself drops them).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LaunchStatisticsTest {

    @Before
    public void setUp() {
        NetTestSupport.ensureAppStarted();
        DebugConfig.setDebug(true);
        AppLogger.setDebugEnabled(true);
    }

    @After
    public void tearDown() {
        AppLogger.setDebugEnabled(false);
        DebugConfig.setDebug(false);
    }

    @Test
    public void funnelStagesAreTrackedOnceEach() {
        assertEquals(1, tracked(StatisticsReporter::reportAppStart));


        // one launch outcome, whichever comes first
        assertEquals(1, tracked(() -> {
            StatisticsReporter.reportStage41();
            StatisticsReporter.reportStage42();
            StatisticsReporter.reportStage43();
        }));
        // the start-up is done: a later back press is not a drop-out of the funnel
        assertEquals(1, tracked(() -> {
            StatisticsReporter.reportStage6();
            StatisticsReporter.reportStage6Quick();
            StatisticsReporter.reportStage7("");
        }));
    }

    @Test
    public void permissionScreenTracksItsSteps() {
        // the permissions the screen asks for came empty in this tree, so they count as granted at once: the screen
        // tracks the answer, its closing and the request, and closes
        assertEquals(3, tracked(() -> {
            MustCheckPermissionActivity screen = Robolectric.buildActivity(MustCheckPermissionActivity.class).setup().get();
            assertTrue(screen.isFinishing());
        }));
    }

    /** How many events the action tracked. */
    private static int tracked(Runnable action) {
        ShadowLog.clear();
        action.run();
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // AnalyticsHelper's debug line of a tracked event is the event as formatted JSON
            if (item.type == Log.DEBUG && item.msg != null && item.msg.startsWith("{")) {
                count++;
            }
        }
        return count;
    }
}
