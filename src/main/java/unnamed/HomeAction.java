/*
 * Matches an action JSON object by its name field. When the ad configuration supplies an activity
 * class, it starts that activity in a new task.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdConfigManager;

import org.json.JSONObject;

public class HomeAction extends AbstractChainHandler {
    @Override
    public boolean canHandle(Context context, String action) {
        long startTime = System.currentTimeMillis();
        try {
            JSONObject obj = new JSONObject(action);
            String camClsString = obj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (TextUtils.isEmpty(camClsString) || !camClsString.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                return false;
            }
            // the action counts as handled even when no activity class is configured
            if (AdConfigManager.getParams() != null && AdConfigManager.getParams().getActivityClass() != null) {
                Intent intent = new Intent(context, AdConfigManager.getParams().getActivityClass());
                // Needed because the given context may not be an Activity, and Android will not
                // start an activity from a non-Activity context without this flag.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
            return true;
        } catch (Exception e) {
            // Parse errors and a failed startActivity both return false with nothing logged.
            return false;
        } finally {
            long s = System.currentTimeMillis() - startTime;
            if (s > 1692003431660L) {
                System.out.println((s) + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }
}
