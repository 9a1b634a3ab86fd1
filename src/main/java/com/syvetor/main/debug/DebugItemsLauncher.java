/*
 * Offers a smaller debug panel and a lookup of the current network environment label.
 * showDebugItems runs the same permission flow as the other launchers. Once permission is granted,
 * it shows only a section holding the environment item for the stored activity. getNetworkLabel is
 * static and independent of that flow: it reads the base host and matches it against a fixed set
 * of known hosts.
 */
package com.syvetor.main.debug;

import android.app.Activity;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.syvetor.base.utils.ToastUtils2;
import com.syvetor.business.net.NetRequestHelper;
import com.syvetor.business.utils.AppUtils2;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.debugtools.model.DebugModel;

import java.util.List;

import unnamed.ConfigKeys;

public class DebugItemsLauncher {
    /**
     * Set by the constructor. The callbacks use it for the environment item, the dialog and the
     * toast after request() has already returned.
     */
    private Activity activity;

    public DebugItemsLauncher(Activity activity) {
        this.activity = activity;
    }

    public void showDebugItems() {
        // requestAgain always answers again(true), so a due rationale simply triggers another
        // request.
        PermissionUtils.permission(StringDecoder.decode(new byte[]{}, new byte[]{})).rationale((utilsTransActivity, shouldRequest) -> {
            requestAgain(utilsTransActivity, shouldRequest);
        })
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        com.telmeno.core.debugtools.DebugTools.getInstance(AppUtils2.getApplication()).appendModel(
                                DebugModel.newDebugModel(AppUtils2.getApplication(),
                                        StringDecoder.decode(new byte[]{}, new byte[]{}))
                                        .appendItem(DebugMenu.createEnvironmentItem(activity))).show();
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever,
                                         List<String> permissionsDenied) {
                        // The dialog appears only for permanent denials; the toast follows for
                        // every denial.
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

    // Maps the current base host to its display label, or "" when it is not a known host.
    public static String getNetworkLabel() {
        // The label depends only on the string returned here, with true passed straight through to
        // NetRequestHelper.
        String baseHost = NetRequestHelper.getBaseHost(true);
        String title;
        // Checks run top to bottom and the first match wins. Because equals is called on the known
        // value, a null baseHost matches none of the decoded hosts and falls through.
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(baseHost)) {
            title = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (ConfigKeys.configQ2.equals(baseHost)) {
            title = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(baseHost)) {
            title = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(baseHost)) {
            title = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            title = "";
        }

        return title;
    }

}
