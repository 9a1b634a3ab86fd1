/*
 * Repeating task that checks the login state from AppSupportManager on each run. When the state is
 * 1 it adds 10000 through AppConfig.addLong and reads the count. When the count reaches 15 or the
 * returned value reaches one hour in milliseconds, it calls the strategy callback's tourist
 * timeout and stops. Any other login state stops the task without calling the callback.
 */
package unnamed;

class PeriodicCheckTask extends RepeatingTask {
    /**
     * Count at or above which the timeout fires, whatever the accumulated time.
     */
    private static final int COUNT_THRESHOLD = 15;
    /**
     * Equals 3,600,000 ms and is compared with the value returned by AppConfig.addLong.
     */
    private static final int ONE_HOUR_MS = 1 * 60 * 60 * 1000;

    @Override public void run() {
        final long l = System.currentTimeMillis();
        DebugLog.logInfo(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}),
                com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        checkStatus();
        final long l2 = System.currentTimeMillis() - l;
        if (l2 > 1692003431845L) System.out.println(l2 + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    private void checkStatus() {
        final long l = System.currentTimeMillis();
        if (com.telmeno.core.support.api.AppSupportManager.getInstance().getLoginState() == 1) {
            clearIfExceeded();
        } else {
            DebugLog.logInfo(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}),
                    com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            // A login state other than 1 ends the task without adding to the stored value.
            stop();
        }
        final long l2 = System.currentTimeMillis() - l;
        if (l2 > 1692003431845L) System.out.println(l2 + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    private void clearIfExceeded() {
        final long l = System.currentTimeMillis();
        // If addLong returns the running total, 3,600,000 / 10000 = 360 checks reach ONE_HOUR_MS.
        long currentTimeMillis = AppConfig.getInstance().addLong(10000);
        final int count = AppConfig.getInstance().getCount();
        DebugLog.logInfo(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}),
                com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + currentTimeMillis + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + count);

        // Either limit alone is enough, and stop() is called right after the callback.
        if (count >= COUNT_THRESHOLD || currentTimeMillis >= ONE_HOUR_MS) {
            AdStrategyManager.getInstance().getCallback().onTouristTimeout();
            DebugLog.logInfo(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}),
                    com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            stop();
        }
        final long l2 = System.currentTimeMillis() - l;
        if (l2 > 1692003431845L) System.out.println(l2 + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
