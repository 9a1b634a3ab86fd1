package com.syvetor.business.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.blankj.utilcode.util.Utils;
import com.syvetor.business.R;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The game loading bar animates while the game loads, and remembers how long loading took for next time. */
@RunWith(RobolectricTestRunner.class)
public class GameLoadingProgressBarTest {

    private ActivityController<Activity> screen;
    private Activity activity;

    @Before
    public void setUp() {
        // MMKV's stores live in the app that utilcode's Utils holds, as the app sets it up at start.
        Utils.init(RuntimeEnvironment.getApplication());
        screen = Robolectric.buildActivity(Activity.class).setup();
        activity = screen.get();
    }

    private GameLoadingProgressBar startBar() {
        GameLoadingProgressBar bar = new GameLoadingProgressBar(activity);
        activity.setContentView(bar);
        bar.onFinishInflate(); // as when inflated from the game page's layout
        return bar;
    }

    @Test
    public void itSlidesAndRevealsWhileLoadingAndStopsWhenTold() {
        GameLoadingProgressBar bar = startBar();
        View slide = bar.findViewById(R.id.progress_content_v);
        View mask = bar.findViewById(R.id.progress_content_mask_v);
        assertNotNull(slide.getAnimation());
        assertNotNull(mask.getAnimation());
        // The first run has no saved duration: the mask takes the default ten seconds.
        assertEquals(10000, mask.getAnimation().getDuration());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the loading text ticks every 500 ms
        assertNotNull(bar.findViewById(R.id.loading_tv));

        bar.stopLoading();
        assertNull(slide.getAnimation());
        assertNull(mask.getAnimation());
    }

    @Test
    public void hidingTheBarClearsItsAnimations() {
        GameLoadingProgressBar bar = startBar();
        bar.setVisibility(View.GONE);
        assertNull(bar.findViewById(R.id.progress_content_v).getAnimation());
        assertNull(bar.findViewById(R.id.progress_content_mask_v).getAnimation());
    }

    @Test
    public void closingTheScreenStopsTheLoadingText() {
        startBar();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void aLoadOfTwoSecondsOrMoreSetsTheNextBarsPace() throws Exception {
        GameLoadingProgressBar first = startBar();
        Thread.sleep(2100);
        first.stopLoading();

        long saved = MMKV.defaultMMKV().getLong("", 0);
        assertTrue(saved >= 2000 && saved < 10000);

        GameLoadingProgressBar second = startBar();
        assertEquals(saved, second.findViewById(R.id.progress_content_mask_v).getAnimation().getDuration());
    }
}
