/*
 * Builds the three state views that EmptyView switches between, all in code: a centred spinner for
 * loading, a rounded red Retry button for errors and a 96dp rounded grey square for the empty
 * state. The view fills its parent and passes the three to setStateViews, which adds them and
 * starts in the empty-content state.
 */
package com.syvetor.business.view.refreshlayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.blankj.utilcode.util.SizeUtils;

/**
 * The list's plain empty view: a spinner while loading, a retry button on error, a grey
 * placeholder when the list is empty. Built in code.
 */
public class SimpleEmptyAutoColorView extends EmptyView {

    private final Button retryButton;

    public SimpleEmptyAutoColorView(Context context) {
        super(context);
        ProgressBar loading = new ProgressBar(context);
        loading.setLayoutParams(centered(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // Kept in a field, unlike the other two views, because setOnRetryListener attaches the
        // click listener to it after construction.
        retryButton = new Button(context);
        retryButton.setText("Retry");
        retryButton.setTextColor(Color.WHITE);
        retryButton.setBackground(shape(0xFFD84315));
        retryButton.setLayoutParams(centered(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        View empty = new View(context);
        empty.setBackground(shape(0xFFBDBDBD));
        empty.setLayoutParams(centered(SizeUtils.dp2px(96), SizeUtils.dp2px(96)));

        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Order matters: the arguments are loading, error and content, so the button is the error
        // view and the grey square the content view.
        setStateViews(loading, retryButton, empty);
    }

    public void setOnRetryListener(OnClickListener listener) {
        retryButton.setOnClickListener(listener);
    }

    private static FrameLayout.LayoutParams centered(int width, int height) {
        return new FrameLayout.LayoutParams(width, height, Gravity.CENTER);
    }

    /**
     * A new drawable per call, so the button and the square never share one; colours are opaque
     * ARGB and corners 8dp.
     */
    private static GradientDrawable shape(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(SizeUtils.dp2px(8));
        return drawable;
    }
}
