package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.syvetor.business.net.NetTestSupport;
import com.telmeno.core.base.net.NetUtils;
import com.telmeno.core.base.net.StarbabaServerError;
import com.telmeno.core.base.net.proto.bean.NetProtobuf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.ServerStandIn;

/**
 * The protobuf request: the request message is posted as protobuf bytes; the reply comes in the
 * NetProtobuf.Response envelope, whose data is parsed into the caller's prototype (code 0) or turned into a
 * StarbabaServerError (any other code).
 */
@RunWith(RobolectricTestRunner.class)
public class ProtobufRequestTest extends NetTestSupport.RequestTest<NetProtobuf.Response> {

    @Test
    public void replyDataIsParsedIntoThePrototype() throws Exception {
        // The inner message (code 9, "answer") becomes the envelope's data under code 0, so a
        // reply carrying code 9 proves it was parsed from data and not from the envelope.
        NetProtobuf.Response inner = NetProtobuf.Response.newBuilder().setCode(9).setMsg("answer").build();
        byte[] envelope = NetProtobuf.Response.newBuilder().setCode(0).setData(inner.toByteString()).build().toByteArray();
        server.reply("bid/request", 200, envelope, "application/x-protobuf");

        send();

        assertNull(error.get());
        assertEquals("answer", reply.get().getMsg());
        assertEquals(9, reply.get().getCode());
        List<ServerStandIn.Request> requests = NetTestSupport.requests(server);
        assertEquals(1, requests.size());
        assertEquals("POST", requests.get(0).method);
        // Parsing the posted body back as a Response and finding "ask" shows the request message
        // went out as protobuf bytes.
        assertEquals("ask", NetProtobuf.Response.parseFrom(requests.get(0).body).getMsg());
    }

    @Test
    public void errorCodeInTheEnvelopeReachesTheErrorListener() {
        // A non-zero envelope code with no data: its code and msg must come back as the
        // StarbabaServerError's code and message.
        byte[] envelope = NetProtobuf.Response.newBuilder().setCode(3).setMsg("denied").build().toByteArray();
        server.reply("bid/request", 200, envelope, "application/x-protobuf");

        send();

        assertNull(reply.get());
        assertTrue(String.valueOf(error.get()), error.get() instanceof StarbabaServerError);
        assertEquals(3, ((StarbabaServerError) error.get()).getErrorCode());
        assertEquals("denied", error.get().getMessage());
    }

    @Test
    public void serverErrorStatusReachesTheErrorListener() {
        // An HTTP 500 with a one-byte body: the error carries the response, and its status code is
        // checked.
        server.reply("bid/request", 500, new byte[]{1}, "application/x-protobuf");

        send();

        assertNull(reply.get());
        assertEquals(500, error.get().networkResponse.statusCode);
    }

    @Test
    public void requestBuiltAsTheBaseTypeIsSentAsProtobuf() throws Exception {
        // A code-0 envelope with no data still yields a reply, the parsed empty message, so the
        // wait below can end.
        server.reply("bid/request", 200, NetProtobuf.Response.newBuilder().setCode(0).build().toByteArray(), "application/x-protobuf");

        ProtobufRequest.create(NetTestSupport.app(), NetProtobuf.Response.getDefaultInstance())
                .setRequestMessage(NetProtobuf.Response.newBuilder().setMsg("ask").build())
                .url(NetUtils.buildUrl(NetUtils.getHost(), "bid/", "request"))
                .success(listener)
                .buildBase()
                .request();
        // Only a success listener is set on this request, so the wait watches reply alone.
        NetTestSupport.await(() -> reply.get() != null);

        assertEquals("ask", NetProtobuf.Response.parseFrom(NetTestSupport.requests(server).get(0).body).getMsg());
    }

    /**
     * The result of build() is cast to ProtobufRequest before request(); retries are off, so each
     * test expects one request and one answer.
     */
    private void send() {
        ((ProtobufRequest) ProtobufRequest.create(NetTestSupport.app(), NetProtobuf.Response.getDefaultInstance())
                .setRequestMessage(NetProtobuf.Response.newBuilder().setMsg("ask").build())
                .url(NetUtils.buildUrl(NetUtils.getHost(), "bid/", "request"))
                .setRetryCount(0)
                .success(listener)
                .fail(errorListener)
                .build())
                .request();
        awaitAnswer();
    }
}
