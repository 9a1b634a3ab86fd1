package com.syvetor.business.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvetor.business.R;

/**
 * A screen with a title bar (back button, title, menu) above its content; the subclass gives the content layout and
 * the title bar's options, or null for no title bar.
 */
public abstract class BaseTitleBarActivity extends BaseLoadingActivity {

    private View titleBar;
    private boolean hasTitleBar;

    protected abstract int layoutResID();

    protected abstract void initView();

    protected abstract TitleBarOptions titleBarOptions();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_activity_base_title_bar);
        ViewGroup content = findViewById(R.id.business_title_bar_content);
        getLayoutInflater().inflate(layoutResID(), content, true);
        titleBar = findViewById(R.id.business_title_bar);
        TitleBarOptions options = titleBarOptions();
        hasTitleBar = options != null;
        if (options == null) {
            titleBar.setVisibility(View.GONE);
        } else {
            ((TextView) findViewById(R.id.business_title_bar_title)).setText(options.getTitle());
            findViewById(R.id.business_title_bar_back).setOnClickListener(v -> onBackPressed());
        }
        initView();
    }

    /** Shows or hides the title bar (a page's own action bar may take its place). */
    public void setTitleBarVisibility(int visibility) {
        if (hasTitleBar) {
            titleBar.setVisibility(visibility);
        }
    }

    /** The right side of the title bar, where a screen puts its menu. */
    public LinearLayout getTitleBarMenuContainer() {
        return findViewById(R.id.business_title_bar_menu);
    }
}
