/*
 * Hosts a pull-to-refresh WebView with a loading view, an error view with retry, and an ad
 * container, and switches between them as a page loads, fails or times out. After inflation, a
 * caller must attach a BaseWebInterface through setWebPageHost or resetWebInterface, then start a
 * load with loadUrl or loadUrlWithParams. Each load posts a 30-second timeout on the main-thread
 * handler; full progress cancels it, and the timeout shows the error view. The flags hasError,
 * timedOut and pageLoaded are shared between the WebViewClient, the chrome client, the timeout
 * runnable and loadPage. release tears the views and bridge down, after which loadPage returns
 * immediately.
 */
package com.syvetor.business.view;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.syvetor.base.utils.ToastUtils2;
import com.syvetor.business.R;
import com.syvetor.business.net.NetRequestHelper;
import com.syvetor.business.net.webviewcache.WebResourceCache;
import unnamed.AppLogger;
import com.syvetor.business.web.BaseWebChromeClient;
import com.syvetor.business.web.BaseWebInterface;
import com.syvetor.business.web.WebPageHost;
import com.syvetor.business.web.WebViewUtils;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

import unnamed.DebugConfig;
import unnamed.ViewVisibilityUtils;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class QuanWebView extends RelativeLayout implements WebPageHost, BaseWebChromeClient.FileChooserCallback {

    protected final String tag = this.getClass().getSimpleName();

    protected BaseWebView webView;


    protected CommonPullToRefreshWebView refreshView;


    protected CommonErrorView errorView;

    protected FeedAdContainerView adContainerView;

    protected View loadingView;

    protected View loadingGameView;


    protected String url;

    protected Handler handler;

    /**
     * 30 * 1000 gives 30000 ms, the delay before timeoutRunnable fires after each loadPage call.
     */
    protected final long timeoutMillis = 30 * 1000L;

    protected Runnable timeoutRunnable;

    protected boolean debugEnabled = DebugConfig.isDebug();

    /**
     * Set by onReceivedError and by the timeout, and read in onPageFinished to choose between the
     * page and the error view; cleared when a fresh load starts and right after the error view is
     * shown.
     */
    protected boolean hasError = false;

    /**
     * Set only by the timeout runnable and consumed by onProgressChanged, which then skips
     * removing a runnable that has already run.
     */
    protected boolean timedOut = false;

    /**
     * Becomes true after the first error-free onPageFinished; while true, loadPage leaves the
     * current page visible instead of showing the loading view. shouldOverrideUrlLoading clears it
     * for each in-page navigation.
     */
    protected boolean pageLoaded = false;

    private RefreshListener refreshListener;


    private LoadListener loadListener;

    private BaseWebChromeClient.FileChooserCallback fileChooserCallback;

    private ResumeListener resumeListener;

    private ReloadListener reloadListener;
    private ScrollListener scrollListener;

    private ViewGroup container;

    protected BaseWebInterface webInterface;

    /**
     * These three fields are written by the two public load methods and read by loadPage, so every
     * reload or retry reuses the last values.
     */
    protected boolean sendDeviceInfo = true;

    private String extraParams;

    private boolean useJsonBridge = true;


    /**
     * Only showLoadingPage checks this; hideLoadingPage still hides the views.
     */
    private boolean loadingPageDisabled;

    public void setLoadingPageDisabled(boolean disabled) {
        this.loadingPageDisabled = disabled;
    }

    public QuanWebView(Context context) {
        super(context);
    }

    public QuanWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Passing null makes this view its own WebPageHost, using the stub implementations further
     * down.
     */
    public void resetWebInterface() {
        setWebPageHost(null);
    }

    /**
     * Does nothing before inflation has created webView. Each call builds a new BaseWebInterface
     * and installs it on the WebView, and loadPage stays a no-op until this has run at least once.
     */
    public void setWebPageHost(WebPageHost webPageHost) {

        if (webView == null) {
            return;
        }

        if (webPageHost == null) {
            this.webInterface = new BaseWebInterface(getContext(), webView, QuanWebView.this);
        } else {
            this.webInterface = new BaseWebInterface(getContext(), webView, webPageHost);
        }
        webView.setJavascriptInterface(webInterface);

    }

    protected JSONObject getExtraParams() {
        return null;
    }


    public void resumeWebView() {
        if (this.webView != null) {
            this.webView.onResume();
        }

    }

    public void pauseWebView() {
        if (this.webView != null) {
            this.webView.onPause();
        }

    }

    public void setScrollListener(ScrollListener listener) {
        this.scrollListener = listener;
    }

    public void setLoadListener(LoadListener listener) {
        this.loadListener = listener;
    }

    public void setRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setResumeListener(ResumeListener listener) {
        this.resumeListener = listener;
    }

    public void setReloadListener(ReloadListener listener) {
        this.reloadListener = listener;
    }

    /**
     * initViews runs first so the WebView exists, then init creates the handler and timeout
     * runnable that loadPage needs for its timeout.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        initViews();
        init();

    }

    private void init() {
        createHandler();
        createTimeoutRunnable();
    }

    private void createHandler() {
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Looks up the child views by layout id. Retry simply calls loadPage again, and
     * pull-to-refresh starts disabled until enablePullToRefresh(true) is called.
     */
    protected void initViews() {

        errorView = findViewById(R.id.no_data_view);
        adContainerView = findViewById(R.id.ad_container_view);

        errorView.setOnRetryClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPage();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        loadingView = findViewById(R.id.page_loading);

        loadingGameView = findViewById(R.id.page_loading_game);

        refreshView = findViewById(R.id.share_order_webView);

        enablePullToRefresh(false);

        setupWebView();
    }

    /**
     * The existing webView is reused when set. Render-process recovery assigns a new one before
     * calling this, so the settings, clients and listeners below attach to whichever WebView is
     * current.
     */
    protected void setupWebView() {


        if (webView == null) {
            webView = refreshView.getRefreshableView();

        }

        // 取消滑动到底部/顶部出现蓝色背景
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        WebViewUtils.setupWebView(getContext().getApplicationContext(), webView, debugEnabled);

        //加载
        webView.setWebChromeClient(new BaseWebChromeClient(this) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Full progress notifies the load listener, ends any refresh animation and cancels
                // the pending timeout.
                if (newProgress >= 100) {
                    if (loadListener != null) {
                        loadListener.onLoaded();
                    }

                    //结束刷新
                    onRefreshComplete();

                    // The timeout has already run and shown the error view, so there is nothing
                    // left to cancel; the flag is reset for the next load.
                    if (timedOut) {
                        timedOut = false;
                        return;
                    }

                    if (handler != null && timeoutRunnable != null) {
                        handler.removeCallbacks(timeoutRunnable);
                    }


                }
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // URLs that WebViewUtils handles externally are consumed here. Otherwise the flags
                // are reset so the new page goes through the same success/error handling, and it
                // is loaded in this WebView, hence the return of true.
                if (WebViewUtils.handleExternalUrl(getContext(), url)) {
                    return true;
                }
                pageLoaded = false;
                hasError = false;
                view.loadUrl(url);
                SensorsDataAutoTrackHelper.loadUrl2(view, url);
                return true;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view,
                                                              WebResourceRequest request) {
                // The cache's result is handed straight to the WebView; by platform rules a null
                // response lets the WebView fetch the resource itself.
                return WebResourceCache.getInstance().interceptRequest(request);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return WebResourceCache.getInstance().interceptUrl(url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                if (debugEnabled) {
                    Logger.t(tag).d(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Only the flag is set here; the switch to the error view happens later, in
                // onPageFinished.
                hasError = true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书校验失败时不继续加载
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);


                // On success the WebView and refresh view are shown, but the loading view is not
                // hidden here; only hideLoadingPage or the error branch hides it.
                if (!hasError) {//没有出错的情况下，显示webView
                    pageLoaded = true;
                    hideErrorView();
                    showWebView();
                    showRefreshView();
                } else {//出错了，显示errorView
                    showErrorView();
                    hideLoadingPage();
                    hideWebView();
                    hideRefreshView();
                    // Cleared after the error is shown, so a retry through loadPage or a
                    // navigation starts without a stale error.
                    hasError = false;
                }

            }


            @Override
            public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                //打点上报
                try {
                    JSONObject properties = new JSONObject();
                    properties.put(
                            StringDecoder.decode(new byte[]{},
                                    new byte[]{}),
                            StringDecoder.decode(new byte[]{},
                                    new byte[]{})
                    );
                    properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            detail.didCrash());
                    SensorsDataAPI.sharedInstance().track(StringDecoder.decode(new byte[]{},
                            new byte[]{}), properties);
                } catch (Exception e) {
                    e.printStackTrace();

                }

                boolean debug = DebugConfig.isDebug();
                // RenderProcessGoneDetail is only delivered from API 26; older levels defer to the
                // default handling.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (debug) {
                        com.syvetor.business.utils.AppLogger.logDebug(
                                StringDecoder.decode(new byte[]{}, new byte[]{})
                                        + detail.didCrash());
                        ToastUtils2.show(getContext(),
                                StringDecoder.decode(new byte[]{}, new byte[]{})
                                        + detail.didCrash());
                    }
                    // If the renderer was stopped rather than crashed, the view rebuilds itself
                    // and reloads, and returning true tells the WebView the loss was handled.
                    // After a real crash it returns false.
                    if (!detail.didCrash()) {
                        if (webView != null) {
                            webView = null;
                        }
                        // The new WebView replaces the refresh view's content with text zoom fixed
                        // at 100 and the current bridge reattached. setupWebView then re-applies
                        // settings and clients because webView is now non-null, and loadPage
                        // reloads the stored URL.
                        webView = new BaseWebView(getContext());
                        refreshView.setRefreshContent(webView);
                        webView.getSettings().setTextZoom(100);
                        webView.setJavascriptInterface(webInterface);
                        setupWebView();
                        loadPage();
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return super.onRenderProcessGone(view, detail);
                }


            }
        });

        refreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh reloads through the WebView itself, not loadPage, so no timeout
                // is posted and the post data or headers are not rebuilt.
                if (webView == null) {
                    return;
                }
                webView.reload();
                if (refreshListener != null) {
                    refreshListener.onRefresh();
                }
            }
        });

        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimetype, long contentLength) {

                // fileName stays null when there is no Content-Disposition or the decoded marker
                // is not found; otherwise it is the text from nine characters past the match
                // start.
                String fileName = null;
                int nStartPos;
                if (!TextUtils.isEmpty(contentDisposition) && (nStartPos = contentDisposition.indexOf(
                        StringDecoder.decode(
                                new byte[]{},
                                new byte[]{}))) >= 0) {
                    fileName = contentDisposition.substring(
                            nStartPos + 9);
                }

                // Any exception from the download call is dropped without feedback.
                try {
                    webInterface.downloadFile(fileName, url);
                } catch (Exception e) {
                }
            }
        });


        // Only the new vertical offset is forwarded; the other scroll values are ignored.
        webView.setScrollListener(new BaseWebView.OnScrollListener() {
            @Override
            public void onScroll(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollListener != null) {
                    scrollListener.onScrolled(scrollY);
                }
            }
        });


    }


    public WebView getWebView() {
        return webView;
    }

    public String getUrl() {
        return url;
    }


    protected void createTimeoutRunnable() {
        // Fires 30 s after loadPage unless full progress removed it first. It marks both timeout
        // and error, stops the refresh animation and shows the error view in place of the page.
        timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                timedOut = true;
                hasError = true;

                if (refreshView != null) {
                    refreshView.onRefreshComplete();
                }

                hideWebView();
                hideLoadingPage();
                showErrorView();

            }
        };
    }

    /**
     * Uses the JSON bridge path, so basicInfo plus any extra params is posted to the URL.
     */
    public void loadUrlWithParams(String url, String params, boolean sendDeviceInfo) {
        this.url = url;
        this.useJsonBridge = true;
        this.sendDeviceInfo = sendDeviceInfo;
        this.extraParams = params;
        loadPage();
    }

    /**
     * extraParams is not cleared here, so parameters from an earlier loadUrlWithParams are still
     * merged into basicInfo.
     */
    public void loadUrl(String url, boolean sendDeviceInfo) {
        this.useJsonBridge = false;
        this.url = url;
        this.sendDeviceInfo = sendDeviceInfo;
        loadPage();
    }

    protected void loadPage() {

        // Both a WebView and a bridge are required; before setWebPageHost or after release,
        // nothing happens, including no timeout.
        if (this.webView == null || this.webInterface == null) {
            return;
        }

        // Only before the first successful page is the loading view shown; later calls keep the
        // current page on screen.
        if (!pageLoaded) {
            hasError = false;
            showLoadingPage();
            hideErrorView();
            hideWebView();
        }

        onRefreshComplete();


        // Removing before posting keeps exactly one pending timeout, so calling loadPage twice
        // restarts the 30 s countdown instead of queuing two.
        if (handler != null && timeoutRunnable != null) {
            handler.removeCallbacks(timeoutRunnable);

            //超时判断
            handler.postDelayed(timeoutRunnable, timeoutMillis);
        }


        try {

            JSONObject basicInfo = new JSONObject();
            HashMap<String, String> headers = new HashMap<String, String>();

            // Device info goes into both the JSON body, as an object under a decoded key, and a
            // header, as its string form; it is built twice, once from the application context.
            if (sendDeviceInfo) {
                basicInfo.put(StringDecoder.decode(new byte[]{},
                                new byte[]{}),
                        NetRequestHelper.buildBasicParams(getContext().getApplicationContext()));
                headers.put(StringDecoder.decode(new byte[]{},
                        new byte[]{}), NetRequestHelper.buildBasicParams(getContext()).toString());
            }


            // Each key of the extra JSON is copied into basicInfo, overwriting an equal key; for
            // example {"a":1} adds a=1. Invalid JSON throws and is swallowed below, so nothing
            // loads while the loading view and timeout stay, and the error view appears after 30
            // s.
            if (extraParams != null && !TextUtils.isEmpty(extraParams)) {


                JSONObject extraParamsJson = new JSONObject(extraParams);
                Iterator<String> iterator = extraParamsJson.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    basicInfo.put(key, extraParamsJson.get(key));
                }

            }


            // The bridge path posts basicInfo; the plain path never sends the JSON body and uses
            // it only to choose between a load with and without headers.
            if (this.useJsonBridge) {
                WebViewUtils.postJsonToUrl(webView, url, basicInfo);
            } else {
                String postDataStr = basicInfo.toString();
                if (TextUtils.isEmpty(postDataStr) || postDataStr.equals(
                        StringDecoder.decode(new byte[]{},
                                new byte[]{}))) {
                    webView.loadUrl(url);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                } else {
                    // headers holds at most the device-info entry, and is empty when
                    // sendDeviceInfo is false.
                    webView.loadUrl(url, headers);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, url, headers);
                }
            }


        } catch (Exception e) {
        }


    }

    public boolean canGoBack() {
        return webView != null && webView.canGoBack();
    }

    public void goBack() {
        if (webView != null) {
            webView.goBack();
        }
    }

    public void reloadWebView() {
        if (webView != null) {
            webView.reload();
        }
    }

    protected void showWebView() {
        ViewVisibilityUtils.show(webView);
    }

    protected void hideWebView() {
        ViewVisibilityUtils.hide(webView);
    }

    protected void showRefreshView() {
        ViewVisibilityUtils.show(refreshView);
    }

    protected void hideRefreshView() {
        ViewVisibilityUtils.hide(refreshView);
    }



    @Override
    public void showLoadingPage() {
        if (loadingPageDisabled) {
            return;
        }
        ViewVisibilityUtils.show(loadingView);
    }

    @Override
    public void hideLoadingPage() {
        ViewVisibilityUtils.hide(loadingGameView);
        ViewVisibilityUtils.hide(loadingView);
    }



    @Override
    public void enablePullToRefresh(boolean enablePullToRefresh) {
        if (refreshView != null) {
            refreshView.setEnableRefresh(enablePullToRefresh);
        }
    }

    @Override
    public void enableReloadWhenLogin(boolean enableReloadWhenLogin) {
        if (reloadListener != null) {
            reloadListener.onReloadEnabled(enableReloadWhenLogin);
        }
    }

    /**
     * This and the other WebPageHost methods with empty bodies do nothing when this view acts as
     * its own host.
     */
    @Override
    public void enableUploadAdSdkStatistic(boolean uploadAdStatistic) {

    }


    @Override
    public void enableOnBackPressed(boolean enableOnBackPressed) {

    }

    @Override
    public void enableOnResumeOnPause(boolean enableOnResumeOnPause) {
        if (resumeListener != null) {
            resumeListener.onResumeOnPauseChanged(enableOnResumeOnPause);
        }
    }

    @Override
    public void pullToRefresh() {
        if (refreshView != null) {
            refreshView.autoRefresh();
        }
    }

    @Override
    public void onRefreshComplete() {
        if (refreshView != null) {
            refreshView.onRefreshComplete();
        }
    }


    protected void showErrorView() {
        ViewVisibilityUtils.show(errorView);
    }

    protected void hideErrorView() {
        ViewVisibilityUtils.hide(errorView);
    }

    @Override
    public void reload() {
        loadPage();
    }

    @Override
    public FeedAdContainerView getFeedAdContainer() {
        return adContainerView;
    }

    @Override
    public void close() {

    }

    /**
     * With this view as host, the bridge gets no Activity from here.
     */
    @Override
    public Activity getActivity() {
        return null;
    }

    @Override
    public void hideLoadingDialog() {

    }

    @Override
    public String getWebviewTitle() {
        return "";
    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void updateCoveredActionBar(JSONObject params) {

    }

    @Override
    public void setActionButtons(String jsonString) {
    }


    @Override
    public String getPathId() {
        return null;
    }


    @Override
    public void updateTipStatus(int type) {
    }

    /**
     * Falls back to {0, 0} once release has cleared refreshView.
     */
    @Override
    public int[] getWebViewLocationOnScreen() {
        int[] result = new int[]{0, 0};
        if (refreshView == null) {
            return result;
        }
        return refreshView.getWebViewLocationOnScreen();
    }

    @Override
    public String getPushArriveId() {
        return "";
    }

    /**
     * Ends animations, destroys the WebView before the bridge that wraps it, and drops listeners
     * and the handler; afterwards loadPage and the view-dependent methods return early.
     */
    public void release() {

        if (refreshView != null) {
            refreshView.onRefreshComplete();
            refreshView.clearAnimation();
            refreshView = null;
        }

        if (webView != null) {
            WebViewUtils.destroyWebView(webView);
            webView = null;
        }

        if (webInterface != null) {
            webInterface.destory();
            webInterface = null;
        }

        if (loadingView != null) {
            loadingView.clearAnimation();
            loadingView = null;
        }

        if (errorView != null) {
            errorView.setOnRetryClickListener(null);
            errorView = null;
        }
        setLoadListener(null);
        setFileChooserCallback(null);
        handler = null;
        timeoutRunnable = null;
    }

    /**
     * Both chooser calls are forwarded to the registered callback and silently dropped when none
     * is set, as after release.
     */
    @Override
    public void openFileChooserCallBack(ValueCallback<Uri> uriValueCallback, String acceptType) {
        if (fileChooserCallback != null) {
            fileChooserCallback.openFileChooserCallBack(uriValueCallback, acceptType);
        }
    }

    @Override
    public void showFileChooserCallBack(ValueCallback<Uri[]> filePathCallback) {
        if (fileChooserCallback != null) {
            fileChooserCallback.showFileChooserCallBack(filePathCallback);
        }
    }

    public void setFileChooserCallback(BaseWebChromeClient.FileChooserCallback callback) {
        this.fileChooserCallback = callback;
    }


    /**
     * Called after a pull-to-refresh has started the WebView reload.
     */
    public interface RefreshListener {
        void onRefresh();
    }


    /**
     * Called each time progress reaches 100, including after a timeout.
     */
    public interface LoadListener {
        void onLoaded();
    }

    public interface ResumeListener {
        void onResumeOnPauseChanged(boolean enabled);
    }

    /**
     * Receives the flag the page sets through enableReloadWhenLogin.
     */
    public interface ReloadListener {
        void onReloadEnabled(boolean enabled);
    }

    public interface ScrollListener {
        void onScrolled(int scrollY);
    }
}
