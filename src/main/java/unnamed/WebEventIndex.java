package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.syvetor.web.CommonWebViewActivity;
import com.syvetor.web.CommonWebViewFragment;
import com.syvetor.business.push.BoundedStringList;
import com.syvetor.business.router.account.AccountStateEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

public class WebEventIndex implements EventSubscriberIndex {
    private static final Map<Class<?>, EventSubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<Class<?>, EventSubscriberInfo>();

        putSubscriberInfo(new SimpleEventSubscriberInfo(CommonWebViewActivity.class, true, new EventMethodInfo[] {
            new EventMethodInfo(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}), AccountStateEvent.class, ThreadMode.MAIN),
        }));

        putSubscriberInfo(new SimpleEventSubscriberInfo(CommonWebViewFragment.class, true, new EventMethodInfo[] {
            new EventMethodInfo(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}), AccountStateEvent.class, ThreadMode.MAIN),
            new EventMethodInfo(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}), BoundedStringList.class, ThreadMode.MAIN),
        }));
    }

    private static void putSubscriberInfo(EventSubscriberInfo subscriberInfo) {
        SUBSCRIBER_INDEX.put(subscriberInfo.getSubscriberClass(), subscriberInfo);
    }

    @Override
    public EventSubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        EventSubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
