/*
 * Drives the game bridge's store, compression, vibration and tracking calls through
 * GameTestSupport.call, then checks each effect where it lands: the user prefs, the compressed
 * size read by ByteCompressor, Robolectric's Vibrator shadow and a SensorsDataAPI function
 * listener. Every test starts the main screen in setUp and closes it in tearDown, so each call has
 * a live screen to act on.
 */
package com.syvetor.business.cocos.bridge;

import static com.syvetor.main.GameTestSupport.arg;
import static com.syvetor.main.GameTestSupport.await;
import static com.syvetor.main.GameTestSupport.call;
import static com.syvetor.main.GameTestSupport.closeMainScreen;
import static com.syvetor.main.GameTestSupport.startMainScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;
import android.util.Base64;

import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.syvetor.base.utils.ByteCompressor;
import com.syvetor.business.utils.PrefsHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The game's small services: its key-value store, compressed Base64 data, vibration and event tracking.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStoreCallsTest {

    /**
     * The Robolectric application; the tests read its user prefs and its Vibrator service.
     */
    private Context app;

    @Before
    public void setUp() {
        startMainScreen();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        closeMainScreen();
    }

    @Test
    public void keyValueStorePutGetRemove() {
        // the store's key prefix and the argument keys are hidden (""): the game's key is also its value
        assertEquals("true", call("setItem", arg("level")));
        // The write is read back through PrefsHelper rather than getItem, so the check is that
        // setItem reached the user prefs themselves.
        assertEquals("level", PrefsHelper.getUserPrefs(app).getString("level", null));

        // The value is written straight into the same prefs, so getItem is checked against "7", a
        // value setItem never wrote.
        PrefsHelper prefs = PrefsHelper.getUserPrefs(app);
        prefs.putString("level", "7");
        prefs.commit();
        assertEquals("7", call("getItem", arg("level")));

        // removeItem's answer is not asserted; only the missing prefs entry is.
        call("removeItem", arg("level"));
        assertNull(PrefsHelper.getUserPrefs(app).getString("level", null));
    }

    @Test
    public void saveDataIsCompressedAndBase64() throws Exception {
        String answer = call("saveDateForCompress", arg("x"));
        // The answer must be Base64 without line breaks to decode with NO_WRAP; the expected size
        // works out to 4 characters for the opening brace, quotes and colon, plus 13 digits of
        // milliseconds, plus the closing brace, giving 18 bytes.
        byte[] compressed = Base64.decode(answer, Base64.NO_WRAP);
        // the data with its (hidden-key) time stamp: {"":<13-digit millis>}
        assertEquals("{\"\":".length() + 13 + 1, ByteCompressor.readDecompressedSize(compressed));
    }

    @Test
    public void vibrateForTheGamesTime() {
        // The duration is in milliseconds; the shadow records the requested duration, so 300 in
        // must come out as 300.
        call("vibrate", arg(300));
        Vibrator vibrator = app.getSystemService(Vibrator.class);
        assertEquals(300, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void trackSendsTheGamesEvent() throws Exception {
        // The SDK is started here so that sharedInstance returns an instance the listener can be
        // added to.
        SensorsDataAPI.startWithConfigOptions(app, new SAConfigOptions(""));
        List<String> tracked = Collections.synchronizedList(new ArrayList<>());
        // Each SDK call the listener hears is recorded as text; the list is synchronized so it can
        // be added to from a thread other than the test's.
        SensorsDataAPI.sharedInstance().addFunctionListener((method, data) -> tracked.add(String.valueOf(data)));
        call("track", arg("game_over"));
        // The event is waited for rather than asserted right after the call, because tracking does
        // not finish inside call.
        await(() -> tracked.toString().contains("game_over"));
    }
}
