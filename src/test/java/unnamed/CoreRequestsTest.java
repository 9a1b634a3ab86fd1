/*
 * Checks the core's request classes against the ServerStandIn server that RequestTest provides.
 * Each test queues a reply and sends one request, then waits with awaitAnswer or
 * NetTestSupport.await. It checks both what the callbacks got and the request the server saw.
 * NetRequest clients report through the inherited listener and errorListener into reply and error,
 * while the JSON requests report through a ResponseCallback from callback into two
 * AtomicReferences. Error tests expect a Volley ServerError carrying the reply's status, and the
 * last test checks that an AdConfigRequester bid carries the WebView's default user agent.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Base64;
import android.webkit.WebSettings;

import com.android.volley.ServerError;
import com.syvetor.business.net.NetTestSupport;
import com.telmeno.core.adcore.core.AdConfigManager;
import com.telmeno.core.adcore.core.AdCoreParams;
import com.telmeno.core.base.net.NetUtils;
import com.telmeno.core.base.net.ResponseCallback;
import com.telmeno.core.encode.RSAUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import standin.ServerStandIn;

/**
 * The core's JSON clients on NetRequest (EncryptedRequest, ReportRequest, GiftRequest) and the RSA JSON
 * request (DefaultJsonRequest): each posts to the app's host and hands the reply to its callbacks, success and error.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreRequestsTest extends NetTestSupport.RequestTest<JSONObject> {

    /** A reply type for the RSA JSON request, as fastjson fills it. */
    public static class GiftBean {
        /**
         * Public fields named as the reply's JSON keys, so fastjson can fill them without setters.
         */
        public String name;
        public int count;
    }

    @Test
    public void encryptedRequestSendsAnEncryptedBodyAndReadsTheReply() throws Exception {
        server.reply("", 200, "{\"coin\":5}");
        new EncryptedRequest(NetTestSupport.app()).sendEncryptedAmount("ad-1", 3, 2.5, listener, errorListener);
        awaitAnswer();

        assertNull(error.get());
        assertEquals(5, reply.get().getInt("coin"));
        // onlyRequest also asserts that the server saw exactly one request.
        JSONObject body = new JSONObject(onlyRequest().bodyText());
        // the AES cipher text is Base64
        String cipher = String.valueOf(body.get(body.keys().next()));
        // AES works on 16-byte blocks, so padded cipher text is a whole number of blocks; e.g. 20
        // bytes of plain text pad to 32.
        assertTrue(Base64.decode(cipher, Base64.NO_WRAP).length % 16 == 0);
    }

    @Test
    public void encryptedRequestErrorStatus() {
        server.reply("", 500, "{}");
        new EncryptedRequest(NetTestSupport.app()).sendSimpleString("list", listener, errorListener);
        assertServerError();
    }

    @Test
    public void reportRequestPostsTheReport() throws Exception {
        server.reply("", 200, "{}");
        new ReportRequest(NetTestSupport.app()).postReport(7, "paras", "machine-1", "event-1", "extra",
                listener, errorListener);
        awaitAnswer();

        assertNull(error.get());
        assertNotNull(reply.get());
        JSONObject body = new JSONObject(onlyRequest().bodyText());
        // The channel number 7 is expected under the key channelid, while machineId and eventKey
        // keep the names and values passed.
        assertEquals(7, body.getInt("channelid"));
        assertEquals("machine-1", body.getString("machineId"));
        assertEquals("event-1", body.getString("eventKey"));
    }

    @Test
    public void reportRequestErrorStatus() {
        server.reply("", 502, "{}");
        new ReportRequest(NetTestSupport.app()).postReport(1, "", "", "", "", listener, errorListener);
        // Checked inline rather than with assertServerError, which fixes the expected status at
        // 500.
        awaitAnswer();
        assertTrue(error.get() instanceof ServerError);
        assertEquals(502, error.get().networkResponse.statusCode);
    }

    @Test
    public void giftRequestOkReply() throws Exception {
        server.reply("", 200, "{\"gift\":1}");
        new GiftRequest(NetTestSupport.app()).sendStringRequest("name-1", listener, errorListener);
        awaitAnswer();

        assertNull(error.get());
        assertEquals(1, reply.get().getInt("gift"));
        assertEquals("POST", onlyRequest().method);
    }

    @Test
    public void giftRequestErrorStatus() {
        server.reply("", 500, "{}");
        new GiftRequest(NetTestSupport.app()).sendIdsRequest(4L, 1, 2, listener, errorListener);
        assertServerError();
    }

    @Test
    public void defaultJsonRequestParsesTheReply() {
        server.reply("account/login", 200, "{\"name\":\"gift\",\"count\":3}");
        AtomicReference<GiftBean> parsed = new AtomicReference<>();
        AtomicReference<String> failure = new AtomicReference<>();
        // The anonymous subclass keeps GiftBean as a type argument of its generic superclass,
        // where reflection can still read it; a plain instance would lose it to erasure.
        new DefaultJsonRequest<GiftBean>() { }.sendRequest(NetTestSupport.app(),
                NetUtils.getHost() + "account/login", "{\"user\":\"u\"}", callback(parsed, failure));
        NetTestSupport.await(() -> parsed.get() != null || failure.get() != null);

        assertNull(failure.get());
        assertEquals("gift", parsed.get().name);
        assertEquals(3, parsed.get().count);
        // The path is expected with a leading slash, built from NetUtils.getHost() plus
        // account/login.
        assertEquals("/account/login", onlyRequest().path);
        // the app's public key is a hidden string (empty here): the body can't be encrypted and goes without it
        assertEquals("{}", onlyRequest().bodyText());
    }

    @Test
    public void jsonRequestPostsItsBodyRsaEncrypted() throws Exception {
        // A fresh 1024-bit RSA pair for each run: the public key goes to the encryptor, and the
        // private key decrypts what the server got.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair keys = generator.generateKeyPair();
        String publicKey = Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP);
        String privateKey = Base64.encodeToString(keys.getPrivate().getEncoded(), Base64.NO_WRAP);
        server.reply("account/register", 200, "{\"name\":\"new\"}");
        // The body is 40 repeats of player inside the wrapper, 251 characters in all. That is more
        // than one 1024-bit RSA block of 128 bytes can hold, so the round trip covers text longer
        // than one block.
        StringBuilder body = new StringBuilder("{\"user\":\"");
        for (int i = 0; i < 40; i++) {
            body.append("player");
        }
        body.append("\"}");
        AtomicReference<GiftBean> parsed = new AtomicReference<>();
        AtomicReference<String> failure = new AtomicReference<>();
        new BaseJsonRequest<GiftBean>() {
            @Override
            protected StringCipher getDecryptor() {
                // No decryptor is given; the reply is plain JSON and is still expected to parse
                // into GiftBean.
                return null;
            }

            @Override
            protected StringCipher getEncryptor() {
                return text -> RSAUtils.encryptByPublic(text, publicKey);
            }
        }.sendRequest(NetTestSupport.app(), NetUtils.getHost() + "account/register", body.toString(),
                callback(parsed, failure));
        NetTestSupport.await(() -> parsed.get() != null || failure.get() != null);

        assertEquals("new", parsed.get().name);
        JSONObject sent = new JSONObject(onlyRequest().bodyText());
        String cipher = sent.getString(sent.keys().next());
        // Decrypting the sent cipher text must give back the whole body, character for character.
        assertEquals(body.toString(), RSAUtils.decryptByPrivate(cipher, privateKey));
    }

    @Test
    public void defaultJsonRequestErrorStatusReachesOnFailure() {
        server.reply("account/login", 500, "{}");
        AtomicReference<GiftBean> parsed = new AtomicReference<>();
        AtomicReference<String> failure = new AtomicReference<>();
        // A separate flag is needed because the failure message may be null, and failure alone
        // could not then show that the call happened.
        AtomicReference<Boolean> failed = new AtomicReference<>(false);
        new DefaultJsonRequest<GiftBean>() { }.sendRequest(NetTestSupport.app(),
                NetUtils.getHost() + "account/login", "{}", new ResponseCallback<GiftBean>() {
                    @Override
                    public void onSuccess(GiftBean response) {
                        parsed.set(response);
                    }

                    @Override
                    public void onFailure(String message) {
                        failure.set(message);
                        failed.set(true);
                    }
                });
        NetTestSupport.await(() -> failed.get() || parsed.get() != null);

        assertTrue(failed.get());
        assertNull(parsed.get());
    }

    @Test
    public void sigmobBidRequestSendsTheWebViewsUserAgent() throws Exception {
        AdConfigManager.preInit(NetTestSupport.app(), AdCoreParams.builder().build());
        // The wait must come before the request, or the bid could go out before the agent is read.
        String agent = WebSettings.getDefaultUserAgent(NetTestSupport.app());
        // the core's start reads it in the background
        NetTestSupport.await(() -> agent.equals(AppInfo.getWebAgent()));

        AdConfigRequester.getInstance().request("app-1", "place-1", "token-1", callback(new AtomicReference<>(), new AtomicReference<>()));
        // Other requests may reach the server, so the bid is picked out as the one whose body
        // contains place-1.
        NetTestSupport.await(() -> server.getRequests().stream().anyMatch(r -> r.bodyText().contains("place-1")));
        ServerStandIn.Request bid = server.getRequests().stream().filter(r -> r.bodyText().contains("place-1")).findFirst().get();
        // device.ua in the bid's JSON is expected to equal the WebView's default agent.
        assertEquals(agent, new JSONObject(bid.bodyText()).getJSONObject("device").getString("ua"));
    }

    /**
     * Each callback writes its own reference. String.valueOf turns a null failure message into the
     * text null, so failure.get() becomes non-null and the waiting loop ends.
     */
    private static <T> ResponseCallback<T> callback(AtomicReference<T> parsed, AtomicReference<String> failure) {
        return new ResponseCallback<T>() {
            @Override
            public void onSuccess(T response) {
                parsed.set(response);
            }

            @Override
            public void onFailure(String message) {
                failure.set(String.valueOf(message));
            }
        };
    }

    /**
     * Waits, then expects no reply, a ServerError with status 500 and exactly one request.
     */
    private void assertServerError() {
        awaitAnswer();
        assertNull(reply.get());
        assertTrue(String.valueOf(error.get()), error.get() instanceof ServerError);
        assertEquals(500, error.get().networkResponse.statusCode);
        onlyRequest();
    }

    private ServerStandIn.Request onlyRequest() {
        List<ServerStandIn.Request> requests = NetTestSupport.requests(server);
        // The assertion message lists every request as method, path and body, one per line, so a
        // wrong count shows what was sent.
        assertEquals(requests.stream().map(r -> r.method + " " + r.path + " " + r.bodyText())
                .collect(Collectors.joining("\n")), 1, requests.size());
        return requests.get(0);
    }
}
