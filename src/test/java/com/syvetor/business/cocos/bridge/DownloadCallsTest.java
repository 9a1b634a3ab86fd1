package com.syvetor.business.cocos.bridge;

import static com.syvetor.main.GameTestSupport.arg;
import static com.syvetor.main.GameTestSupport.await;
import static com.syvetor.main.GameTestSupport.callAsync;
import static com.syvetor.main.GameTestSupport.messageCount;
import static com.syvetor.main.GameTestSupport.closeMainScreen;
import static com.syvetor.main.GameTestSupport.startMainScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;

import com.syvetor.business.net.NetTestSupport;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.GameEngine;
import standin.ServerStandIn;

/**
 * APK downloads the game asks for, fetched from the app's own host (the server stand-in serves the file).
 * <p>
 * The game's URL, file name and folder name are read under one hidden ("") key, so they are one value here; a URL is
 * no file name, so the file can't be written and the download ends in its error answer once the file was fetched.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadCallsTest {

    private ServerStandIn server;
    private String apkUrl;

    @Before
    public void setUp() throws Exception {
        startMainScreen();
        server = NetTestSupport.startServer();
        String host = NetTestSupport.appHost();
        server.reply("/game.apk", 200, new byte[4096], "application/vnd.android.package-archive");
        apkUrl = host + "game.apk";
    }

    @After
    public void tearDown() {
        closeMainScreen();
        server.stop();
    }

    private boolean fetched() {
        return server.getRequests().stream().anyMatch(r -> r.method.equals("GET") && r.path.equals("/game.apk"));
    }

    @Test
    public void downloadWithProgressTellsTheGameItStartedAndEnded() {
        int messages = messageCount();
        callAsync("downloadApkByProgressRate", arg(apkUrl));
        // the start, then the final answer
        await(() -> messageCount() >= messages + 2);
        assertEquals(true, fetched());
    }

    @Test
    public void downloadApkShowsItsNotificationAndFetches() {
        GameEngine.call("downloadApk", arg(apkUrl), null);
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        assertFalse(shadowOf(notifications).getAllNotifications().isEmpty());
        await(this::fetched);
    }

    @Test
    public void downloadedApkListIsAnswered() throws Exception {
        int messages = messageCount();
        String args = new JSONObject().put("", new JSONArray().put(new JSONObject().put("", apkUrl))).toString();
        callAsync("downloadedApkFileList", args);
        await(() -> messageCount() == messages + 1);
    }
}
