/*
 * Shows a web page inside a translucent, dialog-styled activity. It loads the page either as a
 * JSON POST or as a GET with optional headers, and picks between the page and a retryable error
 * view. onCreate reads the extras, builds the views, shows the loading dialog, starts a 30-second
 * timeout and then calls postUrlData. The shared flags hasError, loadSuccess and timeout carry
 * failure signals from the error callback, the network check and the timeout into the progress-100
 * handler, which decides what is shown. As a WebPageHost, the activity lets the page's JavaScript
 * bridge close it, reload it, and turn on back-press and resume/pause callbacks into the page.
 */
package com.syvetor.web;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.orhanobut.logger.Logger;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.syvetor.business.activity.BaseLoadingActivity;
import com.syvetor.business.net.NetRequestHelper;
import com.syvetor.business.utils.DeviceInfo;
import com.syvetor.business.view.BaseWebView;
import com.syvetor.business.view.CommonErrorView;
import com.syvetor.business.view.FeedAdContainerView;
import com.syvetor.business.web.BaseWebInterface;
import com.syvetor.business.web.WebPageHost;
import com.syvetor.business.web.WebViewUtils;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DebugConfig;

@Route(path = "/web/CommonDialogWebViewActivity")
public class CommonDialogWebViewActivity extends BaseLoadingActivity implements WebPageHost {

    /**
     * Controls only the progress and error logging and the debug argument passed to
     * WebViewUtils.setupWebView.
     */
    private final boolean DEBUG = DebugConfig.isDebug();

    private final String TAG = getClass().getSimpleName();
    /**
     * The keys are decoded once, when the class loads, and initData reads the intent extras under
     * them.
     */
    public static final String KEY_URL = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_USE_POST = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_WITH_HEAD = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_DATA = StringDecoder.decode(new byte[]{}, new byte[]{});

    private BaseWebView contentWebView;
    private CommonErrorView carNoDataView;
    private BaseWebInterface webAppInterface;
    private View backgroundView;
    private ImageView closeButton;
    /**
     * The value is in milliseconds, so 30_000 is 30 seconds.
     */
    private final long LOAD_TIME_OUT = 30_000; //   默认 30秒 超时时间

    private Handler handler = new Handler();
    private Runnable timeoutRunnable; //  webview 加载超时时显示没有数据状态

    private boolean hasError = false; //  webview 加载异常 是否加载失败
    /**
     * This is set only when progress reaches 100 with no error pending. onBackPressed requires it
     * before it hands the back press to the page.
     */
    private boolean loadSuccess = false;
    private boolean timeout = false; //  webview 是否已加载超时

    /**
     * These fields are filled from the intent by initData and also by ARouter injection.
     */
    protected String url;
    protected boolean usePost;
    protected boolean withHead;
    /**
     * The page turns this on through enableOnBackPressed. When it is on, back presses on a loaded
     * page are sent to the page's JavaScript instead of closing the activity.
     */
    protected boolean takeOverBackPressed;
    protected boolean callbackWhenResumAndPause;
    protected String data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same fade pair is replayed in finish, so opening and closing animate the same way.
        overridePendingTransition(R.anim.web_common_dialog_webview_alpha_in,
                R.anim.web_common_dialog_webview_alpha_out);
        setContentView(R.layout.web_activity_common_dialog_webview);
        //  解析参数
        initData();
        initTimeoutRunable();
        initView();
        // Clears any earlier error, shows the loading dialog and hides the WebView before loading.
        // Removing pending callbacks first ensures only one timeout is queued.
        hasError = false;
        showLoadingDialog();
        hideContentView();
        handler.removeCallbacks(timeoutRunnable);
        handler.postDelayed(timeoutRunnable, LOAD_TIME_OUT);
        postUrlData();
    }

    private void initData(){
        Intent intent = getIntent();
        if (intent != null){
            // url stays null if the extra is missing. If the intent itself is null, every field
            // keeps its Java default (false or null).
            url = intent.getStringExtra(KEY_URL);

            // Unlike the Java defaults, a missing flag here means POST and attach the basic
            // params.
            usePost = intent.getBooleanExtra(KEY_USE_POST, true);

            withHead = intent.getBooleanExtra(KEY_WITH_HEAD, true);

            data = intent.getStringExtra(KEY_DATA);
        }
    }

    private void initView() {
        backgroundView = findViewById(R.id.dialog_webview_layout);
        // The background starts fully transparent and is only made opaque (alpha 255) once
        // progress reaches 100.
        backgroundView.getBackground().setAlpha(0);
        backgroundView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        closeButton = findViewById(R.id.dialog_webview_close_bt);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        carNoDataView = findViewById(R.id.no_data_view);
        // Retry runs the same sequence as onCreate: reset the error, show loading, hide both
        // views, re-arm the timeout and load again. It does nothing once the WebView or interface
        // has been released.
        carNoDataView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (contentWebView != null && webAppInterface != null) {
                    hasError = false;
                    showLoadingDialog();
                    hideNoDataView();
                    hideContentView();
                    if (handler != null && timeoutRunnable != null) {
                        handler.removeCallbacks(timeoutRunnable);
                        handler.postDelayed(timeoutRunnable, LOAD_TIME_OUT);
                    }
                    postUrlData();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        contentWebView = findViewById(R.id.dialog_webview);
        contentWebView.setBackgroundColor(android.graphics.Color.TRANSPARENT);
        contentWebView.getBackground().setAlpha(0);
        // The JavaScript interface is attached before setupWebView, so it must run after
        // contentWebView is assigned.
        initWebViewInterface();
        WebViewUtils.setupWebView(getApplicationContext(), contentWebView, DEBUG);
        contentWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (DEBUG) {
                    Logger.t(TAG).d(StringDecoder.decode(new byte[]{}, new byte[]{}) + newProgress);
                }
                // Progress reaches 100 both when a page succeeds and when it fails. hasError, set
                // earlier by onReceivedError or the network check, decides which view is shown.
                if (newProgress >= 100) {
                    closeButton.setVisibility(View.VISIBLE);
                    backgroundView.getBackground().setAlpha(255);
                    // The timeout runnable has already shown the error view. The flag is consumed
                    // and the late finish is ignored, so the error view stays up.
                    if (timeout) {
                        timeout = false;
                        return;
                    }
                    if (!hasError) {
                        loadSuccess = true;
                        hideLoadingDialog();
                        hideNoDataView();
                        showContentView();
                    } else {
                        showNoDataView();
                        hideLoadingDialog();
                        hideContentView();
                        // Clears the error so a later navigation that finishes cleanly can show
                        // its content.
                        hasError = false;
                    }
                    if (handler != null && timeoutRunnable != null) {
                        handler.removeCallbacks(timeoutRunnable);
                    }
                } else {
                    // While loading, a lost network connection marks the load as failed, so
                    // reaching 100 shows the error view.
                    if (!DeviceInfo.isNetworkAvailable(getApplicationContext())) {
                        hasError = true;
                    }
                }
            }
        });
        contentWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (DEBUG) {
                    Logger.t(TAG).d(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                // This only records the failure. The view switch waits for progress 100 or the
                // timeout.
                hasError = true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links that WebViewUtils handles externally never load here. Every other link
                // loads in this WebView with the flags reset.
                if (WebViewUtils.handleExternalUrl(CommonDialogWebViewActivity.this, url)) {
                    return true;
                }
                loadSuccess = false;
                hasError = false;
                view.loadUrl(url);
                SensorsDataAutoTrackHelper.loadUrl2(view, url);
                return true;
            }
        });
    }

    private void initWebViewInterface() {
        if (contentWebView == null) {
            return;
        }
        webAppInterface = new BaseWebInterface(getApplicationContext(), contentWebView, this);
        contentWebView.setJavascriptInterface(webAppInterface);
    }

    private void postUrlData() {
        // Resetting the flags here means the outcome is judged only on this load.
        loadSuccess = false;
        hasError = false;
        if (usePost) {
            JSONObject objectData = new JSONObject();
            try {
                // The body holds the basic params under a decoded key. Then each top-level key of
                // data is copied in, and a data key with the same name replaces it. For example,
                // data {"a":1} gives a body with the params entry plus a=1.
                if (withHead) {
                    objectData.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            NetRequestHelper.buildBasicParams(getApplicationContext()));
                }

                if (data != null && !TextUtils.isEmpty(data)) {
                    JSONObject dataJson = new JSONObject(data);
                    for (Iterator iterator = dataJson.keys(); iterator.hasNext(); ) {
                        String key = (String) iterator.next();
                        objectData.put(key, dataJson.get(key));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            WebViewUtils.postJsonToUrl(contentWebView, url, objectData);
        } else {
            // For GET, the params go in as their JSON string and data goes in as a raw header
            // value.
            HashMap<String, String> headers = new HashMap<>();
            if (withHead) {
                headers.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        NetRequestHelper.buildBasicParams(getApplicationContext()).toString());
            }
            if (data != null && !TextUtils.isEmpty(data)) {
                headers.put(StringDecoder.decode(new byte[]{}, new byte[]{}), data);
            }
            // With withHead false and data empty, no headers are added and the plain loadUrl
            // overload is used.
            if (headers.isEmpty()) {
                contentWebView.loadUrl(url);
                SensorsDataAutoTrackHelper.loadUrl2(contentWebView, url);
            } else {
                contentWebView.loadUrl(url, headers);
                SensorsDataAutoTrackHelper.loadUrl2(contentWebView, url, headers);
            }
        }
    }

    private void initTimeoutRunable(){
        timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                if (DEBUG) {
                    Logger.t(TAG).d(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                // Setting timeout makes the next progress-100 callback leave the error view in
                // place. Setting hasError keeps onBackPressed from sending the back press to the
                // page.
                timeout = true;
                hasError = true;
                hideContentView();
                hideLoadingDialog();
                showNoDataView();
            }
        };
    }

    private void showContentView() {
        if (contentWebView != null && contentWebView.getVisibility() != View.VISIBLE) {
            contentWebView.setVisibility(View.VISIBLE);
        }
    }

    private void hideContentView() {
        // INVISIBLE keeps the WebView's layout space, while hideNoDataView uses GONE and removes
        // the error view from the layout.
        if (contentWebView != null && contentWebView.getVisibility() != View.INVISIBLE) {
            contentWebView.setVisibility(View.INVISIBLE);
        }
    }

    private void showNoDataView() {
        if (carNoDataView != null && carNoDataView.getVisibility() != View.VISIBLE) {
            carNoDataView.setVisibility(View.VISIBLE);
        }
    }

    private void hideNoDataView() {
        if (carNoDataView != null && carNoDataView.getVisibility() != View.GONE) {
            carNoDataView.setVisibility(View.GONE);
        }
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void enablePullToRefresh(boolean enable) {

    }

    @Override
    public void onRefreshComplete() {

    }

    @Override
    public void pullToRefresh() {

    }

    @Override
    public void enableOnResumeOnPause(boolean enable) {
        callbackWhenResumAndPause = enable;
    }

    @Override
    public void enableReloadWhenLogin(boolean enable) {

    }

    @Override
    public void updateTipStatus(int status) {

    }

    @Override
    public void enableUploadAdSdkStatistic(boolean enable) {

    }

    @Override
    public void enableOnBackPressed(boolean enable) {
        takeOverBackPressed = enable;
    }

    /**
     * Loads again with the same url and body but does not show the loading dialog or re-arm the
     * timeout.
     */
    @Override
    public void reload() {
        postUrlData();
    }

    @Override
    public void updateCoveredActionBar(JSONObject settings) {

    }

    @Override
    public FeedAdContainerView getFeedAdContainer() {
        return null;
    }

    @Override
    public int[] getWebViewLocationOnScreen() {
        // Returns {0, 0} once the WebView has been destroyed. Otherwise the array holds window
        // coordinates, not screen coordinates.
        int locationxy[] = new int[]{0, 0};
        if (contentWebView == null) {
            return locationxy;
        }
        contentWebView.getLocationInWindow(locationxy);
        return locationxy;
    }

    @Override
    public void showLoadingPage() {

    }

    @Override
    public void hideLoadingPage() {

    }

    @Override
    public String getWebviewTitle() {
        return "";
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public String getPathId() {
        return null;
    }

    @Override
    public String getPushArriveId() {
        return null;
    }

    @Override
    public void setActionButtons(String actionButtons) {

    }

    /**
     * Nulling the field makes repeated calls harmless, since both onDetachedFromWindow and
     * onDestroy call this.
     */
    private void destroyWebView() {
        if (contentWebView != null) {
            WebViewUtils.destroyWebView(contentWebView);
            contentWebView = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page receives resume and pause notifications only after it asks for them through
        // enableOnResumeOnPause.
        if (callbackWhenResumAndPause) {
            WebViewUtils.executeJavascript(contentWebView, StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (callbackWhenResumAndPause) {
            WebViewUtils.executeJavascript(contentWebView, StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    @Override
    public void onBackPressed() {
        // The page gets the back press only if it asked for it and its last load finished without
        // error. Otherwise the default handling closes the activity.
        if (takeOverBackPressed && contentWebView != null && loadSuccess && !hasError) {
            WebViewUtils.executeJavascript(contentWebView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            super.onBackPressed();
        }
    }


    @Override
    public void onDetachedFromWindow() {
        destroyWebView();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyWebView();
        if (webAppInterface != null) {
            webAppInterface.destory();
            webAppInterface = null;
        }
        contentWebView = null;
        if (carNoDataView != null) {
            carNoDataView.setOnRetryClickListener(null);
            carNoDataView = null;
        }
        // Removing the pending timeout stops it firing after destruction. Setting handler to null
        // is what the null checks in the retry and progress handlers guard against.
        if (handler != null) {
            handler.removeCallbacks(timeoutRunnable);
            handler = null;
        }
        timeoutRunnable = null;
    }

    @Override
    public void finish() {
        // Overriding the transition here makes every close path fade out, whether it comes from a
        // tap outside, the close button, close() or back.
        super.finish();
        overridePendingTransition(R.anim.web_common_dialog_webview_alpha_in,
                R.anim.web_common_dialog_webview_alpha_out);
    }
}
