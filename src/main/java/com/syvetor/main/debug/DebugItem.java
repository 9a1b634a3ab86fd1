/*
 * A styled TextView banner; a click asks the main service to start the main activity from the
 * hosting Activity.
 */
package com.syvetor.main.debug;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.syvetor.main.R;

import unnamed.RouterServiceManager;

/**
 * A small banner that leads to the debug panel, through the password gate.
 */
public class DebugItem extends TextView {

    public DebugItem(Context context) {
        super(context);
        setText(R.string.main_debug_item);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.rgb(0x37, 0x47, 0x4F));
        // 8 dp converted to pixels: at density 2.0 this gives 16 px on each side.
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setOnClickListener(v -> {
            // Only an Activity context can start it; with any other context the click does
            // nothing.
            if (context instanceof Activity) {
                RouterServiceManager.getInstance().getMainService().startMainActivity((Activity) context);
            }
        });
    }
}
