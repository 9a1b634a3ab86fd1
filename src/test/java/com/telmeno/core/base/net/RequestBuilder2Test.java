/*
 * Sends text requests through RequestBuilder2 to ServerStandIn and checks that a 200 body reaches
 * the success listener and that an error status reaches the error listener. The two
 * AtomicReferences record whichever listener fired. send waits on them through
 * NetTestSupport.await until one is set. setUp ensures the app bridge before starting the server,
 * and NetUtils.getHost gives the base that the served paths are appended to.
 */
package com.telmeno.core.base.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syvetor.business.net.NetTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import standin.ServerStandIn;

/** The core's text request (bid notices, config GETs) on its shared queue. */
@RunWith(RobolectricTestRunner.class)
public class RequestBuilder2Test {

    private ServerStandIn server;
    /**
     * JUnit builds a new instance for each test, so both references start null, and a null
     * afterwards means that listener never ran.
     */
    private final AtomicReference<String> reply = new AtomicReference<>();
    private final AtomicReference<VolleyError> error = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        NetTestSupport.ensureAppBridge();
        server = NetTestSupport.startServer();
    }

    @After
    public void tearDown() {
        // server stays null if startServer threw in setUp, and then stop is skipped.
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void getsTheText() {
        server.reply("notice/win", 200, "{\"ok\":true}");
        // The reply is registered under the path alone, and the server records price=12 separately
        // as the query.
        send(NetUtils.getHost() + "notice/win?price=12");

        assertNull(error.get());
        assertEquals("{\"ok\":true}", reply.get());
        List<ServerStandIn.Request> requests = server.getRequests();
        assertEquals("GET", requests.get(0).method);
        assertEquals("price=12", requests.get(0).query);
    }

    @Test
    public void errorStatusReachesTheErrorListener() {
        server.reply("notice/loss", 404, "{}");
        send(NetUtils.getHost() + "notice/loss");

        assertNull(reply.get());
        // The 404 arrives as a VolleyError whose networkResponse holds the status, and the success
        // listener never runs.
        assertEquals(404, error.get().networkResponse.statusCode);
    }

    private void send(String url) {
        RequestBuilder2.create(NetTestSupport.app()).url(url)
                .success((Response.Listener<String>) reply::set)
                .fail((Response.ErrorListener) error::set)
                .build()
                .request();
        // Returns only once either listener has set its reference, so the assertions read a final
        // result.
        NetTestSupport.await(() -> reply.get() != null || error.get() != null);
    }
}
