package com.syvetor.business.cocos.bridge;

import static com.syvetor.main.GameTestSupport.arg;
import static com.syvetor.main.GameTestSupport.call;
import static com.syvetor.main.GameTestSupport.closeMainScreen;
import static com.syvetor.main.GameTestSupport.startMainScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.Resources;

import com.syvetor.business.utils.AppConfig;
import com.syvetor.business.utils.PrefsHelper;
import com.syvetor.vipgift.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.UserInfoManager;

/**
 * What the game asks of the app about itself: common request params, the server's host, the network type,
 * the user, the notch, whether an app is installed, and whether to close the ad.
 */
@RunWith(RobolectricTestRunner.class)
public class GameInfoCallsTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = startMainScreen().get();
    }

    @After
    public void tearDown() {
        closeMainScreen();
    }

    @Test
    public void commonParamsAreAJsonObject() throws Exception {
        // their keys are hidden (""), so the params collapse into one entry or none
        assertTrue(new JSONObject(call("getPheadString", "{}")).length() <= 1);
    }

    @Test
    public void hostIsTheAppsServer() {
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.server_host), call("getHost", "{}"));
    }

    @Test
    public void networkStateIsAJsonObject() throws Exception {
        assertEquals(1, new JSONObject(call("getNetworkState", "{}")).length());
    }

    @Test
    public void userInfoIsTheSignedInUserAsJson() throws Exception {
        // the account service keeps the signed-in user as JSON in the cache prefs, under a hidden ("") key; it forgets
        // the one an earlier test signed in, as a new process does
        UserInfoManager.clearInstance();
        PrefsHelper prefs = PrefsHelper.getCachePrefs(RuntimeEnvironment.getApplication());
        prefs.putString("", "{\"userId\":\"u1\",\"token\":\"t1\"}");
        prefs.commit();
        JSONObject user = new JSONObject(call("userInfo", "{}"));
        assertEquals("u1", user.getString("userId"));
        assertEquals("t1", user.getString("token"));
    }

    @Test
    public void notchHeightIsTheStatusBarInDp() {
        Resources res = activity.getResources();
        int px = res.getDimensionPixelSize(res.getIdentifier("status_bar_height", "dimen", "android"));
        assertEquals(Math.round(px / res.getDisplayMetrics().density), Double.parseDouble(call("notchHeight", "{}")), 0.0);
    }

    @Test
    public void appInstalled() {
        assertEquals("true", call("isAppInstall", arg(activity.getPackageName())));
        assertEquals("false", call("isAppInstall", arg("com.example.absent")));
    }

    @Test
    public void closeAdFollowsTheFirstLaunchFlag() {
        assertEquals("false", call("isCloseAd", "{}"));
        AppConfig.getInstance().setAgreeFlag(true);
        assertEquals("true", call("isCloseAd", "{}"));
    }
}
