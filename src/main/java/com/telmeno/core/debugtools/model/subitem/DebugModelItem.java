package com.telmeno.core.debugtools.model.subitem;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** One row of a debug panel section; each factory's item builds its own row. */
public abstract class DebugModelItem {

    /** Tells a shown item to read its values again. */
    public interface UpdateListener {
        void update();
    }

    /** Builds this item's row; {@code context} is the panel screen, handed on to the item's callbacks. */
    public abstract View createView(Context context);

    static LinearLayout newRow(Context context, int orientation) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(orientation);
        int pad = dp(context, 8);
        row.setPadding(pad, pad, pad, pad);
        return row;
    }

    static TextView newText(Context context, CharSequence text, float sizeSp) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(sizeSp);
        return view;
    }

    static int dp(Context context, int value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }
}
