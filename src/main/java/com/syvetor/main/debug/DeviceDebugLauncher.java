package com.syvetor.main.debug;

import android.app.Activity;
import android.content.Context;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.telmeno.core.base.beans.wx.WxUserLoginResult;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.debugtools.model.DebugModel;
import com.telmeno.core.debugtools.model.subitem.DebugModelItem;
import com.telmeno.core.debugtools.model.subitem.DebugModelItemCopyFac;
import com.telmeno.core.deviceActivate.DeviceActivateBean;
import com.syvetor.vipgift.StringDecoder;

import java.util.List;

import unnamed.AppInfo;

class DeviceDebugLauncher {

    static void requestDebugPermission(Activity activity) {
        PermissionUtils.permission(StringDecoder.decode(new byte[]{}, new byte[]{})).rationale((utilsTransActivity, shouldRequest) -> {
            requestAgain(utilsTransActivity, shouldRequest);
        })
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        com.telmeno.core.debugtools.b.a(com.telmeno.core.adcore.core.j.j())
                                .a(createDeviceModel(activity))
                                .a(DebugModel.newDebugModel(activity, StringDecoder.decode(new byte[]{}, new byte[]{}), () -> openDebugTools(activity)))
                                .c();
                    }

                    private void openDebugTools(Activity activity) {
                        showDebugTools(activity);
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever,
                                         List<String> permissionsDenied) {
                        com.telmeno.core.base.utils.toast.b.a(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                })
                .theme(ScreenUtils::setFullScreen).request();
    }

    private static void requestAgain(UtilsTransActivity utilsTransActivity, PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
        shouldRequest.again(true);
    }

    private static void showDebugTools(Activity activity) {
        try {
            new DebugActionLauncher(activity).launch();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    static DebugModel createDeviceModel(Activity activity) {
        DebugModelItem channel = createItem(com.telmeno.core.adcore.core.j.k(), StringDecoder.decode(new byte[]{}, new byte[]{}));

        String title = AppInfo.getUniqueId(com.telmeno.core.adcore.core.j.j()).equals(AppInfo.getAndroidId(com.telmeno.core.adcore.core.j.j())) ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{});
        DebugModelItem deviceid = createItem(AppInfo.getUniqueId(com.telmeno.core.adcore.core.j.j()), title);
        DebugModelItem wxUser = new DebugModelItemCopyFac().b(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            @Override
            public String defaultValue() {
                WxUserLoginResult loginResult = com.telmeno.core.base.services.ServiceManager.getService(IUserService.class).getWxUserInfo();
                if (loginResult == null) {
                    return StringDecoder.decode(new byte[]{}, new byte[]{});
                }
                return loginResult.getCurrentIp() + '\n' + loginResult.getCurrentCity();
            }

            @Override
            public String showTitle() {
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }
        });
        DebugModelItem oaid = createItem(com.telmeno.core.adcore.core.j.w().getOaid(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        DebugModelItem cdid = createItem(com.telmeno.core.adcore.core.j.w().getCdid(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        DebugModelItem channelId = createItem(com.telmeno.core.adcore.core.j.d((Context) activity), StringDecoder.decode(new byte[]{}, new byte[]{}));

        DeviceActivateBean activateBean = com.telmeno.core.deviceActivate.c.a().d();

        DebugModelItem naturalCfg = new DebugModelItemCopyFac().b(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            @Override
            public String defaultValue() {
                if (activateBean == null) {
                    return StringDecoder.decode(new byte[]{}, new byte[]{});
                }
                return String.valueOf(activateBean.isNatureChannel);
            }

            @Override
            public String showTitle() {
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }
        });
        DebugModelItem activateChannel = new DebugModelItemCopyFac().b(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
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
        DebugModelItem advOrder = new DebugModelItemCopyFac().b(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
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
        DebugModelItem batteryValue = createItem(String.valueOf(com.telmeno.core.adcore.core.j.S()), StringDecoder.decode(new byte[]{}, new byte[]{}));

        return DebugModel.newDebugModel(activity,
                StringDecoder.decode(new byte[]{}, new byte[]{}))
                .appendItem(deviceid)
                .appendItem(wxUser)
                .appendItem(oaid)
                .appendItem(cdid)
                .appendItem(channel)
                .appendItem(channelId).appendItem(naturalCfg).appendItem(activateChannel).appendItem(advOrder).appendItem(batteryValue);
    }

    private static DebugModelItem createItem(String key, String title) {
        return new DebugModelItemCopyFac().b(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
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
