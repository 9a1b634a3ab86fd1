/*
 * Runs one rewarded-video ad flow. loadAd either builds a fake ad from a saved debug value or
 * loads a real ad through an AdWorker, then sends the ad's source, eCPM, type and position to a
 * server as JSON. Load failure, empty ad data, upload error, a ban and upload success all end in
 * postAdState, which posts a RewardAdResultEvent on the default EventBus. Within this class, only
 * upload success posts the event with the reward marked done. The singleton holds at most one
 * worker, and each loadAd destroys the previous one first.
 */
package unnamed;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.syvetor.business.statistics.StatisticsReporter;
import com.syvetor.business.utils.AppUtils2;
import com.syvetor.business.utils.PrefsHelper;
import com.syvetor.main.debug.DebugMenu;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.AdLoadedInfo;
import com.telmeno.core.adcore.core.AdWorker;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;
import com.telmeno.core.base.common.ad.SceneAdRequest;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class RewardAdManager {
    public static final String TAG = StringDecoder.decode(
            new byte[]{},
            new byte[]{});
    /**
     * The listener reads this field when a callback arrives, not a captured worker, so it sees
     * whichever worker is current at that moment, or null after destroyAdWorker.
     */
    public AdWorker adWorker;

    public static RewardAdManager instance;

    private RewardAdManager() {

    }

    /**
     * Creation is lazy and guarded by the class lock. The second null check stops two threads that
     * both passed the first check from each creating an instance.
     */
    public static RewardAdManager getInstance() {
        if (instance == null) {
            synchronized (RewardAdManager.class) {
                if (instance == null) {
                    instance = new RewardAdManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns true only when debug mode is on and a saved value is non-empty, differs from a
     * decoded string and parses as a double; that value becomes the fake ad's eCPM, which is
     * uploaded in place of a real load. For example, "12.5" uploads eCPM 12.5 and returns true.
     * "abc" logs an error and returns false, so loadAd goes on to a real load.
     */
    private boolean loadDebugAd() {
        if (DebugConfig.isDebug()) {
            String strLimit = DebugMenu.getSavedValue();
            if (!TextUtils.isEmpty(strLimit) && !StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}).equals(strLimit)) {
                AdLoadedInfo debugAdData = new AdLoadedInfo();
                debugAdData.setSourceId(StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}));
                debugAdData.setAdSourceType(AdSourceType.REWARD_VIDEO);
                debugAdData.setPositionId(StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}));
                try {
                    double doubleValue = Double.parseDouble(strLimit);
                    debugAdData.setEcpm(doubleValue);
                } catch (NumberFormatException e) {
                    AppLogger.error(StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}), StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}));
                    return false;
                }
                uploadAdData(debugAdData);
                return true;
            }
        }
        return false;
    }

    public void loadAd(String scene) {
        AppLogger.info(StringDecoder.decode(
                new byte[]{},
                new byte[]{}), StringDecoder.decode(
                new byte[]{},
                new byte[]{}));
        // The debug path creates no AdWorker; its result comes from the upload callbacks.
        if (loadDebugAd()) {
            return;
        }
        // Destroys any earlier worker before the field is replaced.
        destroyAdWorker();
        adWorker = new AdWorker(AppUtils2.getApplication(), new SceneAdRequest(scene), null, new IAdListener() {
            @Override
            public void onAdLoaded() {
                AppLogger.info(StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}), StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}));
                // The field can be null if the worker was destroyed after loading began. This is
                // handled like a load with no ad: loaded, but no reward.
                if (null == adWorker) {
                    // 加载完后，没有得到广告
                    finishAdFlow(true, false);
                } else {
                    AdLoadedInfo adData = adWorker.getLoadedInfo();
                    if (adData == null) {
                        // 加载完，但数据为空
                        finishAdFlow(true, false);
                    } else {
                        // The result event is posted only after the upload answers,
                        // asynchronously.
                        uploadAdData(adData);
                    }
                }
            }

            // The show, click, close, reward and video callbacks do nothing, so the flow's outcome
            // does not depend on them.
            @Override
            public void onAdShowed() {
            }

            @Override
            public void onAdFailed(String message) {
                // Failure is reported with isLoaded true, as on the other no-reward paths.
                AppLogger.info(StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}), StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}));
                // 加载广告失败
                finishAdFlow(true, false);
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdShowFailed() {

            }

            @Override
            public void onRewardFinish() {
            }

            @Override
            public void onVideoFinish() {
            }

            @Override
            public void onSkippedVideo() {
            }

            @Override
            public void onStimulateSuccess() {

            }
        });
        // Loading starts after the listener is attached, and results come back only through the
        // callbacks above.
        adWorker.load();
    }

    /**
     * Any exception while building or sending the JSON ends the flow with no reward.
     */
    private void uploadAdData(AdLoadedInfo adData) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}), adData.getSourceId());
            jsonObject.put(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}), adData.getEcpm());
            jsonObject.put(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}), adData.getAdSourceType());
            jsonObject.put(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}), adData.getPositionId());
            AppLogger.info(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}), StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}) + jsonObject.toString());
            // When the account service returns non-empty ban info, nothing is sent. A no-reward
            // result is posted directly, and no stage statistic is reported.
            String strBan = RouterServiceManager.getInstance().getAccountService().getBanInfo();
            if (TextUtils.isEmpty(strBan)) {
                // Each callback finishes the flow: success with the reward done, error without it.
                SignedApiClient.getInstance().postAsyncWithTimeout(jsonObject,
                        jsonObject1 -> onUploadSuccess(jsonObject1),
                        error -> {onUploadError(error);});
            } else {
                AppLogger.debug(StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}), StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}));
                postAdState(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            finishAdFlow(true, false);
        }
    }

    private void onUploadSuccess(JSONObject jsonObject1) {
        AppLogger.debug(StringDecoder.decode(
                new byte[]{},
                new byte[]{}), StringDecoder.decode(
                new byte[]{},
                new byte[]{}));
        // Sets a decoded flag to true in the cache prefs and commits it before finishing with the
        // reward done.
        PrefsHelper prefsHelper = PrefsHelper.getCachePrefs(AppUtils2.getApplication());
        prefsHelper.putBoolean(StringDecoder.decode(
                new byte[]{},
                new byte[]{}), true);
        prefsHelper.commit();
        finishAdFlow(true, true);
    }

    private void onUploadError(VolleyError error) {
        AppLogger.logError(StringDecoder.decode(
                new byte[]{},
                new byte[]{}), error);
        finishAdFlow(true, false);
    }

    /**
     * Posts the result and then reports stage 51. Every call in this class passes isLoaded as
     * true.
     */
    public void finishAdFlow(boolean isLoaded, boolean isGetRewardDone) {
        postAdState(isGetRewardDone);
        StatisticsReporter.reportStage51(isLoaded);
    }

    /**
     * Cancelling always posts no reward and reports stage 52 with false.
     */
    public void cancelAd() {
        postAdState(false);
        StatisticsReporter.reportStage52(false);
    }

    /**
     * MainActivity receives this event on the main thread through MainEventIndex.
     */
    public void postAdState(boolean isGetRewardDone) {
        AppLogger.debug(StringDecoder.decode(
                new byte[]{},
                new byte[]{}), StringDecoder.decode(
                new byte[]{},
                new byte[]{}) + isGetRewardDone);
        EventBus.getDefault().post(new RewardAdResultEvent(isGetRewardDone));
    }

    /**
     * Does nothing when no worker exists. Otherwise it destroys the worker and clears the field,
     * so the listener's null check sees it.
     */
    private void destroyAdWorker() {
        if (adWorker != null) {
            AppLogger.debug(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}), StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}));
            adWorker.destroy();
            adWorker = null;
        }
    }
}
