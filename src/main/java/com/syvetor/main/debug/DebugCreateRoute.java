/*
 * Builds a debug section with one editable item. The value entered there goes to openRoute, which
 * trims it, parses it as a URI and navigates with ARouter. The item gets back whether the route
 * was opened.
 */
package com.syvetor.main.debug;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.telmeno.core.debugtools.model.DebugModel;
import com.telmeno.core.debugtools.model.subitem.DebugModelItem;
import com.telmeno.core.debugtools.model.subitem.DebugModelItemEditFac;

/** Debug section that opens any ARouter route typed in: a path, or a URI whose query becomes the extras. */
public class DebugCreateRoute {

    public DebugModel getDebugModel(Activity activity) {
        DebugModelItem routeItem = new DebugModelItemEditFac().createEditItem(
                new DebugModelItemEditFac.DebugModelItemEdit.ISettingEditAdapter() {
                    @Override
                    public String showTitle() {
                        return "ARouter";
                    }

                    @Override
                    public String defaultValue() {
                        return "";
                    }

                    @Override
                    public String editDialogTitleShow() {
                        return "/group/path?key=value";
                    }

                    @Override
                    public boolean onChangeValue(Context context, String value) {
                        // The boolean returned here is the edit item's result for the entered
                        // value.
                        return openRoute(context, value);
                    }
                });
        return DebugModel.newDebugModel(activity, "ARouter").appendItem(routeItem);
    }

    /** Navigates to the route; answers false when it is empty, malformed or not registered. */
    static boolean openRoute(Context context, String route) {
        if (TextUtils.isEmpty(route)) {
            return false;
        }
        // A one-element array lets the anonymous callback set a flag. The flag is read after
        // navigation returns, so only a loss reported during that call counts.
        boolean[] lost = {false};
        try {
            // The input is trimmed before parsing, so spaces around a pasted route do not end up
            // in the path.
            ARouter.getInstance().build(Uri.parse(route.trim())).navigation(context, new NavCallback() {
                @Override
                public void onLost(Postcard postcard) {
                    lost[0] = true;
                }

                @Override
                public void onArrival(Postcard postcard) {
                }
            });
        } catch (RuntimeException e) {
            // Any runtime failure while building or navigating counts as not opened.
            return false;
        }
        // For example, "/group/path" with no registered route makes onLost set the flag, so false
        // is returned.
        return !lost[0];
    }
}
