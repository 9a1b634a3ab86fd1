package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.syvetor.business.net.NetTestSupport;
import com.telmeno.core.base.net.NetUtils;
import com.telmeno.core.base.net.StarbabaServerError;
import com.telmeno.core.encode.EncodeUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.ServerStandIn;

/**
 * The OkHttp helper (encoded body, result code 0 = success, inner data to the listener) and its
 * call timing: OkHttp's events reach TimerRegistry.
 * <p>
 * The reply's code and data share one hidden key name here: an object under it reads as code 0 with that data, a
 * number as that code.
 */
@RunWith(RobolectricTestRunner.class)
public class VolleyHttpHelperTest extends NetTestSupport.RequestTest<JSONObject> {

    private boolean answered;

    @Test
    public void codeZeroHandsTheDataToTheListener() throws Exception {
        server.reply("helper/post", 200, EncodeUtils.encode("{\"\":{\"coin\":2}}"));
        String url = NetUtils.getHost() + "helper/post";

        post(url, new JSONObject().put("task", 1));

        assertNull(error.get());
        assertEquals(2, reply.get().getInt("coin"));
        List<ServerStandIn.Request> requests = NetTestSupport.requests(server);
        assertEquals(1, requests.size());
        JSONObject sent = new JSONObject(EncodeUtils.decode(requests.get(0).bodyText()));
        assertEquals(1, sent.getJSONObject(sent.keys().next()).getInt("task"));
        // the call's OkHttp events were timed under its URL
        assertNotNull(TimerRegistry.getTimer(url));
    }

    @Test
    public void otherCodeIsAServerError() throws Exception {
        server.reply("helper/post", 200, EncodeUtils.encode("{\"\":7}"));

        post(NetUtils.getHost() + "helper/post", new JSONObject());

        assertNull(reply.get());
        assertTrue(String.valueOf(error.get()), error.get() instanceof StarbabaServerError);
        assertEquals(7, ((StarbabaServerError) error.get()).getErrorCode());
    }

    @Test
    public void unreadableReplyIsAnError() throws Exception {
        server.reply("helper/post", 500, "{}");

        post(NetUtils.getHost() + "helper/post", new JSONObject());

        assertNull(reply.get());
        assertNotNull(error.get());
    }

    private void post(String url, JSONObject data) {
        VolleyHttpHelper.postJson(NetTestSupport.app(), url, data,
                response -> {
                    reply.set(response);
                    answered = true;
                },
                volleyError -> {
                    error.set(volleyError);
                    answered = true;
                });
        NetTestSupport.await(() -> answered);
    }
}
