/*
 * Checks that NetWorkChangeBroadcastReceiver posts a NetworkStateEvent on the default EventBus for
 * each connectivity broadcast it receives. The event's state is 0 while the connectivity service
 * has an active network and 1 once it has none; the test subscribes itself and records every state
 * in order.
 */
package com.syvetor.business.net;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import unnamed.NetworkStateEvent;

/** The network-change receiver posts whether a network is available. */
@RunWith(RobolectricTestRunner.class)
public class NetWorkChangeBroadcastReceiverTest {

    private final List<Integer> states = new ArrayList<>();

    @Subscribe
    public void onNetworkState(NetworkStateEvent event) {
        states.add(event.getState());
    }

    @Before
    public void setUp() {
        // Registration must come before onReceive. A plain @Subscribe method runs on the posting
        // thread, so states is already filled when onReceive returns and no wait is needed.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void postsAvailableThenUnavailable() {
        Context app = NetTestSupport.app();
        NetWorkChangeBroadcastReceiver receiver = new NetWorkChangeBroadcastReceiver();
        Intent intent = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);

        receiver.onReceive(app, intent);

        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the service's active network changes, and the same intent is sent again, so the
        // second answer depends on the service and not on the intent.
        shadowOf(manager).setActiveNetworkInfo(null);
        receiver.onReceive(app, intent);

        assertEquals(2, states.size());
        assertEquals(0, (int) states.get(0));
        assertEquals(1, (int) states.get(1));
    }
}
