/*
 * Runs every five minutes and reads the remaining play-time count from AppConfig. With none left,
 * it shows the tourist limit dialog through the ad strategy callback and keeps that dialog. With
 * time left, it closes that dialog, stops the repeating task and starts a one-second
 * CountDownTimer from the count. The timer saves its remainder back to AppConfig every ten
 * seconds. When the timer finishes, it marks the allowance expired and shows the dialog again. The
 * dialog, the timer and remainingSeconds are state shared across runs and ticks.
 */
package unnamed;

import android.os.CountDownTimer;

import com.telmeno.core.support.login.dialogs.BaseAntiDialog;

import java.util.Calendar;
import java.util.Locale;

/**
 * 防沉迷倒计时任务
 */

public class PlayTimeCountdownTask extends RepeatingTask {
    /**
     * Hour of day on the 24-hour clock that isLimitHour matches and timeUntilLimit counts toward.
     */
    public static final int LIMIT_HOUR = 20;
    public static final int CLOSE_HOUR = 21;
    /**
     * 保存的防沉迷弹窗, 剩余时长大于0时关闭
     */
    private BaseAntiDialog dialog;

    /**
     * 防沉迷剩余时长的倒计时
     */
    private CountDownTimer countDownTimer;
    /**
     * Seconds left as last set by startCountdown or a tick; updateStatus compares the stored count
     * against it.
     */
    private int remainingSeconds;

    public PlayTimeCountdownTask() {
        super();
        // 5 × 60 × 1000 = 300000 ms between runs.
        setInterval(5 * 60 * 1000);
    }

    @Override
    public void run() {
        DebugLog.logInfo(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        updateStatus();
    }

    /**
     * 按剩余时长保存弹窗或重新开始倒计时
     */
    private void updateStatus() {
        Calendar instance = Calendar.getInstance();
        int hourOfDay = instance.get(Calendar.HOUR_OF_DAY);
        int dayOfWeek = instance.get(Calendar.DAY_OF_WEEK);

        AdListener2 callback = AdStrategyManager.getInstance().getCallback();

        /**
         * 剩余时长不大于0时保存弹窗
         */
        int count = AppConfig.getInstance().getTotalCount();
        if (count <= 0) {
            DebugLog.logWarn(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            saveDialog(callback);
        } else {
            // Time remains, so a dialog kept from an earlier run is closed if it is still on
            // screen.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            // 停止定时任务
            stop();
            // The stored count is saved only every ten seconds, so it can trail the live timer;
            // with stored 300 and timer 295, distance 5 keeps 295, but equal values or a gap over
            // 10 leave the stored count in use.
            int distance = Math.abs(count - remainingSeconds);
            if (distance > 0 && distance <= 10) {
                DebugLog.logWarn(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}),
                        com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + distance + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                count = remainingSeconds;
            }
            startCountdown(count);
        }
    }

    /**
     * 距离下一次20点需要的时间
     */
    private long timeUntilLimit() {
        // Returns zero for the whole 20 o'clock hour; otherwise the time to the next 20:00:00,
        // e.g. 18:30:00 gives 5400000 ms.
        int hourOfDay = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        if (hourOfDay == LIMIT_HOUR) {
            return 0;
        } else {
            if (hourOfDay < LIMIT_HOUR) {
                Calendar instance = Calendar.getInstance();
                long start = instance.getTimeInMillis();
                instance.set(Calendar.HOUR_OF_DAY, LIMIT_HOUR);
                instance.set(Calendar.MINUTE, 0);
                instance.set(Calendar.SECOND, 0);
                long end = instance.getTimeInMillis();
                return end - start;
            } else {
                // 计算到第二天20点的时长
                Calendar instance = Calendar.getInstance();
                long start = instance.getTimeInMillis();
                // Adding the day before setting the hour lets Calendar roll over month and year,
                // e.g. 31 Dec 21:00 leads to 1 Jan 20:00.
                instance.add(Calendar.DAY_OF_YEAR, 1);
                instance.set(Calendar.HOUR_OF_DAY, LIMIT_HOUR);
                instance.set(Calendar.MINUTE, 0);
                instance.set(Calendar.SECOND, 0);
                long end = instance.getTimeInMillis();
                return end - start;
            }
        }
    }

    private void saveDialog(AdListener2 callback) {
        // Only a non-null result replaces the kept dialog, so a null return leaves the earlier
        // dialog referenced.
        BaseAntiDialog antiDialog = callback.showTouristLimitDialog();
        if (antiDialog != null) {
            dialog = antiDialog;
        }
    }

    private void startCountdown(int seconds) {
        // 取消旧的倒计时并按剩余秒数重新开始
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        // Multiplying by a long keeps large second counts from overflowing int.
        long millis = seconds * 1000L;
        // Set before the first tick so an immediate updateStatus already has a value to compare
        // against.
        remainingSeconds = seconds;

        countDownTimer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Truncates to whole seconds, e.g. 4999 ms gives 4.
                int seconds = (int) (millisUntilFinished / 1000);
                remainingSeconds = seconds;
                int oneMinute = 60;
                int minute = seconds / oneMinute;
                // Seconds part for the minute display: 125 s gives 2 min 5 s, and 45 s gives 0 min
                // 45 s.
                int second = minute == 0 ? seconds : seconds % oneMinute;

                // Logs and saves only when the seconds part is a multiple of ten, e.g. at 130 s
                // but not at 125 s.
                if (second % 10 == 0) {
                    String time = String.format(Locale.CHINA, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), minute, second);
                    DebugLog.logInfo(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), time);
                    AppConfig.getInstance().setCounter(seconds);
                }

            }

            @Override
            public void onFinish() {
                DebugLog.logWarn(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                clearState();
            }
        };
        countDownTimer.start();
        DebugLog.logWarn(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}),
                com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + seconds + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * 防沉迷耗尽后清空状态
     */
    private void clearState() {
        // The dialog shown here is not stored in the dialog field, so a later updateStatus will
        // not dismiss it.
        AppConfig.getInstance().markExpired();
        AdStrategyManager.getInstance().getCallback().showTouristLimitDialog();
    }

    /**
     * 按给定间隔重新启动任务并输出时长
     */
    private void refreshDisplay(long interval) {
        stop();
        setPendingDelay(interval);
        start();
        displayTime(interval);
    }

    /**
     * 以时分秒输出时长
     */
    private void displayTime(long interval) {
        // Worked example: 3725000 ms is 3725 s, which gives hour 1 and second 5, and minute (3725
        // − 3600 − 5) / 60 = 2.
        int seconds = (int) (interval / 1000);
        int hour = seconds == 0 ? 0 : seconds / 3600;
        int second = seconds == 0 ? 0 : seconds % 60;
        int minute = (seconds - hour * 3600 - second) / 60;
        String msg = String.format(Locale.CHINA, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), hour, minute, second);
        DebugLog.logWarn(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), msg);
    }

    public static boolean isLimitHour(int hourOfDay) {
        // True for any time from 20:00 through 20:59.
        return hourOfDay == LIMIT_HOUR;
    }

    private boolean isWeekendDay(int dayOfWeek) {
        // Friday, Saturday and Sunday all count as weekend days here.
        return dayOfWeek == Calendar.FRIDAY || dayOfWeek == Calendar.SATURDAY || dayOfWeek == Calendar.SUNDAY;
    }

    @Override
    public void pause() {
        // Only delegates, so a running CountDownTimer keeps ticking while the task is paused.
        super.pause();
    }

    @Override
    public void resume() {
        super.resume();
    }
}
