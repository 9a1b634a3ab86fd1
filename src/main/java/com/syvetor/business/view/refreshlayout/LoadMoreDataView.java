/*
 * Builds a list's load-more row in code and maps each load-more state to one of its child views by
 * id. getRootView makes a 48dp frame stacking a 32dp spinner, an empty zero-size view for the
 * complete state and two full-size text views for the failure and end states. The four getters
 * fetch those children from the holder by the same ids, so the ids set here and looked up there
 * must match. The base class picks which child shows for a status; convert then writes the current
 * hint texts.
 */
package com.syvetor.business.view.refreshlayout;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syvetor.business.R;

/**
 * The list's load-more row: a spinner while the next page loads, the failure hint when it fails,
 * and the "no more" hint at the end. Built in code.
 */
public class LoadMoreDataView extends BaseLoadMoreView {

    /**
     * Both texts start empty, so the hint views show nothing until a setter is called.
     */
    private String hint = "";
    private String failHint = "";

    /** Text shown when the list has no more data. */
    public void setHint(String hint) {
        this.hint = hint;
    }

    /** Text shown when loading the next page fails. */
    public void showFailHint(String hint) {
        // Only stores the text; it reaches the view the next time convert binds the row, not at
        // once.
        this.failHint = hint;
    }

    @NonNull
    @Override
    public View getRootView(@NonNull ViewGroup parent) {
        Context context = parent.getContext();
        FrameLayout root = new FrameLayout(context);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(48)));

        ProgressBar loading = new ProgressBar(context);
        loading.setId(R.id.load_more_loading_view);
        root.addView(loading, new FrameLayout.LayoutParams(SizeUtils.dp2px(32), SizeUtils.dp2px(32), Gravity.CENTER));

        // The complete state needs a view for getLoadComplete to return but shows nothing, hence
        // the zero size.
        View complete = new View(context);
        complete.setId(R.id.load_more_load_complete_view);
        root.addView(complete, new FrameLayout.LayoutParams(0, 0));

        // Both hint views fill the whole row over the spinner; they overlap safely only because
        // one state's view is visible at a time.
        root.addView(hintView(context, R.id.load_more_load_fail_view, 0xFFFFCDD2));
        root.addView(hintView(context, R.id.load_more_load_end_view, 0xFFEEEEEE));
        return root;
    }

    @NonNull
    @Override
    public View getLoadingView(@NonNull BaseViewHolder holder) {
        return holder.getView(R.id.load_more_loading_view);
    }

    @NonNull
    @Override
    public View getLoadComplete(@NonNull BaseViewHolder holder) {
        return holder.getView(R.id.load_more_load_complete_view);
    }

    @NonNull
    @Override
    public View getLoadEndView(@NonNull BaseViewHolder holder) {
        return holder.getView(R.id.load_more_load_end_view);
    }

    @NonNull
    @Override
    public View getLoadFailView(@NonNull BaseViewHolder holder) {
        return holder.getView(R.id.load_more_load_fail_view);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, int position, @NonNull LoadMoreStatus loadMoreStatus) {
        // The base call runs first to set visibility for the status; both texts are then rewritten
        // on every bind, even while their views are hidden.
        super.convert(holder, position, loadMoreStatus);
        holder.setText(R.id.load_more_load_end_view, hint);
        holder.setText(R.id.load_more_load_fail_view, failHint);
    }

    /**
     * Each hint view gets its own id and opaque ARGB background, red-tinted for failure and grey
     * for the end.
     */
    private static TextView hintView(Context context, int id, int background) {
        TextView view = new TextView(context);
        view.setId(id);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.DKGRAY);
        view.setBackgroundColor(background);
        view.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return view;
    }
}
