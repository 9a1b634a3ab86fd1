/*
 * Forwards each filter call to the wrapped EventFilter and returns its answer, returning false
 * when no delegate was given.
 */
package unnamed;

import com.telmeno.core.statistics.support.EventFilter;

import org.json.JSONObject;

class ChainedEventFilter implements EventFilter {
    private final EventFilter delegate;

    ChainedEventFilter(EventFilter delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean filter(String eventName, JSONObject eventAttribute) {
        boolean result = delegate != null && delegate.filter(eventName, eventAttribute);
        return result;
    }
}
