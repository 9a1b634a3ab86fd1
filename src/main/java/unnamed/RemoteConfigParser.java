/*
 * Turns a JSON object whose values are encrypted strings into a map from each top-level key to a
 * list of source IDs. parseConfig() walks the keys, passes each value through decrypt(), which
 * uses RSAUtils with this class's private key, and hands the decrypted JSON to parseItem(), which
 * reads four named fields from it. report() repeats the same decryption step only in debug mode
 * and logs the whole object with its decrypted values expanded. Malformed input gives empty
 * results instead of exceptions.
 */
package unnamed;

import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdConfigManager;
import com.telmeno.core.encode.RSAUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteConfigParser {

    //后台配置解密私钥
    private static final String privateKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * 解析远端后台配置的广告位配置
     * @param remoteString  加密数据
     * @return adSlotID->广告源ID[]
     */
    public static Map<String,List<String>> parseConfig(String remoteString){
        long startTime = System.currentTimeMillis();
        // Created before any checks so that every return path, including empty input, hands back a
        // non-null map.
        Map<String,List<String>> adSlotSourceId = new HashMap<>();

        if (TextUtils.isEmpty(remoteString)){
            long endTime = System.currentTimeMillis();
            if(endTime - startTime > 1692003431545L){
                System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return adSlotSourceId;
        }
        // Only the JSONObject constructor in this block can throw JSONException, because
        // parseItem() catches its own, so malformed input gives an empty map and valid input
        // processes every key.
        try {
            JSONObject jsonObject = new JSONObject(remoteString);
            Iterator<String> keys = jsonObject.keys();
            while(keys.hasNext()) {
                String key = keys.next();
                // optString turns a non-string value, such as a nested object, into its JSON text,
                // which is then passed to decrypt() like any other string.
                String value = jsonObject.optString(key);
                List<String> idList = new ArrayList<>();
                if(!TextUtils.isEmpty(value)) {
                    String decryptValue = decrypt(value);
                    if(!TextUtils.isEmpty(decryptValue)) {
                        idList.addAll(parseItem(decryptValue));
                    }
                }
                // Every key gets an entry even when its value is empty or fails to decrypt; for
                // example, {"k": ""} yields k -> [].
                adSlotSourceId.put(key, idList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long endTime = System.currentTimeMillis();
        if(endTime - startTime > 1692003431545L){
            System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adSlotSourceId;
    }

    //解密后台配置数据
    public static String decrypt(String encrypted){
        long startTime = System.currentTimeMillis();
        String result =  RSAUtils.decryptByPrivate(encrypted, privateKey);
        long endTime = System.currentTimeMillis();
        if(endTime - startTime > 1692003431545L){
            System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }


    /**
     * When the item parses, the list always has four entries in a fixed order, so callers can rely
     * on the positions; text that is not valid JSON yields an empty list.
     */
    private static List<String> parseItem(String item) {
        long startTime = System.currentTimeMillis();
        List<String> sourceIds= new ArrayList<>();
        try {
            JSONObject object = new JSONObject(item);
            // The "" default keeps each field in its position when it is absent; for example, an
            // object holding only the first field yields [value, "", "", ""].
            String firstSourceId = object.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
            String secondSourceId = object.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
            String thirdSourceId = object.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
            String fourthSourceId = object.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
            sourceIds.add(firstSourceId);
            sourceIds.add(secondSourceId);
            sourceIds.add(thirdSourceId);
            sourceIds.add(fourthSourceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long endTime = System.currentTimeMillis();
        if(endTime - startTime > 1692003431545L){
            System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return sourceIds;
    }

    /**
     * 打印后台下发的广告配置（解密后）
     */
    public static void report(String config) {
        long startTime = System.currentTimeMillis();
        // Outside debug mode the method returns before doing any decryption or logging.
        if (!AdConfigManager.isDebug()){
            long endTime = System.currentTimeMillis();
            if(endTime - startTime > 1692003431545L){
                System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        if(TextUtils.isEmpty(config)) {
            AppLogger.warn(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            long endTime = System.currentTimeMillis();
            if(endTime - startTime > 1692003431545L){
                System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        JSONObject object;
        try {
            object = new JSONObject(config);
            Iterator<String> keys = object.keys();
            // put() only replaces the values of keys that already exist, so rewriting entries
            // during this loop does not disturb the key iteration.
            while(keys.hasNext()) {
                String key = keys.next();
                String value = object.optString(key);
                if(!TextUtils.isEmpty(value)) {
                    String decryptValue = decrypt(value);
                    // Only null is filtered out here; an empty decrypted string reaches new
                    // JSONObject, which throws.
                    if (decryptValue != null) {
                        object.put(key, new JSONObject(decryptValue));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Any JSONException throws away the values decrypted so far, and the log then shows an
            // empty object.
            object = new JSONObject();
        }
        String reportData = object.toString();
        AppLogger.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + reportData);
        long endTime = System.currentTimeMillis();
        if(endTime - startTime > 1692003431545L){
            System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
