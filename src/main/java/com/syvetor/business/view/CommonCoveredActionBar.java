/*
 * A see-through action bar laid over scrolling content. It inflates its own layout and starts
 * fully transparent, then a JSON config from applyConfig decides whether it shows, its style, its
 * title, its title colour and its background. As the host reports scroll offsets, alpha becomes
 * scrollY divided by scrollRange. Once alpha passes 0.6, the status bar's light or dark mode is
 * flipped through ActionBarListener. The listener must be given through setTitleWithListener
 * first, because applyConfig (for from 1 or 2) and the scroll path call it directly.
 */
package com.syvetor.business.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syvetor.base.utils.ScreenUtils2;
import com.syvetor.business.R;
import com.syvetor.business.utils.AppUtils2;
import com.syvetor.business.utils.DeviceInfo;
import com.syvetor.vipgift.StringDecoder;

import org.json.JSONObject;

import unnamed.ViewVisibilityUtils;

public class CommonCoveredActionBar extends FrameLayout {

	private RelativeLayout contentLayout;
	private ImageView backgroundView;
	private View statusBarView;
	private TextView titleView;
	private ImageView backView;
	private LinearLayout menuContainer;
	
	/**
	 * Last alpha worked out by updateAlphaByScroll; refreshAlpha reuses it without a new scroll
	 * value.
	 */
	private float currentAlpha;
	/**
	 * Height in px of the status bar plus the bar's own dimen. It sizes the background image and
	 * is subtracted from the configured height to get scrollRange.
	 */
	private int actionBarHeight;
	/**
	 * Set by applyStyle and read on every scroll by updateStatusBarMode.
	 */
	private boolean isDarkTheme;
	private boolean shouldAdjustStatusBar;
	/**
	 * Scroll distance in px over which alpha climbs from 0 to 1. It starts at 200 and applyConfig
	 * may replace it.
	 */
	private int scrollRange;
	private ActionBarListener listener;

	public CommonCoveredActionBar(Context context) {
		this(context, null);
	}

	public CommonCoveredActionBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CommonCoveredActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Inflating with this as the root attaches the children here, so the findViewById calls in
		// initViews can find them.
		LayoutInflater.from(context).inflate(R.layout.business_common_covered_actionbar_layout, this);
		initViews();
	}

	private void initViews() {
		contentLayout = findViewById(R.id.rl_content);
		backgroundView = findViewById(R.id.iv_bg);
		statusBarView = findViewById(R.id.view_status_bar);
		titleView = findViewById(R.id.tv_title);
		backView = findViewById(R.id.iv_back);
		menuContainer = findViewById(R.id.ll_menu_container);
		// Gives the spacer view the status bar's height so the title row sits below the system
		// bar.
		DeviceInfo.setViewStatusBarHeight(AppUtils2.getApplication(),statusBarView);
		// Hidden at first; only updateAlphaByScroll raises the alpha.
		setAlpha(0f);
		scrollRange = 200;
		// For example, a 72 px status bar plus a 144 px bar dimen gives 216.
		actionBarHeight=DeviceInfo.getStatusBarHeight(getContext())+getResources().getDimensionPixelSize(R.dimen.business_common_actionbar_height);
	}

	public LinearLayout getMenuContainer() {
		return menuContainer;
	}

	/**
	 * A null or empty title leaves the text already shown.
	 */
	private void setTitle(String title) {
		if (!TextUtils.isEmpty(title)) {
			titleView.setText(title);
		}
	}

	private void setTitleColor(int color) {
		titleView.setTextColor(color);
	}

	public void setOnBackClickListener(OnClickListener listener) {
		if (backView != null) {
			backView.setOnClickListener(listener);
		}
	}

	public void hideBackIcon() {
		ViewVisibilityUtils.hide(backView);
	}

	private void showBackIcon() {
		ViewVisibilityUtils.show(backView);
	}

	private void setContentBackgroundColor(int color) {
		contentLayout.setBackgroundColor(color);
	}

	/**
	 * The height is set before loading so the image covers the status bar and the bar together.
	 */
	private void loadBackgroundImage(String imageUrl) {
		backgroundView.getLayoutParams().height=actionBarHeight;
		Glide.with(getContext()).load(imageUrl).into(backgroundView);
		backgroundView.setVisibility(View.VISIBLE);
	}

	public void setTitleWithListener(String title, ActionBarListener listener) {
		setTitle(title);
		this.listener=listener;
	}

	public void applyConfig(JSONObject json) {
		int from = json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
		String title = json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
		int titleColor = json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}),Color.TRANSPARENT);
		int bgColor = json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}),Color.WHITE);
		String bgImgUrl = json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
		int theme = json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}),1);
		int dpHeight=json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}),0);
		// Example: dpHeight 300 at density 3 gives 900 px; with actionBarHeight 216, scrollRange
		// becomes 684. A configured height no greater than actionBarHeight, including the default
		// 0, keeps the earlier range.
		int rangPx=ScreenUtils2.dpToPx((float) dpHeight);
		int defRang=actionBarHeight;
		if ((rangPx-defRang)>0){
			scrollRange=rangPx-defRang;
		}
		// from 1 shows the bar, hides the status bar and applies the theme. from 2 clears the
		// status bar colour and hides the bar. Any other value just hides the bar.
		switch (from) {
			case 1:
				listener.setStatusBarVisibility(View.GONE);
				setVisibility(View.VISIBLE);
				applyStyle(theme);
				break;
			case 2:
				listener.setStatusBarColor(0);
				setVisibility(View.GONE);
				break;
			default:
				setVisibility(View.GONE);
				break;
		}
		setTitle(title);
		// TRANSPARENT marks "no colour given", so a configured value of 0 is never applied. A real
		// colour here overrides the one applyStyle chose.
		if (titleColor != Color.TRANSPARENT) {
			setTitleColor(titleColor);
		}
		// A non-empty image URL wins over the background colour.
		if (TextUtils.isEmpty(bgImgUrl)) {
			setContentBackgroundColor(bgColor);
		} else {
			loadBackgroundImage(bgImgUrl);
		}
	}

	/**
	 * Style 2 gives white text with no status bar switching. Style 3 gives white text on a dark
	 * theme with switching. Style 4 gives dark text on a dark theme with no switching. Style 1 and
	 * any other value give dark text with switching.
	 */
	private void applyStyle(int style) {
		boolean useWhiteText = false;
		switch (style) {
			case 2:
				isDarkTheme = false;
				shouldAdjustStatusBar = false;
				useWhiteText = true;
				break;
			case 3:
				useWhiteText = true;
				isDarkTheme = true;
				shouldAdjustStatusBar = true;
				break;
			case 4:
				isDarkTheme = true;
				shouldAdjustStatusBar = false;
				break;
			case 1:
			default:
				shouldAdjustStatusBar = true;
				isDarkTheme = false;
				break;
		}
		// Sets the first status bar mode before any scroll: light unless the theme is dark.
		listener.setLightStatusBar(!isDarkTheme);
		setTitleColor(useWhiteText ? Color.WHITE : getResources().getColor(R.color.color_222222));
		// The icon is only swapped while it shows, so a hidden icon keeps its old drawable.
		if (backView.getVisibility() == View.VISIBLE) {
			backView.setImageResource(useWhiteText ? R.drawable.business_common_action_bar_back:R.drawable.business_common_back_icon);
		}
	}

	public void updateAlphaByScroll(int scrollY) {
		// Example: scrollY 100 with scrollRange 200 gives alpha 0.5.
		currentAlpha = (float) scrollY / scrollRange;
		setAlpha(currentAlpha);
		updateStatusBarMode(currentAlpha);
	}

	private void updateStatusBarMode(float alpha) {
		// For styles 2 and 4 this flag is false, so scrolling never changes the status bar.
		if (shouldAdjustStatusBar) {
			if (isDarkTheme) {
				if (alpha > 0.6f) {
					listener.setLightStatusBar(true);
				} else {
					listener.setLightStatusBar(false);
				}
			} else {
				if (alpha > 0.6f) {
					listener.setLightStatusBar(false);
				} else {
					listener.setLightStatusBar(true);
				}
			}
		}
	}

	/**
	 * Re-sends the status bar mode for the stored alpha without changing the bar's own alpha.
	 */
	public void refreshAlpha() {
		updateStatusBarMode(currentAlpha);
	}

	/**
	 * Implemented by the host so the bar can drive the window's status bar.
	 */
	public interface ActionBarListener {
		void setStatusBarVisibility(int visibility);
		void setLightStatusBar(boolean lightStatusBar);
		void setStatusBarColor(int color);
	}
}
