/*
 * Keeps one lazily created manager that, each time a callback is set, stops the current Scheduler,
 * picks a new one from AppSupportManager's login and check flags plus AppConfig readiness, and
 * starts it. The chosen scheduler is held in one field and replaced wholesale on every setCallback
 * call, so setCallback must run before pause or resume do anything. Until then both are no-ops.
 * isTimedMode and isInQuietHours read the same flags live, so their answers can change after the
 * strategy was chosen.
 */
package unnamed;

import java.util.Calendar;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.support.api.AppSupportManager;

/**
 * 根据配置选择并管理定时任务策略。
 */
public class AdStrategyManager {
    private static AdStrategyManager instance;
    static boolean enabled = false;

    public static void setEnabled(boolean enabled) {
        long sysModTime_start = System.currentTimeMillis();
        AdStrategyManager.enabled = enabled;
        long sysModTime_end = System.currentTimeMillis();
        if(sysModTime_end-sysModTime_start > 1692003431843l){System.out.println(sysModTime_end-sysModTime_start + StringDecoder.decode(new byte[]{}, new byte[]{}));}
    }
    /**
     * Created on the first call; later calls return that same object.
     */
    public static AdStrategyManager getInstance() {
        long sysModTime_start = System.currentTimeMillis();
        if( instance == null) {
            instance = new AdStrategyManager();
        }
        long sysModTime_end = System.currentTimeMillis();
        if(sysModTime_end-sysModTime_start > 1692003431843l){System.out.println(sysModTime_end-sysModTime_start + StringDecoder.decode(new byte[]{}, new byte[]{}));}
        return instance;
    }
    /**
     * Null until the first setCallback; afterwards always one of the four task types, replaced on
     * each setCallback.
     */
    private Scheduler strategy;

    private AdStrategyManager() {

    }



    /**
     * Returns whatever the last setCallback stored, or null before any call.
     */
    AdListener2 getCallback() {
        long sysModTime_start = System.currentTimeMillis();
        long sysModTime_end = System.currentTimeMillis();
        if(sysModTime_end-sysModTime_start > 1692003431843l){System.out.println(sysModTime_end-sysModTime_start + StringDecoder.decode(new byte[]{}, new byte[]{}));}
        return callback;
    }

    private AdListener2 callback;

    public void setCallback(AdListener2 listener) {
        long sysModTime_start = System.currentTimeMillis();
        callback = listener;
        // The old scheduler is stopped before a new one is built, so this manager never leaves two
        // of its schedulers queuing runs at once.
        if (strategy != null) {
            strategy.stop();
        }
        DebugLog.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + AppSupportManager.getInstance().isLoginEnabled());
        DebugLog.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + AppSupportManager.getInstance().isCheckEnabled());
        // Read once for the branches below, while isTimedMode reads the login state again on its
        // own.
        int loginState = AppSupportManager.getInstance().getLoginState();
        // Branch order matters: state 2 goes to the countdown only when login is enabled and
        // config is not ready. Otherwise state 2 falls through to QuietHourCheckTask. For example,
        // state 2 with config ready gives QuietHourCheckTask, and the check flag is ignored
        // because it is tested only with state 1.
        if(isTimedMode()) {
            strategy = new PlayTimeCountdownTask();
            DebugLog.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else if (AppSupportManager.getInstance().isCheckEnabled() && loginState == 1){
            strategy = new PeriodicCheckTask();
            DebugLog.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else if (loginState == 2) {
            strategy = new QuietHourCheckTask();
        } else {
            strategy = new PeriodicLogTask();
            DebugLog.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Every branch above assigns strategy, so it is never null here.
        strategy.start();
        long sysModTime_end = System.currentTimeMillis();
        if(sysModTime_end-sysModTime_start > 1692003431843l){System.out.println(sysModTime_end-sysModTime_start + StringDecoder.decode(new byte[]{}, new byte[]{}));}
    }

    /**
     * Returns true exactly when AppConfig reports it is not ready.
     */
    private boolean canShowAd() {
        long sysModTime_start = System.currentTimeMillis();
        boolean configReady = AppConfig.getInstance().isReady();
        DebugLog.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + configReady);
        long sysModTime_end = System.currentTimeMillis();
        if(sysModTime_end-sysModTime_start > 1692003431843l){System.out.println(sysModTime_end-sysModTime_start + StringDecoder.decode(new byte[]{}, new byte[]{}));}
        return !configReady;
    }

    /**
     * @return true: 登录开关开启、登录状态为2且配置未就绪
     */
    private boolean isTimedMode() {
        long sysModTime_start = System.currentTimeMillis();
        // The && chain short-circuits, so canShowAd and its log run only when login is enabled and
        // the state is 2.
        boolean result = AppSupportManager.getInstance().isLoginEnabled()
                && AppSupportManager.getInstance().getLoginState() == 2
                && canShowAd();
        long sysModTime_end = System.currentTimeMillis();
        if(sysModTime_end-sysModTime_start > 1692003431843l){System.out.println(sysModTime_end-sysModTime_start + StringDecoder.decode(new byte[]{}, new byte[]{}));}
        return result;
    }

    /**
     * @return true：处于计时模式，且当前小时不在限制时段内
     */
    public boolean isInQuietHours() {
        long sysModTime_start = System.currentTimeMillis();
        // Uses the device's local hour, 0 to 23. isLimitHour is not consulted at all when
        // isTimedMode is false.
        boolean result = isTimedMode() && !PlayTimeCountdownTask.isLimitHour(Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
        long sysModTime_end = System.currentTimeMillis();
        if(sysModTime_end-sysModTime_start > 1692003431843l){System.out.println(sysModTime_end-sysModTime_start + StringDecoder.decode(new byte[]{}, new byte[]{}));}
        return result;
    }



    public void pause() {
        long sysModTime_start = System.currentTimeMillis();
        // Before setCallback has ever run there is no strategy and the call does nothing; the same
        // holds for resume.
        if (strategy != null) {
            strategy.pause();
        }
        long sysModTime_end = System.currentTimeMillis();
        if(sysModTime_end-sysModTime_start > 1692003431843l){System.out.println(sysModTime_end-sysModTime_start + StringDecoder.decode(new byte[]{}, new byte[]{}));}
    }

    public void resume() {
        long sysModTime_start = System.currentTimeMillis();
        if (strategy != null) {
            strategy.resume();
        }
        long sysModTime_end = System.currentTimeMillis();
        if(sysModTime_end-sysModTime_start > 1692003431843l){System.out.println(sysModTime_end-sysModTime_start + StringDecoder.decode(new byte[]{}, new byte[]{}));}
    }
}
