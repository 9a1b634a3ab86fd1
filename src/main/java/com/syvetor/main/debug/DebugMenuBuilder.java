package com.syvetor.main.debug;

import android.app.Activity;

import com.telmeno.core.debug.CheckDebugPanel;

/** The check panel under the app's name: the same panel as {@link CheckDebugPanel}, built once there. */
class DebugMenuBuilder {
    private final CheckDebugPanel checkPanel;

    public DebugMenuBuilder(Activity activity) {
        checkPanel = new CheckDebugPanel(activity);
    }

    void showDebugMenu() {
        checkPanel.show();
    }

}
