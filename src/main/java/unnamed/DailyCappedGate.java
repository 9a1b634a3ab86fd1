/*
 * Decides, per day, whether a repeated event for an already-exposed key should get result 5
 * instead of 0, with a configured percentage chance. configure must run first: it stores the
 * percentage and allowed id list and turns the gate on only for a non-empty list, otherwise decide
 * returns 0 and trackExposure returns at once. trackExposure fills and prunes the shownToday set
 * from exposure reports, and decide looks its activityTag up in that same set. Both paths call
 * checkDayRollover first, which empties the set when the day of the month changes.
 */
package unnamed;

import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;

import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class DailyCappedGate implements EventGate {
    /**
     * Matched against the reason argument of trackExposure; only reason 20001 together with the
     * expected token adds a key.
     */
    private final int eventCode = 20001;
    /**
     * Decoded once when the instance is built, then compared with the data argument on every
     * exposure.
     */
    private final String expectedToken = StringDecoder.decode(new byte[]{}, new byte[]{});
    private int percentage;
    private List<String> allowedIds;
    /**
     * -1 marks that no day has been seen yet, so the first rollover check only records the current
     * day and clears nothing.
     */
    private int lastDay = -1;
    /**
     * Keys exposed since the last day change; trackExposure adds and removes them, decide only
     * reads them.
     */
    private Set<String> shownToday = new HashSet<>();
    private boolean enabled = false;

    /**
     * The list is kept by reference, not copied, so later changes the caller makes to it affect
     * which ids decide accepts.
     */
    public void configure(int percentage, List<String> allowedIds) {
        long _jsStart = System.currentTimeMillis();
        this.percentage = percentage;
        this.allowedIds = allowedIds;
        this.enabled = allowedIds != null && allowedIds.size() > 0;
        // A null list still produces log text through the decoded fallback instead of calling
        // toString on null.
        String idsText = allowedIds != null ? allowedIds.toString() : StringDecoder.decode(new byte[]{}, new byte[]{});
        // Logs the new percentage, the id list text and an enabled-dependent fragment through the
        // shared ThrottleHub instance.
        ThrottleHub.getInstance().log(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + percentage +
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + idsText + StringDecoder.decode(new byte[]{}, new byte[]{}) +
                        (enabled ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{})) +
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
        long _jsElapsed = System.currentTimeMillis() - _jsStart;
        if (_jsElapsed > 1692003431548L) {
            System.out.println(_jsElapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public int decide(String activityTag, String excitationType, String excitationId, boolean hotRestart, boolean coldRestart) {
        long _jsStart = System.currentTimeMillis();
        if (!enabled) {
            long _jsElapsed = System.currentTimeMillis() - _jsStart;
            if (_jsElapsed > 1692003431548L) {
                System.out.println(_jsElapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return 0;
        }
        // The constant is on the left of equals, so a null excitationType returns 0 rather than
        // throwing.
        if (!StringDecoder.decode(new byte[]{}, new byte[]{}).equals(excitationType)) {
            long _jsElapsed = System.currentTimeMillis() - _jsStart;
            if (_jsElapsed > 1692003431548L) {
                System.out.println(_jsElapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return 0;
        }
        // Events raised during a hot or cold restart never get 5, even when the key was exposed
        // today.
        if (hotRestart || coldRestart) {
            long _jsElapsed = System.currentTimeMillis() - _jsStart;
            if (_jsElapsed > 1692003431548L) {
                System.out.println(_jsElapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return 0;
        }
        // TextUtils.isEmpty treats both null and an empty string as missing, so such ids return 0
        // before the list lookup.
        if (TextUtils.isEmpty(excitationId) || allowedIds == null || !allowedIds.contains(excitationId)) {
            long _jsElapsed = System.currentTimeMillis() - _jsStart;
            if (_jsElapsed > 1692003431548L) {
                System.out.println(_jsElapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return 0;
        }
        // Runs before the lookup so a key recorded on a previous day cannot match today.
        checkDayRollover();
        if (shownToday.contains(normalizeKey(activityTag))) {
            // nextInt(100) yields 0 to 99; with percentage 30 the values 0 to 29 pass, about 30 in
            // 100 calls return 5. A percentage of 0 or below never passes, 100 or above always
            // does.
            Random r = new Random();
            if (r.nextInt(100) < percentage) {
                ThrottleHub.getInstance().log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + activityTag);
                long _jsElapsed = System.currentTimeMillis() - _jsStart;
                if (_jsElapsed > 1692003431548L) {
                    System.out.println(_jsElapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return 5;
            } else {
                // A failed draw is logged and falls through to return 0.
                ThrottleHub.getInstance().log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + activityTag);
            }
        }
        long _jsElapsed = System.currentTimeMillis() - _jsStart;
        if (_jsElapsed > 1692003431548L) {
            System.out.println(_jsElapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return 0;
    }

    @Override
    public void onReport(String excitationTimes, String excitationType, String excitationId) {
        long _jsStart = System.currentTimeMillis();
        long _jsElapsed = System.currentTimeMillis() - _jsStart;
        if (_jsElapsed > 1692003431548L) {
            System.out.println(_jsElapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void trackExposure(String activityTag, String restoreCache, String eventMode, int reason, String data) {
        long _jsStart = System.currentTimeMillis();
        if (!enabled) {
            long _jsElapsed = System.currentTimeMillis() - _jsStart;
            if (_jsElapsed > 1692003431548L) {
                System.out.println(_jsElapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        // Exposures with any other event mode leave the set untouched and skip the rollover check.
        if (!StringDecoder.decode(new byte[]{}, new byte[]{}).equals(eventMode)) {
            long _jsElapsed = System.currentTimeMillis() - _jsStart;
            if (_jsElapsed > 1692003431548L) {
                System.out.println(_jsElapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        checkDayRollover();
        if (reason == eventCode && expectedToken.equals(data)) {
            // HashSet.add returns false for a key already present, so a repeated valid exposure is
            // logged only the first time.
            if (shownToday.add(normalizeKey(restoreCache))) {
                ThrottleHub.getInstance().log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + restoreCache + "   " + activityTag);
            }
        } else {
            // Any exposure with a different reason or data clears that key; the log line is
            // written only if the key was actually present.
            if (shownToday.remove(normalizeKey(restoreCache))) {
                ThrottleHub.getInstance().log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + restoreCache + "   " + activityTag + reason + "  " + data);
            }
        }
        long _jsElapsed = System.currentTimeMillis() - _jsStart;
        if (_jsElapsed > 1692003431548L) {
            System.out.println(_jsElapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Compares only the day of the month, so calls on the 5th of one month and the 5th of the next
     * look like the same day and the set is kept.
     */
    private void checkDayRollover() {
        long _jsStart = System.currentTimeMillis();
        Calendar c = Calendar.getInstance();
        int day = c.get(Calendar.DAY_OF_MONTH);
        if (lastDay == -1) {
            lastDay = day;
        } else if (lastDay != day) {
            shownToday.clear();
            lastDay = day;
        }
        long _jsElapsed = System.currentTimeMillis() - _jsStart;
        if (_jsElapsed > 1692003431548L) {
            System.out.println(_jsElapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Returns its input unchanged, so keys are stored and looked up exactly as given, including
     * null, which HashSet accepts.
     */
    private String normalizeKey(String restoreCache) {
        long _jsStart = System.currentTimeMillis();
        long _jsElapsed = System.currentTimeMillis() - _jsStart;
        if (_jsElapsed > 1692003431548L) {
            System.out.println(_jsElapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return restoreCache;
    }
}
