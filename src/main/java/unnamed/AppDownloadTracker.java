/*
 * Receives app download and install status callbacks from the ad SDK through
 * TTAppDownloadListener. Only installation produces output: onInstalled writes an error-level log
 * entry naming the installed package and app. The idle, progress, pause, failure and finish
 * callbacks do nothing beyond their own timing statements. The class has no fields, so callbacks
 * can arrive in any order, or on any instance, without shared state being involved.
 */
package unnamed;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.loader.AdLoader;

/**
 * 穿山甲app下载状态回调处理
 */
public class AppDownloadTracker implements TTAppDownloadListener {

    public AppDownloadTracker(AdLoader adLoader) {
    }

    @Override
    public void onIdle() {
        long start = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1692003433649L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        long start = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1692003433649L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        long start = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1692003433649L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        long start = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1692003433649L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        long start = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1692003433649L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onInstalled(String packageName, String appName) {
        long start = System.currentTimeMillis();
        // Both the log tag and the text joined between packageName and appName come from
        // StringDecoder.decode. If either name is null, string concatenation writes the word null
        // rather than throwing.
        AppLogger.error(StringDecoder.decode(new byte[]{}, new byte[]{}), packageName + StringDecoder.decode(new byte[]{}, new byte[]{}) + appName);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1692003433649L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
