package com.syvetor.web;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.syvetor.business.activity.BaseTitleBarActivity;
import com.syvetor.business.activity.TitleBarOptions;
import com.syvetor.business.router.account.AccountStateEvent;
import com.syvetor.business.web.actionbarmenu.view.ActionBarMenuController;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The app's web page screen, opened by its route (its parameters from the route's query or extras of these names) or
 * by a deep link: a title bar with the title and the menu of the route, over a {@link CommonWebViewFragment}.
 */
@Route(path = "/web/CommonWebViewActivity")
public class CommonWebViewActivity extends BaseTitleBarActivity {

    @Autowired
    public String url;
    @Autowired
    public String title;
    @Autowired
    public boolean showTitle = true;
    /** Post the data and the common params as JSON, instead of a GET with the common params as a header. */
    @Autowired
    public boolean usePost;
    @Autowired
    public boolean withHead = true;
    @Autowired
    public String data;
    /** The title bar's menu: the JSON of an ActionBarMenuConfig. */
    @Autowired
    public String actionBarMenu;
    @Autowired
    public boolean reloadWhenLogin;

    private CommonWebViewFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected int layoutResID() {
        return R.layout.web_activity_common_webview;
    }

    @Override
    protected TitleBarOptions titleBarOptions() {
        return showTitle ? new TitleBarOptions(title) : null;
    }

    @Override
    protected void initView() {
        new ActionBarMenuController(this).renderMenu(getTitleBarMenuContainer(), actionBarMenu);
        fragment = (CommonWebViewFragment) getSupportFragmentManager().findFragmentById(R.id.web_fragment_container);
        if (fragment == null) {
            fragment = CommonWebViewFragment.newInstance(url, usePost, withHead, data);
            getSupportFragmentManager().beginTransaction().add(R.id.web_fragment_container, fragment).commitNow();
        }
    }

    @Override
    public void onBackPressed() {
        if (fragment != null && fragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    /** A login reloads the page when the route asked for that (and the page itself did not). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountStateEvent(AccountStateEvent event) {
        if (reloadWhenLogin && event.isLoggedIn() && fragment != null && !fragment.isReloadWhenLogin()) {
            fragment.reload();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
