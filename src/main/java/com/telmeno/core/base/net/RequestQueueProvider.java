/*
 * Creates the Volley queue once, on the first synchronized call, and hands that same queue to
 * every later caller.
 */
package com.telmeno.core.base.net;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The core's one Volley request queue.
 */
public class RequestQueueProvider {

    private static RequestQueue queue;

    public static synchronized RequestQueue getQueue(Context context) {
        if (queue == null) {
            // Built on the application context, so the queue does not hold on to the first
            // caller's activity.
            queue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return queue;
    }
}
