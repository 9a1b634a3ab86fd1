/*
 * Implements the game-facing bridge methods, each taking a JSONObject and sometimes a
 * CompletionHandler, which are the signatures CocosBridgeHandle.call looks up by reflection. Most
 * methods forward to static helpers on ICocosBridgeHandle. Ad, loading-dialog and activity-closing
 * work is posted to the main thread through MainThreadPoster. Two ad managers are created lazily
 * on the main thread by the load methods and reused by the matching show and hide methods. Ad
 * callbacks go back to the game via the inherited mGamePage and the Cocos service, and destroy
 * releases both managers.
 */
package com.syvetor.business.cocos.bridge_interface;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.syvetor.business.cocos.feed_display_support.FeedAdManager;
import com.syvetor.business.cocos.feed_display_support.FeedAdManager2;
import com.syvetor.business.dialog.LoadingV2Dialog;
import com.syvetor.business.net.NetRequestHelper;
import com.syvetor.business.router.cocos.ICocosService;
import com.syvetor.business.utils.AppConfig;
import com.syvetor.business.utils.AppUtils2;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.MainThreadPoster;
import unnamed.DebugConfig;
import unnamed.GameHost;
import unnamed.LaunchStatusEvent;
import unnamed.RouterServiceManager;

import wendu.dsbridge.CompletionHandler;

public class CocosInterfaceImpl extends CocosBridgeBase implements ICocosBridgeHandle {

    /**
     * Resolved once in the constructor and used to send ad callback messages back into the game.
     */
    private final ICocosService cocosService;

    private FeedAdManager mFeedAdDisplaySupport;
    private LoadingV2Dialog loadingV2Dialog;
    private FeedAdManager2 mVideoAdSupport;

    public CocosInterfaceImpl(GameHost gameComponent) {
        super(gameComponent);
        cocosService = RouterServiceManager.getInstance().getCocosService();
    }

    @Override
    public String getPheadString(JSONObject object) {
        // Returns the common request parameters built for the application context, serialized with
        // toString.
        return NetRequestHelper.buildCommonParams(AppUtils2.getApplication(), true).toString();
    }

    public String getHost(JSONObject object) {
        // Picks the base host by the debug flag and appends a timestamp to it before returning.
        return NetRequestHelper.appendTimestamp(NetRequestHelper.getBaseHost(DebugConfig.isDebug()));
    }

    @Override
    public void loadAdView(JSONObject jsonObject) {
        // Without a game page there is no ad container to attach to, so the request is dropped.
        if (jsonObject == null || mGamePage == null) {
            return;
        }

        MainThreadPoster.postToMainThread(() -> {
            // Created on the first load and kept, so later loads, shows and position updates reuse
            // the same container-bound manager.
            if (mFeedAdDisplaySupport == null) {
                mFeedAdDisplaySupport = new FeedAdManager(mGamePage.getAdContainer(), getActivity());
            }
            try {
                mFeedAdDisplaySupport.loadAd(jsonObject, (callbackId) -> {
                    if (mGamePage != null) {
                        // Each ad callback id is wrapped in decoded text and posted to the game
                        // thread; it is dropped if the page has gone.
                        mGamePage.postToGame(() -> cocosService.sendMessage(StringDecoder.decode(new byte[]{}, new byte[]{}) + callbackId + StringDecoder.decode(new byte[]{}, new byte[]{})));
                    }
                });
            } catch (Exception e) {
            }
        });
    }


    @Override
    public void showAdView(JSONObject jsonObject) {
        // The manager exists only after a posted loadAdView has run on the main thread, so calls
        // before that are ignored.
        if (mFeedAdDisplaySupport == null || jsonObject == null) {
            return;
        }
        MainThreadPoster.postToMainThread(() -> mFeedAdDisplaySupport.showAd(jsonObject));
    }

    @Override
    public void hideAdView(JSONObject jsonObject) {
        if (mFeedAdDisplaySupport == null || jsonObject == null) {
            return;
        }

        MainThreadPoster.postToMainThread(() -> {
            try {
                // An exception from updatePosition is only printed, so the main-thread task cannot
                // crash.
                mFeedAdDisplaySupport.updatePosition(jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void loadAdSdk(JSONObject jsonObject, CompletionHandler completionHandler) {
        // Requires an activity because the video manager is built from it rather than from the
        // game page's container.
        if (getActivity() == null || jsonObject == null) {
            return;
        }

        MainThreadPoster.postToMainThread(() -> {
            if (mVideoAdSupport == null) {
                mVideoAdSupport = new FeedAdManager2(getActivity());
            }
            try {
                // Mirrors loadAdView: callback ids go back to the game in the same wrapped
                // message, and a JSONException from loading is swallowed.
                mVideoAdSupport.loadAd(jsonObject, callbackId -> {
                    if (mGamePage != null) {
                        mGamePage.postToGame(() -> cocosService.sendMessage(StringDecoder.decode(new byte[]{}, new byte[]{}) + callbackId + StringDecoder.decode(new byte[]{}, new byte[]{})));
                    }
                });
            } catch (JSONException ignore) {

            }
        });
    }

    @Override
    public void showAd(JSONObject jsonObject) {
        // Does nothing until the task posted by loadAdSdk has created the video manager.
        if (mVideoAdSupport == null || jsonObject == null) {
            return;
        }

        MainThreadPoster.postToMainThread(() -> {
            try {
                mVideoAdSupport.showAd(jsonObject);
            } catch (JSONException ignore) {

            }
        });
    }

    @Override
    public String getNetworkState(JSONObject jsonObject) {
        return ICocosBridgeHandle.sGetNetworkState();
    }

    @Override
    public void getNetworkStateCompletionHandler(JSONObject jsonObject, CompletionHandler completionHandler) {
        // Gives the same value as getNetworkState, but delivers it through the handler, so the
        // bridge treats the call as asynchronous.
        completionHandler.complete(ICocosBridgeHandle.sGetNetworkState());
    }

    @Override
    public void openByBrowser(JSONObject jsonObject, CompletionHandler completionHandler) {
        ICocosBridgeHandle.sOpenByBrowser(mGamePage.getActivity(), jsonObject, completionHandler);
    }

    @Override
    public void showNoNetworkDialog(JSONObject o, CompletionHandler completionHandler) {
        MainThreadPoster.postToMainThread(() -> ICocosBridgeHandle.sShowNoNetworkDialog(mGamePage.getActivity(), completionHandler));
    }

    @Override
    public void getLaunchStatus(JSONObject jsonObject, CompletionHandler completionHandler) {
        // The handler travels inside the posted event, so whichever subscriber receives
        // LaunchStatusEvent is the one that answers the game.
        EventBus.getDefault().post(new LaunchStatusEvent(completionHandler));
    }

    @Override
    public void close(JSONObject paramsObj) {
        MainThreadPoster.postToMainThread(() -> mGamePage.getActivity().finish());
    }

    @Override
    public void enableOnBackpressed(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }

        // A missing key reads as false, which is then what the page receives.
        boolean enable = jsonObject.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);

        MainThreadPoster.postToMainThread(() -> mGamePage.enableOnBackPressed(enable), false);
    }

    @Override
    public void enableOnResumeOnPause(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }

        boolean enable = jsonObject.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);

        MainThreadPoster.postToMainThread(() -> mGamePage.callbackWhenResumAndPause(enable), false);
    }

    @Override
    public boolean isAppInstall(JSONObject request) {
        return ICocosBridgeHandle.sIsAppinstall(request);
    }

    @Override
    public void toast(JSONObject request) {
        ICocosBridgeHandle.sTosat(request);
    }

    @Override
    public void launch(JSONObject request) {
        // Once the router reaches the destination, close finishes this game activity; close
        // ignores its argument, so null is passed.
        ICocosBridgeHandle.sLaunch(request, new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                close(null);
            }
        });
    }

    @Override
    public void showLoading(JSONObject request) {
        // The previous dialog is handed in and the returned one is stored, so hideLoading later
        // acts on the dialog last shown. Both run on the main thread, which keeps this field's
        // reads and writes in order.
        MainThreadPoster.postToMainThread(() -> loadingV2Dialog = ICocosBridgeHandle.sShowLoading(mGamePage.getActivity(), loadingV2Dialog, request));
    }

    @Override
    public void hideLoading(JSONObject request) {
        MainThreadPoster.postToMainThread(() -> ICocosBridgeHandle.sHideLoading(loadingV2Dialog));
    }

    @Override
    public String getItem(JSONObject request) {
        return ICocosBridgeHandle.sGetItem(request);
    }

    @Override
    public boolean setItem(JSONObject request) {
        return ICocosBridgeHandle.sSetItem(request);
    }

    @Override
    public void removeItem(JSONObject request) {
        ICocosBridgeHandle.sRemoveItem(request);
    }

    @Override
    public double notchHeight(JSONObject jsonObject) {
        return ICocosBridgeHandle.sNotchHeight(mGamePage.getActivity());
    }

    @Override
    public String userInfo(JSONObject o) {
        return ICocosBridgeHandle.sUserInfo();
    }

    @Override
    public boolean isCloseAd(JSONObject jsonObject) {
        // Returns whatever AppConfig's consumeFirstFlag reports for this call.
        return AppConfig.getInstance().consumeFirstFlag();
    }

    @Override
    public void downloadApk(JSONObject jsonObject) {
        ICocosBridgeHandle.sDownloadApk(jsonObject);
    }

    @Override
    public void downloadApkByProgressRate(JSONObject jsonObject, CompletionHandler completionHandler) {
        ICocosBridgeHandle.sDownloadApkByProgressRate(jsonObject, completionHandler);

    }

    @Override
    public void downloadedApkFileList(JSONObject jsonObject, CompletionHandler completionHandler) {
        ICocosBridgeHandle.sDownloadApkFile(jsonObject, completionHandler);
    }

    @Override
    public String saveDateForCompress(JSONObject jsonObject) {
        return ICocosBridgeHandle.sSaveDateForCompress(jsonObject);
    }

    @Override
    public void vibrate(JSONObject jsonObject) {
        ICocosBridgeHandle.sVibrate(jsonObject);
    }

    public void track(JSONObject jsonObject) {
        // Event name and properties come from two decoded keys; when a key is missing, optString
        // gives an empty string and optJSONObject gives null.
        SensorsDataAPI.sharedInstance().track(jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{})), jsonObject.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{})));
    }

    @Override
    public void destroy() {
        // The base class is torn down first, then each ad manager that was ever created is
        // released.
        super.destroy();
        if (mFeedAdDisplaySupport != null) {
            mFeedAdDisplaySupport.destroy();
        }

        if (mVideoAdSupport != null) {
            mVideoAdSupport.release();
        }
    }
}
