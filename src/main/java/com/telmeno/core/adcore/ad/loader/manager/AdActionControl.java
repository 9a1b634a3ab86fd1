package com.telmeno.core.adcore.ad.loader.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.telmeno.core.adcore.core.AdConfigManager;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Watches what happens around a full-screen ad's show, for its statistics: whether the network's own screen came up
 * while it showed, whether the same creative came again, and whether a click was on the same creative as the last one.
 */
public class AdActionControl {

    private static final AdActionControl INSTANCE = new AdActionControl();

    /** Per monitor key: the screen class names to watch for, and whether one came up. */
    private final Map<String, ArrayList<String>> monitors = new ConcurrentHashMap<>();
    private final Map<String, Boolean> seen = new ConcurrentHashMap<>();
    private final Map<String, String> lastResourceIds = new ConcurrentHashMap<>();
    private volatile String lastShownResourceId;
    private volatile String lastClickedResourceId;
    private boolean callbacksRegistered;

    public static AdActionControl getInstance() {
        return INSTANCE;
    }

    /** Starts watching for a screen whose class name contains one of the names. */
    public synchronized void startMonitor(String key, ArrayList<String> screenNames) {
        monitors.put(key, screenNames != null ? screenNames : new ArrayList<>());
        seen.put(key, false);
        if (!callbacksRegistered) {
            callbacksRegistered = true;
            AdConfigManager.getApplication().registerActivityLifecycleCallbacks(new ScreenWatcher());
        }
    }

    /** Stops watching; whether such a screen came up since the start. */
    public boolean stopMonitor(String key) {
        monitors.remove(key);
        Boolean result = seen.remove(key);
        return result != null && result;
    }

    /** Keeps the creative shown for a kind; whether it is the same as the kind's previous one. */
    public boolean saveResuourceId(String kind, String resourceId) {
        String previous = resourceId != null ? lastResourceIds.put(kind, resourceId) : lastResourceIds.get(kind);
        lastShownResourceId = resourceId;
        return resourceId != null && resourceId.equals(previous);
    }

    /** Whether this click is on the same creative as the previous click. */
    public boolean isClickSame() {
        String shown = lastShownResourceId;
        boolean same = shown != null && shown.equals(lastClickedResourceId);
        lastClickedResourceId = shown;
        return same;
    }

    private void onScreen(Activity activity) {
        String name = activity.getClass().getName();
        for (Map.Entry<String, ArrayList<String>> entry : monitors.entrySet()) {
            for (String screenName : entry.getValue()) {
                if (name.contains(screenName)) {
                    seen.put(entry.getKey(), true);
                    break;
                }
            }
        }
    }

    private final class ScreenWatcher implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            onScreen(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
