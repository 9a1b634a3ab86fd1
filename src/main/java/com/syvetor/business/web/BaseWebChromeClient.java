package com.syvetor.business.web;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * A WebChromeClient that hands the page's file inputs to the screen, which picks the file and answers the callback.
 */
public class BaseWebChromeClient extends WebChromeClient {

    private final FileChooserCallback fileChooserCallback;

    public BaseWebChromeClient(FileChooserCallback fileChooserCallback) {
        this.fileChooserCallback = fileChooserCallback;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        if (fileChooserCallback == null) {
            return false;
        }
        fileChooserCallback.showFileChooserCallBack(filePathCallback);
        return true;
    }

    /** The file input of WebViews before Android 5.0 (called by name, not declared by WebChromeClient). */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        if (fileChooserCallback != null) {
            fileChooserCallback.openFileChooserCallBack(uploadMsg, acceptType);
        } else {
            uploadMsg.onReceiveValue(null);
        }
    }

    public interface FileChooserCallback {
        void openFileChooserCallBack(ValueCallback<Uri> uriValueCallback, String acceptType);

        void showFileChooserCallBack(ValueCallback<Uri[]> filePathCallback);
    }
}
