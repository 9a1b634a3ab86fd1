/*
 * Builds the popup menu for a "more" style action bar. setButtons rebuilds one text row per
 * button, each with its caption and an optional trailing red-point drawable. Tapping a row clears
 * its point, closes the popup and reports the row's index to the callback. The popup is focusable
 * and touchable outside, so a touch elsewhere dismisses it; release closes it and drops the rows.
 */
package com.syvetor.business.web.actionbarbutton.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syvetor.business.R;
import com.syvetor.business.web.actionbarbutton.data.ActionBarButtonBean;

import java.util.List;

/**
 * The menu of a "more" type action bar: one row per button of the page; a row runs its button through the callback.
 */
public class ActionBarButtonWindow extends PopupWindow {

    private final Context context;
    private final ViewGroup contentLayout;

    public ActionBarButtonWindow(Context context) {
        // The width comes from a fixed dimension; the height wraps the rows.
        super(context.getResources().getDimensionPixelOffset(R.dimen.business_pop_setting_width),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        this.context = context;
        setFocusable(true);
        setOutsideTouchable(true);
        // A background drawable is set so that outside touches can dismiss the popup on older
        // platform versions.
        setBackgroundDrawable(new ColorDrawable());
        contentLayout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.web_view_action_bar_setting_layout, null);
        setContentView(contentLayout);
    }

    public void setButtons(List<ActionBarButtonBean> buttons, ActionBarButtonCallback callback) {
        // Old rows are removed first, so a second call replaces the menu instead of adding to it;
        // buttons must be non-null with no null entries.
        contentLayout.removeAllViews();
        Resources res = context.getResources();
        ViewGroup.LayoutParams itemParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                res.getDimensionPixelOffset(R.dimen.business_pop_setting_item_height));
        for (int i = 0; i < buttons.size(); i++) {
            final int position = i;
            final ActionBarButtonBean button = buttons.get(i);
            TextView row = new TextView(context);
            row.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.business_pop_setting_title_text_size));
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setTextColor(res.getColor(R.color.common_action_title_text_color));
            // A text button (type 1) keeps its label in src; every other type shows text as its
            // caption.
            row.setText(button.getType() == 1 ? button.getSrc() : button.getText());
            showRedPoint(row, button.hasRedPoint());
            contentLayout.addView(row, itemParams);
            row.setOnClickListener(v -> {
                // The point is cleared on the bean as well as on the row, so
                // ActionBarButtonList.hasRedpoint stops counting this button.
                if (button.hasRedPoint()) {
                    button.clearRedPoint();
                    showRedPoint(row, false);
                }
                dismiss();
                if (callback != null) {
                    // position is the index in the list given to setButtons, captured separately
                    // for each row.
                    callback.onButtonClick(position);
                }
            });
        }
    }

    private static void showRedPoint(TextView row, boolean show) {
        // The red point sits in the right-hand drawable slot; resource id 0 removes it.
        row.setCompoundDrawablesWithIntrinsicBounds(0, 0, show ? R.drawable.business_webview_redpoint : 0, 0);
    }

    public void release() {
        dismiss();
        contentLayout.removeAllViews();
    }
}
