package com.syvetor.business.statistics;

import static org.junit.Assert.assertEquals;

import com.syvetor.business.net.NetTestSupport;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import standin.ServerStandIn;

/**
 * The version report: VersionChecker reports a version newer than the one saved to the app server through
 * StatisticsRequester, and saves it once the server answered; a version already reported is not sent again, and a
 * failed report is tried again at the next check.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VersionReportTest {

    private ServerStandIn server;

    @Before
    public void setUp() throws Exception {
        NetTestSupport.ensureAppStarted();
        server = NetTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void versionIsReportedOncePerVersion() throws Exception {
        server.reply("statistics/version", 500, "{}");
        VersionChecker.instance.checkVersion(7);
        NetTestSupport.await(() -> NetTestSupport.requests(server).size() == 1);
        Thread.sleep(200);

        // not saved: the next check reports it again
        server.reply("statistics/version", 200, "{}");
        VersionChecker.instance.checkVersion(7);
        NetTestSupport.await(() -> NetTestSupport.requests(server).size() == 2);
        Thread.sleep(200);
        NetTestSupport.await(() -> true);

        // saved: neither it nor an older one goes again
        VersionChecker.instance.checkVersion(7);
        VersionChecker.instance.checkVersion(5);
        Thread.sleep(500);
        assertEquals(2, NetTestSupport.requests(server).size());

        VersionChecker.instance.checkVersion(8);
        NetTestSupport.await(() -> NetTestSupport.requests(server).size() == 3);

        List<ServerStandIn.Request> requests = NetTestSupport.requests(server);
        assertEquals("POST", requests.get(0).method);
        assertEquals("/statistics/version", requests.get(0).path);
        assertEquals(7, new JSONObject(requests.get(1).bodyText()).getInt("version"));
        assertEquals(8, new JSONObject(requests.get(2).bodyText()).getInt("version"));
    }
}
