package unnamed;

import com.syvetor.main.MainActivity;
import com.syvetor.vipgift.StringDecoder;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

public class MainEventIndex implements EventSubscriberIndex {
    private static final Map<Class<?>, EventSubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<Class<?>, EventSubscriberInfo>();

        putSubscriberInfo(new SimpleEventSubscriberInfo(MainActivity.class, true, new EventMethodInfo[] {
            new EventMethodInfo(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}), MainNotifyEvent.class, ThreadMode.MAIN),
            new EventMethodInfo(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}), MainStickyEvent.class, ThreadMode.MAIN, 0, true),
            new EventMethodInfo(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}), MainRefreshEvent.class, ThreadMode.MAIN),
            new EventMethodInfo(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}), MainActionEvent.class, ThreadMode.MAIN),
            new EventMethodInfo(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}), RewardAdResultEvent.class, ThreadMode.MAIN),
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
