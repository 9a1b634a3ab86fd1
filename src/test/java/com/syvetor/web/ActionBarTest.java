/*
 * Drives the web screen's action bars through the page's app calls and through the route's menu
 * JSON, then checks what the bars show and what their clicks do. The page's own bar takes the
 * place of the title bar once the page updates it. Its buttons either sit side by side or collect
 * in a popup, and a click evaluates the button's script in the web view. The route menu's entries
 * and its popup start the activities of their routes on the application. JSON with missing fields
 * must leave both bars as they were.
 */
package com.syvetor.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syvetor.business.web.actionbarmenu.view.ActionBarMenuController;
import com.syvetor.vipgift.StringDecoder;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The action bar from JSON. The page lays its action bar over itself (title, colours), its buttons run their
 * scripts in the page (side by side or in the "more" menu), and the menu of the screen's route opens its routes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ActionBarTest extends WebTestSupport.PageTest {

    /**
     * One entry, "Home", routed to CommonWebViewActivity, and a more menu holding "Help", routed
     * to CommonDialogWebViewActivity; rendered, it puts the entry at index 0 of the menu bar and
     * the more button at index 1.
     */
    private static final String MENU = "{\"items\":[{\"icon\":\"\",\"title\":\"Home\",\"url\":\"vipgift://app/web/"
            + "CommonWebViewActivity\"}],\"more\":{\"icon\":\"\",\"items\":[{\"title\":\"Help\",\"url\":"
            + "\"vipgift://app/web/CommonDialogWebViewActivity\"}]}}";


    private CommonWebViewActivity open(String menu) {
        // Opens the page titled "Shop" with the given route menu JSON, or with no menu when it is
        // null.
        return openPage(new Intent().putExtra("title", "Shop").putExtra("actionBarMenu", menu)).get();
    }

    /** The config under the key the action bar reads for each of its fields. */
    private static String config(int value) throws Exception {
        return new JSONObject().put(StringDecoder.decode(new byte[]{}, new byte[]{}), value).toString();
    }

    @Test
    public void pageShowsItsActionBarAndItsButtonsRunTheirScripts() throws Exception {
        CommonWebViewActivity activity = open(null);
        WebView webView = WebTestSupport.webView(activity);
        View coveredBar = activity.findViewById(R.id.web_covered_actionbar);
        // The page's bar stays hidden until the page asks for it.
        assertEquals(View.GONE, coveredBar.getVisibility());

        // config puts one value under the key every field reads, so config(1) sets both the title
        // text and its colour from 1, read back below as "1" and colour 1.
        WebTestSupport.callApp(webView, "updateActionBar", config(1));
        assertEquals(View.VISIBLE, coveredBar.getVisibility());
        assertEquals("the page's bar takes the title bar's place",
                View.GONE, activity.findViewById(R.id.business_title_bar).getVisibility());
        TextView title = coveredBar.findViewById(R.id.tv_title);
        assertEquals("1", title.getText().toString());
        assertEquals(1, title.getCurrentTextColor());

        // Two side-by-side buttons of type 1, added in array order, so index 1 is "Rules", the one
        // with redPoint set.
        WebTestSupport.callApp(webView, "setActionButtons", "{\"buttons\":["
                + "{\"type\":1,\"src\":\"Share\",\"javascript\":\"share()\"},"
                + "{\"type\":1,\"src\":\"Rules\",\"javascript\":\"showRules()\",\"redPoint\":true}]}");
        ViewGroup buttons = coveredBar.findViewById(R.id.ll_menu_container);
        assertEquals(2, buttons.getChildCount());
        View rules = buttons.getChildAt(1);
        assertEquals("Rules", ((TextView) rules.findViewById(R.id.text)).getText().toString());
        assertEquals(View.VISIBLE, rules.findViewById(R.id.redpoint).getVisibility());
        rules.performClick();
        // Only the end of the last evaluated script is checked, so the test holds whatever the bar
        // puts before the button's script.
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().endsWith("showRules()"));
        // Clicking clears the red point to INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, rules.findViewById(R.id.redpoint).getVisibility());

        // With moreType true, the type-2 button goes into a popup behind a single bar button; the
        // count of 1 below also shows that a new call replaces the two earlier buttons rather than
        // adding to them.
        WebTestSupport.callApp(webView, "setActionButtons", "{\"moreType\":true,\"buttons\":["
                + "{\"type\":2,\"src\":\"\",\"text\":\"Invite\",\"javascript\":\"invite()\"}]}");
        assertEquals(1, buttons.getChildCount());
        buttons.getChildAt(0).performClick();
        PopupWindow menu = shadowOf(WebTestSupport.app()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        TextView invite = (TextView) ((ViewGroup) menu.getContentView()).getChildAt(0);
        assertEquals("Invite", invite.getText().toString());
        invite.performClick();
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().endsWith("invite()"));

        // A second more-menu call must rebuild the popup, so its first entry reads "Rank", not the
        // earlier "Invite".
        WebTestSupport.callApp(webView, "setActionButtons", "{\"moreType\":true,\"buttons\":["
                + "{\"type\":2,\"src\":\"\",\"text\":\"Rank\",\"javascript\":\"rank()\"}]}");
        buttons.getChildAt(0).performClick();
        menu = shadowOf(WebTestSupport.app()).getLatestPopupWindow();
        TextView rank = (TextView) ((ViewGroup) menu.getContentView()).getChildAt(0);
        assertEquals("the menu shows the page's new buttons", "Rank", rank.getText().toString());
        rank.performClick();
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().endsWith("rank()"));
    }

    @Test
    public void moreMenuOfTheRouteOpensItsRoutes() {
        CommonWebViewActivity activity = open(MENU);
        LinearLayout menuBar = activity.getTitleBarMenuContainer();
        assertEquals("one entry and the more button", 2, menuBar.getChildCount());

        // Index 1 is the more button; its popup lists the more items, and clicking "Help" starts
        // that route's activity on the application.
        menuBar.getChildAt(1).performClick();
        PopupWindow more = shadowOf(WebTestSupport.app()).getLatestPopupWindow();
        assertTrue(more.isShowing());
        TextView help = (TextView) ((ViewGroup) more.getContentView()).getChildAt(0);
        assertEquals("Help", help.getText().toString());
        help.performClick();
        // getNextStartedActivity takes the intent off the recorded queue, so the next call sees
        // only the start from the "Home" click.
        Intent started = shadowOf(WebTestSupport.app()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(CommonDialogWebViewActivity.class.getName(), started.getComponent().getClassName());

        menuBar.getChildAt(0).performClick();
        started = shadowOf(WebTestSupport.app()).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void aSecondMenuFillsTheMoreMenuWithItsOwnEntries() {
        CommonWebViewActivity activity = open(null);
        LinearLayout menuBar = activity.getTitleBarMenuContainer();
        // A separate controller renders twice onto the bar the page already owns; the popup must
        // hold the second JSON's "Rules" and not "Help".
        ActionBarMenuController controller = new ActionBarMenuController(activity);
        controller.renderMenu(menuBar, MENU);
        controller.renderMenu(menuBar, MENU.replace("Help", "Rules"));

        menuBar.getChildAt(1).performClick();
        PopupWindow more = shadowOf(WebTestSupport.app()).getLatestPopupWindow();
        TextView entry = (TextView) ((ViewGroup) more.getContentView()).getChildAt(0);
        assertEquals("Rules", entry.getText().toString());
    }

    @Test
    public void actionBarJsonWithMissingFieldsLeavesTheBarsAsTheyWere() throws Exception {
        // A more object without items adds nothing to the bar, not even the more button.
        CommonWebViewActivity activity = open("{\"more\":{}}");
        WebView webView = WebTestSupport.webView(activity);
        assertEquals(0, activity.getTitleBarMenuContainer().getChildCount());

        // Empty update JSON keeps the page's bar hidden and the title bar shown.
        WebTestSupport.callApp(webView, "updateActionBar", "{}");
        View coveredBar = activity.findViewById(R.id.web_covered_actionbar);
        assertEquals(View.GONE, coveredBar.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.business_title_bar).getVisibility());

        // Without a buttons array the page's bar gets no buttons.
        WebTestSupport.callApp(webView, "setActionButtons", "{\"moreType\":false}");
        assertEquals(0, ((ViewGroup) coveredBar.findViewById(R.id.ll_menu_container)).getChildCount());
    }
}
