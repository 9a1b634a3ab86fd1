/*
 * Each run updates and reads the daily play counter, then checks it against quiet hours and a
 * daily limit. During quiet hours it shows the warning dialog. Otherwise, once the accumulated
 * minutes reach the stored total count, it shows the daily-limit or short-limit dialog. Any shown
 * dialog also stops the task from repeating.
 */
package unnamed;

import java.util.Calendar;

/**
 * 周期性检查静默时段与累计时长的定时任务
 */
class QuietHourCheckTask extends RepeatingTask {

    private static final int SHORT_LIMIT = 90;
    private static final int LONG_LIMIT = 180;

    @Override
    public void run() {
        DebugLog.logInfo(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        checkQuota();
    }

    private void checkQuota() {
        // 当前小时
        int hourOfDay = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // 累计时长(分钟)
        int duration = toMinutes(AppConfig.getInstance().updateDailyCounter(10000));

        DebugLog.logInfo(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}),
                com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + hourOfDay + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + duration);
        AdListener2 callback = AdStrategyManager.getInstance().getCallback();

        // Quiet hours are checked first, so while they last the limit comparison below never runs.
        if (isQuietHour()) {
            DebugLog.logInfo(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            callback.showWarningDialog();
            // 停止当前的定时任务
            stop();
            return;
        }

        // 累计时长达到上限时回调并停止任务, 上限是否大于100走不同的回调
        int count = AppConfig.getInstance().getTotalCount();
        // Both branches compare minutes to the count, e.g. 120 minutes against 120 shows the daily
        // dialog and 60 against 60 the short one. A count of zero or less shows the short dialog
        // on the first check.
        if (count > 100) {
            if (duration >= count) {
                DebugLog.logInfo(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                callback.showDailyLimitDialog();
                stop();
            }
        } else {
            if (duration >= count) {
                DebugLog.logInfo(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                callback.showShortTimeLimitDialog();
                stop();
            }
        }
    }

    /**
     * 是否处于静默阶段, 晚上十点至早上8点为静默阶段
     */
    public static boolean isQuietHour() {
        int hourOfDay = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Hours 22, 23 and 0 through 7 are quiet, and 08:00 is the first hour outside.
        return hourOfDay >= 22 || hourOfDay < 8;
    }

    private int toMinutes(long millis) {
        // Truncates twice, e.g. 179999 ms gives 179 s and then 2 minutes.
        if (millis == 0) {
            return 0;
        } else {
            return (int) ((millis / 1000) / 60);
        }
    }
}
