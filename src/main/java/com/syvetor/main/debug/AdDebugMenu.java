/*
 * Builds a debug-tools page of three entries for trying out ads and permissions from an Activity.
 * One button loads a scene ad using the request value from StringDecoder. An editable jump-test
 * entry does the same with whatever value the tester types, toasting progress and failures. Each
 * ad entry creates a new AdWorker per use, sets its listener before calling load(), and shows the
 * ad only from onAdLoaded. The third entry opens DebugPermissionHelper.
 */
package com.syvetor.main.debug;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.blankj.utilcode.util.ActivityUtils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdWorker;
import com.telmeno.core.base.common.ad.SceneAdRequest;
import com.telmeno.core.debugtools.model.DebugModel;
import com.telmeno.core.debugtools.model.subitem.DebugModelItem;
import com.telmeno.core.debugtools.model.subitem.DebugModelItemButtonFac;
import com.telmeno.core.debugtools.model.subitem.DebugModelItemEditFac;

import unnamed.AdLogListener;

public class AdDebugMenu {
    public DebugModel buildMenu(Activity activity) {
        // The Activity captured by buildMenu, not the click's Context, is used both to create the
        // AdWorker and to show the ad.
        DebugModelItem showAdItem = new DebugModelItemButtonFac().createItem(new DebugModelItemButtonFac.MISettingButton(StringDecoder.decode(new byte[]{}, new byte[]{})) {
            @Override
            public void onClick(Context context) {
                // 实例化Ad加载且设置其监听回调
                AdWorker adWorker = new AdWorker(activity, new SceneAdRequest(StringDecoder.decode(new byte[]{}, new byte[]{}))); // 场景广告请求参数
                // The listener must be attached before load() so that onAdLoaded can call show().
                // super.onAdLoaded() runs first so the base listener's handling still happens.
                adWorker.setAdListener(new AdLogListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();

                        // 广告加载完毕后可显示广告，若不调用AdWorker.show()则不会显示广告
                        adWorker.show(activity);
                    }
                });
                // 开始加载广告
                adWorker.load();
            }
        });
        // The four decoded strings and the decoded defaultValue configure the edit entry. The
        // typed value later becomes the SceneAdRequest argument.
        DebugModelItem adPositionItem = DebugModelItemEditFac.createJumpTestItem(new DebugModelItemEditFac.DebugModelItemEdit.JumpTestISettingEdit(
                            StringDecoder.decode(new byte[]{}, new byte[]{}),
                            StringDecoder.decode(new byte[]{}, new byte[]{}),
                            StringDecoder.decode(new byte[]{}, new byte[]{}),
                            StringDecoder.decode(new byte[]{}, new byte[]{})) {
            @Override
            public String defaultValue() {
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }

            @Override
            public boolean onChangeValue(Context context, String value) {
                // TextUtils.isEmpty treats null and "" alike. Either one toasts on the application
                // context and returns false before any AdWorker exists.
                if (TextUtils.isEmpty(value)) {
                    com.syvetor.base.utils.ToastUtils2.makeText(com.syvetor.business.utils.AppUtils2.getApplication(),
                            StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
                    return false;
                }
                // The worker, the toasts and show() all use the Activity resolved from the edit's
                // context rather than the one captured by buildMenu.
                Activity currentActivity = ActivityUtils.getActivityByContext(context);

                // 实例化Ad加载且设置其监听回调
                AdWorker adWorker = new AdWorker(currentActivity, new SceneAdRequest(value)); // 场景参数广告请求参数
                com.syvetor.base.utils.ToastUtils2.makeText(currentActivity, StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
                adWorker.setAdListener(new AdLogListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        com.syvetor.base.utils.ToastUtils2.makeText(currentActivity, StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
                        // 广告加载完毕后可显示广告，若不调用AdWorker.show()则不会显示广告
                        adWorker.show(currentActivity);
                    }

                    @Override
                    public void onAdFailed(String message) {
                        super.onAdFailed(message);

                        // The failure message is toasted unchanged on the application context.
                        com.syvetor.base.utils.ToastUtils2.makeText(com.syvetor.business.utils.AppUtils2.getApplication(), message, Toast.LENGTH_SHORT).show();
                    }
                });
                // 开始加载广告
                adWorker.load();
                // True is returned as soon as loading starts, whatever the later load outcome.
                return true;
            }
        });

        // The permission helper is built on the captured Activity, and the click Context is
        // unused.
        DebugModelItem permissionItem = new DebugModelItemButtonFac().createItem(new DebugModelItemButtonFac.MISettingButton(StringDecoder.decode(new byte[]{}, new byte[]{})) {
            @Override
            public void onClick(Context context) {
                new com.telmeno.core.debug.DebugPermissionHelper(activity).show();
            }
        });
        // The items appear as edit entry, show button, permission button, which is not the order
        // they are declared in.
        return DebugModel.newDebugModel(com.syvetor.business.utils.AppUtils2.getApplication(), StringDecoder.decode(new byte[]{}, new byte[]{}))
                .appendItem(adPositionItem).appendItem(showAdItem).appendItem(permissionItem);
    }

}
