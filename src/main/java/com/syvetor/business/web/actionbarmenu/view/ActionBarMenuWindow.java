/*
 * A PopupWindow with a fixed width from a dimension resource and wrap-content height that lists
 * ActionBarMenuItem titles as text rows. Each row routes to its item's URL through ARouter. The
 * content layout is inflated once in the constructor, and setItems replaces its rows.
 * showAsDropDown and dismiss catch and print any exception from the framework, so a failed show or
 * dismiss does not reach the caller.
 */
package com.syvetor.business.web.actionbarmenu.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syvetor.business.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

import unnamed.ActionBarMenuItem;

public class ActionBarMenuWindow extends PopupWindow {
    private final Context context;
    private ViewGroup contentLayout;
    private ViewGroup.LayoutParams itemParams;

    public ActionBarMenuWindow(Context context) {
        super(context.getResources().getDimensionPixelOffset(R.dimen.business_pop_setting_width),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        this.context = context;
        // Focusable with a background drawable set, the usual setup that lets a PopupWindow take
        // key events and be dismissed by back on platforms that require a background.
        this.setFocusable(true);
        this.setOutsideTouchable(false);
        this.setBackgroundDrawable(new BitmapDrawable());
        initContent();
    }

    private void initContent() {
        Resources res = context.getResources();
        // Full width with a fixed row height; one instance is shared by every row.
        itemParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                res.getDimensionPixelOffset(R.dimen.business_pop_setting_item_height));

        contentLayout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.web_view_action_bar_setting_layout, null);
        setContentView(contentLayout);
    }

    public void setItems(ArrayList<ActionBarMenuItem> items){
        // Old rows are removed first, so a null list leaves the window empty.
        contentLayout.removeAllViews();
        if(items == null || itemParams == null){
            return;
        }
        Resources res = this.context.getResources();
        for(final ActionBarMenuItem item:items){
            TextView itemView = new TextView(context);
            // getDimension already returns pixels, so the size is applied in px to avoid scaling
            // it a second time.
            itemView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    res.getDimension(R.dimen.business_pop_setting_title_text_size));
            itemView.setGravity(Gravity.CENTER_VERTICAL);
            itemView.setTextColor(res.getColor(R.color.common_action_title_text_color));
            contentLayout.addView(itemView, itemParams);
            itemView.setText(item.getTitle());
            // Exceptions from parsing or navigation are swallowed so tracking still runs.
            itemView.setOnClickListener(view1 -> {
                try {
                    ARouter.getInstance()
                            .build(Uri.parse(item.getUrl()))
                            .navigation();
                } catch (Exception e) {
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view1);
            });
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        try {
            super.showAsDropDown(anchor, xoff, yoff);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
