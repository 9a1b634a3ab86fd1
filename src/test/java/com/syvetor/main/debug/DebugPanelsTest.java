package com.syvetor.main.debug;

import static com.syvetor.main.GameTestSupport.await;
import static com.syvetor.main.GameTestSupport.closeMainScreen;
import static com.syvetor.main.GameTestSupport.idle;
import static com.syvetor.main.GameTestSupport.startMainScreen;
import static com.telmeno.core.adcore.AdTestSupport.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import com.jakewharton.processphoenix.ProcessPhoenix;
import com.syvetor.business.net.HostConfig;
import com.syvetor.business.net.NetRequestHelper;
import com.syvetor.business.net.NetTestSupport;
import com.syvetor.business.utils.PrefsHelper;
import com.syvetor.main.MainActivity;
import com.syvetor.main.R;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.AdTestSupport;
import com.telmeno.core.adcore.core.AdConfigManager;
import com.telmeno.core.adcore.core.AdSourceManager;
import com.telmeno.core.adcore.global.AdSourceType;
import com.telmeno.core.base.log.LogConfigE;
import com.telmeno.core.base.log.LogConfigManager;
import com.telmeno.core.debug.FeedTestDialogActivity;
import com.telmeno.core.debug.SplashTestActivity;
import com.telmeno.core.debugtools.DebugToolsPanel;
import com.telmeno.core.standard.BuildInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.AdActivity;
import standin.AdPlaceholder;
import standin.ServerStandIn;
import unnamed.ChannelReader;
import unnamed.ConfigKeys;
import unnamed.KvStoreHelper;
import unnamed.TokenCodec;

/**
 * The debug panels as a developer uses them on the main screen: the password gate's panel (app and device info, then the
 * core's panels), and the panel of every debug menu ({@link DebugAllLauncher}, which the app's code offers but nothing
 * calls). Each panel is a {@link DebugToolsPanel}: a list of sections in the order the menu appends them, each a title
 * over its items (or one button opening another panel). Titles are hidden strings ("").
 * <p>
 * Ad positions are the server stand-in's replies (one Sigmob source each).
 */
@RunWith(RobolectricTestRunner.class)
public class DebugPanelsTest {

    private Application app;
    private ServerStandIn server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AdTestSupport.startCore();
        server = AdTestSupport.startServer();
        main = startMainScreen().get();
    }

    @After
    public void tearDown() {
        // the log switches are the core's process-wide state
        LogConfigManager.getInstance().setEnabledLogs(LogConfigE.values());
        closeMainScreen();
        server.stop();
    }

    // ---- the gate's panels

    @Test
    public void gatePanelListsTheAppInfoAndCopiesAValue() {
        DebugToolsPanel panel = openGate();
        // the app info section (AppInfoDebugModels), then the entry to the device panel
        assertEquals(13, ((ViewGroup) section(panel, 0)).getChildCount());
        assertTrue(section(panel, 1) instanceof Button);
        int versionCode = com.syvetor.base.utils.AppUtils2.getVersionCode(app, app.getPackageName());
        assertEquals(String.valueOf(versionCode), value(row(panel, 0, 5)));
        assertEquals(String.valueOf(ChannelReader.getChannel(app)), value(row(panel, 0, 2)));

        row(panel, 0, 5).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(String.valueOf(versionCode), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void devicePanelLeadsToTheCorePanelsOfChecksAndAdSources() {
        DebugToolsPanel device = open(openGate(), 1);
        // the device section (DeviceDebugLauncher: ids, channel, token, activation, show gap) and the core's entry
        assertEquals(11, ((ViewGroup) section(device, 0)).getChildCount());
        assertEquals(String.valueOf(AdConfigManager.getShowGap()), value(row(device, 0, 9)));

        DebugToolsPanel core = open(device, 1);
        // log menu, device details, core settings, ad tests, checks, ad sources
        assertEquals(6, list(core).getChildCount());

        DebugToolsPanel checks = open(core, 4);
        assertEquals(BuildInfo.getInfoText(), value(row(checks, 0, 1)));

        DebugToolsPanel sources = open(core, 5);
        List<String> titles = new ArrayList<>();
        for (Switch toggle : find(list(sources), Switch.class)) {
            titles.add(toggle.getText().toString());
            assertTrue(toggle.isChecked());
        }
        assertEquals(AdSourceManager.getInstance().getAdSourceNames(), titles);
        Switch first = find(list(sources), Switch.class).get(0);
        first.performClick();
        assertFalse(KvStoreHelper.openStore("").getBoolean(titles.get(0), true));
    }

    @Test
    public void coreLogSwitchesAndUserIdEditChangeTheirValues() {
        DebugToolsPanel core = open(open(openGate(), 1), 1);

        DebugToolsPanel logs = open(core, 0);
        List<Switch> switches = find(list(logs), Switch.class);
        assertEquals(15, switches.size());
        assertEquals(LogConfigE.USER_TAG.name() + "\n" + LogConfigE.USER_TAG.getDesc(), switches.get(0).getText().toString());
        switches.get(0).performClick();
        assertTrue(LogConfigManager.getInstance().isLogDisabled(LogConfigE.USER_TAG.getValue()));
        switches.get(0).performClick();
        assertFalse(LogConfigManager.getInstance().isLogDisabled(LogConfigE.USER_TAG.getValue()));

        // the core settings section (DebugPanelBuilder2): its fifth item is the user id
        enter(row(core, 2, 4), "user-7");
        assertEquals("user-7", AdConfigManager.getUserProfile().getUserId());
    }

    // ---- the panel of every debug menu

    @Test
    public void hostSwitchStoresTheChosenHostClearsThePrefsAndRestartsTheApp() {
        HostConfig.getInstance().setHost(NetTestSupport.appHost() + "other/");
        keepUserPref();
        DebugToolsPanel panel = openAll();

        // the first section is the host switch alone; its first choice is the app's own host
        row(panel, 0, 0).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle();

        assertEquals(ConfigKeys.DEFAULT_HOST, NetRequestHelper.getBaseHost(true));
        assertFalse(userPrefKept());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertRestarted();
    }

    @Test
    public void deviceIdCodeOverrideRestartsTheAppAndAWrongCodeIsRefused() {
        keepUserPref();
        DebugToolsPanel panel = openAll();
        // DebugMenu is the sixth section; its fifth item takes the device id code it shows
        ViewGroup codeItem = row(panel, 5, 4);
        String shown = find(codeItem, EditText.class).get(0).getText().toString();
        assertEquals(TokenCodec.buildCode(NetRequestHelper.getStoredDeviceId(app)), shown);

        enter(codeItem, "not a code");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(userPrefKept());
        assertNull(shadowOf(app).getNextStartedActivity());

        enter(codeItem, TokenCodec.buildCode("5f3a9c"));
        assertFalse(userPrefKept());
        assertRestarted();
    }

    @Test
    public void clearButtonEmptiesTheUserPrefs() {
        keepUserPref();
        DebugToolsPanel panel = openAll();
        // DebugMenuFactory is the seventh section; its second item clears the user prefs
        find(row(panel, 6, 1), Button.class).get(0).performClick();
        assertFalse(userPrefKept());
    }

    // ---- ad test screens

    @Test
    public void adDebugMenuShowsTheAdOfTheEnteredPosition() {
        AdTestSupport.servePosition(server, "debug-reward", AdSourceType.REWARD_VIDEO.type,
                AdTestSupport.source(AdSourceManager.SIGMOB, "sig-reward", 2, AdSourceType.REWARD_VIDEO.type, 10));
        DebugToolsPanel panel = openAll();
        // AdDebugMenu is the second section; its first item loads and shows the entered position
        enter(row(panel, 1, 0), "debug-reward");

        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        AdActivity video = AdTestSupport.startedAdActivity();
        assertNotNull(AdPlaceholder.findButton(video.findViewById(android.R.id.content), AdPlaceholder.COMPLETE));
    }

    @Test
    public void splashAndFeedTestScreensShowTheAdOfTheEnteredPosition() {
        AdTestSupport.servePosition(server, "debug-splash", AdSourceType.SPLASH.type,
                AdTestSupport.source(AdSourceManager.SIGMOB, "sig-splash", 1, AdSourceType.SPLASH.type, 10));
        AdTestSupport.servePosition(server, "debug-feed", AdSourceType.FEED.type,
                AdTestSupport.source(AdSourceManager.SIGMOB, "sig-feed", 4, AdSourceType.FEED.type, 10));
        DebugToolsPanel adTests = open(open(open(openGate(), 1), 1), 3);

        enter(row(adTests, 0, 0), "debug-splash");
        Activity splash = startedScreen(SplashTestActivity.class);
        await(() -> AdPlaceholder.findButton(splash.findViewById(android.R.id.content), AdPlaceholder.CLOSE) != null);
        AdPlaceholder.findButton(splash.findViewById(android.R.id.content), AdPlaceholder.CLOSE).performClick();
        idle();
        assertTrue(splash.isFinishing());

        enter(row(adTests, 0, 1), "debug-feed");
        Activity feed = startedScreen(FeedTestDialogActivity.class);
        await(() -> AdPlaceholder.findButton(feed.findViewById(android.R.id.content), AdPlaceholder.CLICK) != null);
        assertFalse(feed.isFinishing());
    }

    @Test
    public void debugAdShowScreenShowsTwoFeedAdsOverItsWebView() {
        // the screen's two ad views: their ids are read under the hidden key, so each is the last value it puts there
        for (String id : new String[]{"150", "300"}) {
            AdTestSupport.servePosition(server, id, AdSourceType.FEED.type,
                    AdTestSupport.source(AdSourceManager.SIGMOB, "sig-" + id, 4, AdSourceType.FEED.type, 10));
        }
        DebugToolsPanel panel = openAll();
        // MainDebugMenu is the fifth section; its fourth item opens the ad screen
        find(row(panel, 4, 3), Button.class).get(0).performClick();
        DebugAdShowActivity screen = (DebugAdShowActivity) startedScreen(DebugAdShowActivity.class);

        ViewGroup ads = screen.findViewById(R.id.fl_ad_container);
        await(() -> ads.getChildCount() == 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        for (int i = 0; i < 2; i++) {
            assertEquals(View.VISIBLE, ads.getChildAt(i).getVisibility());
            assertNotNull(AdPlaceholder.findButton(ads.getChildAt(i), AdPlaceholder.CLICK));
        }
    }

    @Test
    public void routeButtonWithItsHiddenPathOpensNothing() {
        DebugToolsPanel panel = openAll();
        // MainDebugMenu's first item: a route whose path is hidden ("", which ARouter refuses)
        find(row(panel, 4, 0), Button.class).get(0).performClick();
        idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void itemsLauncherShowsTheHostSwitchAlone() {
        new DebugItemsLauncher(main).showDebugItems();
        idle();
        DebugToolsPanel panel = startedPanel();
        // one section: its title and the host switch
        assertEquals(1, list(panel).getChildCount());
        assertEquals(2, ((ViewGroup) section(panel, 0)).getChildCount());
    }

    @Test
    public void checkMenuListsTheBuildInfo() {
        new DebugMenuBuilder(main).showDebugMenu();
        idle();
        assertEquals(BuildInfo.getInfoText(), value(row(startedPanel(), 0, 1)));
    }

    // ---- how a developer gets around

    /** Long press on the main screen, the app's password (a hidden string: what StringDecoder gives for it). */
    private DebugToolsPanel openGate() {
        main.findViewById(R.id.main_game_container).performLongClick();
        idle();
        AlertDialog gate = (AlertDialog) ShadowDialog.getLatestDialog();
        find(gate.getWindow().getDecorView(), EditText.class).get(0).setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
        gate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        return startedPanel();
    }

    private DebugToolsPanel openAll() {
        DebugAllLauncher.requestAndShowAll(main);
        idle();
        return startedPanel();
    }

    /** Taps the panel's section that opens another panel. */
    private DebugToolsPanel open(DebugToolsPanel panel, int section) {
        section(panel, section).performClick();
        idle();
        return startedPanel();
    }

    private DebugToolsPanel startedPanel() {
        return (DebugToolsPanel) startedScreen(DebugToolsPanel.class);
    }

    private Activity startedScreen(Class<? extends Activity> type) {
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(type.getName(), started.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(type, started).setup().get();
        idle();
        return screen;
    }

    /** The restart ProcessPhoenix does (on the host it only starts its activity), two seconds after the change. */
    private void assertRestarted() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(ProcessPhoenix.class.getName(), started.getComponent().getClassName());
    }

    private void keepUserPref() {
        PrefsHelper prefs = PrefsHelper.getUserPrefs(app);
        prefs.putString("debug-test", "kept");
        prefs.commit();
    }

    private boolean userPrefKept() {
        return PrefsHelper.getUserPrefs(app).contains("debug-test");
    }

    private static ViewGroup list(DebugToolsPanel panel) {
        ScrollView scroll = (ScrollView) ((ViewGroup) panel.findViewById(android.R.id.content)).getChildAt(0);
        return (ViewGroup) scroll.getChildAt(0);
    }

    private static View section(DebugToolsPanel panel, int index) {
        return list(panel).getChildAt(index);
    }

    /** An item's row: after its section's title. */
    private static ViewGroup row(DebugToolsPanel panel, int section, int item) {
        return (ViewGroup) ((ViewGroup) section(panel, section)).getChildAt(item + 1);
    }

    /** A copy item's value: the row's second text. */
    private static String value(ViewGroup row) {
        return ((TextView) row.getChildAt(1)).getText().toString();
    }

    /** Types into an edit item and taps its button. */
    private static void enter(ViewGroup row, String text) {
        find(row, EditText.class).get(0).setText(text);
        find(row, Button.class).get(0).performClick();
        idle();
    }
}
