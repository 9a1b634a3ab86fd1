/*
 * Serves calls from a JavaScript bridge (dsbridge) with static helpers for toasts, routing,
 * opening links, network state, key-value storage, loading dialogs, APK downloads, compression and
 * vibration, and lists the abstract bridge calls an implementation exposes. Most helpers read
 * their arguments from a JSONObject payload under keys produced by StringDecoder, call a platform
 * or app utility, and either return a string or boolean or answer through a CompletionHandler.
 * Handler-based helpers may answer later from a callback or background task. The
 * download-with-progress helper sends intermediate updates through setProgressData before one
 * final complete. The dialog returned by sShowLoading is kept by the caller and passed back for
 * reuse and to sHideLoading.
 */
package com.syvetor.business.cocos.bridge_interface;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.syvetor.base.utils.ByteCompressor;
import com.syvetor.base.utils.IntentUtils;
import com.syvetor.base.utils.ScreenCutoutUtils;
import com.syvetor.base.utils.ScreenUtils2;
import com.syvetor.base.utils.ToastUtils2;
import com.syvetor.business.dialog.LoadingV2Dialog;
import com.syvetor.business.download.update.DefaultUpdateFileCreator;
import com.syvetor.business.download.update.DelegatingUpdateListener;
import com.syvetor.business.download.update.NotificationInstallCreator;
import com.syvetor.business.download.update.NullUpdateTask;
import com.syvetor.business.download.update.UpdateFileManager;
import com.syvetor.business.download.update.UpdateNotificationFactory;
import com.syvetor.business.utils.AppUtils2;
import com.syvetor.business.utils.PrefsHelper;
import com.syvetor.vipgift.StringDecoder;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.MainThreadPoster;
import unnamed.DownloadCallback;
import unnamed.DownloadManager;
import unnamed.DownloadRequest;
import unnamed.DownloadTaskBuilder;
import unnamed.RouterServiceManager;

import wendu.dsbridge.CompletionHandler;

/**
 * 关于JsNative相关实现
 */
public interface ICocosBridgeHandle {
    /**
     * 提示无网络对话框
     * @param activity
     * @param handler
     */
    static void sShowNoNetworkDialog(Context activity, final CompletionHandler handler){
        // The handler is answered only when the main service fires the registered callback, and
        // the reply is always an empty JSON object, "{}".
        RouterServiceManager.getInstance().getMainService().registerCallback(activity, () ->
                handler.complete(new JSONObject().toString()));
    }

    /**
     * 通过浏览器打开一个地址
     */
    static void sOpenByBrowser(Context activity, JSONObject obj, CompletionHandler handler) {
        // optString yields an empty string when the key is absent, so openUriString decides how a
        // blank address is treated.
        String data = obj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));

        JSONObject tempData = new JSONObject();
        try {
            // The boolean result of the open attempt is echoed back under a decoded key, so the
            // caller learns whether a matching app accepted the address.
            boolean ret = IntentUtils.openUriString(activity, data);
            if (ret) {
                tempData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
            } else {
                tempData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
            }
        } catch (JSONException e) {
            // A put failure is only logged; the handler is still completed below, possibly with
            // "{}".
            e.printStackTrace();
        }
        handler.complete(tempData.toString());
    }

    /**
     * 获取网络状态
     */
    static String sGetNetworkState() {
        // Stays empty when there is no connection or the network type matches none of the cases,
        // and that empty string is what gets returned under the decoded key.
        String connectType = "";
        if (NetworkUtils.isConnected()) {
            switch (NetworkUtils.getNetworkType()) {
                case NETWORK_ETHERNET:
                    connectType = StringDecoder.decode(new byte[]{}, new byte[]{});

                    break;
                case NETWORK_WIFI:
                    connectType = StringDecoder.decode(new byte[]{}, new byte[]{});

                    break;
                case NETWORK_4G:
                    connectType = StringDecoder.decode(new byte[]{}, new byte[]{});

                    break;
                case NETWORK_3G:
                    connectType = StringDecoder.decode(new byte[]{}, new byte[]{});

                    break;
                case NETWORK_2G:
                    connectType = StringDecoder.decode(new byte[]{}, new byte[]{});

                    break;
                case NETWORK_UNKNOWN:
                    connectType = StringDecoder.decode(new byte[]{}, new byte[]{});

                    break;
            }
        }
        // The result is wrapped in a JSON object rather than returned raw, so callers always parse
        // a JSON string.
        JSONObject ret = new JSONObject();
        try {
            ret.put(StringDecoder.decode(new byte[]{}, new byte[]{}), connectType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret.toString();
    }

    /**
     * toast提示的实现
     */
    static void sTosat(JSONObject jsonObject){
        if(jsonObject==null){
            return;
        }
        // A null payload or an empty text returns before anything is posted, so no blank toast
        // appears.
        String tipText = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if(TextUtils.isEmpty(tipText)){
            return;
        }
        // Posting keeps the toast on the main thread whatever thread the bridge call arrives on.
        MainThreadPoster.postToMainThread(() -> {
            ToastUtils2.makeText(AppUtils2.getApplication(), tipText, Toast.LENGTH_SHORT).show();
        });
    }

    /**
     * 启动新页面
     */
    static void sLaunch(JSONObject jsonObject, NavCallback callback){
        if(jsonObject==null){
            return;
        }
        // Both values are read before the empty-path check, but only a non-empty path leads to
        // navigation.
        final String path = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        final boolean withCallback = jsonObject.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if(TextUtils.isEmpty(path)){
            return;
        }

        try {
            // The path is parsed as a Uri so ARouter can match it to a registered route.
            final Postcard uri = ARouter.getInstance().build(Uri.parse(path));
            if (withCallback) {
                // With a callback the navigation uses a null context and reports arrival or
                // failure through the given NavCallback.
                uri.navigation(null, callback);
            }else{
                uri.navigation();
            }
        } catch (Exception e) {
            // Any routing exception is swallowed and logged, so a bad path never reaches the
            // caller.
            e.printStackTrace();
        }
    }

    /**
     * Cocos与Android通信 获取key对应的SP的value
     */
    static String sGetItem(JSONObject params) {
        String key = params.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String defaultValue = params.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        // The stored key is a decoded prefix plus the caller's key, and sSetItem and sRemoveItem
        // build it the same way; changing the prefix in one place makes the others miss existing
        // entries.
        return PrefsHelper.getUserPrefs(AppUtils2.getApplication()).getString(StringDecoder.decode(new byte[]{}, new byte[]{}) + key, defaultValue);
    }

    /**
     * SP值Key-value
     */
    static boolean sSetItem(JSONObject params) {
        String key = params.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String value = params.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        PrefsHelper pref = PrefsHelper.getUserPrefs(AppUtils2.getApplication());
        String realKey = StringDecoder.decode(new byte[]{}, new byte[]{}) + key;
        pref.putString(realKey, value);
        // commit returns whether the write was saved, which is passed straight back to the caller.
        return pref.commit();
    }

    /**
     * 移除key 对应缓存的数据
     */
    static void sRemoveItem(JSONObject params) {
        PrefsHelper pref = PrefsHelper.getUserPrefs(AppUtils2.getApplication());
        String key = params.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String realKey = StringDecoder.decode(new byte[]{}, new byte[]{}) + key;
        pref.remove(realKey);
    }

    /**
     * 显示等待框的实现
     * @param activity
     * @param waitDialogLoad
     * @param languageData
     * @return
     */
    static LoadingV2Dialog sShowLoading(Context activity, LoadingV2Dialog waitDialogLoad, JSONObject languageData){
        if (waitDialogLoad == null) {
            // Prefers the activity behind the given context and falls back to the top activity; if
            // neither exists no dialog is made and null is returned.
            Activity topActivity = ActivityUtils.getActivityByContext(activity);
            if (topActivity == null) {
                topActivity = ActivityUtils.getTopActivity();
            }

            if (topActivity != null) {
                waitDialogLoad = new LoadingV2Dialog(topActivity);
            }
        }

        if (waitDialogLoad != null) {
            if (languageData != null) {
                // Missing keys give an empty image URL and a non-cancelable dialog.
                String imageUrl = languageData.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                boolean cancelable = languageData.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
                waitDialogLoad.setImageUrl(imageUrl);
                waitDialogLoad.setCancelable(cancelable);
            }

            // An existing dialog passed in is shown again with fresh settings instead of creating
            // a second one.
            waitDialogLoad.show();

            return waitDialogLoad;
        }

        return waitDialogLoad;
    }

    /**
     * 隐藏等待框的实现
     * @param waitDialogLoad
     */
    static void sHideLoading(LoadingV2Dialog waitDialogLoad){
        // A null dialog, for example when sShowLoading found no activity, is ignored.
        if(waitDialogLoad != null){
            waitDialogLoad.dismiss();
        }
    }

    /**
     * 顶部安全区域高度
     */
    static double sNotchHeight(Activity activity){
        // The status-bar height comes in pixels and is converted to dp before being returned.
        return ScreenUtils2.pxToDp(ScreenCutoutUtils.getStatusBarHeight(activity));
    }

    /**
     * 获取用户信息
     */
    static String sUserInfo(){
        // The account service's user object is serialized with fastjson, so its field names become
        // the JSON keys.
        return JSON.toJSONString(RouterServiceManager.getInstance().getAccountService().getUserInfo());
    }

    /**
     * 实现下载的业务
     * @param data
     */
    static void sDownloadApk(JSONObject data) {
        boolean isForce = data.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
        String url = data.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        // With no file name given, the current time in milliseconds becomes the name, for example
        // "1700000000000".
        String fileName = data.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(System.currentTimeMillis()));

        DownloadRequest request = new DownloadRequest();
        request.setForce(isForce);
        request.setUrl(url);
        request.setFileName(fileName);

        DownloadTaskBuilder builder = DownloadTaskBuilder.getInstance();
        builder.add(new DefaultUpdateFileCreator());
        // The notification factory is added only for non-forced downloads; the file creator,
        // install creator and null task are added in every case.
        if (!isForce) {
            builder.add(new UpdateNotificationFactory());
        }
        builder.add(new NotificationInstallCreator());
        builder.add(new NullUpdateTask());
        DownloadManager.getInstance().start(request, builder);
    }

    /**
     * H5调用检测应用程序是否已安装。
     *
     * @param obj
     * @return
     */
    static boolean sIsAppinstall(JSONObject obj){
        if(obj==null){
            return false;
        }
        String pkgName = obj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if(TextUtils.isEmpty(pkgName)){
            return false;
        }

        return AppUtils2.checkPermission(AppUtils2.getApplication(), pkgName);
    }

    /**
     * 通过进度率下载The APK
     *
     * @param obj
     * @param handler
     */
    static void sDownloadApkByProgressRate(JSONObject obj, final CompletionHandler handler){
        // An empty URL skips the whole download and the handler is never answered.
        final String url = obj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        // When no file name is supplied the URL string itself is used as the name.
        final String fileName = obj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), url);
        final String dirName = obj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));

        if (!TextUtils.isEmpty(url)) {
            DownloadRequest request = new DownloadRequest();
            request.setForce(false);
            request.setUrl(url);
            request.setFileName(fileName);

            DownloadTaskBuilder builder = DownloadTaskBuilder.getInstance();
            builder.add(new UpdateFileManager(dirName));
            builder.add(new NullUpdateTask());
            builder.add(new DelegatingUpdateListener(new DownloadCallback() {
                @Override
                public void onStart() {
                    JSONObject tempData = new JSONObject();
                    try {
                        // Status 0 marks the start, 1 progress, -1 failure and 2 completion; start
                        // and progress use setProgressData, while failure and completion end the
                        // call with complete.
                        tempData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    handler.setProgressData(tempData.toString());
                }

                @Override
                public void onProgress(long currentSize, long totalSize) {
                    JSONObject tempData = new JSONObject();
                    // For 512 of 1024 bytes the ratio is 0.5 and 50.0 is passed to the format;
                    // with a total of 0 and some bytes read the ratio is infinite and takes the
                    // first branch.
                    double progress = (((double) currentSize) / totalSize);
                    String progressStr = "";
                    // A ratio above 1 gets a fixed decoded string instead of a formatted
                    // percentage.
                    if (progress > 1) {
                        progressStr = StringDecoder.decode(new byte[]{}, new byte[]{});
                    } else {
                        progressStr = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), progress * 100) + StringDecoder.decode(new byte[]{}, new byte[]{});
                    }

                    try {
                        tempData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), currentSize);
                        tempData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), totalSize);
                        tempData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), progressStr);
                        tempData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    handler.setProgressData(tempData.toString());
                }

                @Override
                public void onError(Throwable e) {
                    JSONObject tempData = new JSONObject();
                    try {
                        tempData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }
                    handler.complete(tempData.toString());
                }

                @Override
                public void onComplete(File file) {
                    JSONObject tempData = new JSONObject();
                    try {
                        tempData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 2);
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }
                    handler.complete(tempData.toString());
                }
            }));
            DownloadManager.getInstance().start(request, builder);
        }
    }

    /**
     * 是用于检查下载一个或多个APK文件是否已经下载并放置在预期位置要下载的文件列表
     *
     * @param params
     * @param handler
     */
    static void sDownloadApkFile(JSONObject params, final CompletionHandler handler) {
        // Without the array nothing is scheduled.
        final JSONArray fileGroupPath = params.optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if(fileGroupPath!=null){
            final int jsasLenght = fileGroupPath.length();
            // The directory scans and archive checks run on a background thread; the handler is
            // answered from there.
            MainThreadPoster.postToBackground(() -> {
                try {
                    JSONArray tempData = new JSONArray();
                    for (int i = 0; i < jsasLenght; i++) {
                        JSONObject jsa = fileGroupPath.getJSONObject(i);

                        String url = jsa.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                        String fileName = jsa.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), url);
                        String cacheDir = jsa.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));

                        // Each entry names its own cache directory, defaulting to a decoded name.
                        File cFile = UpdateFileManager.getCacheDir(cacheDir);
                        File[] cFiles = cFile.listFiles();
                        if(cFiles!=null){
                            for (File findFile : cFiles) {
                                // The entry's name is mapped through getApkFileName before
                                // comparison, and the loop stops at the first non-directory match
                                // whether or not it is valid.
                                if(findFile.getName().equals(UpdateFileManager.getApkFileName(fileName))
                                        && !findFile.isDirectory()){
                                    // This AppUtils2 is the one in the base utils package, not the
                                    // business one imported above; only entries whose archive
                                    // passes its check are returned.
                                    boolean isRet = com.syvetor.base.utils.AppUtils2.isArchiveValid(AppUtils2.getApplication(), findFile.getAbsolutePath());
                                    if(isRet){
                                        tempData.put(jsa);
                                    }
                                    break;
                                }
                            }
                        }
                    }
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), tempData);
                    // The reply lists only the valid entries; if any step throws, the exception is
                    // logged and the handler is not completed.
                    handler.complete(jsonObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }

    }


    /**
     * 压缩并保存数据
     *
     * @param obj
     * @return
     */
    static String sSaveDateForCompress(JSONObject obj){
        try {
            // The timestamp is written into the caller's own object, so it stays changed after the
            // call.
            obj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), System.currentTimeMillis());
            // getBytes uses the platform default charset while the Base64 result is decoded as
            // UTF-8.
            byte[] compress = ByteCompressor.compress(obj.toString().getBytes(), 3);
            // NO_WRAP keeps the Base64 output on a single line without line breaks.
            byte[] encode = Base64.encode(compress, Base64.NO_WRAP);
            return new String(encode, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On any failure the uncompressed JSON is returned, already carrying the timestamp if that
        // put succeeded.
        return obj.toString();
    }

    /**
     * Vibrates for the given duration in milliseconds, 500 when the payload has none, and only
     * when the device reports a vibrator.
     */
    static void sVibrate(JSONObject obj){
        // 获取Vibrator震动服务
        int timeMills = obj.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 500);
        Vibrator vibrator = AppUtils2.getApplication().getSystemService(Vibrator.class);// 兼容性处理， 先判断当前手机是否具备震动功能
        if(vibrator.hasVibrator()){
            vibrator.vibrate(timeMills);
        }
    }

    /**
     * Unlike the static helpers, these instance methods take only the payload and leave context
     * and dialog handling to the implementation.
     */
    void close(JSONObject jsonObject);

    /**
     * 下载apk
     */
    void downloadApk(JSONObject jsonObject);

    /**
     * 下载文件，使用进度
     */
    void downloadApkByProgressRate(JSONObject obj, final CompletionHandler handler);

    /**
     * 是用于检查下载一个或多个APK文件是否已经下载并放置在预期位置。
     */
    void downloadedApkFileList(JSONObject params, final CompletionHandler handler);

    void enableOnBackpressed(JSONObject obj);

    void enableOnResumeOnPause(JSONObject obj);

    /**
     * 获取缓存
     */
    String getItem(JSONObject paramObj);


    /**
     * Answers through the handler instead of a return value, so the reply can come after the call
     * returns.
     */
    void getLaunchStatus(JSONObject obj, CompletionHandler handler);

    /**
     * 获取当前网络状态
     */
    String getNetworkState(JSONObject params);

    /**
     * 当前网络状态, 包括网络类型
     */
    void getNetworkStateCompletionHandler(JSONObject params, final CompletionHandler handler);


    /**
     *  pHead相关
     */
    String getPheadString(JSONObject obj);

    /**
     * 隐藏广告
     */
    void hideAdView(JSONObject jsonObject);

    /**
     * 隐藏等待框
     */
    void hideLoading(JSONObject params);

    /**
     * 判断包名对应的应用是否已经安装
     */
    boolean isAppInstall(JSONObject obj);

    /**
     * 关闭是否已经执行
     */
    boolean isCloseAd(JSONObject params);

    /**
     * 启动
     */
    void launch(JSONObject jsonObject);

    /**
     * 加载广告SDK
     */
    void loadAdSdk(JSONObject payload, final CompletionHandler handler);

    /**
     * 加载广告页面
     */
    void loadAdView(JSONObject jsonObject);

    /**
     * 顶部安全区域高度
     */
    double notchHeight(JSONObject obj);

    /**
     * 通过浏览器打开一个地址
     */
    void openByBrowser(JSONObject obj, CompletionHandler handler);

    /**
     * 清除缓存
     */
    void removeItem(JSONObject paramObj);

    /**
     * 保存编码压缩数据
     */
    String saveDateForCompress(JSONObject obj);

    /**
     * 设置缓存
     */
    boolean setItem(JSONObject paramObj);

    /**
     * Takes the same single payload form as showAdView.
     */
    void showAd(JSONObject paramObj);

    void showAdView(JSONObject paramObj);

    /**
     * 显示加载框
     */
    void showLoading(JSONObject languageData);

    /**
     * 提示无网络对话框
     */
    void showNoNetworkDialog(JSONObject params, CompletionHandler handler);

    /**
     * toast提示的实现
     */
    void toast(JSONObject jsonObject);

    /**
     * 获取用户信息
     */
    String userInfo(JSONObject obj);

    /**
     * jsapi震动手机
     */
    void vibrate(JSONObject jsonObject);
}
