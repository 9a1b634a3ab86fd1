package com.telmeno.core.debugtools.model.subitem;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Makes copy items: a title and a value; tapping the row copies the value to the clipboard. */
public class DebugModelItemCopyFac {

    public DebugModelItem createItem(DebugModelItemCopy.ISettingCopy setting) {
        return new DebugModelItemCopy(setting);
    }

    public static class DebugModelItemCopy extends DebugModelItem {

        /** The row's title and the value it shows and copies. */
        public interface ISettingCopy {
            String showTitle();

            String defaultValue();
        }

        private final ISettingCopy setting;
        private TextView valueView;

        DebugModelItemCopy(ISettingCopy setting) {
            this.setting = setting;
        }

        /** Shows the setting's current value again (e.g. after an ad loaded). */
        public UpdateListener getUpdateListener() {
            return () -> {
                TextView view = valueView;
                if (view != null) {
                    view.post(() -> view.setText(setting.defaultValue()));
                }
            };
        }

        @Override
        public View createView(Context context) {
            LinearLayout row = newRow(context, LinearLayout.VERTICAL);
            row.addView(newText(context, setting.showTitle(), 14));
            valueView = newText(context, setting.defaultValue(), 12);
            row.addView(valueView);
            row.setOnClickListener(v -> copy(v.getContext()));
            return row;
        }

        /** Puts the setting's value on the clipboard. */
        public void copy(Context context) {
            String value = setting.defaultValue();
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText(setting.showTitle(), value == null ? "" : value));
        }
    }
}
