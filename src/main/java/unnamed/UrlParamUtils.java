/*
 * Merges key/value pairs into a URL's query string. appendParams checks each key against the
 * parsed URL. Keys whose value is missing or empty are collected and appended through Uri.Builder
 * at the end, while keys that already have a non-empty value are rewritten in the raw string by
 * replaceParam, a regex replaceAll built around the key. So all replacements happen before any
 * appends, and appended keys follow HashMap iteration order, not the order of the input map.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;

import java.util.HashMap;
import java.util.Map;

public class UrlParamUtils {

    /**
     * 在URL中后面追加参数
     * @param url 待追加的URL链接
     * @param params 待追加的参数，如果URL中已有该参数则进行替换
     * @return 追加后的URL链接
     */
    public static String appendParams(String url, Map<String, String> params) {
        long beginTime = System.currentTimeMillis();
        Uri uri = Uri.parse(url);
        Map<String, String> unContainsParams = new HashMap<>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey();
            // A key present with an empty value counts as absent, so it is appended again rather
            // than replaced; for example, "?a=&b=1" with a=2 gives "?a=&b=1&a=2".
            if (TextUtils.isEmpty(uri.getQueryParameter(key))) {
                unContainsParams.put(key, entry.getValue());
            } else {
                url = replaceParam(url, key, entry.getValue());
            }
        }
        if (unContainsParams.size() > 0) {
            // The string is parsed again because replacements above may have changed it;
            // appendQueryParameter encodes the keys and values it adds.
            Uri.Builder builder = Uri.parse(url).buildUpon();
            for (Map.Entry<String, String> entry : unContainsParams.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
            url = builder.toString();
        }
        long time = System.currentTimeMillis() - beginTime;
        if (time > 1692003431676L) {
            System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return url;
    }

    /**
     * 替换URL中已有参数的值
     * @param url 某一URL
     * @param param 参数key
     * @param value 新的参数值
     * @return 替换后的URL
     */
    private static String replaceParam(String url, String param, String value) {
        long beginTime = System.currentTimeMillis();
        // An empty url or key returns the url unchanged.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(param)) {
            url = url.replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}) + param + StringDecoder.decode(new byte[]{}, new byte[]{}), param + StringDecoder.decode(new byte[]{}, new byte[]{}) + value);
        }
        long time = System.currentTimeMillis() - beginTime;
        if (time > 1692003431676L) {
            System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return url;
    }

}
