/*
 * Opens the full debug panel after a runtime permission check. requestAndShowAll asks for one
 * permission and re-asks whenever a rationale is due. On grant it builds every section:
 * environment, ads, app info, routes, main menu, general menu and factory menu. It appends them in
 * that order to the DebugTools instance and shows it. On denial it shows a toast, preceded by a
 * message dialog when the denial is permanent.
 */
package com.syvetor.main.debug;

import android.app.Activity;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.syvetor.base.utils.ToastUtils2;
import com.syvetor.business.utils.AppUtils2;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.debugtools.model.DebugModel;

import java.util.List;

public class DebugAllLauncher {

    public static void requestAndShowAll(Activity activity) {
        PermissionUtils.permission(StringDecoder.decode(new byte[]{}, new byte[]{}
        )).rationale((utilsTransActivity, shouldRequest) -> {
            requestAgain(utilsTransActivity, shouldRequest);
        })
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        // All sections are built before DebugTools is touched, so a builder that
                        // throws stops the panel from being shown.
                        DebugModel deviceModel = AppInfoDebugModels.createInfoModel(activity);
                        DebugModel modelCreateRoute = new DebugCreateRoute().getDebugModel(activity);
                        DebugModel modelMainDebugMenu = new MainDebugMenu().buildMenu(activity);
                        DebugModel adDebugMenu = new AdDebugMenu().buildMenu(activity);
                        DebugModel debugMenu = DebugMenu.createDebugModel(activity);
                        com.telmeno.core.debugtools.DebugTools.getInstance(AppUtils2.getApplication())
                                .appendModel(DebugModel.newDebugModel(AppUtils2.getApplication(),
                                        StringDecoder.decode(new byte[]{}, new byte[]{})).appendItem(DebugMenu.createEnvironmentItem(activity)))
                                .appendModel(adDebugMenu)
                                .appendModel(deviceModel)
                                .appendModel(modelCreateRoute)
                                .appendModel(modelMainDebugMenu)
                                .appendModel(debugMenu)
                                .appendModel(DebugMenuFactory.buildDebugModel())
                                .show();
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever,
                                         List<String> permissionsDenied) {
                        // permissionsDeniedForever is non-empty only for denials the system will
                        // no longer prompt for. Only in that case does the message dialog appear
                        // before the toast.
                        if (!permissionsDeniedForever.isEmpty()) {
                            AppUtils2.showMessageDialog(activity,
                                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                                    false);
                        }
                        ToastUtils2.show(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }).theme(ScreenUtils::setFullScreen).request();
    }

    private static void requestAgain(UtilsTransActivity utilsTransActivity, PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
        shouldRequest.again(true);
    }
}
