/*
 * Keeps a single JSONObject as text under one key in a PreferenceStore2 opened with the context
 * from AdConfigManager. loadJson reads the text back and parses it, and saveJson serialises the
 * object and overwrites the stored text.
 */
package unnamed;

import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdConfigManager;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonStore {
    /**
     * The context is fetched and the store opened when each JsonStore instance is constructed, not
     * when it is first used.
     */
    private final PreferenceStore2 store = new PreferenceStore2(AdConfigManager.getContext(),
            StringDecoder.decode(new byte[]{}, new byte[]{}));

    public JSONObject loadJson() {
        long currentTimeMillis = System.currentTimeMillis();
        String string = store.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        JSONObject jSONObject;
        // A missing or empty stored value yields a new empty object. Unparsable text is logged and
        // yields null, so callers must handle a null result.
        if (TextUtils.isEmpty(string)) {
            jSONObject = new JSONObject();
        } else {
            try {
                jSONObject = new JSONObject(string);
            } catch (JSONException e) {
                e.printStackTrace();
                jSONObject = null;
            }
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003431748L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return jSONObject;
    }

    public void saveJson(JSONObject jSONObject) {
        long currentTimeMillis = System.currentTimeMillis();
        // Replaces the whole stored value with jSONObject.toString(), so the argument must be
        // non-null.
        store.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), jSONObject.toString());
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003431748L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
