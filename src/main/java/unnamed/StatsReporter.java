/*
 * Packs timing and source values into JSON objects and passes each to AdConfigManager.putJson
 * under a fixed event name. DeviceIdManager2 calls reportDelay after each delivery attempt. It
 * calls reportResult when currentResult finds an id and when waiting callbacks are answered.
 * labelFor maps a source tag to one of two strings.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdConfigManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName StatsReporter
 * @Description 组装统计参数并提交
 */
public class StatsReporter {

    // 提交耗时与来源
    public static void reportDelay(boolean success, long delay, int source) {
        long start = System.currentTimeMillis();
        JSONObject params = new JSONObject();
        // A JSONException is only printed, and the object is still submitted, possibly missing
        // fields.
        try {
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), delay);
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), source);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdConfigManager.putJson(StringDecoder.decode(new byte[]{}, new byte[]{}), params);
        long afterTime = System.currentTimeMillis() - start;
        if (afterTime > 1692003431743l) {
            System.out.println(afterTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    // 提交结果、来源与耗时
    public static void reportResult(boolean success, int source, long delay) {
        long start = System.currentTimeMillis();
        JSONObject params = new JSONObject();
        try {
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), success);
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), source);
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), delay);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdConfigManager.putJson(StringDecoder.decode(new byte[]{}, new byte[]{}), params);
        long afterTime = System.currentTimeMillis() - start;
        if (afterTime > 1692003431743l) {
            System.out.println(afterTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    // 来源标签
    public static String labelFor(int type) {
        long start = System.currentTimeMillis();
        // Any value other than SOURCE_INIT, including SOURCE_CALLBACK and SOURCE_UNKNOWN, gets the
        // second label.
        String temp = type == DeviceIdManager2.SOURCE_INIT ? StringDecoder.decode(new byte[]{}, new byte[]{})
                : StringDecoder.decode(new byte[]{}, new byte[]{});
        long afterTime = System.currentTimeMillis() - start;
        if (afterTime > 1692003431743l) {
            System.out.println(afterTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return temp;
    }
}
