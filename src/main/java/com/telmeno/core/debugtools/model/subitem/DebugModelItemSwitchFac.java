package com.telmeno.core.debugtools.model.subitem;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

/** Makes switch items: a switch set from the stored state that reports each change. */
public class DebugModelItemSwitchFac {

    public DebugModelItem createItem(DebugModelItemSwitch.ISettingSwitch setting) {
        return new DebugModelItemSwitch(setting);
    }

    public static class DebugModelItemSwitch extends DebugModelItem {

        /** The switch's title, its stored state, whether it may be changed, and what a change does. */
        public interface ISettingSwitch {
            String showTitle();

            boolean defaultValue();

            void onChangeValue(Context context, boolean state);

            boolean canClick();
        }

        private final ISettingSwitch setting;

        DebugModelItemSwitch(ISettingSwitch setting) {
            this.setting = setting;
        }

        @Override
        public View createView(Context context) {
            LinearLayout row = newRow(context, LinearLayout.VERTICAL);
            Switch toggle = new Switch(context);
            toggle.setText(setting.showTitle());
            toggle.setChecked(setting.defaultValue());
            toggle.setEnabled(setting.canClick());
            toggle.setOnCheckedChangeListener((button, checked) -> setting.onChangeValue(button.getContext(), checked));
            row.addView(toggle, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            return row;
        }
    }
}
