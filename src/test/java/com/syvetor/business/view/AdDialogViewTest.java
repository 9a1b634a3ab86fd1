/*
 * Drives an AdDialogView attached over a Robolectric activity's content. Each test binds an
 * AdDialogBean and then checks which child views are VISIBLE or GONE, their texts, the button's
 * background colour, the strings the listener receives, and what handleBack returns. Timed work
 * such as the close countdown and the tag pulse runs only when idleFor moves the main looper's
 * clock, so the tests step time explicitly. setUp builds a fresh activity and dialog for every
 * test.
 */
package com.syvetor.business.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvetor.business.R;
import com.syvetor.business.bean.AdDialogBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The coin dialog shows its bean, counts down to its close button and hands button taps to its listener. */
@RunWith(RobolectricTestRunner.class)
public class AdDialogViewTest {

    private ActivityController<Activity> screen;
    private Activity activity;
    private AdDialogView dialog;
    /**
     * Collects each string handed to the bind listener, in the order the taps happened.
     */
    private final List<String> actions = new ArrayList<>();

    @Before
    public void setUp() {
        screen = Robolectric.buildActivity(Activity.class).setup();
        activity = screen.get();
        dialog = new AdDialogView(activity);
        dialog.attachTo(activity);
        // Runs whatever attachTo posted, without moving the clock.
        idleFor(0);
    }

    /**
     * canClose 1 lets the dialog close and 0 keeps it open, as the last tests show;
     * delayCloseSecond is the countdown in seconds, and 0 means no countdown.
     */
    private static AdDialogBean bean(int canClose, int delayCloseSecond) {
        AdDialogBean bean = new AdDialogBean();
        bean.setTitle("Coins!");
        bean.setSubTitle("for playing today");
        bean.setAddGold(50);
        bean.setCurrentGold(1200);
        bean.setCurrentGoldToMoney("0.12");
        bean.setBtnTopText("Double them");
        bean.setBtnTopColor("#ff9800");
        bean.setBtnTopTagText("x2");
        bean.setBtnBottomText("Just take them");
        // An empty ad position keeps the banner container hidden.
        bean.setAdPosition("");
        bean.setCanClose(canClose);
        bean.setDelayCloseSecond(delayCloseSecond);
        return bean;
    }

    @Test
    public void itSitsOverTheScreenHiddenUntilBound() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertSame(content, dialog.getParent());
        assertEquals(View.GONE, dialog.getVisibility());
        // Before any bind, handleBack returns false, leaving Back to the activity.
        assertFalse(dialog.handleBack());
    }

    @Test
    public void theBeanFillsTheDialog() {
        dialog.bind(bean(1, 0), actions::add);

        assertEquals(View.VISIBLE, dialog.getVisibility());
        assertEquals("Coins!", text(R.id.tv_title));
        assertEquals("for playing today", text(R.id.tv_subtitle));
        // Only the numbers are pinned: the added gold ends its text and the balance starts its
        // text, so the wording around them can change.
        assertTrue(text(R.id.tv_add_bean).endsWith("50"));
        assertTrue(text(R.id.tv_bean_and_cash).startsWith("1200"));
        assertTrue(text(R.id.tv_bean_and_cash).contains("0.12"));
        assertEquals("Double them", text(R.id.tv_btn));
        // "#ff9800" comes back as a solid ColorDrawable with full alpha, 0xffff9800.
        assertEquals(0xffff9800, ((ColorDrawable) view(R.id.tv_btn).getBackground()).getColor());
        assertEquals("x2", text(R.id.tv_tag));
        assertEquals("Just take them", text(R.id.tv_subbtn));
        assertShown(R.id.ll_add_bean, R.id.ll_bean_and_cash, R.id.tv_tag, R.id.view_close);
        assertHidden(R.id.iv_title_logo, R.id.iv_img_bg, R.id.tv_countdown, R.id.fl_banner_container);
    }

    @Test
    public void aPlainButtonColourWithACapitalAIsNoGradient() {
        AdDialogBean bean = bean(1, 0);
        // An uppercase hex colour must also give a solid ColorDrawable, here 0xffffa500.
        bean.setBtnTopColor("#FFA500");
        dialog.bind(bean, actions::add);
        assertEquals(0xffffa500, ((ColorDrawable) view(R.id.tv_btn).getBackground()).getColor());
    }

    @Test
    public void emptyPartsOfTheBeanAreLeftOut() {
        // The only fields set are the button text and the empty ad position; every part left unset
        // must be hidden, including the close button.
        AdDialogBean bean = new AdDialogBean();
        bean.setBtnTopText("OK");
        bean.setAdPosition("");
        dialog.bind(bean, actions::add);
        assertShown(R.id.tv_btn);
        assertHidden(R.id.tv_title, R.id.tv_subtitle, R.id.ll_add_bean, R.id.ll_bean_and_cash,
                R.id.tv_tag, R.id.tv_subbtn, R.id.view_close);
    }

    @Test
    public void buttonsReportTheirTextToTheListener() {
        dialog.bind(bean(1, 0), actions::add);
        view(R.id.tv_btn).performClick();
        view(R.id.tv_subbtn).performClick();
        assertEquals("Double them", actions.get(0));
        assertEquals("Just take them", actions.get(1));

        // The close tap is also reported to the listener, making three actions, and it hides the
        // dialog.
        view(R.id.view_close).performClick();
        assertEquals(3, actions.size());
        assertEquals(View.GONE, dialog.getVisibility());
    }

    @Test
    public void theCloseButtonComesAfterTheCountdown() {
        AdDialogBean bean = bean(1, 3);
        bean.setBtnTopTagText(null); // no pulsing tag: the looper's clock then moves only with the countdown
        dialog.bind(bean, actions::add);
        assertShown(R.id.tv_countdown);
        assertHidden(R.id.view_close);
        assertTrue(text(R.id.tv_countdown).startsWith("3"));
        // Back is swallowed while the dialog can't be closed yet.
        assertTrue(dialog.handleBack());
        assertEquals(View.VISIBLE, dialog.getVisibility());

        // One second on the clock moves the countdown from 3 to 2; the text is the assertion
        // message in case it fails.
        idleFor(1000);
        assertTrue(text(R.id.tv_countdown), text(R.id.tv_countdown).startsWith("2"));
        // 2100 ms covers the two remaining seconds with a margin, after which the close button
        // replaces the countdown.
        idleFor(2100);
        assertShown(R.id.view_close);
        assertHidden(R.id.tv_countdown);

        // Once the dialog can close, Back is still consumed, but now it hides the dialog.
        assertTrue(dialog.handleBack());
        assertEquals(View.GONE, dialog.getVisibility());
    }

    @Test
    public void closingTheScreenStopsThePulseAndTheCountdown() {
        dialog.bind(bean(1, 3), actions::add);
        screen.pause().stop().destroy();
        idleFor(1000);
        // A next scheduled time of zero means nothing is queued on the main looper, so destroying
        // the activity removed the countdown and pulse callbacks.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void aDialogThatMayNotCloseKeepsItsCloseButtonHidden() {
        dialog.bind(bean(0, 0), actions::add);
        assertHidden(R.id.view_close, R.id.tv_countdown);
        assertTrue(dialog.handleBack());
        assertEquals(View.VISIBLE, dialog.getVisibility());
    }

    @Test
    public void aLaterBindWithAnAdPositionShowsTheBannerAgain() {
        dialog.bind(bean(1, 0), actions::add);
        assertHidden(R.id.fl_banner_container);

        AdDialogBean withAd = bean(1, 0);
        withAd.setAdPosition("1001");
        // A later bind resets visibility from the new bean: a non-empty position shows the banner
        // container that the first bind hid.
        dialog.bind(withAd, actions::add);
        assertShown(R.id.fl_banner_container);
    }

    private View view(int id) {
        return dialog.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private void assertShown(int... ids) {
        for (int id : ids) {
            // The view's resource entry name is the assertion message, so a failure names the
            // view.
            assertEquals(activity.getResources().getResourceEntryName(id), View.VISIBLE, view(id).getVisibility());
        }
    }

    private void assertHidden(int... ids) {
        for (int id : ids) {
            assertEquals(activity.getResources().getResourceEntryName(id), View.GONE, view(id).getVisibility());
        }
    }

    /**
     * Moves the main looper's clock forward by millis and runs every task that falls due.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
