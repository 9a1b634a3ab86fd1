/*
 * A borderless dialog with a transparent window that shows a centered spinner or a centered image
 * loaded by Glide. The two views sit stacked in one FrameLayout, and setImageUrl switches which
 * one is visible.
 */
package com.syvetor.business.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;

/**
 * A loading dialog over the game: a spinner, or the picture the game names by URL.
 */
public class LoadingV2Dialog extends Dialog {

    private final ProgressBar progressBar;
    private final ImageView imageView;

    public LoadingV2Dialog(Activity activity) {
        super(activity);
        // This has to come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        FrameLayout root = new FrameLayout(activity);
        progressBar = new ProgressBar(activity);
        imageView = new ImageView(activity);
        // The image starts hidden so that a fresh dialog shows the spinner.
        imageView.setVisibility(View.GONE);
        root.addView(progressBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        root.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(root);
        if (getWindow() != null) {
            // The transparent background leaves only the centered view visible.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /** Shows the picture at the URL instead of the spinner; an empty URL keeps the spinner. */
    public void setImageUrl(String imageUrl) {
        // TextUtils.isEmpty treats null and "" alike, and both switch back to the spinner even
        // after an image was shown.
        if (TextUtils.isEmpty(imageUrl)) {
            imageView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            return;
        }
        progressBar.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);
        // Glide.with(imageView) ties the load to the view, and the result goes straight into the
        // view.
        Glide.with(imageView).load(imageUrl).into(imageView);
    }
}
