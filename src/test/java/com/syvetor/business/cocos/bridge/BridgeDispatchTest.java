package com.syvetor.business.cocos.bridge;

import static com.syvetor.main.GameTestSupport.call;
import static com.syvetor.main.GameTestSupport.messageCount;
import static com.syvetor.main.GameTestSupport.closeMainScreen;
import static com.syvetor.main.GameTestSupport.idle;
import static com.syvetor.main.GameTestSupport.startMainScreen;
import static org.junit.Assert.assertEquals;

import com.syvetor.vipgift.R;

import org.junit.After;
import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.GameEngine;
import unnamed.MainRefreshEvent;

/**
 * How the bridge dispatches the game's calls: by name to a public method of the bridge, answering "" to what it can't
 * run, and falling back to the plain call when a method takes no handler; and it stays bound when the game is refreshed.
 */
@RunWith(RobolectricTestRunner.class)
public class BridgeDispatchTest {

    private String host;

    @Before
    public void setUp() {
        startMainScreen();
        host = RuntimeEnvironment.getApplication().getString(R.string.server_host);
    }

    @After
    public void tearDown() {
        closeMainScreen();
    }

    @Test
    public void unknownMethodAnswersEmptyAndTheBridgeGoesOn() {
        int messages = messageCount();
        assertEquals("", call("noSuchMethod", "{}"));
        assertEquals(messages, messageCount());
        assertEquals(host, call("getHost", "{}"));
    }

    @Test
    public void malformedJsonAnswersEmpty() {
        int messages = messageCount();
        assertEquals("", call("getHost", "{not json"));
        assertEquals("", GameEngine.call("showNoNetworkDialog", "[1,", "7"));
        assertEquals(messages, messageCount());
    }

    @Test
    public void callbackOnMethodWithoutHandlerRunsThePlainCall() {
        assertEquals(host, GameEngine.call("getHost", "{}", "7"));
    }

    @Test
    public void bridgeGoesOnAfterTheGameIsRefreshed() {
        // the new game screen binds its bridge before the old one is destroyed
        EventBus.getDefault().post(new MainRefreshEvent());
        idle();
        assertEquals(host, call("getHost", "{}"));
    }
}
