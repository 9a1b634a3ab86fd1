/*
 * Builds the developer debug screen as a DebugModel of ten items, in two kinds: choice items that
 * pick from a fixed list, and edit items that take typed text. Most settings live in the
 * PropertiesStore singleton under keys built with StringDecoder. Several handlers go through
 * writeDebugLog, which stores a value, rewrites this app's line in a shared file on external
 * storage, and may send a request. Those handlers then clear all preferences and restart the
 * process after a two-second delay, so a change takes effect from a fresh start.
 */
package com.syvetor.main.debug;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import com.syvetor.base.utils.ToastUtils2;
import com.syvetor.business.net.HostConfig;
import com.syvetor.business.net.NetRequestHelper;
import com.syvetor.business.utils.AppConfig;
import com.syvetor.business.utils.AppUtils2;
import com.syvetor.business.utils.DeviceInfo;
import com.jakewharton.processphoenix.ProcessPhoenix;
import com.syvetor.business.utils.PrefsHelper;
import com.syvetor.business.utils.PropertiesStore;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdConfigManager;
import com.telmeno.core.debugtools.model.DebugModel;
import com.telmeno.core.debugtools.model.subitem.DebugModelItem;
import com.telmeno.core.debugtools.model.subitem.DebugModelItemChangeFac;
import com.telmeno.core.debugtools.model.subitem.DebugModelItemEditFac;
import com.telmeno.core.debugtools.model.subitem.ExpandItem;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import unnamed.RequestClient;
import unnamed.MainThreadPoster;
import unnamed.ChannelReader;
import unnamed.ConfigKeys;
import unnamed.TokenCodec;

/**
 * Debug menu for developers.
 */
public class DebugMenu {

    /**
     * Builds the host switcher. The item offers four host options, shows a summary of the current
     * host, and on a new choice sets the host, clears preferences and restarts the app.
     */
    public static DebugModelItem createEnvironmentItem(final Activity activity) {
        DebugModelItemChangeFac switchComp = new DebugModelItemChangeFac();
        DebugModelItem modelItem = switchComp.createItem(new DebugModelItemChangeFac.DebugModelItemChange.ISettingChange<String>() {
            @Override
            public String changePageTitle() {
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }

            @Override
            public String defaultChange() {
                // The summary is a label for the current base host, when it equals one of the four
                // known hosts, then a newline and the raw host. The first match ends the chain, so
                // at most one label is added.
                StringBuilder showTip = new StringBuilder();
                String domain = NetRequestHelper.getBaseHost(true);
                if (ConfigKeys.DEFAULT_HOST.equals(domain)) {
                    showTip.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(domain)) {
                    showTip.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(domain)) {
                    showTip.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(domain)) {
                    showTip.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                // The newline is added even when no label matched, so for an unknown host the
                // summary is an empty first line followed by the host, for example "\n" plus the
                // host string.
                showTip.append("\n").append(domain);
                return showTip.toString();
            }

            @Override
            public List<ExpandItem<String>> defaultValue() {
                // The list order is the display order. The first option is
                // ConfigKeys.DEFAULT_HOST, the same constant the summary compares against first.
                // Each option's data() is the host string handed to onChangeValue.
                List<ExpandItem<String>> list = new ArrayList<>();
                list.add(new ExpandItem<String>() {
                    @Override
                    public String showTitle() {
                        return StringDecoder.decode(new byte[]{}, new byte[]{});
                    }

                    @Override
                    public String data() {
                        return ConfigKeys.DEFAULT_HOST;
                    }
                });
                list.add(new ExpandItem<String>() {
                    @Override
                    public String showTitle() {
                        return StringDecoder.decode(new byte[]{}, new byte[]{});
                    }

                    @Override
                    public String data() {
                        return StringDecoder.decode(new byte[]{}, new byte[]{});
                    }
                });
                list.add(new ExpandItem<String>() {
                    @Override
                    public String showTitle() {
                        return StringDecoder.decode(new byte[]{}, new byte[]{});
                    }

                    @Override
                    public String data() {
                        return StringDecoder.decode(new byte[]{}, new byte[]{});
                    }
                });
                list.add(new ExpandItem<String>() {
                    @Override
                    public String showTitle() {
                        return StringDecoder.decode(new byte[]{}, new byte[]{});
                    }

                    @Override
                    public String data() {
                        return StringDecoder.decode(new byte[]{}, new byte[]{});
                    }
                });
                return list;
            }

            @Override
            public void onChangeValue(Context context, ExpandItem<String> stringExpandItem) {
                String data = stringExpandItem.data();
                // Choosing the host already in use returns at once, so re-selecting it does not
                // wipe preferences or restart the app.
                if (NetRequestHelper.getBaseHost(true).equals(data)) {
                    return;
                }
                // The order is: set the new host, clear all preferences, show the toast, then
                // schedule the restart.
                HostConfig.getInstance().setHost(data);
                PrefsHelper.clearAllPrefs(activity);

                ToastUtils2.makeToast(activity, StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();

                // The 2000 ms delay gives the short toast time to appear before the restart.
                // MobclickAgent.onKillProcess runs before ProcessPhoenix.triggerRebirth, so the
                // analytics SDK can save its data before the process is replaced.
                MainThreadPoster.postToMainThreadDelayed(() -> {
                    MobclickAgent.onKillProcess(activity.getApplicationContext());
                    ProcessPhoenix.triggerRebirth(activity);
                }, 2000L);
            }


            @Override
            public String showTitle() {
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }
        });
        return modelItem;
    }

    /**
     * Creates every item and appends them to one DebugModel. Each item reads its current value
     * when shown and writes through its own onChangeValue callback.
     */
    public static DebugModel createDebugModel(final Activity activity) {
        DebugModelItem switchModelA = createEnvironmentItem(activity);


        DebugModelItem defaultChannel = new DebugModelItemEditFac().createEditItem(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit() {

            @Override
            public String defaultValue() {
                // Passes null as the fallback, so the field shows whatever the store returns for
                // an unset key rather than a fixed default.
                return PropertiesStore.getInstance().getProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), null);
            }

            @Override
            public boolean onChangeValue(Context context, String data) {
                // Empty input skips the check and is stored as is. Non-empty input must parse as
                // an int. For example, "12a" or "3000000000" (beyond the int range) gives a toast,
                // returns false and stores nothing.
                if (!TextUtils.isEmpty(data)) {
                    try {
                        Integer.parseInt(data);
                    } catch (NumberFormatException e) {
                        ToastUtils2.showToast(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        return false;
                    }
                }
                // The raw text is stored, not the parsed number, so "007" is kept as "007".
                PropertiesStore.getInstance().putProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), data);
                ToastUtils2.showToast(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
                return true;
            }

            @Override
            public String rightButtonShow() {
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }

            @Override
            public String editDialogTitleShow() {
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }

            @Override
            public String showTitle() {
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }
        });


        DebugModelItem chooseEnabled = new DebugModelItemChangeFac().createItem(new DebugModelItemChangeFac.DebugModelItemChange.ISettingChange<Integer>() {
            @Override
            public String changePageTitle() {
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }

            @Override
            public String defaultChange() {
                // The fallback is "", but the null check still guards against the store returning
                // null.
                String useD = PropertiesStore.getInstance().getProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                // Picks one of three labels. One applies when the stored value contains both
                // decoded substrings, one when it contains only the outer one, and a third
                // otherwise, including when the value is empty.
                if (useD != null && useD.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    if (useD.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        return StringDecoder.decode(new byte[]{}, new byte[]{});
                    }
                    return StringDecoder.decode(new byte[]{}, new byte[]{});
                }
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }

            @Override
            public List<ExpandItem<Integer>> defaultValue() {
                // The options carry the ids 0, 1 and 2 that the switch in onChangeValue handles.
                List<ExpandItem<Integer>> list = new ArrayList<>();
                list.add(new ExpandItem<Integer>() {
                    @Override
                    public String showTitle() {
                        return StringDecoder.decode(new byte[]{}, new byte[]{});
                    }

                    @Override
                    public Integer data() {
                        return 0;
                    }
                });

                list.add(new ExpandItem<Integer>() {
                    @Override
                    public String showTitle() {
                        return StringDecoder.decode(new byte[]{}, new byte[]{});
                    }

                    @Override
                    public Integer data() {
                        return 1;
                    }
                });

                list.add(new ExpandItem<Integer>() {
                    @Override
                    public String showTitle() {
                        return StringDecoder.decode(new byte[]{}, new byte[]{});
                    }

                    @Override
                    public Integer data() {
                        return 2;
                    }
                });
                return list;
            }

            @Override
            public void onChangeValue(Context context, ExpandItem<Integer> item) {

                Integer id = item.data();
                // Id 0 clears the entry by writing "". Ids 1 and 2 write the Android id followed
                // by one of two decoded suffixes. Any other id writes nothing, but the reset and
                // restart below still run.
                switch (id) {
                    case 0:
                        writeDebugLog("");
                        break;
                    case 1:
                        writeDebugLog(DeviceInfo.getAndroidId(context) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        break;
                    case 2:
                        writeDebugLog(DeviceInfo.getAndroidId(context) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        break;
                }


                // Same reset as the host switcher: clear preferences, toast, then restart after
                // 2000 ms.
                PrefsHelper.clearAllPrefs(activity);

                ToastUtils2.makeToast(activity, StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();

                MainThreadPoster.postToMainThreadDelayed(() -> {
                    MobclickAgent.onKillProcess(activity.getApplicationContext());
                    ProcessPhoenix.triggerRebirth(activity);
                }, 2000L);


            }

            @Override
            public String showTitle() {
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }
        });


        // The prefilled text comes from getSavedValue() once, when the model is built, so it does
        // not update while the screen stays open.
        DebugModelItem guideTestItem = DebugModelItemEditFac.createJumpTestItem(new DebugModelItemEditFac.DebugModelItemEdit.JumpTestISettingEdit(getSavedValue(),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{})) {
            @Override
            public boolean onChangeValue(Context context, String data) {
                // Empty input is allowed and non-empty input must be an int, as in the first edit
                // item. Unlike the other handlers, success only stores the value through
                // saveValue: nothing goes through writeDebugLog and there is no restart.
                if (!TextUtils.isEmpty(data)) {
                    try {
                        Integer.parseInt(data);
                    } catch (NumberFormatException e) {
                        ToastUtils2.showToast(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        return false;
                    }
                }

                saveValue(data);
                return true;
            }
        });

        // The stored device id is the seed for the next three items: it is encoded by TokenCodec
        // for one and prefilled as is in two others.
        String androidId = NetRequestHelper.getStoredDeviceId(AppUtils2.getApplication());
        // The prefilled text is TokenCodec.buildCode of the device id. The handler expects input
        // from which TokenCodec.findToken can recover an id.
        DebugModelItem viprightLogItem = DebugModelItemEditFac.createJumpTestItem(new DebugModelItemEditFac.DebugModelItemEdit.JumpTestISettingEdit(TokenCodec.buildCode(androidId),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),

                StringDecoder.decode(new byte[]{}, new byte[]{})) {
            @Override
            public boolean onChangeValue(Context context, String data) {
                // If no id can be extracted from the text, a toast is shown and false is returned,
                // so nothing is written and the app does not restart.
                String autoId = TokenCodec.findToken(data);
                if (TextUtils.isEmpty(autoId)) {
                    ToastUtils2.showToast(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return false;
                }

                // The extracted id goes through writeDebugLog, then the usual preference wipe and
                // delayed restart follow.
                writeDebugLog(autoId);

                PrefsHelper.clearAllPrefs(activity);

                ToastUtils2.makeToast(activity, StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();

                MainThreadPoster.postToMainThreadDelayed(() -> {
                    MobclickAgent.onKillProcess(activity.getApplicationContext());
                    ProcessPhoenix.triggerRebirth(activity);
                }, 2000L);

                // Returns false on this success path as well, so the caller gets the same result
                // as for a rejected entry. The restart is already scheduled by this point.
                return false;
            }
        });

        DebugModelItem autampAutoId = DebugModelItemEditFac.createJumpTestItem(new DebugModelItemEditFac.DebugModelItemEdit.JumpTestISettingEdit(androidId,
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{})) {
            @Override
            public boolean onChangeValue(Context context, String data) {
                // Input equal to the decoded sentinel string becomes "", which clears the entry.
                // Any other text, including empty text, is passed on unchanged.
                writeDebugLog(StringDecoder.decode(new byte[]{}, new byte[]{}).equals(data) ? "" : data);

                PrefsHelper.clearAllPrefs(activity);
                ToastUtils2.makeToast(activity, StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
                MainThreadPoster.postToMainThreadDelayed(() -> {
                    MobclickAgent.onKillProcess(activity.getApplicationContext());
                    ProcessPhoenix.triggerRebirth(activity);
                }, 2000L);
                return false;
            }
        });

        DebugModelItem autampAutoIdPoint = DebugModelItemEditFac.createJumpTestItem(new DebugModelItemEditFac.DebugModelItemEdit.JumpTestISettingEdit(androidId,
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{})) {
            @Override
            public boolean onChangeValue(Context context, String data) {
                // The sentinel string clears the entry. Empty input is replaced by the current
                // time in epoch milliseconds as digits. Any other text is written as typed.
                if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(data)) {
                    data = "";
                } else if (TextUtils.isEmpty(data)) {
                    data = String.valueOf(System.currentTimeMillis());
                }
                writeDebugLog(data);

                PrefsHelper.clearAllPrefs(activity);
                ToastUtils2.makeToast(activity, StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();

                MainThreadPoster.postToMainThreadDelayed(() -> {
                    MobclickAgent.onKillProcess(activity.getApplicationContext());
                    ProcessPhoenix.triggerRebirth(activity);
                }, 2000L);
                return false;
            }
        });

        DebugModelItem channelModelItem = new DebugModelItemEditFac().createEditItem(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit() {

            @Override
            public String defaultValue() {
                // Shows the channel ChannelReader reports for the application. The handler below
                // writes to PropertiesStore rather than back to ChannelReader.
                return ChannelReader.getChannel(AppUtils2.getApplication());
            }

            @Override
            public boolean onChangeValue(Context context, String data) {
                // Empty input returns false and stores nothing. The decoded sentinel string is
                // stored as "", which clears the stored value. Other text is stored without
                // validation.
                if (!TextUtils.isEmpty(data)) {
                    if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(data)) {
                        data = "";
                    }

                    PropertiesStore.getInstance().putProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), data);
                    ToastUtils2.showToast(context, StringDecoder.decode(new byte[]{}, new byte[]{}));

                    return true;
                }
                return false;
            }

            @Override
            public String rightButtonShow() {
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }

            @Override
            public String editDialogTitleShow() {
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }

            @Override
            public String showTitle() {
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }

        });

        DebugModelItem dialogModelItem = new DebugModelItemEditFac().createEditItem(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit() {
            @Override
            public String defaultValue() {
                // Concatenating with "" turns the stored value into the string shown in the edit
                // field.
                return AppConfig.getInstance().getStoredValue() + "";
            }

            @Override
            public boolean onChangeValue(Context context, String data) {
                if (!TextUtils.isEmpty(data)) {
                    // Non-numeric input shows a toast through the application context and returns
                    // false. A valid int goes to AppConfig.setStoredValue. Empty input returns
                    // false with no message.
                    int value = 0;
                    try {
                        value = Integer.parseInt(data);
                    } catch (NumberFormatException e) {
                        ToastUtils2.showToast(AppUtils2.getApplication(), StringDecoder.decode(new byte[]{}, new byte[]{}));
                        return false;
                    }
                    AppConfig.getInstance().setStoredValue(value);
                    ToastUtils2.showToast(AppUtils2.getApplication(), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return true;
                }
                return false;
            }

            @Override

            public String rightButtonShow() {
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }

            @Override
            public String editDialogTitleShow() {
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }

            @Override
            public String showTitle() {
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }
        });


        DebugModelItem newsModelItem = new DebugModelItemEditFac().createEditItem(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit() {
            @Override
            public String defaultValue() {
                // Falls back to "0" when the key is unset.
                return PropertiesStore.getInstance().getProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(0));
            }

            @Override
            public boolean onChangeValue(Context context, String data) {
                if (!TextUtils.isEmpty(data)) {
                    int value = 0;
                    try {
                        value = Integer.parseInt(data);
                    } catch (NumberFormatException e) {
                        ToastUtils2.showToast(AppUtils2.getApplication(), StringDecoder.decode(new byte[]{}, new byte[]{}));
                        return false;
                    }
                    // The parsed number is stored, not the typed text, so "007" is saved as "7"
                    // and "+5" as "5".
                    PropertiesStore.getInstance().putProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(value));
                    ToastUtils2.showToast(AppUtils2.getApplication(), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return true;
                }
                return false;
            }

            @Override

            public String rightButtonShow() {
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }

            @Override
            public String editDialogTitleShow() {
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }

            @Override
            public String showTitle() {
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }
        });


        // The order of the appendItem calls is the order in which the ten items are added to the
        // model.
        DebugModel debugModel = DebugModel.newDebugModel(AppUtils2.getApplication(), StringDecoder.decode(new byte[]{}, new byte[]{}))
                .appendItem(switchModelA)
                .appendItem(defaultChannel)
                .appendItem(chooseEnabled)
                .appendItem(guideTestItem)
                .appendItem(viprightLogItem)
                .appendItem(autampAutoId)
                .appendItem(autampAutoIdPoint)
                .appendItem(channelModelItem)
                .appendItem(dialogModelItem)
                .appendItem(newsModelItem);
        return debugModel;
    }


    /**
     * Returns "" when the key is unset. guideTestItem uses it as its prefilled text.
     */
    public static String getSavedValue() {
        return PropertiesStore.getInstance().getProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
    }

    /**
     * Stores the value under a decoded key. In this class only guideTestItem's handler calls it.
     */
    private static void saveValue(String value) {
        PropertiesStore.getInstance().putProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
    }


    /**
     * Stores the value, replaces this app's line in a file on external storage
     * with it, then sends a request if an id is configured.
     *
     * @param data value to store and write
     */
    private static void writeDebugLog(String data) {
        // The value is stored before the normalization below, so the sentinel string is kept in
        // the store as typed, while the file line gets "".
        PropertiesStore.getInstance().putProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), data);

        // Empty input and the decoded sentinel both end up as "", leaving this app's line in the
        // file with nothing after its separator.
        if (TextUtils.isEmpty(data) || StringDecoder.decode(new byte[]{}, new byte[]{}).equals(data)) {
            data = "";
        }

        // The file path is the external storage root followed by a decoded relative path.
        String fileName = Environment.getExternalStorageDirectory().getPath() + StringDecoder.decode(new byte[]{}, new byte[]{});
        File devFile = new File(fileName);
        // Missing parent folders and the file are created first. If creation fails, the exception
        // is ignored, the read below fails into its empty catch, and the write is still tried.
        if (!devFile.exists()) {
            devFile.getParentFile().mkdirs();
            try {
                devFile.createNewFile();
            } catch (IOException e) {
            }
        }
        StringBuilder fileContent = new StringBuilder();
        // Copies every line that does not start with AdConfigManager.getKeyPrefix(), ending each
        // with "\n". This removes any earlier line for this app, so repeated calls keep just one
        // such line.
        try {
            BufferedReader bufferedReader = new BufferedReader(new FileReader(devFile));
            String line;
            try {
                // keep every line except the one belonging to this app
                while ((line = bufferedReader.readLine()) != null) {
                    if (!line.startsWith(AdConfigManager.getKeyPrefix())) {
                        fileContent.append(line).append("\n");
                    }
                }
            } finally {
                bufferedReader.close();
            }
        } catch (Exception e) {
        }
        // Adds this app's line: the prefix, a decoded separator, then the data, with no trailing
        // newline. For example, a file holding "a" plus an old prefixed line becomes "a\n"
        // followed by the new prefixed line.
        fileContent.append(AdConfigManager.getKeyPrefix()).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(data);
        try {
            // Passing false to FileWriter truncates the file, so the rebuilt content replaces the
            // old content entirely.
            BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(devFile, false));
            try {
                bufferedWriter.write(fileContent.toString());
                bufferedWriter.flush();
            } finally {
                bufferedWriter.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Sends a request only if this stored id is non-empty. One catch covers both
        // Integer.parseInt and the request, so a non-numeric id or a failed send is only printed.
        String id = PropertiesStore.getInstance().getProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), null);
        if (!TextUtils.isEmpty(id)) {
            try {
                RequestClient.getInstance().sendRequestWithCode(Integer.parseInt(id), null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
