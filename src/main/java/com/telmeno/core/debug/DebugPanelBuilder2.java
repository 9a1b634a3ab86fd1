/*
 * Builds a debug panel model with six editable items, each an anonymous callback object handed to
 * DebugModelItemEditFac and appended to one DebugModel in a fixed order. The first two items pass
 * input to DebugLogWriter.appendLog, which keeps one entry per key prefix. The third and sixth
 * store integer input in StoragePrefs. The fourth shows the result of AdConfigManager.convert on
 * the input, and the fifth writes the input into AdConfigManager's user profile. Every callback
 * and the builder time themselves and print the elapsed milliseconds only when they exceed a fixed
 * threshold.
 */
package com.telmeno.core.debug;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdConfigManager;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.ServiceManager;
import com.telmeno.core.debugtools.model.DebugModel;
import com.telmeno.core.debugtools.model.subitem.DebugModelItem;
import com.telmeno.core.debugtools.model.subitem.DebugModelItemEditFac;

import unnamed.AppLogger;
import unnamed.AppInfo;

public class DebugPanelBuilder2 {

    /**
     * Creates the six items first and appends them afterwards; the activity is used only by
     * DebugModel.newDebugModel, while identifiers come from AdConfigManager's context.
     */
    public static DebugModel buildDebugModel(Activity activity) {
        long startTime = System.currentTimeMillis();
        // Computed once and shared by both jump-test items as their first constructor argument.
        String deviceId = AppInfo.getUniqueId(AdConfigManager.getContext());

        // Jump-test item whose change callback logs either the Android ID, when the input equals a
        // decoded sentinel string, or the raw input. It always returns true, even for empty input,
        // which appendLog then ignores.
        DebugModelItem testSPModelItem =
                DebugModelItemEditFac.createJumpTestItem(new DebugModelItemEditFac.DebugModelItemEdit.JumpTestISettingEdit(deviceId,
                        StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{})) {
                    // The sentinel comparison calls equals on the decoded string, so a null input
                    // is passed through unchanged rather than throwing here.
                    @Override
                    public boolean onChangeValue(Context context, String newValue) {
                        long startTime = System.currentTimeMillis();
                        DebugLogWriter.appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}).equals(newValue) ? AppInfo.getAndroidId
                                (context) : newValue);
                        ToastUtils.showShort(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1692003431715L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                        return true;
                    }
                });

        // Second jump-test item. Unlike the first, it replaces empty input with a decoded prefix
        // plus the current time, so something is always written to the log.
        DebugModelItem testCacheModelItem =
                DebugModelItemEditFac.createJumpTestItem(new DebugModelItemEditFac.DebugModelItemEdit.JumpTestISettingEdit(deviceId,
                        StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{})) {
                    @Override
                    public boolean onChangeValue(Context context, String newValue) {
                        long startTime = System.currentTimeMillis();
                        // The sentinel is checked before emptiness. Null input fails equals and
                        // passes isEmpty, so it becomes the timestamp form; for example, at millis
                        // 12345 the value is the decoded prefix followed by 12345.
                        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(newValue)) {
                            newValue = AppInfo.getAndroidId(context);
                        } else if (TextUtils.isEmpty(newValue)) {
                            newValue = StringDecoder.decode(new byte[]{}, new byte[]{}) + System.currentTimeMillis();
                        }
                        // Rewrites the log entry for the current key prefix, replacing any earlier
                        // one written by either jump-test item.
                        DebugLogWriter.appendLog(newValue);
                        ToastUtils.showShort(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1692003431715L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                        return true;
                    }
                });

        // Edit item whose displayed default is AdConfigManager.getConfigValue() and whose accepted
        // input is stored in StoragePrefs.
        DebugModelItem cloudConfigModelItem = new DebugModelItemEditFac().createEditItem(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit() {

                    @Override
                    public String showTitle() {
                        long startTime = System.currentTimeMillis();
                        String title = StringDecoder.decode(new byte[]{}, new byte[]{});
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1692003431715L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                        return title;
                    }

                    @Override
                    public String defaultValue() {
                        long startTime = System.currentTimeMillis();
                        String value = AdConfigManager.getConfigValue();
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1692003431715L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                        return value;
                    }

                    @Override
                    public String editDialogTitleShow() {
                        long startTime = System.currentTimeMillis();
                        String title = StringDecoder.decode(new byte[]{}, new byte[]{});
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1692003431715L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                        return title;
                    }

                    @Override
                    public String rightButtonShow() {
                        long startTime = System.currentTimeMillis();
                        String text = StringDecoder.decode(new byte[]{}, new byte[]{});
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1692003431715L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                        return text;
                    }

                    // Returns true only when the value was stored. Non-integer, empty or null
                    // input returns false after printing the parse exception.
                    @Override
                    public boolean onChangeValue(Context context, String newValue) {
                        long startTime = System.currentTimeMillis();
                        try {
                            // The parsed number is discarded; parseInt serves only as validation.
                            // For example, "12" continues, while "abc", "" and null throw
                            // NumberFormatException.
                            Integer.parseInt(newValue);
                            if (!TextUtils.isEmpty(newValue)) {
                                // An input that parses as an integer and also equals the decoded
                                // sentinel is stored as an empty string instead of itself.
                                if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(newValue)) {
                                    newValue = "";
                                }
                                // Written under a decoded key through the StoragePrefs singleton;
                                // a success toast follows the write.
                                StoragePrefs.getInstance().putString(StringDecoder.decode(new byte[]{}, new byte[]{}), newValue);
                                ToastUtils.showShort(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                long elapsed = System.currentTimeMillis() - startTime;
                                if (elapsed > 1692003431715L) {
                                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                                }
                                return true;

                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1692003431715L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                        return false;
                    }
                });

        // Edit item whose default is AdConfigManager.convert applied to the current key prefix, so
        // it previews the converted form of the value DebugLogWriter uses to mark entries.
        DebugModelItem cloudSecretConfigModelItem = new DebugModelItemEditFac().createEditItem(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit() {

                    @Override
                    public String showTitle() {
                        long startTime = System.currentTimeMillis();
                        String title = StringDecoder.decode(new byte[]{}, new byte[]{});
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1692003431716L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                        return title;
                    }

                    @Override
                    public String defaultValue() {
                        long startTime = System.currentTimeMillis();
                        String value = AdConfigManager.convert(AdConfigManager.getKeyPrefix());
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1692003431716L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                        return value;
                    }

                    @Override
                    public String editDialogTitleShow() {
                        long startTime = System.currentTimeMillis();
                        String title = StringDecoder.decode(new byte[]{}, new byte[]{});
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1692003431716L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                        return title;
                    }

                    @Override
                    public String rightButtonShow() {
                        long startTime = System.currentTimeMillis();
                        String text = StringDecoder.decode(new byte[]{}, new byte[]{});
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1692003431716L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                        return text;
                    }

                    // Nothing is stored here; the callback only shows and logs the converted
                    // value, returning false when conversion throws NumberFormatException.
                    @Override
                    public boolean onChangeValue(Context context, String newValue) {
                        long startTime = System.currentTimeMillis();
                        try {
                            // Only NumberFormatException is caught, so any other exception from
                            // convert reaches the caller of onChangeValue.
                            String cnKey = AdConfigManager.convert(newValue);
                            ToastUtils.showShort(StringDecoder.decode(new byte[]{}, new byte[]{}) + cnKey);
                            // Logs the raw input and its converted form together, joined by
                            // decoded text, with null as the first argument.
                            AppLogger.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + newValue + StringDecoder.decode(new byte[]{}, new byte[]{}) + cnKey);
                        } catch (NumberFormatException e) {
                            ToastUtils.showShort(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            long elapsed = System.currentTimeMillis() - startTime;
                            if (elapsed > 1692003431716L) {
                                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                            return false;
                        }
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1692003431716L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                        return true;
                    }
                });

        // 用户id
        DebugModelItem userIdModelItem = new DebugModelItemEditFac().createEditItem(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit() {

            @Override
            public String showTitle() {
                long startTime = System.currentTimeMillis();
                String title = StringDecoder.decode(new byte[]{}, new byte[]{});
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1692003431716L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return title;
            }

            // Falls back to the Android ID when the profile's user id is null or empty, so the
            // field never shows blank while an Android ID is available.
            @Override
            public String defaultValue() {
                long startTime = System.currentTimeMillis();
                String userId = AdConfigManager.getUserProfile().getUserId();
                if (TextUtils.isEmpty(userId)) {
                    String androidId = AppInfo.getAndroidId(AdConfigManager.getContext());
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1692003431716L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return androidId;
                } else {
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1692003431716L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return userId;
                }
            }

            @Override
            public String editDialogTitleShow() {
                long startTime = System.currentTimeMillis();
                String title = StringDecoder.decode(new byte[]{}, new byte[]{});
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1692003431716L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return title;
            }

            @Override
            public String rightButtonShow() {
                long startTime = System.currentTimeMillis();
                String text = StringDecoder.decode(new byte[]{}, new byte[]{});
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1692003431716L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return text;
            }

            // The new user id is written straight into the shared user profile object from
            // AdConfigManager; no StoragePrefs write happens here.
            @Override
            public boolean onChangeValue(Context context, String newValue) {
                long startTime = System.currentTimeMillis();
                // Null or empty input is rejected with a toast and returns false; any non-empty
                // string is accepted without format checks.
                if (!TextUtils.isEmpty(newValue)) {
                    AdConfigManager.getUserProfile().setUserId(newValue);
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1692003431716L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return true;
                } else {
                    ToastUtils.showShort(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1692003431716L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return false;
                }


            }


        });

        // 版本号
        DebugModelItem versionConfigModelItem = new DebugModelItemEditFac().createEditItem(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit() {

            @Override
            public String showTitle() {
                long startTime = System.currentTimeMillis();
                String title = StringDecoder.decode(new byte[]{}, new byte[]{});
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1692003431716L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return title;
            }

            // Shows the version code reported by the IModuleSceneAdService found through
            // ServiceManager, converted to text by concatenation with an empty string.
            @Override
            public String defaultValue() {
                long startTime = System.currentTimeMillis();
                String string = ServiceManager.getService(IModuleSceneAdService.class).getAppVersionCode() + "";
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1692003431716L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return string;
            }

            @Override
            public String editDialogTitleShow() {
                long startTime = System.currentTimeMillis();
                String title = StringDecoder.decode(new byte[]{}, new byte[]{});
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1692003431716L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return title;
            }

            @Override
            public String rightButtonShow() {
                long startTime = System.currentTimeMillis();
                String text = StringDecoder.decode(new byte[]{}, new byte[]{});
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1692003431716L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return text;
            }

            // Same validation as the cloud config item: input must parse as an integer or the
            // callback prints the exception and returns false.
            @Override
            public boolean onChangeValue(Context context, String newValue) {
                long startTime = System.currentTimeMillis();
                try {
                    Integer.parseInt(newValue);
                    if (!TextUtils.isEmpty(newValue)) {
                        // Stored under its own decoded key and, unlike the cloud config item, with
                        // no sentinel replacement, so "0" is stored as "0".
                        StoragePrefs.getInstance().putString(StringDecoder.decode(new byte[]{}, new byte[]{}), newValue);
                        ToastUtils.showShort(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1692003431716L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                        return true;

                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1692003431716L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return false;
            }
        });


        // The appendItem calls set the order in which the items are added to the model; the model
        // title is a decoded string.
        DebugModel debugModel = DebugModel.newDebugModel(activity, StringDecoder.decode(new byte[]{}, new byte[]{}))
                .appendItem(testSPModelItem)
                .appendItem(testCacheModelItem)
                .appendItem(cloudConfigModelItem)
                .appendItem(cloudSecretConfigModelItem)
                .appendItem(userIdModelItem)
                .appendItem(versionConfigModelItem);

        // Measures the whole build, including creating all six items, and prints only past the
        // fixed threshold.
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003431716L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return debugModel;
    }

}
