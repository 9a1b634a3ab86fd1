/*
 * Checks how NetRequestHelper and HostConfig choose and build request addresses. In release runs
 * the app's server_host setting wins over a switched host; in debug runs a host chosen in
 * HostConfig wins, and NetUtils.getHost follows the same choice. The URL format, the wrapped
 * result and the basic params are also checked. tearDown clears the debug flag and the chosen
 * host, so each test starts from the app's own host.
 */
package com.syvetor.business.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.syvetor.business.utils.PrefsHelper;
import com.telmeno.core.base.net.NetUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.DebugConfig;

/** Building a request: the host choice (app setting, debug host switch), the URL, the wrapped body. */
@RunWith(RobolectricTestRunner.class)
public class NetRequestHelperTest {

    /**
     * Differs from the app's host, so seeing it proves the switch took effect.
     */
    private static final String SWITCHED_HOST = "http://localhost:18081/";

    @Before
    public void setUp() {
        // The bridge supplies the app's server_host as the default host.
        NetTestSupport.ensureAppBridge();
    }

    @After
    public void tearDown() {
        DebugConfig.setDebug(false);
        HostConfig.getInstance().setHost("");
    }

    @Test
    public void releaseRunsUseTheAppsHostSetting() {
        HostConfig.getInstance().setHost(SWITCHED_HOST);
        // With false passed, the switched host is ignored and the app's setting is used.
        assertEquals(NetTestSupport.appHost(), NetRequestHelper.getBaseHost(false));
        assertEquals(NetTestSupport.appHost(), NetUtils.getHost());
    }

    @Test
    public void debugRunsUseTheHostChosenInTheDebugMenu() {
        DebugConfig.setDebug(true);
        // In debug with no host chosen yet, the app's host is still used.
        assertEquals(NetTestSupport.appHost(), NetRequestHelper.getBaseHost(true));

        HostConfig.getInstance().setHost(SWITCHED_HOST);
        assertEquals(SWITCHED_HOST, NetRequestHelper.getBaseHost(true));
        assertEquals(SWITCHED_HOST, NetUtils.getHost());
    }

    @Test
    public void theChosenHostOutlivesClearingTheAppsPreferences() {
        HostConfig.getInstance().setHost(SWITCHED_HOST);
        // Clearing the config and cache prefs leaves the chosen host in place.
        PrefsHelper.getConfigPrefs(NetTestSupport.app()).clear();
        PrefsHelper.getCachePrefs(NetTestSupport.app()).clear();
        assertEquals(SWITCHED_HOST, HostConfig.getInstance().getHost());
    }

    @Test
    public void hostIsNeverNull() {
        // Setting an empty host reads back as that same string, not null.
        HostConfig.getInstance().setHost("");
        assertNotNull(HostConfig.getInstance().getHost());
        assertEquals("", HostConfig.getInstance().getHost());
    }

    @Test
    public void requestUrlIsTheHostThePathTheCommandAndATimestamp() {
        long before = System.currentTimeMillis();
        // Worked example: with command 7 the URL is the app host, "game/path", "7", "1", "0", then
        // the current milliseconds, which must fall between the two clock readings.
        String url = NetRequestHelper.buildRequestUrl(7, "game/path", false);
        long after = System.currentTimeMillis();

        // the separators and query names are hidden strings (empty here); host, path, command, flags and time remain
        String head = NetTestSupport.appHost() + "game/path" + 7 + 1 + "0";
        assertTrue(url, url.startsWith(head));
        long time = Long.parseLong(url.substring(head.length()));
        assertTrue(time >= before && time <= after);
    }

    @Test
    public void wrappedResultCarriesTheData() throws Exception {
        JSONObject data = new JSONObject().put("level", 3);
        // assertSame requires the very data object to be stored, not a copy.
        JSONObject wrapped = NetRequestHelper.wrapJsonResult(data, true);
        // with the hidden key names the wrapper's entries share one key; the data is put last
        assertSame(data, wrapped.opt(""));
    }

    @Test
    public void commonParamsAreBuiltForTheApp() {
        // Building the params needs the router started as well as the bridge.
        NetTestSupport.ensureAppStarted();
        JSONObject params = NetRequestHelper.buildBasicParams(NetTestSupport.app());
        assertNotNull(params);
        JSONObject wrapped = NetRequestHelper.buildWrappedParams(NetTestSupport.app());
        assertNotNull(wrapped);
    }
}
