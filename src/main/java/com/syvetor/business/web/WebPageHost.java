package com.syvetor.business.web;

import android.app.Activity;

import com.syvetor.business.view.FeedAdContainerView;

import org.json.JSONObject;

/**
 * The screen that shows a web page, as the page's JavaScript bridge ({@link BaseWebInterface}) reaches it.
 */
public interface WebPageHost {

    void close();

    void showLoadingPage();

    void hideLoadingPage();

    void showLoadingDialog();

    void hideLoadingDialog();

    void enablePullToRefresh(boolean enable);

    void pullToRefresh();

    void onRefreshComplete();

    void reload();

    /** Whether the page is reloaded when the user logs in. */
    void enableReloadWhenLogin(boolean enable);

    void enableUploadAdSdkStatistic(boolean enable);

    /** Whether the back key goes to the page instead of closing the screen. */
    void enableOnBackPressed(boolean enable);

    /** Whether the page is told when the screen resumes and pauses. */
    void enableOnResumeOnPause(boolean enable);

    /** Shows the action bar laid over the page as the JSON configures it. */
    void updateCoveredActionBar(JSONObject config);

    /** Puts the page's buttons (a JSON button list) on the action bar. */
    void setActionButtons(String buttonsJson);

    void updateTipStatus(int status);

    Activity getActivity();

    /** The layer over the page that holds the page's ad views (null when the screen has none). */
    FeedAdContainerView getFeedAdContainer();

    String getWebviewTitle();

    String getPathId();

    String getPushArriveId();

    int[] getWebViewLocationOnScreen();
}
