/*
 * Tests the core's crypto helpers against results the test computes itself. EncodeUtils.sign must
 * give the hex SHA-256 digest of the header's entries, sorted by key and joined as key=value pairs
 * with &. encode and decode must round-trip a body, and RSAUtils must round-trip a long text under
 * a freshly generated 1024-bit key pair and return null when it has no usable key.
 */
package com.telmeno.core.encode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.util.Base64;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;

/** The core's crypto: the request signature from known inputs, RSA bodies, encoded bodies. */
@RunWith(RobolectricTestRunner.class)
public class EncodeTest {

    @Test
    public void signatureOfKnownHeader() throws Exception {
        JSONObject header = new JSONObject().put("time", 1700000000000L).put("device", "abc").put("app", 12);

        // The keys time, device and app sort to app, device, time, which gives the string
        // "app=12&device=abc&time=1700000000000" that is hashed here.
        String expected = hex(MessageDigest.getInstance("SHA-256")
                .digest("app=12&device=abc&time=1700000000000".getBytes(StandardCharsets.UTF_8)));
        assertEquals(expected, EncodeUtils.sign(header));

        // The same entries put in another order must sign the same, so sign may not depend on
        // insertion order.
        JSONObject sameEntriesOtherOrder = new JSONObject().put("app", 12).put("device", "abc").put("time", 1700000000000L);
        assertEquals(expected, EncodeUtils.sign(sameEntriesOtherOrder));
        // put changes header in place and returns it, so this signs the header with device "abd"
        // and must differ.
        assertNotEquals(expected, EncodeUtils.sign(header.put("device", "abd")));
    }

    @Test
    public void encodedBodyDecodesBack() {
        // The body holds non-ASCII characters, so the round trip also checks that the encoding
        // keeps multi-byte UTF-8.
        String body = "{\"data\":{\"task\":\"游戏\"}}";
        assertEquals(body, EncodeUtils.decode(EncodeUtils.encode(body)));
    }

    @Test
    public void rsaRoundTripOfALongText() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair keys = generator.generateKeyPair();
        String publicKey = Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP);
        String privateKey = Base64.encodeToString(keys.getPrivate().getEncoded(), Base64.NO_WRAP);
        // A hundred "level i;" entries make 10×8 + 90×9 = 890 characters, far more than one
        // 128-byte block of a 1024-bit key.
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 100; i++) {
            text.append("level ").append(i).append(';');
        }

        String cipher = RSAUtils.encryptByPublic(text.toString(), publicKey);
        assertEquals(text.toString(), RSAUtils.decryptByPrivate(cipher, privateKey));
    }

    @Test
    public void rsaWithoutAUsableKeyAnswersNull() {
        assertNull(RSAUtils.encryptByPublic("text", ""));
        assertNull(RSAUtils.decryptByPrivate("text", ""));
    }

    private static String hex(byte[] bytes) {
        StringBuilder out = new StringBuilder();
        for (byte b : bytes) {
            // b & 0xff turns a negative byte into 0 to 255 before formatting. For example -1
            // becomes "ff" instead of a sign-extended value, and %02x pads 10 to "0a".
            out.append(String.format("%02x", b & 0xff));
        }
        return out.toString();
    }
}
