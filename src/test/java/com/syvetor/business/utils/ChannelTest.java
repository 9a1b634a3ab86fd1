/*
 * Checks two ways the app learns its channel, inside a Robolectric app. The first test writes a
 * one-entry zip whose archive comment holds the channel, points the application's sourceDir at it,
 * and expects ChannelReader to return that comment while the ChannelChecker and ChannelChecker2
 * gates all answer false. The other tests make the local test server answer the device-activation
 * path and run AdConfigManager with a NatureChannelChecker as its prejudge callback. They then
 * compare the returned bean and DeviceActivateManager: the server's flag stands, unless
 * NatureChannelChecker.setNatureFlag(true) was set first. Each test starts its own server and
 * stops it afterwards.
 */
package com.syvetor.business.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.syvetor.business.net.NetTestSupport;
import com.syvetor.business.scenead.NatureChannelChecker;
import com.telmeno.core.adcore.core.AdConfigManager;
import com.telmeno.core.adcore.core.AdCoreParams;
import com.telmeno.core.deviceActivate.DeviceActivateBean;
import com.telmeno.core.deviceActivate.DeviceActivateManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import standin.ServerStandIn;
import unnamed.ChannelReader;

/**
 * The channel the package was stamped with, the gates on it, and the natural-channel state the device
 * activation leaves (the server's answer, judged by the app's NatureChannelChecker).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChannelTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Application app;
    private ServerStandIn server;

    @Before
    public void setUp() throws Exception {
        app = NetTestSupport.app();
        NetTestSupport.ensureAppBridge();
        server = NetTestSupport.startServer();
        // The channel is held in a static field, so it is cleared here to keep a value from an
        // earlier test out of this test's result.
        ChannelReader.channel = null;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void stampedChannelIsReadAndGated() throws Exception {
        File apk = folder.newFile("app.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(new byte[]{1, 2, 3});
            zip.closeEntry();
            // The channel is carried only by the zip's comment; the entry and its three bytes are
            // there so the archive is not empty.
            zip.setComment("30051");
        }
        // getChannel finds the package through this path, so it reads the zip written above.
        app.getApplicationInfo().sourceDir = apk.getPath();

        assertEquals("30051", ChannelReader.getChannel(app));
        // a channel outside the app's channel lists passes the gates
        assertFalse(ChannelChecker.isTargetChannel(app));
        assertFalse(ChannelChecker.isExcludedChannel(app));
        assertFalse(ChannelChecker2.isWhitelistedChannel());
    }

    @Test
    public void serverNatureAnswerStandsWithoutTheAppsFlag() {
        assertTrue(activate(new NatureChannelChecker(), true).isNature());
        assertTrue(DeviceActivateManager.getInstance().isNatureChannel());

        assertFalse(activate(new NatureChannelChecker(), false).isNature());
        assertFalse(DeviceActivateManager.getInstance().isNatureChannel());
    }

    @Test
    public void appsNatureFlagOverridesTheServer() {
        NatureChannelChecker checker = new NatureChannelChecker();
        // This is a static call made before activation, so the flag is already set when the
        // checker is consulted as the prejudge callback.
        NatureChannelChecker.setNatureFlag(true);

        assertTrue(activate(checker, false).isNature());
        assertTrue(DeviceActivateManager.getInstance().isNatureChannel());
    }

    private DeviceActivateBean activate(NatureChannelChecker checker, boolean serverSaysNature) {
        // serverSaysNature is spliced in as a JSON boolean; false, for example, yields
        // "isNatureChannel":false in the reply body.
        server.reply(DeviceActivateManager.PATH, 200, "{\"code\":200,\"isNatureChannel\":" + serverSaysNature
                + ",\"activityChannel\":\"30051\",\"attributionCount\":1}");
        // preInit runs again on each call so that the checker passed in is the callback used
        // during this activation.
        AdConfigManager.preInit(app, AdCoreParams.builder().prejudgeCallback(checker).build());
        AtomicReference<DeviceActivateBean> answer = new AtomicReference<>();
        // The answer arrives through a callback, so it is kept in an AtomicReference, and await
        // polls until it has been set.
        AdConfigManager.deviceActivate(1, answer::set);
        NetTestSupport.await(() -> answer.get() != null);
        assertEquals(200, answer.get().code);
        return answer.get();
    }
}
