package unnamed;

import com.telmeno.core.deviceActivate.PrejudgeNatureBean;

/**
 * The app's own judgement of whether this install is from a natural channel, asked by the device activation with the
 * server's answer.
 */
public interface PrejudgeCallback {

    interface Listener {
        void onResult(boolean isNatureChannel);
    }

    void check(PrejudgeNatureBean data, Listener listener);
}
