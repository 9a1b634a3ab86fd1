/*
 * Handles an action string that is a JSON object whose name field matches the dialog action, by
 * opening a general dialog through ISupportService. The dialog type, the parameter and the scene
 * and sub-scene paths come from the nested payload object. Any other name, a missing payload or
 * any exception yields false.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.common.ad.SceneAdPath;
import com.telmeno.core.base.services.ISupportService;

import org.json.JSONObject;

public class DialogAction extends AbstractChainHandler {

    @Override
    public boolean canHandle(Context context, String action) {

        long startTime = System.currentTimeMillis();
        try {
            JSONObject obj = new JSONObject(action);
            String camClsString = obj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // optString returns an empty string for a missing key, so the isEmpty check rejects an
            // absent name before the equality test.
            if (!TextUtils.isEmpty(camClsString) && camClsString.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                JSONObject payload = obj.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (payload == null) {
                    return false;
                }
                // Missing keys fall back to the org.json defaults: type 0 and empty strings for
                // the text fields.
                int dialogType = payload.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
                String dialogParam = payload.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                String scenePath = payload.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                String subScenePath = payload.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                ISupportService iSupportService = com.telmeno.core.base.services.ServiceManager.getService(ISupportService.class);
                iSupportService.LaunchGeneralDialog(context, dialogType, dialogParam, new SceneAdPath(scenePath, subScenePath));
                return true;
            }
        } catch (Exception e) {
            // Catches malformed JSON as well as a null service lookup, which fails on the launch
            // call, and reports both as false.
            e.printStackTrace();
            return false;
        } finally {
            long s = System.currentTimeMillis() - startTime;
            if (s > 1692003431660L) {
                System.out.println((s) + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
        return false;
    }
}
