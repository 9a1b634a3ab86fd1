package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.ServerError;
import com.syvetor.business.net.CommonServerError;
import com.syvetor.business.net.NetTestSupport;
import com.syvetor.business.net.RequestQueueFactory;
import com.syvetor.business.net.ServerJsonRequest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import standin.ServerStandIn;

/**
 * The app-server clients on ServerJsonRequest (SignedApiClient, NetApiClient, RequestClient): each posts its
 * signed, wrapped body to the app's host and hands the server's reply to its listeners.
 * <p>
 * The reply's status object and its status and auth flags are read under hidden key names, which are one key here:
 * no reply can pass as a success, so an ordinary 200 reply reaches the error listener as a reply the client could
 * not read (ParseError); an error status reaches it as a ServerError.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerJsonClientsTest extends NetTestSupport.RequestTest<JSONObject> {

    private interface Call {
        void send() throws Exception;
    }

    @Test
    public void signedApiClientOkReply() throws Exception {
        okReply(() -> SignedApiClient.getInstance().postAsync(new JSONObject().put("level", 2), listener, errorListener));
    }

    @Test
    public void anErrorStatusReachesTheErrorListener() throws Exception {
        server.reply("", 500, "{}");
        SignedApiClient.getInstance().postAsyncWithTimeout(new JSONObject(), listener, errorListener);
        awaitAnswer();

        assertNull(reply.get());
        assertTrue(String.valueOf(error.get()), error.get() instanceof ServerError);
        assertEquals(500, error.get().networkResponse.statusCode);
        assertPostedToTheAppsHost();
    }

    @Test
    public void netApiClientOkReply() throws Exception {
        okReply(() -> NetApiClient.getInstance().postWithCallbacks(listener, errorListener));
    }

    @Test
    public void requestClientOkReply() throws Exception {
        okReply(() -> RequestClient.getInstance().sendRequest(listener, errorListener));
    }

    @Test
    public void gzipReplyWithAnErrorStatusReachesTheErrorListenerWithItsStatus() throws Exception {
        // status and auth are read under one hidden key, which is "" at run time
        ByteArrayOutputStream gzip = new ByteArrayOutputStream();
        try (GZIPOutputStream out = new GZIPOutputStream(gzip)) {
            out.write("{\"\": {\"\": 7}}".getBytes(StandardCharsets.UTF_8));
        }
        server.reply("", 200, gzip.toByteArray(), "application/json");
        SignedApiClient.getInstance().postAsync(new JSONObject(), listener, errorListener);
        awaitAnswer();

        assertNull(reply.get());
        assertTrue(String.valueOf(error.get()), error.get() instanceof CommonServerError);
        assertEquals(7, ((CommonServerError) error.get()).getStatus());
    }

    @Test
    public void aRequestWithAMethodAndNoBodyIsSent() throws Exception {
        server.reply("", 200, "{}");
        RequestQueueFactory.getMainQueue(NetTestSupport.app())
                .add(new ServerJsonRequest(Request.Method.GET, NetTestSupport.appHost() + "coin", null, listener, errorListener));
        awaitAnswer();

        assertEquals("GET", NetTestSupport.requests(server).get(0).method);
    }

    private void okReply(Call call) throws Exception {
        // every path of these clients ends with the request's time: answer them all
        server.reply("", 200, "{}");
        call.send();
        awaitAnswer();

        assertNull(reply.get());
        assertTrue(String.valueOf(error.get()), error.get() instanceof ParseError);
        assertPostedToTheAppsHost();
    }

    private void assertPostedToTheAppsHost() throws Exception {
        List<ServerStandIn.Request> requests = NetTestSupport.requests(server);
        assertEquals(1, requests.size());
        assertEquals("POST", requests.get(0).method);
        // the body is the JSON the client wrapped
        new JSONObject(requests.get(0).bodyText());
    }
}
