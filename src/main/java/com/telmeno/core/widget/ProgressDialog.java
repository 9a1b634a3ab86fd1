package com.telmeno.core.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * A dialog that shows a spinning progress bar and nothing else.
 */
public class ProgressDialog extends AlertDialog {

    public ProgressDialog(Context context) {
        super(context);
        setView(new ProgressBar(context));
    }
}
