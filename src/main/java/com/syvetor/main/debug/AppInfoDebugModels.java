/*
 * Builds one debug-panel section of application, account and device facts, used by
 * DebugAllLauncher and DebugToolsLauncher. createInfoModel reads each value through the app's
 * helpers and services and wraps it with createItem into a copyable item. It then appends the
 * items to a new DebugModel. Nothing is cached between calls, so each call rereads the current
 * state.
 */
package com.syvetor.main.debug;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.syvetor.business.net.NetRequestHelper;
import com.syvetor.business.utils.AppConfig;
import com.syvetor.business.utils.AppUtils2;
import com.syvetor.business.utils.DeviceInfo;
import com.syvetor.business.utils.IpAddressUtil;
import com.syvetor.business.utils.SystemFlagChecker;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdConfigManager;
import com.telmeno.core.adcore.core.MdidInfo;
import com.telmeno.core.debugtools.model.DebugModel;
import com.telmeno.core.debugtools.model.subitem.DebugModelItem;
import com.telmeno.core.debugtools.model.subitem.DebugModelItemCopyFac;

import unnamed.AccountInfo;
import unnamed.ChannelReader;
import unnamed.ConfigKeys;
import unnamed.RouterServiceManager;

class AppInfoDebugModels {

    /**
     * Values are read once and frozen into their items, so later changes appear only in a newly
     * built model. The panel order comes from the appendItem chain below, not from the order the
     * values are read.
     */
    static DebugModel createInfoModel(Activity activity) {
        DebugModelItem wxChannel = createItem(ChannelReader.getChannel(AppUtils2.getApplication()), StringDecoder.decode(new byte[]{}, new byte[]{}));
        // TextUtils.isEmpty covers both null and empty, so either case gets a decoded placeholder
        // instead of the raw account id.
        DebugModelItem wxId = createItem(TextUtils.isEmpty(NetRequestHelper.getAccountId()) ? StringDecoder.decode(new byte[]{}, new byte[]{}) : NetRequestHelper.getAccountId(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        String fallbackUserId = StringDecoder.decode(new byte[]{}, new byte[]{});
        // The user info may be absent or may lack an id; either case falls back to fallbackUserId
        // rather than passing null into the item.
        AccountInfo loginInfo = RouterServiceManager.getInstance().getAccountService().getUserInfo();
        DebugModelItem rockUserId = createItem((loginInfo != null) && (loginInfo.userId != null) ? loginInfo.userId : fallbackUserId, StringDecoder.decode(new byte[]{}, new byte[]{}));

        // TextUtils.equals treats two nulls as equal but null against non-null as different, and
        // that result picks the title.
        String title = TextUtils.equals(DeviceInfo.getAndroidId(AppUtils2.getApplication()), NetRequestHelper.getStoredDeviceId(AppUtils2.getApplication())) ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{});
        DebugModelItem selfConfigDeviceId = createItem(NetRequestHelper.getStoredDeviceId(AppUtils2.getApplication()), title);
        DebugModelItem storedValue = createItem(String.valueOf(AppConfig.getInstance().getStoredValue()), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Context application = AppUtils2.getApplication();
        // This is the base-module AppUtils2, a different class from the imported business-module
        // one, asked for this app's own package.
        DebugModelItem version = createItem(String.valueOf(com.syvetor.base.utils.AppUtils2.getVersionCode(application, application.getPackageName())), StringDecoder.decode(new byte[]{}, new byte[]{}));
        DebugModelItem ipAddr = createItem(IpAddressUtil.getCurrentIpAddress(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        MdidInfo mdidInfo = AdConfigManager.getMdidInfo();
        // Missing MDID info or a null OAID yields an empty value.
        DebugModelItem oaid = createItem(mdidInfo != null && mdidInfo.getOaid() != null ? mdidInfo.getOaid() : "", StringDecoder.decode(new byte[]{}, new byte[]{}));
        DebugModelItem wxAccountId = createItem(RouterServiceManager.getInstance().getAccountService().getUserId(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        DebugModelItem configAi = createItem(ConfigKeys.configAi, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // GsonUtils serializes the whole basic-parameter set into one JSON string, so it can be
        // copied as one item.
        DebugModelItem params = createItem(GsonUtils.toJson(NetRequestHelper.buildBasicParams(application)), StringDecoder.decode(new byte[]{}, new byte[]{}));
        String value = SystemFlagChecker.isNativeFlagEnabled() ? StringDecoder.decode(new byte[]{47, 48, -3, -71, -108}, new byte[]{}) : StringDecoder.decode(new byte[]{-69, -32, 108, 111, 5}, new byte[]{});
        DebugModelItem nativeStamp = createItem(value, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return DebugModel.newDebugModel(AppUtils2.getApplication(), StringDecoder.decode(new byte[]{}, new byte[]{}))
                .appendItem(configAi)
                .appendItem(nativeStamp)
                .appendItem(wxChannel)
                .appendItem(wxAccountId)
                .appendItem(storedValue)
                .appendItem(version)
                .appendItem(wxId)
                .appendItem(rockUserId)
                .appendItem(selfConfigDeviceId)
                .appendItem(oaid)
                .appendItem(ipAddr)
                .appendItem(params);

    }

    /**
     * The first argument becomes the value (defaultValue) and the second the title (showTitle),
     * whatever the parameter names say.
     */
    private static DebugModelItem createItem(String name, String value) {
        return new DebugModelItemCopyFac().createItem(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            @Override
            public String defaultValue() {
                return name;
            }

            @Override
            public String showTitle() {
                return value;
            }
        });
    }
}
