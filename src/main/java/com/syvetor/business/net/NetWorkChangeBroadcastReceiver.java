/*
 * Turns connectivity-change broadcasts into EventBus events. Each received intent is first
 * reported to the analytics tracking helper. Then a NetworkStateEvent is posted with 0 when an
 * active network exists and is available, or with 1 otherwise.
 */
package com.syvetor.business.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.core.content.ContextCompat;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import org.greenrobot.eventbus.EventBus;

import unnamed.NetworkStateEvent;

public class NetWorkChangeBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        ConnectivityManager connectivityManager = ContextCompat.getSystemService(context, ConnectivityManager.class);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, and that case counts
        // as disconnected.
        if(networkInfo != null && networkInfo.isAvailable()) {
            EventBus.getDefault().post(new NetworkStateEvent(0));
        } else {
            EventBus.getDefault().post(new NetworkStateEvent(1));
        }
    }
}
