/*
 * Factory for debug panel rows that hold one full-width button. The caller subclasses
 * MISettingButton with a title and an onClick. The row built for the panel calls onClick when the
 * button is tapped.
 */
package com.telmeno.core.debugtools.model.subitem;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/** Makes button items: a button that runs the setting's action. */
public class DebugModelItemButtonFac {

    public DebugModelItem createItem(MISettingButton setting) {
        return new DebugModelItemButton(setting);
    }

    /** A button's title and its action. */
    public abstract static class MISettingButton {
        private final String title;

        public MISettingButton(String title) {
            this.title = title;
        }

        public String showTitle() {
            return title;
        }

        public abstract void onClick(Context context);
    }

    public static class DebugModelItemButton extends DebugModelItem {
        private final MISettingButton setting;

        DebugModelItemButton(MISettingButton setting) {
            this.setting = setting;
        }

        @Override
        public View createView(Context context) {
            LinearLayout row = newRow(context, LinearLayout.VERTICAL);
            Button button = new Button(context);
            button.setText(setting.showTitle());
            // The button was built with the panel's context, so v.getContext() hands that context
            // to onClick, which may start screens or show dialogs from it.
            button.setOnClickListener(v -> setting.onClick(v.getContext()));
            row.addView(button, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            return row;
        }
    }
}
