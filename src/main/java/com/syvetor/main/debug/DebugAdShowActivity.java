/*
 * Debug screen that loads a page into a pull-to-refresh web view and drives BaseWebInterface
 * directly. It asks the interface to load two ad views with fixed parameter sets, then shows both
 * after ten seconds. The activity passes itself to the interface as the WebPageHost. Of the host
 * callbacks, only getFeedAdContainer, getWebViewLocationOnScreen and getActivity return real
 * values. The others do nothing or return null.
 */
package com.syvetor.main.debug;

import android.app.Activity;

import com.syvetor.business.activity.BaseTitleBarActivity;
import com.syvetor.business.activity.TitleBarOptions;
import com.syvetor.business.view.BaseWebView;
import com.syvetor.business.view.CommonPullToRefreshWebView;
import com.syvetor.business.view.FeedAdContainerView;
import com.syvetor.business.web.BaseWebInterface;
import com.syvetor.business.web.WebPageHost;
import com.syvetor.main.R;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.MainThreadPoster;

public class DebugAdShowActivity extends BaseTitleBarActivity implements WebPageHost {

    private FeedAdContainerView mFlAdContainer;
    private CommonPullToRefreshWebView pullToRefreshWebView;

    @Override
    protected int layoutResID() {
        return R.layout.debug_ad_show_layout;
    }

    @Override
    protected void initView() {
        // Container handed to the web interface through getFeedAdContainer.
        mFlAdContainer = findViewById(R.id.fl_ad_container);
        pullToRefreshWebView = (CommonPullToRefreshWebView) findViewById(R.id.webView);
        BaseWebView webView = pullToRefreshWebView.getRefreshableView();
        // The page URL is a decoded constant; the analytics helper is given the same URL after
        // loading.
        String url =StringDecoder.decode(new byte[]{},new byte[]{});
        webView.loadUrl(url);
        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
        // Passing this as both context and host means the interface's host requests land in the
        // callbacks below.
        BaseWebInterface webInterface = new BaseWebInterface(this, webView, this);
        try {
            // Each parameter object gets five decoded keys with fixed integers. The same object is
            // later passed to showAdView, so load and show receive identical parameters.
            JSONObject adViewParameterScheduleJsonObject = new JSONObject();
            adViewParameterScheduleJsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 358);
            adViewParameterScheduleJsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 400);
            adViewParameterScheduleJsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 60);
            adViewParameterScheduleJsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
            adViewParameterScheduleJsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 150);
            webInterface.loadAdView(adViewParameterScheduleJsonObject);

            JSONObject adViewParameterScheduleJsonObject2 = new JSONObject();
            adViewParameterScheduleJsonObject2.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 359);
            adViewParameterScheduleJsonObject2.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 400);
            adViewParameterScheduleJsonObject2.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 60);
            adViewParameterScheduleJsonObject2.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 150);
            adViewParameterScheduleJsonObject2.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 300);
            webInterface.loadAdView(adViewParameterScheduleJsonObject2);

            // Runs on the main thread after 10 * 1000 ms = 10000 ms; a failure in either show call
            // is printed and skips any remaining call.
            MainThreadPoster.postToMainThreadDelayed(() -> {
                try {
                    webInterface.showAdView(adViewParameterScheduleJsonObject);
                    webInterface.showAdView(adViewParameterScheduleJsonObject2);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            },10 *1000L);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected TitleBarOptions titleBarOptions() {
        return null;
    }

    /**
     * The host callbacks from here on ignore their arguments, so refresh, reload, close and
     * similar requests have no effect on this screen.
     */
    @Override
    public void enableUploadAdSdkStatistic(boolean isUploadAdSdkStatistic) {

    }

    @Override
    public void enablePullToRefresh(boolean isEnablePullToRefresh) {

    }

    @Override
    public void pullToRefresh() {

    }

    @Override
    public void onRefreshComplete() {

    }

    @Override
    public void reload() {

    }

    @Override
    public void enableOnResumeOnPause(boolean isEnable) {

    }

    @Override
    public void enableReloadWhenLogin(boolean isReloadWhenLogin) {

    }

    @Override
    public void setActionButtons(String buttonsJson) {
    }

    @Override
    public void enableOnBackPressed(boolean isEnable) {

    }

    @Override
    public void close() {

    }

    /**
     * The id and title getters all return null on this screen.
     */
    @Override
    public String getPathId() {
        return null;
    }

    @Override
    public String getPushArriveId() {
        return null;
    }

    @Override
    public String getWebviewTitle() {
        return null;
    }

    @Override
    public void updateCoveredActionBar(JSONObject jsonObject) {

    }

    @Override
    public FeedAdContainerView getFeedAdContainer() {
        return mFlAdContainer;
    }

    @Override
    public void updateTipStatus(int updateType) {

    }

    @Override
    public int[] getWebViewLocationOnScreen() {
        // Falls back to {0, 0} when the view has not been bound yet, that is, before initView.
        int[] result = new int[]{0, 0};
        if (null == pullToRefreshWebView) return result;
        return pullToRefreshWebView.getWebViewLocationOnScreen();
    }

    @Override
    public Activity getActivity() {
        // The activity is its own host activity.
        return this;
    }

    @Override
    public void showLoadingPage() {

    }

    @Override
    public void hideLoadingPage() {

    }
}
