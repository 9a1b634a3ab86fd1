package com.syvetor.main.debug;

import android.app.Activity;

import com.syvetor.business.utils.AppUtils2;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.debugtools.DebugTools;
import com.telmeno.core.debugtools.model.DebugModel;

public class DebugAllLauncher {

    public static void requestAndShowAll(Activity activity) {
        DebugToolsLauncher.requestAndShow(activity, () -> {
            DebugModel deviceModel = AppInfoDebugModels.createInfoModel(activity);
            DebugModel modelCreateRoute = new DebugCreateRoute().getDebugModel(activity);
            DebugModel modelMainDebugMenu = new MainDebugMenu().buildMenu(activity);
            DebugModel adDebugMenu = new AdDebugMenu().buildMenu(activity);
            DebugModel debugMenu = DebugMenu.createDebugModel(activity);
            DebugTools.getInstance(AppUtils2.getApplication())
                    .appendModel(DebugModel.newDebugModel(AppUtils2.getApplication(),
                            StringDecoder.decode(new byte[]{}, new byte[]{})).appendItem(DebugMenu.createEnvironmentItem(activity)))
                    .appendModel(adDebugMenu)
                    .appendModel(deviceModel)
                    .appendModel(modelCreateRoute)
                    .appendModel(modelMainDebugMenu)
                    .appendModel(debugMenu)
                    .appendModel(DebugMenuFactory.buildDebugModel())
                    .show();
        });
    }
}
