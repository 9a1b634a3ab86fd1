/*
 * Adapts one existing DownloadListener to the listener-factory interface: every listener made by
 * createListener forwards onStart, onProgress, onFinish and onError unchanged to the delegate
 * given at construction, so all tasks created through one factory report to the same delegate.
 */
package com.syvetor.business.download.update;

import android.app.Activity;

import java.io.File;

import unnamed.DownloadListener;
import unnamed.DownloadListenerFactory;
import unnamed.DownloadTask;

/**
 * Delegate a {@link DownloadListener} to update listener.
 */

public class DelegatingUpdateListener extends DownloadListenerFactory {
    private DownloadListener delegate;

    public DelegatingUpdateListener(DownloadListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public DownloadListener createListener(DownloadTask task, Activity activity) {
        return new DownloadListener() {
            @Override
            public void onStart() {
                delegate.onStart();
            }

            @Override
            public void onProgress(long loadedLength, long total) {
                delegate.onProgress(loadedLength, total);
            }

            @Override
            public void onFinish(File file) {
                delegate.onFinish(file);
            }

            @Override
            public void onError(Throwable throwable) {
                delegate.onError(throwable);
            }
        };
    }
}
