/*
 * Checks the debug tools layer from the model down to the views. Each test builds DebugModel
 * instances from item factories, appends them to the DebugTools singleton and calls show.
 * showPanel then takes the Intent that show started and builds the DebugToolsPanel activity from
 * it. The test finds the panel's views by type or text, clicks them, and checks the results in a
 * private SharedPreferences file or in fields that the item callbacks fill. Only settingsModel
 * reads the mutable fields: its switch writes callbackContexts and its copy item reads copyValue.
 */
package com.telmeno.core.debugtools;

import static com.telmeno.core.adcore.AdTestSupport.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.telmeno.core.debugtools.model.DebugModel;
import com.telmeno.core.debugtools.model.subitem.DebugModelItem;
import com.telmeno.core.debugtools.model.subitem.DebugModelItemButtonFac;
import com.telmeno.core.debugtools.model.subitem.DebugModelItemChangeFac;
import com.telmeno.core.debugtools.model.subitem.DebugModelItemCopyFac;
import com.telmeno.core.debugtools.model.subitem.DebugModelItemEditFac;
import com.telmeno.core.debugtools.model.subitem.DebugModelItemSwitchFac;
import com.telmeno.core.debugtools.model.subitem.ExpandItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The debug tools layer: models appended to DebugTools are listed in the panel, and each item kind does its job. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DebugToolsPanelTest {

    private Application app;
    private SharedPreferences store;
    /**
     * The switch callback adds each Context it receives here, so a test can check that the context
     * is the panel activity itself.
     */
    private final List<Context> callbackContexts = new ArrayList<>();
    /**
     * The copy item's defaultValue returns this field on every call, so changing it and then
     * calling the item's update listener changes the text the item shows.
     */
    private String copyValue = "first";

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Every setting item here reads and writes this file, so a test can seed a value before
        // the panel is built and read what a callback stored afterwards.
        store = app.getSharedPreferences("debug-test", Context.MODE_PRIVATE);
    }

    /**
     * The items are appended in the order switch, edit, copy.
     * copyItemPutsItsValueOnTheClipboardAndUpdatesOnRequest casts getItems().get(2) to the copy
     * item, so this order must be kept. switchCanClick becomes the switch's canClick answer.
     */
    private DebugModel settingsModel(boolean switchCanClick) {
        DebugModelItem switchItem = new DebugModelItemSwitchFac().createItem(new DebugModelItemSwitchFac.DebugModelItemSwitch.ISettingSwitch() {
            @Override
            public String showTitle() {
                return "log switch";
            }

            @Override
            public boolean defaultValue() {
                // The switch starts from the stored "log" flag, which is false when unset, so a
                // test that stores true first sees a checked switch.
                return store.getBoolean("log", false);
            }

            @Override
            public void onChangeValue(Context context, boolean state) {
                callbackContexts.add(context);
                store.edit().putBoolean("log", state).commit();
            }

            @Override
            public boolean canClick() {
                return switchCanClick;
            }
        });
        DebugModelItem editItem = new DebugModelItemEditFac().createEditItem(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit() {
            @Override
            public String showTitle() {
                return "channel";
            }

            @Override
            public String defaultValue() {
                // With no stored channel the field shows "7". The save test uses this: after a
                // rejected save the lookup still returns that default.
                return store.getString("channel", "7");
            }

            @Override
            public boolean onChangeValue(Context context, String value) {
                // Integer.parseInt is used only as a check. "not a number" throws, the callback
                // returns false and stores nothing. "42" parses, is stored and the callback
                // returns true.
                try {
                    Integer.parseInt(value);
                } catch (NumberFormatException e) {
                    return false;
                }
                store.edit().putString("channel", value).commit();
                return true;
            }

            @Override
            public String rightButtonShow() {
                return "save";
            }

            @Override
            public String editDialogTitleShow() {
                return "number";
            }
        });
        DebugModelItem copyItem = new DebugModelItemCopyFac().createItem(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            @Override
            public String showTitle() {
                return "device id";
            }

            @Override
            public String defaultValue() {
                return copyValue;
            }
        });
        // appendItem returns the model, so the three items chain onto the model titled "settings".
        return DebugModel.newDebugModel(app, "settings")
                .appendItem(switchItem)
                .appendItem(editItem)
                .appendItem(copyItem);
    }

    /**
     * show() works from the application context, and starting an activity from a non-activity
     * context needs FLAG_ACTIVITY_NEW_TASK, so the flag is asserted. Robolectric only records the
     * start. The panel exists only after this method builds it from the recorded Intent.
     */
    private DebugToolsPanel showPanel(DebugModel... models) {
        DebugTools tools = DebugTools.getInstance(app);
        for (DebugModel model : models) {
            tools.appendModel(model);
        }
        tools.show();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(DebugToolsPanel.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        return Robolectric.buildActivity(DebugToolsPanel.class, started).setup().get();
    }

    /**
     * Button, EditText and Switch all extend TextView, so their labels and the edit field's value
     * are collected too. That is how "save" and "7" show up for the listing test. Views with empty
     * text are skipped.
     */
    private static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        for (TextView view : find(root, TextView.class)) {
            if (!TextUtils.isEmpty(view.getText())) {
                texts.add(view.getText().toString());
            }
        }
        return texts;
    }

    /**
     * android.R.id.content is the root of the activity's own layout, so searches below skip the
     * window decor.
     */
    private static View content(DebugToolsPanel panel) {
        return panel.findViewById(android.R.id.content);
    }

    @Test
    public void shownPanelListsEveryAppendedModelAndItem() {
        // A one-slot array gives the lambda a counter it can change, because a local captured by a
        // lambda must be effectively final.
        int[] opened = {0};
        DebugModel actionModel = DebugModel.newDebugModel(app, "more tools", () -> opened[0]++);
        DebugToolsPanel panel = showPanel(settingsModel(true), actionModel);

        List<String> texts = texts(content(panel));
        // The texts cover both model titles and each item's title, its current value or label, and
        // its button label.
        assertTrue(texts.containsAll(Arrays.asList("settings", "log switch", "channel", "7", "save",
                "device id", "first", "more tools")));
        assertEquals(1, find(content(panel), Switch.class).size());
        assertEquals(1, find(content(panel), EditText.class).size());

        // The title "more tools" is looked up among Buttons, so a model made with an action shows
        // that title on a button, and one click must run the action once.
        for (Button button : find(content(panel), Button.class)) {
            if ("more tools".contentEquals(button.getText())) {
                button.performClick();
            }
        }
        assertEquals(1, opened[0]);
    }

    @Test
    public void switchReadsStoredStateAndStoresChanges() {
        // The stored flag is true before the panel exists, so the switch must start checked.
        store.edit().putBoolean("log", true).commit();
        DebugToolsPanel panel = showPanel(settingsModel(true));
        Switch toggle = find(content(panel), Switch.class).get(0);
        assertTrue(toggle.isChecked());
        assertTrue(toggle.isEnabled());

        // The click flips the switch from checked to unchecked, so the callback must store false.
        // Reading with true as the default proves a false value was actually written.
        toggle.performClick();

        assertFalse(store.getBoolean("log", true));
        // assertSame requires the callback's context to be the very panel instance, not the
        // application or a wrapper.
        assertSame(panel, callbackContexts.get(0));
    }

    @Test
    public void switchThatCannotBeClickedIsDisabled() {
        DebugToolsPanel panel = showPanel(settingsModel(false));
        assertFalse(find(content(panel), Switch.class).get(0).isEnabled());
    }

    @Test
    public void editHandsEnteredTextToItsCallbackOnSave() {
        DebugToolsPanel panel = showPanel(settingsModel(true));
        EditText field = find(content(panel), EditText.class).get(0);
        Button save = null;
        // The loop keeps the last Button whose text is "save". assertNotNull below fails the test
        // if none is found.
        for (Button button : find(content(panel), Button.class)) {
            if ("save".contentEquals(button.getText())) {
                save = button;
            }
        }
        assertNotNull(save);

        // Rejected input leaves the store untouched, so the read falls back to its default "7".
        // Only the valid "42" is written.
        field.setText("not a number");
        save.performClick();
        assertEquals("7", store.getString("channel", "7"));

        field.setText("42");
        save.performClick();
        assertEquals("42", store.getString("channel", null));
    }

    @Test
    public void jumpTestEditShowsItsGivenValue() {
        List<String> received = new ArrayList<>();
        // The jump-test item takes its value from the JumpTestISettingEdit constructor. The test
        // expects "abc" in the field and the same string in the callback when the item's only
        // button is pressed.
        DebugModelItem item = DebugModelItemEditFac.createJumpTestItem(
                new DebugModelItemEditFac.DebugModelItemEdit.JumpTestISettingEdit("abc", "title", "hint", "go") {
                    @Override
                    public boolean onChangeValue(Context context, String value) {
                        received.add(value);
                        return true;
                    }
                });
        DebugToolsPanel panel = showPanel(DebugModel.newDebugModel(app, "ids").appendItem(item));
        assertEquals("abc", find(content(panel), EditText.class).get(0).getText().toString());
        find(content(panel), Button.class).get(0).performClick();
        assertEquals(Arrays.asList("abc"), received);
    }

    @Test
    public void copyItemPutsItsValueOnTheClipboardAndUpdatesOnRequest() {
        DebugModel model = settingsModel(true);
        DebugModelItemCopyFac.DebugModelItemCopy copyItem =
                (DebugModelItemCopyFac.DebugModelItemCopy) model.getItems().get(2);
        DebugToolsPanel panel = showPanel(model);

        TextView value = null;
        for (TextView view : find(content(panel), TextView.class)) {
            if ("first".contentEquals(view.getText())) {
                value = view;
            }
        }
        assertNotNull(value);
        ((View) value.getParent()).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("first", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        copyValue = "second";
        // The update listener makes the item call defaultValue again, which now returns "second".
        copyItem.getUpdateListener().update();
        // The new text is only checked after the main looper has run its pending work, so the
        // refresh may be posted there instead of applied at once.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("second", value.getText().toString());
    }

    @Test
    public void buttonItemRunsItsAction() {
        List<Context> clicked = new ArrayList<>();
        // The string passed to MISettingButton is the button label. The click callback gets the
        // context it runs in and clears the whole preference file.
        DebugModelItem button = new DebugModelItemButtonFac().createItem(new DebugModelItemButtonFac.MISettingButton("clear prefs") {
            @Override
            public void onClick(Context context) {
                clicked.add(context);
                store.edit().clear().commit();
            }
        });
        // A key stored before the click lets the test see that clear() ran.
        store.edit().putString("user", "someone").commit();
        DebugToolsPanel panel = showPanel(DebugModel.newDebugModel(app, "actions").appendItem(button));

        find(content(panel), Button.class).get(0).performClick();

        assertEquals(1, clicked.size());
        assertSame(panel, clicked.get(0));
        assertFalse(store.contains("user"));
    }

    @Test
    public void changeItemOffersItsChoicesAndReportsThePickedOne() {
        // Seeding "a.test" makes the row text "now a.test", which the test then uses to find the
        // row.
        store.edit().putString("host", "a.test").commit();
        DebugModelItem change = new DebugModelItemChangeFac().createItem(new DebugModelItemChangeFac.DebugModelItemChange.ISettingChange<String>() {
            @Override
            public String showTitle() {
                return "host";
            }

            @Override
            public String changePageTitle() {
                return "pick a host";
            }

            @Override
            public String defaultChange() {
                // The row shows this string, and it is read again after a pick. After the dialog
                // choice it reads "now b.test".
                return "now " + store.getString("host", "");
            }

            @Override
            public List<ExpandItem<String>> defaultValue() {
                List<ExpandItem<String>> list = new ArrayList<>();
                list.add(choice("A", "a.test"));
                list.add(choice("B", "b.test"));
                return list;
            }

            @Override
            public void onChangeValue(Context context, ExpandItem<String> item) {
                store.edit().putString("host", item.data()).commit();
            }
        });
        DebugToolsPanel panel = showPanel(DebugModel.newDebugModel(app, "env").appendItem(change));
        TextView current = null;
        for (TextView view : find(content(panel), TextView.class)) {
            if ("now a.test".contentEquals(view.getText())) {
                current = view;
            }
        }
        assertNotNull(current);

        ((View) current.getParent()).performClick();
        // Clicking the row must open an AlertDialog that lists the choices. clickOnItem(1) picks
        // the second entry, "B", so onChangeValue gets data "b.test".
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        shadowOf(dialog).clickOnItem(1);

        assertEquals("b.test", store.getString("host", null));
        assertEquals("now b.test", current.getText().toString());
    }

    /**
     * Builds a choice with the given title and data. The dialog's position for the choice follows
     * its place in defaultValue's list.
     */
    private static ExpandItem<String> choice(String title, String data) {
        return new ExpandItem<String>() {
            @Override
            public String showTitle() {
                return title;
            }

            @Override
            public String data() {
                return data;
            }
        };
    }

    @Test
    public void eachShowOpensItsOwnPanel() {
        // appendModel returns DebugTools, so each line appends one model and shows it.
        DebugTools.getInstance(app).appendModel(DebugModel.newDebugModel(app, "one")).show();
        DebugTools.getInstance(app).appendModel(DebugModel.newDebugModel(app, "two")).show();
        List<String> shown = new ArrayList<>();
        // Robolectric keeps every recorded start, so the loop reads both Intents. Each panel must
        // list exactly one text, its model's title, so a model appended before the first show must
        // not appear in the second panel. containsAll leaves the order of the two panels open.
        for (int i = 0; i < 2; i++) {
            Intent started = shadowOf(app).getNextStartedActivity();
            DebugToolsPanel panel = Robolectric.buildActivity(DebugToolsPanel.class, started).setup().get();
            List<String> texts = texts(content(panel));
            assertEquals(1, texts.size());
            shown.add(texts.get(0));
        }
        assertTrue(shown.containsAll(Arrays.asList("one", "two")));
    }
}
