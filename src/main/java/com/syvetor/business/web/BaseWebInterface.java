package com.syvetor.business.web;

import android.content.Context;

import com.syvetor.business.cocos.feed_display_support.FeedAdManager;
import com.syvetor.business.view.BaseWebView;
import com.syvetor.business.view.FeedAdContainerView;

import org.json.JSONObject;

import unnamed.ApkDownloader;
import unnamed.MainThreadPoster;

import wendu.dsbridge.CompletionHandler;

/**
 * The JavaScript bridge of the app's web pages. The page calls these public methods by name through the web view's
 * bridge ({@code _dsbridge.call(name, {"data": {...}})}); each hands the request to the screen showing the page
 * ({@link WebPageHost}) on the main thread. The screen calls the page back with the {@code JS_*} scripts.
 */
public class BaseWebInterface {

    /** Argument keys of the page's calls. */
    public static final String KEY_ENABLE = "enable";
    public static final String KEY_STATUS = "status";
    public static final String KEY_URL = "url";
    public static final String KEY_NAME = "name";

    /** Scripts the screen runs in the page when it resumes or pauses and when the page takes the back key. */
    public static final String JS_ON_RESUME = "window.onWebViewResume && window.onWebViewResume()";
    public static final String JS_ON_PAUSE = "window.onWebViewPause && window.onWebViewPause()";
    public static final String JS_ON_BACK_PRESSED = "window.onWebViewBackPressed && window.onWebViewBackPressed()";

    private final Context context;
    private WebPageHost host;
    private FeedAdManager adManager;

    /** The bridge of the page in webView, shown by host (the web view answers the page's calls itself). */
    public BaseWebInterface(Context context, BaseWebView webView, WebPageHost host) {
        this.context = context.getApplicationContext();
        this.host = host;
    }

    public void close(JSONObject params) {
        onHost(host -> host.close());
    }

    public void showLoadingPage(JSONObject params) {
        onHost(host -> host.showLoadingPage());
    }

    public void hideLoadingPage(JSONObject params) {
        onHost(host -> host.hideLoadingPage());
    }

    public void showLoadingDialog(JSONObject params) {
        onHost(host -> host.showLoadingDialog());
    }

    public void hideLoadingDialog(JSONObject params) {
        onHost(host -> host.hideLoadingDialog());
    }

    public void enablePullToRefresh(JSONObject params) {
        boolean enable = enabled(params);
        onHost(host -> host.enablePullToRefresh(enable));
    }

    public void pullToRefresh(JSONObject params) {
        onHost(host -> host.pullToRefresh());
    }

    public void onRefreshComplete(JSONObject params) {
        onHost(host -> host.onRefreshComplete());
    }

    public void reload(JSONObject params) {
        onHost(host -> host.reload());
    }

    public void enableReloadWhenLogin(JSONObject params) {
        boolean enable = enabled(params);
        onHost(host -> host.enableReloadWhenLogin(enable));
    }

    public void enableUploadAdSdkStatistic(JSONObject params) {
        boolean enable = enabled(params);
        onHost(host -> host.enableUploadAdSdkStatistic(enable));
    }

    public void enableOnBackPressed(JSONObject params) {
        boolean enable = enabled(params);
        onHost(host -> host.enableOnBackPressed(enable));
    }

    public void enableOnResumeOnPause(JSONObject params) {
        boolean enable = enabled(params);
        onHost(host -> host.enableOnResumeOnPause(enable));
    }

    /** The action bar laid over the page, configured by the JSON the page passes. */
    public void updateActionBar(JSONObject config) {
        if (config != null) {
            onHost(host -> host.updateCoveredActionBar(config));
        }
    }

    /** The page's action-bar buttons: the JSON of a button list. */
    public void setActionButtons(JSONObject buttons) {
        if (buttons != null) {
            String json = buttons.toString();
            onHost(host -> host.setActionButtons(json));
        }
    }

    public void updateTipStatus(JSONObject params) {
        int status = params == null ? 0 : params.optInt(KEY_STATUS);
        onHost(host -> host.updateTipStatus(status));
    }

    /** Loads an ad view into the page's ad layer, as the game's feed ads (the same ad parameters). */
    public void loadAdView(JSONObject params) {
        loadAdView(params, null);
    }

    /** Loads an ad view; each change of the ad's status (a JSON text) goes back to the page through the handler. */
    public void loadAdView(JSONObject params, CompletionHandler handler) {
        if (params == null) {
            return;
        }
        MainThreadPoster.postToMainThread(() -> {
            FeedAdManager ads = adManager();
            if (ads == null) {
                return;
            }
            try {
                ads.loadAd(params, result -> {
                    if (handler != null) {
                        handler.setProgressData(result);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    public void showAdView(JSONObject params) {
        if (params == null) {
            return;
        }
        MainThreadPoster.postToMainThread(() -> {
            if (adManager != null) {
                adManager.showAd(params);
            }
        });
    }

    /** The page asks for a file to be downloaded: {"url": ..., "name": ...}. */
    public void download(JSONObject params) {
        if (params != null) {
            downloadFile(params.optString(KEY_NAME, null), params.optString(KEY_URL));
        }
    }

    /** Downloads a file the page links to, through the system's download manager. */
    public void downloadFile(String fileName, String url) {
        ApkDownloader.getInstance(context).startDownload(fileName, url, null, false);
    }

    public void destory() {
        if (adManager != null) {
            adManager.destroy();
            adManager = null;
        }
        host = null;
    }

    private FeedAdManager adManager() {
        if (adManager == null && host != null) {
            FeedAdContainerView container = host.getFeedAdContainer();
            if (container != null && host.getActivity() != null) {
                adManager = new FeedAdManager(container, host.getActivity());
            }
        }
        return adManager;
    }

    private static boolean enabled(JSONObject params) {
        return params != null && params.optBoolean(KEY_ENABLE);
    }

    private interface HostCall {
        void run(WebPageHost host);
    }

    /** Runs the call on the main thread, unless the page's screen has gone meanwhile. */
    private void onHost(HostCall call) {
        MainThreadPoster.postToMainThread(() -> {
            WebPageHost current = host;
            if (current != null) {
                call.run(current);
            }
        });
    }
}
