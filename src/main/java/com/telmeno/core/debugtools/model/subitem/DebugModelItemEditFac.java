/*
 * Factory for rows holding a title, a one-line text field and a button. The field starts out with
 * the setting's defaultValue and uses editDialogTitleShow as its hint. Tapping the button passes
 * the field's text to onChangeValue. ISettingEditAdapter gives an empty hint and button text, and
 * JumpTestISettingEdit takes the value and all texts in its constructor, so subclasses of either
 * implement only the remaining methods.
 */
package com.telmeno.core.debugtools.model.subitem;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/** Makes edit items: a text field filled with the current value and a button that hands the text on. */
public class DebugModelItemEditFac {

    /**
     * Static, unlike createEditItem, so it needs no factory instance; both build the same item
     * type.
     */
    public static DebugModelItem createJumpTestItem(DebugModelItemEdit.JumpTestISettingEdit setting) {
        return new DebugModelItemEdit(setting);
    }

    public DebugModelItem createEditItem(DebugModelItemEdit.ISettingEdit setting) {
        return new DebugModelItemEdit(setting);
    }

    public static class DebugModelItemEdit extends DebugModelItem {

        /**
         * The field's title, current value, hint and button text; {@link #onChangeValue} gets the entered text
         * and answers whether it was taken.
         */
        public interface ISettingEdit {
            String showTitle();

            String defaultValue();

            boolean onChangeValue(Context context, String value);

            String rightButtonShow();

            String editDialogTitleShow();
        }

        /** An edit setting with no hint and no button text of its own. */
        public abstract static class ISettingEditAdapter implements ISettingEdit {
            @Override
            public String rightButtonShow() {
                return "";
            }

            @Override
            public String editDialogTitleShow() {
                return "";
            }
        }

        /** An edit setting whose value and texts are given up front. */
        public abstract static class JumpTestISettingEdit implements ISettingEdit {
            /**
             * Set once at construction, so this setting's defaultValue never changes. A row built
             * again shows the constructor's value, not the text last handed to onChangeValue.
             */
            private final String defaultValue;
            private final String title;
            private final String dialogTitle;
            private final String buttonText;

            public JumpTestISettingEdit(String defaultValue, String title, String dialogTitle, String buttonText) {
                this.defaultValue = defaultValue;
                this.title = title;
                this.dialogTitle = dialogTitle;
                this.buttonText = buttonText;
            }

            @Override
            public String defaultValue() {
                return defaultValue;
            }

            @Override
            public String showTitle() {
                return title;
            }

            @Override
            public String editDialogTitleShow() {
                return dialogTitle;
            }

            @Override
            public String rightButtonShow() {
                return buttonText;
            }
        }

        private final ISettingEdit setting;

        DebugModelItemEdit(ISettingEdit setting) {
            this.setting = setting;
        }

        @Override
        public View createView(Context context) {
            LinearLayout row = newRow(context, LinearLayout.VERTICAL);
            row.addView(newText(context, setting.showTitle(), 14));
            LinearLayout line = new LinearLayout(context);
            line.setOrientation(LinearLayout.HORIZONTAL);
            EditText field = new EditText(context);
            field.setSingleLine(true);
            field.setText(setting.defaultValue());
            field.setHint(setting.editDialogTitleShow());
            // A width of 0 with weight 1 lets the field take all the width the button leaves on
            // the line.
            line.addView(field, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            Button save = new Button(context);
            save.setText(setting.rightButtonShow());
            // The text is read at tap time, so the value passed is what is typed then, not the
            // starting value; an empty field passes "".
            save.setOnClickListener(v -> setting.onChangeValue(v.getContext(), field.getText().toString()));
            line.addView(save);
            row.addView(line);
            return row;
        }
    }
}
