/*
 * Gives EventBus a prebuilt subscriber index for the web screens. CommonWebViewActivity has one
 * main-thread subscriber, for AccountStateEvent. CommonWebViewFragment has two, for
 * AccountStateEvent and BoundedStringList. The static block builds the map once, and
 * getSubscriberInfo answers by exact class, returning null for any other class.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.syvetor.web.CommonWebViewActivity;
import com.syvetor.web.CommonWebViewFragment;
import com.syvetor.business.push.BoundedStringList;
import com.syvetor.business.router.account.AccountStateEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class WebEventIndex implements SubscriberInfoIndex {
    /**
     * Written only during static initialisation and read afterwards.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // The true argument makes EventBus also look up info for the superclass. Each decoded name
        // must match a method that takes the listed event type.
        putSubscriberInfo(new SimpleSubscriberInfo(CommonWebViewActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}), AccountStateEvent.class, ThreadMode.MAIN),
        }));

        // BoundedStringList is used as an event type here, so any posted instance of it reaches
        // the fragment.
        putSubscriberInfo(new SimpleSubscriberInfo(CommonWebViewFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}), AccountStateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}), BoundedStringList.class, ThreadMode.MAIN),
        }));
    }

    private static void putSubscriberInfo(SubscriberInfo subscriberInfo) {
        // A later entry for the same class would overwrite an earlier one.
        SUBSCRIBER_INDEX.put(subscriberInfo.getSubscriberClass(), subscriberInfo);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // A null result means this index has no entry for the class.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
