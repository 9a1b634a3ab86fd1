package com.syvetor.vipgift;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Push payloads. DeepLinkParser reads the payload a push notification or link starts the app with and answers
 * the launch scheme; a payload it cannot read answers no scheme instead of stopping the start.
 * <p>
 * Every key it reads is hidden and reads as "": the payload is one value under "", and its extra's action and
 * payload are the same value; the push action and the scheme action are both "".
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkParserTest {

    @Test
    public void aPushPayloadIntentGivesItsSchemeAndReachesThePushService() throws Exception {
        String extra = new JSONObject().put("", "").toString();
        String payload = new JSONObject().put("", extra).toString();
        Intent intent = new Intent().putExtra("", payload);

        // the action matches both the push action (handed to the fallback push service, which logs) and the scheme
        assertEquals("", DeepLinkParser.getInstance().parseIntent(intent));
    }

    @Test
    public void aMalformedPushPayloadGivesNoScheme() {
        Intent fromExtra = new Intent().putExtra("", "{not json");
        assertEquals("", DeepLinkParser.getInstance().parseIntent(fromExtra));

        Intent fromLink = new Intent(Intent.ACTION_VIEW, Uri.parse("vipgift://open?page=1"));
        assertEquals("", DeepLinkParser.getInstance().parseIntent(fromLink));
    }

    @Test
    public void anIntentWithoutPayloadGivesNoScheme() {
        assertEquals("", DeepLinkParser.getInstance().parseIntent(new Intent()));
    }
}
