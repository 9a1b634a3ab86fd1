/*
 * A Dialog that inflates its layout once, in the constructor, so subclasses can reach contentView
 * before onCreate attaches it. It records when it has stopped. show and dismiss catch every
 * exception, and show failures are logged only in debug builds.
 */
package com.syvetor.business.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.syvetor.business.R;
import com.syvetor.vipgift.StringDecoder;

import com.orhanobut.logger.Logger;
import unnamed.DebugConfig;

public class BaseDialog extends Dialog {

    /**
     * Set in onStop and never cleared, so it stays true if the dialog is shown again.
     */
    private boolean stopped;

    private int layoutId;
    protected View contentView;

    public BaseDialog(@NonNull Activity context, int layoutId) {
        this(context, R.style.customDialog, layoutId);
    }

    public BaseDialog(@NonNull Activity context, @StyleRes int themeResId, int layoutId) {
        super(context, themeResId);
        this.layoutId = layoutId;
        // Inflating with a null parent means the layout's root layout params are not applied at
        // this point.
        contentView = LayoutInflater.from(getContext()).inflate(this.layoutId, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
    }

    protected boolean isStopped() {
        return stopped;
    }

    @Override
    protected void onStop() {
        // The flag is set before the framework stop runs, so subclass code called during it
        // already sees isStopped as true.
        stopped = true;
        super.onStop();
    }

    public View getContentView() {
        return contentView;
    }

    @Override
    public void dismiss() {
        // Exceptions from the framework dismiss are dropped, so callers never get one.
        try {
            super.dismiss();
        } catch (Exception e) {

        }
    }

    @Override
    public void show() {
        // A failing show is logged only when DebugConfig reports a debug build and is otherwise
        // ignored.
        try {
            super.show();
        } catch (Exception e) {
            if (DebugConfig.isDebug()) {
                Logger.e(StringDecoder.decode(new byte[]{}, new byte[]{}), e.getMessage());
            }
        }
    }

}
