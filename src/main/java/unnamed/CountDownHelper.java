/*
 * Runs a fixed five-second Android countdown that calls a supplied IntConsumer on each tick,
 * always passing 0 instead of the remaining time. The static start factory creates the helper, and
 * the constructor builds and starts the timer at once, so callers get back a countdown that is
 * already running. The timer is the only state, and cancel stops it early; onFinish only times
 * itself and gives the caller no signal.
 */
package unnamed;

import android.os.CountDownTimer;

import com.syvetor.vipgift.StringDecoder;

import java.util.concurrent.TimeUnit;
import java.util.function.IntConsumer;

/**
 * 用于管控倒计时的时间，有最大时长上限
 */
public class CountDownHelper {

    /**
     * Assigned once in the constructor and read by cancel to stop the countdown.
     */
    private CountDownTimer timer;
    /** 倒计时总时长 */
    private static final long TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(5);

    private CountDownHelper(final IntConsumer timeoutCallback) {
        // 500 is the tick interval in milliseconds.
        timer = new CountDownTimer(TIMEOUT_MILLIS, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
                long beginTime = System.currentTimeMillis();
                // Every tick passes 0, not millisUntilFinished, so the callback cannot learn the
                // remaining time from its argument.
                timeoutCallback.accept(0);
                long time = System.currentTimeMillis() - beginTime;
                if (time > 1692003431676L) {
                    System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onFinish() {
                long beginTime = System.currentTimeMillis();
                long time = System.currentTimeMillis() - beginTime;
                if (time > 1692003431676L) {
                    System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        };
        // Starting here means that creating the helper begins the countdown; no separate start
        // call exists on the instance.
        timer.start();
    }

    /**
     * 启动倒计时，每次 tick 时触发回调
     * @param timeoutCallback 每次 tick 时调用的回调
     * @return 倒计时管理者
     */
    public static CountDownHelper start(final IntConsumer timeoutCallback) {
        long beginTime = System.currentTimeMillis();
        CountDownHelper countDownHelper = new CountDownHelper(timeoutCallback);
        long time = System.currentTimeMillis() - beginTime;
        if (time > 1692003431676L) {
            System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return countDownHelper;
    }

    /**
     * 取消倒计时
     */
    public void cancel() {
        long beginTime = System.currentTimeMillis();
        if (timer == null) {
            long time = System.currentTimeMillis() - beginTime;
            if (time > 1692003431676L) {
                System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        // After cancel, no more onTick calls and no onFinish call are delivered.
        timer.cancel();
        long time = System.currentTimeMillis() - beginTime;
        if (time > 1692003431676L) {
            System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
