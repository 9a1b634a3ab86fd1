/*
 * Contract for gates that decide on events from their type, id and restart flags, take reports and
 * track exposures; also declares a decoded tag constant.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

public interface EventGate {
    String tag = StringDecoder.decode(new byte[]{}, new byte[]{});
    int decide(String activityTag, String excitationType, String excitationId, boolean hotRestart, boolean coldRestart);
    void onReport(String restoreCache, String excitationType, String excitationId);
    void trackExposure(String activityTag, String restoreCache, String eventMode, int reason, String data);
}
