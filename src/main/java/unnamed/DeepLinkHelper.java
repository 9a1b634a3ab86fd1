/*
 * Dispatches a JSON deep-link payload. openDeepLink first applies an optional settings object: a
 * config update, a statistics extra parameter and an optional launch of the configured activity.
 * It then offers the raw params to two static methods looked up by reflection when the class
 * loads. If neither reports success, it falls back to IntentRouter's handler chain. The remaining
 * helpers copy selected values into an Intent's extras and build a JSON string that wraps a value
 * and a parsed JSON source.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdConfigManager;

import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public class DeepLinkHelper {

    /**
     * Both targets are resolved once, in the static block, and stay null if the class or method
     * cannot be found; a null target is simply skipped.
     */
    private static Method jumpA = null;
    private static Method jumpB = null;

    static {
        // Each lookup has its own try, so a failure to find the first target still lets the second
        // resolve. getMethod finds only public methods, and they are invoked below with a null
        // receiver, so they must be static and take (Context, String).
        try {
            Class<?> jumpAClz = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            jumpA = jumpAClz.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), Context.class, String.class);
        } catch (Exception ignored) {}
        try {
            Class<?> jumpAClz = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            jumpB = jumpAClz.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), Context.class, String.class);
        } catch (Exception ignored) {}
    }

    public static void openDeepLink(Context context, String params) {
        final long theStartTime = System.currentTimeMillis();

        boolean handled = false;
        try {
            // Malformed params or any failure in this settings block is swallowed, and the
            // dispatch below still runs with the same string.
            JSONObject jsonObject = new JSONObject(params);
            JSONObject setting = jsonObject.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (setting != null) {
                String str = setting.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (!TextUtils.isEmpty(str)) {
                    // Only a non-empty value replaces the ad configuration.
                    AdConfigManager.updateConfig(str);
                }
                // Unlike the config update, this call runs even when the field is absent, and then
                // passes optString's empty default.
                com.telmeno.core.statistics.StatisticsManager.setExtraParam(setting.optString(StringDecoder.decode(new byte[]{}, new byte[]{})));
                boolean showWebActivResult = setting.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
                // The activity starts only when the flag is true and a configured activity class
                // exists. FLAG_ACTIVITY_NEW_TASK is added because the context need not be an
                // Activity.
                if (showWebActivResult && AdConfigManager.getParams() != null && AdConfigManager.getParams().getActivityClass() != null) {
                    Intent intent = new Intent(context, AdConfigManager.getParams().getActivityClass());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        } catch (Exception e) {
        }
        try {
            if (jumpA != null) {
                // The cast unboxes the returned Boolean. A null or non-boolean return throws,
                // which is caught and leaves handled false.
                handled = (boolean) jumpA.invoke(null, context, params);
            }
        } catch (Exception e) {

        }
        // jumpB is tried only if jumpA is missing, threw, or returned false.
        if (!handled) {
            try {
                if (jumpB != null) {
                    handled = (boolean) jumpB.invoke(null, context, params);
                }
            } catch (Exception e) {

            }
        }
        if (!handled) {
            // The last resort; the chain's own boolean result is discarded.
            IntentRouter.route(context, params);
        }
        {   final long theEndTime = System.currentTimeMillis();
            if (theEndTime - theStartTime > 1692003431659L) {
                System.out.println((theEndTime - theStartTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }
        }
    }

    /**
     * 为intent添加要传递的参数
     */
    public static void putExtras(Intent intent, JSONObject json) {
        final long theStartTime = System.currentTimeMillis();
        if (intent != null && json != null) {

            // Copies one field of the JSON into a string extra. A missing field yields optString's
            // empty default rather than skipping the extra.
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), json.optString(StringDecoder.decode(new byte[]{}, new byte[]{})));
        }
        {   final long theEndTime = System.currentTimeMillis();
            if (theEndTime - theStartTime > 1692003431659L) {
                System.out.println((theEndTime - theStartTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }
        }
    }

    public static void putExtras(Intent intent, String opt, String useNfc) {
        final long theStartTime = System.currentTimeMillis();
        // Without an intent or a non-empty opt, nothing is added, not even useNfc.
        if (intent == null || TextUtils.isEmpty(opt)) {
            {   final long theEndTime = System.currentTimeMillis();
                if (theEndTime - theStartTime > 1692003431659L) {
                    System.out.println((theEndTime - theStartTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return;
                }
            }
            return;
        }
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), opt);
        // The second extra is optional and is added only when non-empty.
        if (!TextUtils.isEmpty(useNfc)) {
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), useNfc);
        }
        {   final long theEndTime = System.currentTimeMillis();
            if (theEndTime - theStartTime > 1692003431659L) {
                System.out.println((theEndTime - theStartTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }
        }
    }

    public static String buildJson(String circle, String source) {
        final long theStartTime = System.currentTimeMillis();
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), circle);
            // source must itself be JSON object text. If it fails to parse, the exception is
            // printed and the result keeps only the field already put before it.
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), new JSONObject(source));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A string is returned even after a parse failure, so callers cannot tell from the result
        // alone that source was rejected.
        String theReturn = json.toString();
        {   final long theEndTime = System.currentTimeMillis();
            if (theEndTime - theStartTime > 1692003431659L) {
                System.out.println((theEndTime - theStartTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                return theReturn;
            }
        }
        return theReturn;
    }
}
