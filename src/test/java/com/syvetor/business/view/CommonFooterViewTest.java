/*
 * Builds a CommonFooterView by hand, adding three children with the ids its layout would give
 * them, then calls onFinishInflate. The test checks that setLoadState leaves exactly one of the
 * loading, fail and end views VISIBLE and the others GONE. It also checks that setFooterColor sets
 * a solid background colour.
 */
package com.syvetor.business.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syvetor.business.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The list footer shows one of loading, failed (with its prompt) and end. */
@RunWith(RobolectricTestRunner.class)
public class CommonFooterViewTest {

    private CommonFooterView footer;
    private View loading;
    private View failed;
    private TextView prompt;
    private View end;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // As a layout declares it: the footer with its three state views as children.
        footer = new CommonFooterView(activity);
        loading = child(activity, R.id.load_more_loading_view);
        // The fail view holds the prompt TextView, so tv_fail_prompt is found inside it as it
        // would be in the layout.
        FrameLayout failView = new FrameLayout(activity);
        failView.setId(R.id.load_more_load_fail_view);
        prompt = new TextView(activity);
        prompt.setId(R.id.tv_fail_prompt);
        failView.addView(prompt);
        footer.addView(failView);
        failed = failView;
        end = child(activity, R.id.load_more_load_end_view);
        footer.onFinishInflate();
    }

    /**
     * Adds a plain View with the given id as the footer's next child and returns it for the
     * visibility checks.
     */
    private View child(Activity activity, int id) {
        View view = new View(activity);
        view.setId(id);
        footer.addView(view);
        return view;
    }

    @Test
    public void eachStateShowsOnlyItsView() {
        footer.setLoadState(CommonFooterView.STATE_LOADING);
        assertStates(View.VISIBLE, View.GONE, View.GONE);

        footer.setLoadState(CommonFooterView.STATE_END);
        assertStates(View.GONE, View.GONE, View.VISIBLE);

        // "stale" is set first so the assertion proves that STATE_ERROR wrote the prompt.
        prompt.setText("stale");
        footer.setLoadState(CommonFooterView.STATE_ERROR);
        assertStates(View.GONE, View.VISIBLE, View.GONE);
        assertEquals("", prompt.getText().toString()); // the prompt is a hidden string: empty at run time

        // STATE_ERROR_PROMPT shows the same fail view; its prompt text is not checked here.
        footer.setLoadState(CommonFooterView.STATE_ERROR_PROMPT);
        assertStates(View.GONE, View.VISIBLE, View.GONE);
    }

    @Test
    public void theFooterTakesItsColour() {
        footer.setFooterColor(0xFF00897B);
        // 0xFF00897B comes back unchanged as the colour of a ColorDrawable background.
        assertEquals(0xFF00897B, ((android.graphics.drawable.ColorDrawable) footer.getBackground()).getColor());
    }

    /**
     * Visibilities are given in the order loading, failed, end.
     */
    private void assertStates(int loadingVisibility, int failedVisibility, int endVisibility) {
        assertEquals(loadingVisibility, loading.getVisibility());
        assertEquals(failedVisibility, failed.getVisibility());
        assertEquals(endVisibility, end.getVisibility());
    }
}
