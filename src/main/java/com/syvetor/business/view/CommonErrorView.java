package com.syvetor.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.syvetor.business.R;

/**
 * Shown in place of a page that failed to load: a message and a retry button.
 */
public class CommonErrorView extends LinearLayout {

    public CommonErrorView(Context context) {
        this(context, null);
    }

    public CommonErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        LayoutInflater.from(context).inflate(R.layout.business_common_error_view, this);
    }

    public void setOnRetryClickListener(OnClickListener listener) {
        findViewById(R.id.business_error_retry).setOnClickListener(listener);
    }
}
