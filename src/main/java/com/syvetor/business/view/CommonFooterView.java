/*
 * A list footer that shows one of three child views (loading, load failed or end of list) chosen
 * by a state code. The children are looked up in onFinishInflate, so it must be inflated from XML
 * that holds those ids before setLoadState is called.
 */
package com.syvetor.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syvetor.business.R;
import com.syvetor.vipgift.StringDecoder;

public class CommonFooterView extends FrameLayout {

	/**
	 * 加载中
	 */
	public static final int STATE_LOADING = 1;
	/**
	 * A second error state that differs from STATE_ERROR only in the prompt text.
	 */
	public static final int STATE_ERROR_PROMPT = 3;
	public static final int STATE_ERROR = 0;
	/**
	 * 加载结束
	 */
	public static final int STATE_END = 2;
	/**
	 * 正在加载中view
	 */
	private View loadingView;
	/**
	 * 正在加载错误view
	 */
	private View loadFailView;
	/**
	 * 已经加载结束view
	 */
	private View loadEndView;

	private TextView failPromptText;

	public CommonFooterView(Context context) {
		super(context);
	}

	public CommonFooterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CommonFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		loadingView = findViewById(R.id.load_more_loading_view);
		loadFailView = findViewById(R.id.load_more_load_fail_view);
		failPromptText = findViewById(R.id.tv_fail_prompt);
		loadEndView = findViewById(R.id.load_more_load_end_view);
	}

	public void setLoadState(int state) {
		// Everything is hidden first, so at most one child shows; an unknown code leaves all three
		// hidden.
		loadingView.setVisibility(GONE);
		loadFailView.setVisibility(GONE);
		loadEndView.setVisibility(GONE);

		if (state == STATE_LOADING) {
			loadingView.setVisibility(VISIBLE);
		} else if (state == STATE_END) {
			loadEndView.setVisibility(VISIBLE);
		} else if (state == STATE_ERROR) {
			// Both error states reuse the same fail view and only change its text.
			failPromptText.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
			loadFailView.setVisibility(VISIBLE);
		} else if (state == STATE_ERROR_PROMPT) {
			failPromptText.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
			loadFailView.setVisibility(VISIBLE);
		}
	}

	public void setFooterColor(int color){
		setBackgroundColor(color);
	}
}
