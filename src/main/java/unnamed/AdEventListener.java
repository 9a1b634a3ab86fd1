package unnamed;

import com.telmeno.core.adcore.core.IAdListener;

/**
 * An ad listener that also hears the core's other events.
 */
public interface AdEventListener extends IAdListener {

    void onEvent(Object event);
}
