/*
 * Delivers a callback's success or failure on the main thread, running it at once when already
 * there and posting it otherwise.
 */
package com.telmeno.core.base.net;

import android.os.Handler;
import android.os.Looper;

/**
 * Hands a request's answer to its callback on the main thread.
 */
public class ResponseDispatcher {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static <T> void dispatchSuccess(ResponseCallback<T> callback, T response) {
        run(() -> callback.onSuccess(response));
    }

    public static void dispatchFailure(ResponseCallback<?> callback, String message) {
        run(() -> callback.onFailure(message));
    }

    private static void run(Runnable task) {
        // On the main thread the callback runs before dispatch returns; from another thread it
        // runs later, on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }
}
