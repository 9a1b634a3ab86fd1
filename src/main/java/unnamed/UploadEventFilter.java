/*
 * Returns true for an event by checking its name against a service-supplied event list and against
 * three specific event names, testing attribute values for those names, and otherwise defers to an
 * optional delegate.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.ServiceManager;
import com.telmeno.core.statistics.support.EventFilter;

import java.util.List;

import org.json.JSONObject;

class UploadEventFilter implements EventFilter {
    private final EventFilter delegate;
    UploadEventFilter(EventFilter delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean filter(String eventName, JSONObject eventAttribute) {
        List<String> filterList = ServiceManager.getService(IModuleSceneAdService.class).getFilterUploadEventList();
        // A missing attribute reads as 0, so it counts as zero here.
        boolean result = eventAttribute.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0) == 0;
        boolean loadAd = (filterList !=null && filterList.size()>0)&& filterList.contains(eventName);
        // A missing code also reads as 0 and counts as a failure; only exactly 200 does not.
        boolean loadAdFailure = loadAd && eventAttribute.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0) != 200;
        boolean isFilterListEvent = StringDecoder.decode(new byte[]{}, new byte[]{}).equals(eventName);
        boolean isZeroValueEvent = StringDecoder.decode(new byte[]{}, new byte[]{}).equals(eventName);
        boolean isStatusEvent = StringDecoder.decode(new byte[]{}, new byte[]{}).equals(eventName);
        // An event that is none of the three returns true only when it is in the list; each of the
        // three needs its own condition instead.
        if(!isZeroValueEvent && !isStatusEvent && !isFilterListEvent){
            if(loadAd){
                return true;
            }
        }else {
            if((isZeroValueEvent && result)||(isStatusEvent && loadAdFailure)||(isFilterListEvent &&  loadAd)){
                return true;
            }
        }
        // With a null delegate this yields false, so any event not matched above returns false.
        result = delegate != null && delegate.filter(eventName, eventAttribute);
        return result;
    }
}
