/*
 * Builds an UploadEventFilter with no delegate, so its final fallback check always returns false.
 */
package unnamed;

import com.telmeno.core.statistics.support.EventFilter;

public class EventFilterFactory
{
    
    public EventFilter createFilter()
    {
        return new UploadEventFilter( null);
    }
}
