/*
 * Checks RequestQueueFactory's queues end to end against the server object inherited from
 * NetTestSupport.RequestTest. The main queue must be one shared instance, a new queue posts a body
 * and passes the reply to the listener, a POST with no body arrives empty, and an error status
 * reaches the error listener with its code. Each test registers a canned reply for a path, adds a
 * request, waits for an answer, then reads what the server recorded.
 */
package com.syvetor.business.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.ServerStandIn;

/** Request queues: Volley over OkHttp (OkHttpStack, Stetho stand-in) reaches the server and reads its reply. */
@RunWith(RobolectricTestRunner.class)
public class RequestQueueFactoryTest extends NetTestSupport.RequestTest<String> {

    @Test
    public void mainQueueIsShared() {
        assertSame(RequestQueueFactory.getMainQueue(NetTestSupport.app()),
                RequestQueueFactory.getMainQueue(NetTestSupport.app()));
    }

    @Test
    public void queueOverOkHttpPostsAndReadsTheReply() {
        server.reply("queue/echo", 200, "{\"level\":4}");
        RequestQueue queue = RequestQueueFactory.newRequestQueue(NetTestSupport.app(), 2);
        // StringRequest sends no body of its own, so getBody is overridden to carry "ping", which
        // the server must record unchanged.
        queue.add(new StringRequest(Request.Method.POST, NetTestSupport.appHost() + "queue/echo", listener, errorListener) {
            @Override
            public byte[] getBody() {
                return "ping".getBytes();
            }
        });

        awaitAnswer();

        assertNull(error.get());
        assertEquals("{\"level\":4}", reply.get());
        // The URL is appHost() plus "queue/echo" and the server records "/queue/echo", so
        // appHost() ends in the slash.
        List<ServerStandIn.Request> requests = NetTestSupport.requests(server);
        assertEquals(1, requests.size());
        assertEquals("POST", requests.get(0).method);
        assertEquals("/queue/echo", requests.get(0).path);
        assertEquals("ping", requests.get(0).bodyText());
    }

    @Test
    public void aPostWithNoBodyIsSentEmpty() {
        server.reply("queue/ping", 200, "{}");
        RequestQueueFactory.newRequestQueue(NetTestSupport.app(), 2).add(
                new StringRequest(Request.Method.POST, NetTestSupport.appHost() + "queue/ping", listener, errorListener));

        awaitAnswer();

        assertNull(error.get());
        assertEquals("{}", reply.get());
        assertEquals("", NetTestSupport.requests(server).get(0).bodyText());
    }

    @Test
    public void serverErrorStatusReachesTheErrorListener() {
        server.reply("queue/broken", 503, "{}");
        // This StringRequest constructor sends a GET. Its success listener ignores the reply
        // because only the 503 status is checked.
        RequestQueueFactory.getMainQueue(NetTestSupport.app()).add(
                new StringRequest(NetTestSupport.appHost() + "queue/broken", response -> { }, errorListener));

        // Volley turns the 503 into an error whose networkResponse keeps the status, so the wait
        // ends on error and not on a reply.
        NetTestSupport.await(() -> error.get() != null);

        NetworkResponse response = error.get().networkResponse;
        assertEquals(503, response.statusCode);
    }
}
