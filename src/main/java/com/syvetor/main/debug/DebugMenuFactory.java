/*
 * Builds the debug menu as a DebugModel that holds three buttons and six switches. The buttons run
 * one-off actions: a device-id network call followed by an app restart, clearing user prefs, and a
 * request whose reply is shown in a toast. Each switch reads its starting state from
 * PropertiesStore through defaultValue and writes back through onChangeValue. Some switches store
 * "true"/"false", and others store one of two decoded strings. The items are appended to the model
 * in the order they are declared.
 */
package com.syvetor.main.debug;

import android.content.Context;
import android.text.TextUtils;

import com.syvetor.base.utils.ToastUtils2;
import com.syvetor.business.utils.AppUtils2;
import com.syvetor.business.utils.PrefsHelper;
import com.jakewharton.processphoenix.ProcessPhoenix;
import com.syvetor.business.utils.PropertiesStore;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.debugtools.model.DebugModel;
import com.telmeno.core.debugtools.model.subitem.DebugModelItem;
import com.telmeno.core.debugtools.model.subitem.DebugModelItemButtonFac;
import com.telmeno.core.debugtools.model.subitem.DebugModelItemSwitchFac;

import unnamed.RequestClient;
import unnamed.NetApiClient;

public class DebugMenuFactory {
    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Each call builds new anonymous item instances and a new model; nothing is cached between
     * calls.
     */
    public static DebugModel buildDebugModel() {
        // The button shows a toast, then posts through NetApiClient with the device id. Only the
        // success callback restarts the process; a failure just shows a toast and leaves the app
        // running.
        DebugModelItem settingButton = new DebugModelItemButtonFac().createItem(new DebugModelItemButtonFac.MISettingButton(StringDecoder.decode(new byte[]{}, new byte[]{})) {
            @Override
            public void onClick(Context activity) {
                // The try only covers exceptions thrown while the request is being set up.
                // Exceptions thrown inside the callbacks are not caught here if they run after
                // onClick returns.
                try {
                    ToastUtils2.show(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    NetApiClient.getInstance().postWithDeviceId(response -> {
                        // The toast is shown before the restart because
                        // ProcessPhoenix.triggerRebirth ends the current process.
                        ToastUtils2.show(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // Restart the app process once the request succeeds
                        ProcessPhoenix.triggerRebirth(activity);
                    }, error -> {
                        // On failure nothing is restarted or changed; the toast is the only
                        // feedback.
                        ToastUtils2.show(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    });
                } catch (Exception e) {
                    // A synchronous failure is only printed, so the user sees no error toast in
                    // that case.
                    e.printStackTrace();
                }
            }
        });

        // The button toasts before and after clearing. If clear throws, the second toast is
        // skipped and the exception is only printed.
        DebugModelItem clearVipInfoDebugItem = new DebugModelItemButtonFac().createItem(new DebugModelItemButtonFac.MISettingButton(StringDecoder.decode(new byte[]{}, new byte[]{})) {
            @Override
            public void onClick(Context activity) {
                try {
                    ToastUtils2.show(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // The prefs are fetched through the application object, not through the
                    // clicked context.
                    PrefsHelper.getUserPrefs(AppUtils2.getApplication()).clear();
                    ToastUtils2.show(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // This is a boolean switch. Boolean.parseBoolean returns true only for "true" (ignoring
        // case), so a null, empty or other value shows the switch as off.
        DebugModelItem clickModeItem = new DebugModelItemSwitchFac().createItem(new DebugModelItemSwitchFac.DebugModelItemSwitch.ISettingSwitch() {
            @Override
            public String showTitle() {
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }

            @Override
            public boolean defaultValue() {
                return Boolean.parseBoolean(PropertiesStore.getInstance().getProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})));
            }

            @Override
            public void onChangeValue(Context context, boolean state) {
                // The state is stored as "true" or "false", the same text form that defaultValue
                // parses.
                PropertiesStore.getInstance().putProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), Boolean.toString(state));
            }

            @Override
            public boolean canClick() {
                // The switch is always enabled.
                return true;
            }
        });

        // The button sends a request through RequestClient. On success it reads one string field
        // of the response and toasts it; on failure it toasts the error message.
        DebugModelItem zhihuItemClickModeItem = new DebugModelItemButtonFac().createItem(new DebugModelItemButtonFac.MISettingButton(StringDecoder.decode(new byte[]{}, new byte[]{})) {
            @Override
            public void onClick(Context activity) {
                try {
                    RequestClient.getInstance().sendRequest(
                            response -> {
                                String robotUrl = response.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                // This toast and the error toast use the application object rather
                                // than the clicked context.
                                ToastUtils2.show(AppUtils2.getApplication(), robotUrl);
                            },
                            e -> {
                                ToastUtils2.show(AppUtils2.getApplication(), e.getMessage());
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // This switch is string-valued: it shows as on only when the stored property equals one
        // specific decoded value. TextUtils.equals is null-safe and treats two nulls as equal.
        DebugModelItem debugUserId = new DebugModelItemSwitchFac().createItem(new DebugModelItemSwitchFac.DebugModelItemSwitch.ISettingSwitch() {
            @Override
            public String showTitle() {
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }

            @Override
            public boolean defaultValue() {
                return TextUtils.equals(PropertiesStore.getInstance().getProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})), StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onChangeValue(Context context, boolean state) {
                // The state chooses which of two decoded values is stored, so the next
                // defaultValue comparison reflects the new state.
                if (state) {
                    PropertiesStore.getInstance().putProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else {
                    PropertiesStore.getInstance().putProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public boolean canClick() {
                return true;
            }
        });

        // Same string-valued pattern as debugUserId: on means the stored property equals a fixed
        // decoded value, and toggling writes one of two decoded values.
        DebugModelItem backgroundRobotItem = new DebugModelItemSwitchFac().createItem(new DebugModelItemSwitchFac.DebugModelItemSwitch.ISettingSwitch() {
            @Override
            public String showTitle() {
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }

            @Override
            public boolean defaultValue() {
                return TextUtils.equals(PropertiesStore.getInstance().getProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})), StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onChangeValue(Context context, boolean state) {
                // Storing the matching value on true is what makes defaultValue report on the next
                // time the menu is built.
                if (state) {
                    PropertiesStore.getInstance().putProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else {
                    PropertiesStore.getInstance().putProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public boolean canClick() {
                return true;
            }
        });

        // Same string-valued on/off pattern as debugUserId, backed by its own decoded key and
        // values.
        DebugModelItem modeSwitchItem = new DebugModelItemSwitchFac().createItem(new DebugModelItemSwitchFac.DebugModelItemSwitch.ISettingSwitch() {
            @Override
            public String showTitle() {
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }

            @Override
            public boolean defaultValue() {
                return TextUtils.equals(PropertiesStore.getInstance().getProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})), StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onChangeValue(Context context, boolean state) {
                // If both branches wrote the same value, the switch could never change its shown
                // state.
                if (state) {
                    PropertiesStore.getInstance().putProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else {
                    PropertiesStore.getInstance().putProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public boolean canClick() {
                return true;
            }
        });

        // Same string-valued pattern again; the switch state depends only on equality with one
        // decoded value.
        DebugModelItem toggleSwitchItem = new DebugModelItemSwitchFac().createItem(new DebugModelItemSwitchFac.DebugModelItemSwitch.ISettingSwitch() {
            @Override
            public String showTitle() {
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }

            @Override
            public boolean defaultValue() {
                return TextUtils.equals(PropertiesStore.getInstance().getProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})), StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onChangeValue(Context context, boolean state) {
                // The true and false branches each write one constant, so the property only ever
                // receives these two values from this item.
                if (state) {
                    PropertiesStore.getInstance().putProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else {
                    PropertiesStore.getInstance().putProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public boolean canClick() {
                return true;
            }
        });

        // A boolean switch like clickModeItem: it is read with Boolean.parseBoolean and written
        // with Boolean.toString.
        DebugModelItem flagSwitchItem = new DebugModelItemSwitchFac().createItem(new DebugModelItemSwitchFac.DebugModelItemSwitch.ISettingSwitch() {
            @Override
            public String showTitle() {
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }

            @Override
            public boolean defaultValue() {
                return Boolean.parseBoolean(PropertiesStore.getInstance().getProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})));
            }

            @Override
            public void onChangeValue(Context context, boolean state) {
                // Writing Boolean.toString(state) keeps the stored text in the "true"/"false" form
                // that defaultValue can parse back.
                PropertiesStore.getInstance().putProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), Boolean.toString(state));
            }

            @Override
            public boolean canClick() {
                // As with the other switches, it is always clickable.
                return true;
            }
        });

        final String menuTitle = StringDecoder.decode(new byte[]{}, new byte[]{});
        // The model is created with the application object. The chained appendItem calls add the
        // items in this order and return the same model for the caller.
        return DebugModel.newDebugModel(AppUtils2.getApplication(), menuTitle)
                .appendItem(settingButton)
                .appendItem(clearVipInfoDebugItem)
                .appendItem(clickModeItem)
                .appendItem(zhihuItemClickModeItem)
                .appendItem(debugUserId)
                .appendItem(backgroundRobotItem)
                .appendItem(modeSwitchItem)
                .appendItem(toggleSwitchItem)
                .appendItem(flagSwitchItem)
                ;

    }
}
