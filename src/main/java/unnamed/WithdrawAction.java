/*
 * Handles an action JSON object whose name field matches the withdraw action by asking
 * ISupportService to open the withdraw screen. No payload is read.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.services.ISupportService;

import org.json.JSONObject;

public class WithdrawAction extends AbstractChainHandler {

    @Override
    public boolean canHandle(Context context, String action) {

        long startTime = System.currentTimeMillis();
        try {
            JSONObject obj = new JSONObject(action);
            String camClsString = obj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // An empty or missing name is rejected before the comparison, and any other name falls
            // through to false.
            if (!TextUtils.isEmpty(camClsString) && camClsString.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                ISupportService iSupportService = com.telmeno.core.base.services.ServiceManager.getService(ISupportService.class);
                iSupportService.launchWithdrawActivity(context);
                return true;
            }
        } catch (Exception e) {
            // A null service lookup fails on the launch call and lands here, so it is reported as
            // false instead of crashing.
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
