/*
 * Shows a two-section debug panel after a permission check. The first section is the app info
 * model from AppInfoDebugModels. The second section's callback routes into
 * DeviceDebugLauncher.requestDebugPermission, which runs its own permission flow before showing
 * device details.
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

public class DebugToolsLauncher {

    public static void requestAndShowDebug(Activity activity) {
        PermissionUtils.permission(StringDecoder.decode(new byte[]{}, new byte[]{})).rationale((utilsTransActivity,
                                                                                                  shouldRequest) -> {
            // requestAgain always answers again(true), so a rationale leads straight to a repeat
            // request.
            requestAgain(utilsTransActivity, shouldRequest);
        })
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        DebugModel deviceModel = AppInfoDebugModels.createInfoModel(activity);
                        // The third argument is a callback rather than items. It captures the
                        // Activity so the device flow can request permissions against it.
                        DebugModel sfxDebug = DebugModel.newDebugModel(activity,
                                StringDecoder.decode(new byte[]{}, new byte[]{}), () -> requestDeviceDebug(activity));
                        com.telmeno.core.debugtools.DebugTools.getInstance(AppUtils2.getApplication()).appendModel(deviceModel).appendModel(sfxDebug).show();
                    }

                    private void requestDeviceDebug(Activity activity) {
                        DeviceDebugLauncher.requestDebugPermission(activity);
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever,
                                         List<String> permissionsDenied) {
                        // A permanent denial adds a message dialog; the toast shows for every
                        // denial.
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
