/*
 * Hosts a web page built from newInstance's arguments and lets the page's JavaScript bridge steer
 * the fragment through the WebPageHost calls. onViewCreated wires the QuanWebView back to this
 * fragment as page host, file chooser and load and scroll listener, then loads the page by POST or
 * GET. Flags the page sets through its enable calls decide what onBackPressed, onResume, onPause
 * and the login event do. File inputs keep the page's callback until the picker's result comes
 * back in onActivityResult. EventBus registration spans onCreate to onDestroy, while the views are
 * released in onDestroyView.
 */
package com.syvetor.web;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;

import com.alibaba.fastjson.JSON;
import com.syvetor.business.activity.BaseLoadingActivity;
import com.syvetor.business.activity.BaseTitleBarActivity;
import com.syvetor.business.fragment.LayoutBaseFragment;
import com.syvetor.business.push.BoundedStringList;
import com.syvetor.business.router.account.AccountStateEvent;
import com.syvetor.business.view.BaseWebView;
import com.syvetor.business.view.CommonCoveredActionBar;
import com.syvetor.business.view.FeedAdContainerView;
import com.syvetor.business.view.QuanWebView;
import com.syvetor.business.web.BaseWebChromeClient;
import com.syvetor.business.web.BaseWebInterface;
import com.syvetor.business.web.WebPageHost;
import com.syvetor.business.web.WebViewUtils;
import com.syvetor.business.web.actionbarbutton.data.ActionBarButtonList;
import com.syvetor.business.web.actionbarbutton.view.ActionBarButtonController;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * A web page with the app's JavaScript bridge: pull to refresh, the error view with retry, the loading page, the
 * action bar the page configures over itself with its buttons, ad views, downloads, file inputs, and the page told of
 * resume, pause and the back key when it asks.
 */
public class CommonWebViewFragment extends LayoutBaseFragment implements WebPageHost,
        BaseWebChromeClient.FileChooserCallback, CommonCoveredActionBar.ActionBarListener {

    /**
     * Argument keys: newInstance writes them and onViewCreated reads them back.
     */
    private static final String ARG_URL = "url";
    private static final String ARG_USE_POST = "usePost";
    private static final String ARG_WITH_HEAD = "withHead";
    private static final String ARG_DATA = "data";
    /**
     * Lets onActivityResult tell the file picker's result apart from any other result routed to
     * this fragment.
     */
    private static final int REQUEST_FILE_CHOOSER = 1;

    private QuanWebView quanWebView;
    private CommonCoveredActionBar coveredActionBar;
    private ActionBarButtonController buttonController;

    /**
     * Only the page changes this through enableOnBackPressed. While false, the back key goes to
     * the page's history or to the caller.
     */
    private boolean takeOverBackPressed;
    /**
     * Set only by the page through enableOnResumeOnPause, and read in onResume and onPause.
     */
    private boolean callbackWhenResumeAndPause;
    /**
     * Set only by the page through enableReloadWhenLogin, and read by onAccountStateEvent.
     */
    private boolean reloadWhenLogin;
    /**
     * Null until onPushArrive receives an event; the page reads it through getPushArriveId.
     */
    private String pushArriveId;

    /**
     * A pending multi-file input from showFileChooserCallBack. It is held until answerFileChooser
     * answers it and clears it.
     */
    private ValueCallback<Uri[]> filePathCallback;
    /**
     * A pending single-file input from openFileChooserCallBack, answered and cleared the same way.
     */
    private ValueCallback<Uri> uploadCallback;

    /** A page at url, posted (the JSON data and the common params) or fetched with the common params as a header. */
    public static CommonWebViewFragment newInstance(String url, boolean usePost, boolean withHead, String data) {
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        args.putBoolean(ARG_USE_POST, usePost);
        args.putBoolean(ARG_WITH_HEAD, withHead);
        // Data is read only when usePost is true.
        args.putString(ARG_DATA, data);
        CommonWebViewFragment fragment = new CommonWebViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here rather than with the view, so events can arrive before onViewCreated has
        // set quanWebView.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.web_fragment_common_webview, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        quanWebView = view.findViewById(R.id.web_quan_webview);
        coveredActionBar = view.findViewById(R.id.web_covered_actionbar);
        // Lives as long as the view and is released in onDestroyView.
        buttonController = new ActionBarButtonController(requireContext());

        quanWebView.setWebPageHost(this);
        quanWebView.setFileChooserCallback(this);
        quanWebView.setLoadListener(this::hideLoadingPage);
        // The covered bar's alpha is recomputed from each new scroll offset.
        quanWebView.setScrollListener(scrollY -> coveredActionBar.updateAlphaByScroll(scrollY));
        // Passing this as listener lets the bar call setStatusBarVisibility, setLightStatusBar and
        // setStatusBarColor when the page configures it.
        coveredActionBar.setTitleWithListener(null, this);
        // Routed through the activity, so the bar's back button takes the same path as the back
        // key.
        coveredActionBar.setOnBackClickListener(v -> requireActivity().onBackPressed());

        Bundle args = requireArguments();
        String url = args.getString(ARG_URL);
        // A missing flag counts as true. A missing usePost counts as false, so the page is fetched
        // with GET.
        boolean withHead = args.getBoolean(ARG_WITH_HEAD, true);
        if (args.getBoolean(ARG_USE_POST)) {
            quanWebView.loadUrlWithParams(url, args.getString(ARG_DATA), withHead);
        } else {
            quanWebView.loadUrl(url, withHead);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        quanWebView.resumeWebView();
        // The page hears onResume only after it turned this on. Turning it on does not send a
        // resume right away.
        if (callbackWhenResumeAndPause) {
            WebViewUtils.executeJavascript(webView(), BaseWebInterface.JS_ON_RESUME);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        quanWebView.pauseWebView();
        if (callbackWhenResumeAndPause) {
            WebViewUtils.executeJavascript(webView(), BaseWebInterface.JS_ON_PAUSE);
        }
    }

    /** The back key: to the page when it took it, else back in the page's history; false when neither. */
    @Override
    public boolean onBackPressed() {
        // While the page holds the key, this returns true every time. Neither the history nor the
        // caller sees it until the page calls close() or turns takeover off.
        if (takeOverBackPressed) {
            WebViewUtils.executeJavascript(webView(), BaseWebInterface.JS_ON_BACK_PRESSED);
            return true;
        }
        // quanWebView is null before onViewCreated.
        if (quanWebView != null && quanWebView.canGoBack()) {
            quanWebView.goBack();
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both are released with the view, but the EventBus subscription lasts until onDestroy.
        buttonController.release();
        quanWebView.release();
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy, pairing the registration in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** A login reloads the page when the page asked for that. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountStateEvent(AccountStateEvent event) {
        // Only a logged-in state reloads; a logout leaves the page as it is.
        if (reloadWhenLogin && event.isLoggedIn() && quanWebView != null) {
            reload();
        }
    }

    /** The id of the push message that brought the user here, for the page. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPushArrive(BoundedStringList pushIds) {
        Object id = pushIds.getData();
        // A non-string value becomes its text. A null value clears an id kept from an earlier
        // push.
        pushArriveId = id == null ? null : String.valueOf(id);
    }

    boolean isReloadWhenLogin() {
        return reloadWhenLogin;
    }

    private BaseWebView webView() {
        // Null before the view exists. The cast throws ClassCastException if the inner view is not
        // a BaseWebView.
        return quanWebView == null ? null : (BaseWebView) quanWebView.getWebView();
    }

    // ---- WebPageHost

    @Override
    public void close() {
        Activity activity = getActivity();
        // Once the fragment is detached there is no activity, and close does nothing.
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void showLoadingPage() {
        // Unlike hideLoadingPage, this has no null check, so it must only be called while the view
        // exists.
        quanWebView.showLoadingPage();
    }

    @Override
    public void hideLoadingPage() {
        // The null check lets the load listener call this at any time.
        if (quanWebView != null) {
            quanWebView.hideLoadingPage();
        }
    }

    @Override
    public void showLoadingDialog() {
        // The dialog needs a BaseLoadingActivity host; with any other activity this call is a
        // no-op.
        if (getActivity() instanceof BaseLoadingActivity) {
            ((BaseLoadingActivity) getActivity()).showLoadingDialog();
        }
    }

    @Override
    public void hideLoadingDialog() {
        if (getActivity() instanceof BaseLoadingActivity) {
            ((BaseLoadingActivity) getActivity()).hideLoadingDialog();
        }
    }

    @Override
    public void enablePullToRefresh(boolean enable) {
        quanWebView.enablePullToRefresh(enable);
    }

    @Override
    public void pullToRefresh() {
        quanWebView.pullToRefresh();
    }

    @Override
    public void onRefreshComplete() {
        quanWebView.onRefreshComplete();
    }

    @Override
    public void reload() {
        // Also used by onAccountStateEvent after a login.
        quanWebView.reload();
    }

    @Override
    public void enableReloadWhenLogin(boolean enable) {
        reloadWhenLogin = enable;
    }

    /** Ad views report their statistics through the ad core whatever the page asks. */
    @Override
    public void enableUploadAdSdkStatistic(boolean enable) {
    }

    @Override
    public void enableOnBackPressed(boolean enable) {
        takeOverBackPressed = enable;
    }

    @Override
    public void enableOnResumeOnPause(boolean enable) {
        callbackWhenResumeAndPause = enable;
    }

    @Override
    public void updateCoveredActionBar(JSONObject config) {
        coveredActionBar.applyConfig(config);
    }

    @Override
    public void setActionButtons(String buttonsJson) {
        // fastjson gives null for null or empty input, and then the buttons stay as they were.
        ActionBarButtonList buttons = JSON.parseObject(buttonsJson, ActionBarButtonList.class);
        if (buttons != null) {
            // The controller fills the covered bar's menu container and is given the page's web
            // view.
            buttonController.populate(buttons, coveredActionBar.getMenuContainer(), webView());
        }
    }

    /** The tip status: a status other than 0 shows the red point of the page's first action-bar button. */
    @Override
    public void updateTipStatus(int status) {
        ViewGroup buttons = coveredActionBar.getMenuContainer();
        // If setActionButtons has not yet filled the bar, or the first button has no redpoint
        // view, nothing changes. Status 0 makes the point INVISIBLE, so it keeps its space.
        if (buttons.getChildCount() > 0) {
            View redPoint = buttons.getChildAt(0).findViewById(R.id.redpoint);
            if (redPoint != null) {
                redPoint.setVisibility(status != 0 ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }

    @Override
    public FeedAdContainerView getFeedAdContainer() {
        return quanWebView.getFeedAdContainer();
    }

    @Override
    public String getWebviewTitle() {
        BaseWebView webView = webView();
        // Callers always get a string: "" when there is no view or no title.
        return webView == null || TextUtils.isEmpty(webView.getTitle()) ? "" : webView.getTitle();
    }

    /** Pages here carry no statistics path. */
    @Override
    public String getPathId() {
        return null;
    }

    @Override
    public String getPushArriveId() {
        // Null until a push event has arrived.
        return pushArriveId;
    }

    @Override
    public int[] getWebViewLocationOnScreen() {
        return quanWebView.getWebViewLocationOnScreen();
    }

    // ---- CommonCoveredActionBar.ActionBarListener

    /** The covered action bar shown over the page takes the place of the screen's title bar. */
    @Override
    public void setStatusBarVisibility(int visibility) {
        // With an activity that is not a BaseTitleBarActivity, this does nothing.
        if (getActivity() instanceof BaseTitleBarActivity) {
            ((BaseTitleBarActivity) getActivity()).setTitleBarVisibility(visibility);
        }
    }

    @Override
    public void setLightStatusBar(boolean lightStatusBar) {
        View decor = requireActivity().getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Only the light-status-bar bit changes and every other flag is kept. For example, with
        // that bit set, false clears it and leaves the rest as they were.
        decor.setSystemUiVisibility(lightStatusBar ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Override
    public void setStatusBarColor(int color) {
        // requireActivity throws if the fragment is detached when the page changes the bar.
        requireActivity().getWindow().setStatusBarColor(color);
    }

    // ---- file inputs of the page

    @Override
    public void openFileChooserCallBack(ValueCallback<Uri> uriValueCallback, String acceptType) {
        uploadCallback = uriValueCallback;
        // An empty accept type widens the picker to every MIME type.
        chooseFile(TextUtils.isEmpty(acceptType) ? "*/*" : acceptType);
    }

    @Override
    public void showFileChooserCallBack(ValueCallback<Uri[]> callback) {
        if (filePathCallback != null) {
            // A new request replaces one still waiting. The old callback is answered with null so
            // its input is not left waiting.
            filePathCallback.onReceiveValue(null);
        }
        filePathCallback = callback;
        // The multi-file path always opens every type.
        chooseFile("*/*");
    }

    private void chooseFile(String type) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType(type);
        try {
            startActivityForResult(intent, REQUEST_FILE_CHOOSER);
        } catch (ActivityNotFoundException e) {
            // With no app to pick a file, the page is answered with null at once and the pending
            // callbacks are cleared.
            answerFileChooser(null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FILE_CHOOSER) {
            // A cancel, or a result without data, answers null. Only the single Uri from getData()
            // is passed on.
            answerFileChooser(resultCode == Activity.RESULT_OK && data != null ? data.getData() : null);
        }
    }

    /** Hands the chosen file (null: none) to the page's waiting file input. */
    private void answerFileChooser(Uri uri) {
        // Each pending callback gets the same uri and is then cleared, so a second answer does
        // nothing.
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(uri == null ? null : new Uri[]{uri});
            filePathCallback = null;
        }
        if (uploadCallback != null) {
            uploadCallback.onReceiveValue(uri);
            uploadCallback = null;
        }
    }
}
