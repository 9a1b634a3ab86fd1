// Stand-in for the CSJ / Pangle ad SDK (com.bytedance.sdk.openadsdk): download progress of an app an ad offers.
// The stand-in downloads nothing, so it never calls this.
package com.bytedance.sdk.openadsdk;

public interface TTAppDownloadListener {
    void onIdle();

    void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadFinished(long totalBytes, String fileName, String appName);

    void onInstalled(String packageName, String appName);
}
