/*
 * Factory for rows that show a setting's title and its current choice. Tapping the row opens a
 * dialog listing the choices. The setting supplies every text and the choices; a pick is passed to
 * onChangeValue, and the row then reads defaultChange again to show the new current text.
 */
package com.telmeno.core.debugtools.model.subitem;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/** Makes change items: the current choice; tapping opens the list of choices and reports the one picked. */
public class DebugModelItemChangeFac {

    public <T> DebugModelItem createItem(DebugModelItemChange.ISettingChange<T> setting) {
        return new DebugModelItemChange<>(setting);
    }

    public static class DebugModelItemChange<T> extends DebugModelItem {

        /** The item's title, the current choice's text, the choices, their list's title and what a pick does. */
        public interface ISettingChange<T> {
            String showTitle();

            String changePageTitle();

            String defaultChange();

            List<ExpandItem<T>> defaultValue();

            void onChangeValue(Context context, ExpandItem<T> item);
        }

        private final ISettingChange<T> setting;

        DebugModelItemChange(ISettingChange<T> setting) {
            this.setting = setting;
        }

        @Override
        public View createView(Context context) {
            LinearLayout row = newRow(context, LinearLayout.VERTICAL);
            row.addView(newText(context, setting.showTitle(), 14));
            TextView current = newText(context, setting.defaultChange(), 12);
            row.addView(current);
            row.setOnClickListener(v -> showChoices(v.getContext(), current));
            return row;
        }

        private void showChoices(Context context, TextView current) {
            // The choices are fetched again on each tap, so the setting may return a different
            // list each time. An empty list gives a dialog with only its title.
            List<ExpandItem<T>> choices = setting.defaultValue();
            String[] titles = new String[choices.size()];
            for (int i = 0; i < titles.length; i++) {
                titles[i] = choices.get(i).showTitle();
            }
            new AlertDialog.Builder(context)
                    .setTitle(setting.changePageTitle())
                    .setItems(titles, (dialog, which) -> {
                        // which is the index into titles, built in the same order as choices, so
                        // it picks the matching item.
                        setting.onChangeValue(context, choices.get(which));
                        // The label changes only if onChangeValue stored the pick where
                        // defaultChange reads it; otherwise the old text stays.
                        current.setText(setting.defaultChange());
                    })
                    .show();
        }
    }
}
