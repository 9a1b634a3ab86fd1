package com.syvetor.main.debug;

import android.app.Activity;

import com.syvetor.business.net.NetRequestHelper;
import com.syvetor.business.utils.AppUtils2;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.debugtools.DebugTools;
import com.telmeno.core.debugtools.model.DebugModel;

import unnamed.ConfigKeys;

public class DebugItemsLauncher {
    private Activity activity;

    public DebugItemsLauncher(Activity activity) {
        this.activity = activity;
    }

    public void showDebugItems() {
        DebugToolsLauncher.requestAndShow(activity, () ->
                DebugTools.getInstance(AppUtils2.getApplication()).appendModel(
                        DebugModel.newDebugModel(AppUtils2.getApplication(),
                                StringDecoder.decode(new byte[]{}, new byte[]{}))
                                .appendItem(DebugMenu.createEnvironmentItem(activity))).show());
    }

    // Maps the current base host to its display label, or "" when it is not a known host.
    public static String getNetworkLabel() {
        String baseHost = NetRequestHelper.getBaseHost(true);
        String title;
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
