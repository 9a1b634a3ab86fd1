/*
 * Turns an action JSON object whose name field matches the web-page action into an Intent for one
 * of two web view activities. Most payload fields are copied into extras with fixed defaults. The
 * target string is also stored after ScenePathUrls.withScenePath combines it with the scene path,
 * and DeepLinkHelper adds further extras from the payload. The payload's style number picks the
 * activity, which is then started in a new task. A name mismatch, a missing payload or any
 * exception returns false.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;
import com.syvetor.web.CommonWebViewActivity;
import com.telmeno.core.adcore.web.CommonWebViewStyle1Activity;
import com.telmeno.core.base.common.ad.SceneAdPath;

import org.json.JSONObject;

/**
 * Opens a web view activity configured from the action's payload.
 */
public class WebPageAction extends AbstractChainHandler {

    @Override
    public boolean canHandle(Context context, String action) {
        long startTime = System.currentTimeMillis();
        try {
            JSONObject actionJson = new JSONObject(action);
            String action_name = actionJson.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The payload is read before the name check but is only used once the name matches.
            JSONObject payload = actionJson.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (!TextUtils.isEmpty(action_name) && action_name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                if (payload == null) {
                    return false;
                }
                // A missing or non-numeric style gives 0, which selects the default activity
                // below.
                final int style = payload.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));

                Intent intent = new Intent();
                // The style is also passed on as an extra, so the opened activity sees the same
                // number that chose it.
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), style);
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), payload.optString(StringDecoder.decode(new byte[]{}, new byte[]{})));
                String target = payload.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), target);
                // optBoolean returns the given default when the key is absent, so these flags
                // differ: some default to true and most to false.
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), payload.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true));
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), payload.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false));
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), payload.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false));
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), payload.optString(StringDecoder.decode(new byte[]{}, new byte[]{})));

                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), payload.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false));
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), payload.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false));
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), payload.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false));
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), payload.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true));
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), payload.optString(StringDecoder.decode(new byte[]{}, new byte[]{})));
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), payload.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false));
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), payload.optString(StringDecoder.decode(new byte[]{}, new byte[]{})));
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), payload.optString(StringDecoder.decode(new byte[]{}, new byte[]{})));
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), payload.optString(StringDecoder.decode(new byte[]{}, new byte[]{})));
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), payload.optString(StringDecoder.decode(new byte[]{}, new byte[]{})));
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), payload.optString(StringDecoder.decode(new byte[]{}, new byte[]{})));
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), payload.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true));
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), payload.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true));
                // These paths are stored as their own extras and are also folded into the
                // statistics target below.
                String scenePath = payload.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                String subScenePath = payload.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), scenePath);
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), subScenePath);
                String statTarget = com.telmeno.core.statistics.ScenePathUrls.withScenePath(target, new SceneAdPath(scenePath, subScenePath));
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), statTarget);

                // setFlags replaces any earlier flags. The new-task flag is needed because the
                // context may not be an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // No default is given here, so an absent key yields false.
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), payload.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{})));
                DeepLinkHelper.putExtras(intent, payload);
                DeepLinkHelper.putExtras(intent, StringDecoder.decode(new byte[]{}, new byte[]{}), target);
                // Style 1 opens CommonWebViewStyle1Activity. Any other value, such as the default
                // 0 or 2, opens CommonWebViewActivity.
                if (style == 1) {
                    intent.setClass(context, CommonWebViewStyle1Activity.class);
                    // These two extras are written last, so for style 1 they replace any value
                    // stored earlier under the same keys.
                    intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
                    intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
                } else {
                    payload.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));

                    intent.setClass(context, CommonWebViewActivity.class);
                }

                context.startActivity(intent);
                return true;
            }

        } catch (Exception e) {
            // Any exception, from JSON parsing to a failed startActivity, is logged and reported
            // as not handled.
            e.printStackTrace();
            return false;
        } finally {
            long s = System.currentTimeMillis() - startTime;
            if (s > 1692003431660L) {
                System.out.println((s) + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
        // Reached only when the name does not match.
        return false;
    }
}
