package com.telmeno.core.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syvetor.business.net.NetTestSupport;
import com.telmeno.core.adcore.AdTestSupport;
import com.telmeno.core.adcore.core.AdCoreParams;
import com.telmeno.core.statistics.cache.net.StatCacheNetController;
import com.telmeno.core.statistics.cache.repository.StatCacheDatabase;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import standin.ServerStandIn;
import unnamed.StatReporter;

/**
 * The statistics cache: the core's events pass the upload filter, wait in the Room cache, and go to the app
 * server in one batch when the cache is flushed (as when the app goes to the background); a batch whose upload fails
 * goes back into the cache.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StatCacheTest {

    private final ExecutorService db = Executors.newSingleThreadExecutor();
    private ServerStandIn server;

    @Before
    public void setUp() throws Exception {
        NetTestSupport.ensureAppStarted();
        AdTestSupport.startCore(AdCoreParams.builder().thirdPartyStatistics(com.syvetor.vipgift.application.AdStatistics.class).build());
        server = NetTestSupport.startServer();
        // the cache outlives a test: start empty
        onDb(() -> {
            StatCacheDatabase.getDatabase().clearAllTables();
            return null;
        });
    }

    @After
    public void tearDown() {
        server.stop();
        db.shutdown();
    }

    @Test
    public void eventsAreCachedThenUploadedInOneBatch() throws Exception {
        StatisticsManager statistics = StatisticsManager.getInstance(NetTestSupport.app());
        statistics.reportAdEvent(3, "101", "", "", "no fill");
        statistics.reportAdEvent(3, "102", "", "", "timeout");
        statistics.reportAdEvent(3, "103", "", "", "no fill");
        awaitCached(3);

        StatReporter.getInstance(NetTestSupport.app()).flush();
        NetTestSupport.await(() -> batches().size() == 1);
        awaitCached(0);

        ServerStandIn.Request request = batches().get(0);
        assertEquals("POST", request.method);
        assertEquals("/statistics/batch", request.path);
        JSONObject batch = new JSONObject(request.bodyText());
        // the batch's field names are hidden: it has one field, the list of events
        JSONArray events = batch.getJSONArray(batch.keys().next());
        assertEquals(3, events.length());
    }

    @Test
    public void failedUploadStaysCached() throws Exception {
        server.reply("statistics/batch", 500, "{}");
        StatisticsManager statistics = StatisticsManager.getInstance(NetTestSupport.app());
        statistics.reportAdEvent(3, "201", "", "", "no fill");
        statistics.reportAdEvent(3, "202", "", "", "no fill");
        awaitCached(2);
        Thread.sleep(1000);

        StatReporter.getInstance(NetTestSupport.app()).flush();
        NetTestSupport.await(() -> batches().size() == 1);
        Thread.sleep(300);
        awaitCached(2);

        // the next flush sends them again, older than they were the first time
        server.reply("statistics/batch", 200, "{}");
        StatReporter.getInstance(NetTestSupport.app()).flush();
        NetTestSupport.await(() -> batches().size() == 2);
        awaitCached(0);
        assertTrue(firstEventAge(batches().get(1)) > firstEventAge(batches().get(0)));
    }

    /** An event's fields are hidden too and read as one: its age, the last one written. */
    private static long firstEventAge(ServerStandIn.Request batch) throws Exception {
        JSONObject body = new JSONObject(batch.bodyText());
        JSONObject event = body.getJSONArray(body.keys().next()).getJSONObject(0);
        return event.getLong(event.keys().next());
    }

    @Test
    public void filteredEventIsNotCached() throws Exception {
        StatReporter reporter = StatReporter.getInstance(NetTestSupport.app());
        StatisticsManager statistics = StatisticsManager.getInstance(NetTestSupport.app());
        // the upload filter drops its zero-value event (its name is hidden: it reads as "") when the value is 0
        reporter.recordEvent("", new JSONObject());
        statistics.reportAdEvent(3, "301", "", "", "no fill");
        awaitCached(1);
        Thread.sleep(300);
        assertEquals(1, cached());
    }

    /** The cache's uploads (the ad statistics that the core's start sends go elsewhere). */
    private List<ServerStandIn.Request> batches() {
        String batchPath = StatCacheNetController.SERVICE_PATH + StatCacheNetController.BATCH_PATH;
        return server.getRequests().stream().filter(r -> r.path.endsWith(batchPath)).collect(Collectors.toList());
    }

    private int cached() throws Exception {
        return onDb(() -> StatCacheDatabase.getStatDao().count());
    }

    private void awaitCached(int count) {
        NetTestSupport.await(() -> {
            try {
                return cached() == count;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    /** Room refuses the main thread: the test's queries run on a thread of their own. */
    private <T> T onDb(Callable<T> query) throws Exception {
        return db.submit(query).get();
    }
}
