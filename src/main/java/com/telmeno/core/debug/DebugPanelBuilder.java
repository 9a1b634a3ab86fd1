/*
 * Builds the read-only device-information page of the debug tools. Each row pairs a value with a
 * label from StringDecoder, and the value comes from ad configuration, app info, the user service
 * or device activation state. Most rows go through createItem, which captures a value already
 * computed when buildDebugModel runs. The IP/city and activation rows use their own ISettingCopy,
 * so their text is produced inside defaultValue. One activation bean is fetched and shared by
 * three rows, and all sixteen rows go into one DebugModel in a fixed order.
 */
package com.telmeno.core.debug;

import android.app.Activity;
import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdConfigManager;
import com.telmeno.core.base.beans.wx.WxUserLoginResult;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.services.ServiceManager;
import com.telmeno.core.debugtools.model.DebugModel;
import com.telmeno.core.debugtools.model.subitem.DebugModelItem;
import com.telmeno.core.debugtools.model.subitem.DebugModelItemCopyFac;
import com.telmeno.core.deviceActivate.DeviceActivateBean;
import com.telmeno.core.deviceActivate.DeviceActivateManager;

import unnamed.AppInfo;
import unnamed.NetworkUtils2;

/**
 * Package-private and stateless, so only code in com.telmeno.core.debug can call it, and each call
 * starts from nothing.
 */
class DebugPanelBuilder {

    /**
     * Reads every value at call time, so a second call gives a fresh snapshot; the activity is
     * needed for the token lookup and as the owner of the returned model.
     */
    static DebugModel buildDebugModel(Activity mActivity) {
        long startTime = System.currentTimeMillis();
        // Built first but appended sixth, because display order comes only from the appendItem
        // chain at the end.
        DebugModelItem mChannelItem = createItem(
                AdConfigManager.getChannel(),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The value is the unique id, and the label is one of two decoded texts, chosen by whether
        // that id equals the Android ID; TextUtils.equals also counts two nulls as equal, so both
        // ids being null picks the first text.
        DebugModelItem mAndroidid = createItem(
                AppInfo.getUniqueId(AdConfigManager.getContext()),
                TextUtils.equals(AppInfo.getUniqueId(AdConfigManager.getContext()), AppInfo.getAndroidId(AdConfigManager.getContext())) ?
                        StringDecoder.decode(new byte[]{}, new byte[]{})
                        : StringDecoder.decode(new byte[]{}, new byte[]{})
                );
        // Unlike createItem rows, nothing is read here at build time: the user service is queried
        // each time defaultValue runs.
        DebugModelItem mIpCityItem = new DebugModelItemCopyFac()
                .createItem(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
                    @Override
                    public String defaultValue() {
                        long startTime = System.currentTimeMillis();
                        WxUserLoginResult wxUserInfo = ServiceManager.getService(IUserService.class).getWxUserInfo();
                        // Without a logged-in user there is no info object, so a fixed decoded
                        // text is shown instead of dereferencing null.
                        if (wxUserInfo == null) {
                            String text = StringDecoder.decode(
                                    new byte[]{}, new byte[]{});
                            long elapsed = System.currentTimeMillis() - startTime;
                            if (elapsed > 1692003431714L) {
                                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                            return text;
                        }
                        // IP and city sit on two lines of the same row; a null IP or city is
                        // written as the text "null" by string concatenation.
                        String text = wxUserInfo.getCurrentIp() + "\n" + wxUserInfo.getCurrentCity();
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1692003431714L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                        return text;
                    }

                    @Override
                    public String showTitle() {
                        long startTime = System.currentTimeMillis();
                        String text = StringDecoder.decode(
                                new byte[]{}, new byte[]{});
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1692003431714L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                        return text;
                    }
                });


        // getMdidInfo() is dereferenced with no null check, so it must return an object whenever
        // this page is built; it is called once for the OAID and again for the CDID.
        DebugModelItem mOaidItem = createItem(
                AdConfigManager.getMdidInfo().getOaid(),
                StringDecoder.decode(new byte[]{}, new byte[]{})
        );
        DebugModelItem mCdidItem = createItem(
                AdConfigManager.getMdidInfo().getCdid(),
                StringDecoder.decode(new byte[]{}, new byte[]{})
        );

        // This row always shows an empty value; only its label comes from the decoder.
        DebugModelItem mVaidInfo = createItem(
                "",
                StringDecoder.decode(new byte[]{}, new byte[]{})
        );
        // The token is the one row that needs the activity rather than the shared context.
        DebugModelItem mToken = createItem(
                AdConfigManager.getToken(mActivity),
                StringDecoder.decode(new byte[]{}, new byte[]{})
        );
        // Fetched once and captured by the three anonymous rows below, so they keep showing this
        // same bean even if the manager later holds a different one; a null bean makes each of
        // them show its fallback text.
        DeviceActivateBean deviceActivateBean = DeviceActivateManager.getInstance().getDeviceActivateBean();
        DebugModelItem mIsnatureChannelBean = new DebugModelItemCopyFac()
                .createItem(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
                    @Override
                    public String defaultValue() {
                        long startTime = System.currentTimeMillis();
                        // The boolean is turned into text by String.valueOf, so a true flag shows
                        // as "true".
                        String text = deviceActivateBean == null ?
                                StringDecoder.decode(
                                        new byte[]{}, new byte[]{})
                                : String.valueOf(deviceActivateBean.isNatureChannel);
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1692003431714L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                        return text;
                    }

                    @Override
                    public String showTitle() {
                        long startTime = System.currentTimeMillis();
                        String text = StringDecoder.decode(
                                new byte[]{}, new byte[]{});
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1692003431714L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                        return text;
                    }
                });
        DebugModelItem mActivityChannelBean = new DebugModelItemCopyFac()
                .createItem(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
                    @Override
                    public String defaultValue() {
                        long startTime = System.currentTimeMillis();
                        // The channel string is returned as stored, with no fallback when the
                        // field itself is null.
                        String text = deviceActivateBean == null ?
                                StringDecoder.decode(
                                        new byte[]{}, new byte[]{})
                                : deviceActivateBean.activityChannel;
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1692003431714L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                        return text;
                    }

                    @Override
                    public String showTitle() {
                        long startTime = System.currentTimeMillis();
                        String text = StringDecoder.decode(
                                new byte[]{}, new byte[]{});
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1692003431714L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                        return text;
                    }
                });

        DebugModelItem mWinningIdea = new DebugModelItemCopyFac()
                .createItem(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
                    @Override
                    public String defaultValue() {
                        long startTime = System.currentTimeMillis();
                        // Same null rule as the two rows above: only a missing bean gets the
                        // decoded fallback, not an empty or null winningIdea.
                        String text = deviceActivateBean == null ?
                                StringDecoder.decode(
                                        new byte[]{}, new byte[]{})
                                : deviceActivateBean.winningIdea;
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1692003431714L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                        return text;
                    }

                    @Override
                    public String showTitle() {
                        long startTime = System.currentTimeMillis();
                        String text = StringDecoder.decode(
                                new byte[]{}, new byte[]{});
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1692003431714L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                        return text;
                    }
                });

        // The gap value is shown in its plain String.valueOf form, for example 30 becomes "30".
        DebugModelItem mShowGapItem = createItem(
                String.valueOf(AdConfigManager.getShowGap()),
                StringDecoder.decode(new byte[]{}, new byte[]{})
        );
        DebugModelItem mUaItem = createItem(
                AdConfigManager.getUserAgent(AdConfigManager.getApplication()),
                StringDecoder.decode(new byte[]{}, new byte[]{})
        );

        // The row's value is one of two decoded texts, picked by whether a tunnel interface is
        // present.
        String tunnelStr = NetworkUtils2.hasTunnelInterface() ?
                StringDecoder.decode(new byte[]{}, new byte[]{})
                : StringDecoder.decode(new byte[]{}, new byte[]{});
        DebugModelItem mTunnel = createItem(
                tunnelStr,
                StringDecoder.decode(new byte[]{}, new byte[]{})
        );

        // This row and the next read two separate checks, each mapped onto its own pair of decoded
        // texts, so the two rows can disagree.
        String mockLocationStr =  AppInfo.isSecureSettingEnabledAlt(AdConfigManager.getContext())?
                StringDecoder.decode(new byte[]{}, new byte[]{})
                :StringDecoder.decode(new byte[]{}, new byte[]{});
        DebugModelItem mMockLocationItem = createItem(
                mockLocationStr,
                StringDecoder.decode(new byte[]{}, new byte[]{})
        );
        String enableMockLocationStr =  AppInfo.isSecureSettingEnabled(AdConfigManager.getContext())?
                StringDecoder.decode(new byte[]{}, new byte[]{})
                :StringDecoder.decode(new byte[]{}, new byte[]{});
        DebugModelItem mEnableMockLocationItem = createItem(
                enableMockLocationStr,
                StringDecoder.decode(new byte[]{}, new byte[]{})
        );
        // A non-null array must hold at least two entries, because indexes 0 and 1 are read
        // without a length check.
        double[] mLocation = AppInfo.getLastLocation(AdConfigManager.getContext());
        // The two coordinates are joined by a decoded separator; for {31.2, 121.5} the text is
        // "31.2", then the separator, then "121.5". A null array gives the fallback text instead.
        String locationStr = mLocation != null ? mLocation[0] + StringDecoder.decode(new byte[]{}, new byte[]{}) + mLocation[1] : StringDecoder.decode(new byte[]{}, new byte[]{});
        DebugModelItem mLocationItem = createItem(
                locationStr,
                StringDecoder.decode(new byte[]{}, new byte[]{})
        );

        // The page title is decoded here, and the order of the appendItem calls below is the order
        // in which the rows are appended.
        DebugModel mDebugModel = DebugModel.newDebugModel(mActivity,
                        StringDecoder.decode(new byte[]{}, new byte[]{}))
                .appendItem(mAndroidid)
                .appendItem(mIpCityItem)
                .appendItem(mOaidItem)
                .appendItem(mCdidItem)
                .appendItem(mVaidInfo)
                .appendItem(mChannelItem)
                .appendItem(mToken)
                .appendItem(mIsnatureChannelBean)
                .appendItem(mActivityChannelBean)
                .appendItem(mWinningIdea)
                .appendItem(mShowGapItem)
                .appendItem(mUaItem)
                .appendItem(mTunnel)
                .appendItem(mMockLocationItem)
                .appendItem(mEnableMockLocationItem)
                .appendItem(mLocationItem);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003431715L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return mDebugModel;
    }

    /**
     * Wraps two fixed strings in an item; def and description are captured when this runs, so the
     * row keeps showing the value read during buildDebugModel rather than re-reading it.
     */
    private static DebugModelItem createItem(String def, String description) {
        long startTime = System.currentTimeMillis();
        // A new factory is created for every item; nothing is shared between rows.
        DebugModelItem item = new DebugModelItemCopyFac()
                .createItem(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
                    @Override
                    public String defaultValue() {
                        long startTime = System.currentTimeMillis();
                        String text = def;
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1692003431715L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                        return text;
                    }

                    @Override
                    public String showTitle() {
                        long startTime = System.currentTimeMillis();
                        String text = description;
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1692003431715L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                        return text;
                    }
                });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003431715L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return item;
    }
}
