/*
 * Shows device, login and activation details in the debug panel, reached from the
 * DebugToolsLauncher section. requestDebugPermission asks for a permission when one is named; then
 * showDevicePanel appends the device model and a section whose callback opens
 * DebugPermissionHelper. createDeviceModel mixes items fixed at build time with items that
 * recompute their value each time it is read. Those recomputing items draw on the user service or
 * the captured activation bean.
 */
package com.syvetor.main.debug;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.telmeno.core.adcore.core.AdConfigManager;
import com.telmeno.core.base.beans.wx.WxUserLoginResult;
import com.telmeno.core.base.services.IUserService;
import com.syvetor.base.utils.ToastUtils2;
import com.telmeno.core.debug.DebugPermissionHelper;
import com.telmeno.core.debugtools.DebugTools;
import com.telmeno.core.debugtools.model.DebugModel;
import com.telmeno.core.debugtools.model.subitem.DebugModelItem;
import com.telmeno.core.debugtools.model.subitem.DebugModelItemCopyFac;
import com.telmeno.core.deviceActivate.DeviceActivateBean;
import com.telmeno.core.deviceActivate.DeviceActivateManager;
import com.syvetor.vipgift.StringDecoder;

import java.util.List;

import unnamed.AppInfo;

class DeviceDebugLauncher {

    /**
     * An empty permission name bypasses PermissionUtils and shows the panel at once; otherwise the
     * panel appears only after a grant.
     */
    static void requestDebugPermission(Activity activity) {
        String permission = StringDecoder.decode(new byte[]{}, new byte[]{});
        if (permission.isEmpty()) {
            // the permission's name is hidden (reads as ""): there is nothing to ask for
            showDevicePanel(activity);
            return;
        }
        PermissionUtils.permission(permission).rationale((utilsTransActivity, shouldRequest) -> {
            requestAgain(utilsTransActivity, shouldRequest);
        })
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        showDevicePanel(activity);
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever,
                                         List<String> permissionsDenied) {
                        // Unlike the other launchers, a denial here only toasts, with no dialog
                        // for permanent denials.
                        ToastUtils2.show(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                })
                .theme(ScreenUtils::setFullScreen).request();
    }

    private static void requestAgain(UtilsTransActivity utilsTransActivity, PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
        shouldRequest.again(true);
    }

    private static void showDevicePanel(Activity activity) {
        // The DebugTools instance is obtained with the ad module's context, while the models
        // themselves are built with the activity.
        DebugTools.getInstance(AdConfigManager.getContext())
                .appendModel(createDeviceModel(activity))
                .appendModel(DebugModel.newDebugModel(activity, StringDecoder.decode(new byte[]{}, new byte[]{}), () -> showDebugTools(activity)))
                .show();
    }

    private static void showDebugTools(Activity activity) {
        // Any exception from constructing or showing DebugPermissionHelper is printed and dropped,
        // so it never reaches the caller.
        try {
            new DebugPermissionHelper(activity).show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    static DebugModel createDeviceModel(Activity activity) {
        DebugModelItem channel = createItem(AdConfigManager.getChannel(), StringDecoder.decode(new byte[]{}, new byte[]{}));

        // TextUtils.equals decides the title, counting two nulls as equal. The unique id is
        // fetched again for the item below.
        String title = TextUtils.equals(AppInfo.getUniqueId(AdConfigManager.getContext()), AppInfo.getAndroidId(AdConfigManager.getContext())) ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{});
        DebugModelItem deviceid = createItem(AppInfo.getUniqueId(AdConfigManager.getContext()), title);
        DebugModelItem wxUser = new DebugModelItemCopyFac().createItem(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            @Override
            public String defaultValue() {
                // Queried inside defaultValue, so the user service is consulted each time the
                // value is read, not once when the model is built.
                WxUserLoginResult loginResult = com.telmeno.core.base.services.ServiceManager.getService(IUserService.class).getWxUserInfo();
                if (loginResult == null) {
                    return StringDecoder.decode(new byte[]{}, new byte[]{});
                }
                // IP and city are joined by a newline into one value. A null field shows as the
                // text null, through string concatenation.
                return loginResult.getCurrentIp() + '\n' + loginResult.getCurrentCity();
            }

            @Override
            public String showTitle() {
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }
        });
        DebugModelItem oaid = createItem(AdConfigManager.getMdidInfo().getOaid(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        DebugModelItem cdid = createItem(AdConfigManager.getMdidInfo().getCdid(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        DebugModelItem channelId = createItem(AdConfigManager.getToken((Context) activity), StringDecoder.decode(new byte[]{}, new byte[]{}));

        // Read once and captured by the three items below. Each of them checks for null when its
        // value is read and then shows a placeholder. A bean replaced later in
        // DeviceActivateManager is not seen by this model.
        DeviceActivateBean activateBean = DeviceActivateManager.getInstance().getDeviceActivateBean();

        DebugModelItem naturalCfg = new DebugModelItemCopyFac().createItem(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            @Override
            public String defaultValue() {
                if (activateBean == null) {
                    return StringDecoder.decode(new byte[]{}, new byte[]{});
                }
                // String.valueOf turns the flag into the text true or false.
                return String.valueOf(activateBean.isNatureChannel);
            }

            @Override
            public String showTitle() {
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }
        });
        DebugModelItem activateChannel = new DebugModelItemCopyFac().createItem(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            @Override
            public String defaultValue() {
                if (activateBean == null) {
                    return StringDecoder.decode(new byte[]{}, new byte[]{});
                }
                return activateBean.activityChannel;
            }

            @Override
            public String showTitle() {
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }
        });
        DebugModelItem advOrder = new DebugModelItemCopyFac().createItem(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            @Override
            public String defaultValue() {
                if (activateBean == null) {
                    return StringDecoder.decode(new byte[]{}, new byte[]{});
                }
                return activateBean.winningIdea;
            }

            @Override
            public String showTitle() {
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }
        });
        // getShowGap is shown as its decimal text.
        DebugModelItem batteryValue = createItem(String.valueOf(AdConfigManager.getShowGap()), StringDecoder.decode(new byte[]{}, new byte[]{}));

        // Items appear in append order, which differs from construction order: device id first,
        // then login info, OAID, CDID, channel, token and the activation fields.
        return DebugModel.newDebugModel(activity,
                StringDecoder.decode(new byte[]{}, new byte[]{}))
                .appendItem(deviceid)
                .appendItem(wxUser)
                .appendItem(oaid)
                .appendItem(cdid)
                .appendItem(channel)
                .appendItem(channelId).appendItem(naturalCfg).appendItem(activateChannel).appendItem(advOrder).appendItem(batteryValue);
    }

    /**
     * Both strings are captured at creation, so these items never change. The items above that
     * must stay current use their own anonymous classes instead.
     */
    private static DebugModelItem createItem(String key, String title) {
        return new DebugModelItemCopyFac().createItem(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            @Override
            public String defaultValue() {
                return key;
            }

            @Override
            public String showTitle() {
                return title;
            }
        });
    }
}
