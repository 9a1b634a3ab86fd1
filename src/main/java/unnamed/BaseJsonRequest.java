/*
 * Sends a JSON POST and turns the reply into an object of the subclass's type argument.
 * sendRequest passes the body through the subclass's encryptor, if there is one, wraps it as one
 * string field of a JSONObject, and hands it to NetRequest. On success, handleResponse decrypts
 * the reply, parses it with fastjson into the class found by getResponseClass, and dispatches it.
 * On failure, handleError dispatches the error message. Subclasses supply the two StringCipher
 * hooks, and either hook may return null to skip its step.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.net.NetRequest;
import com.telmeno.core.base.net.ResponseCallback;
import com.telmeno.core.base.net.ResponseDispatcher;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * T is read at runtime from the concrete class's generic superclass, so the class that is
 * instantiated must directly name a concrete type argument, as GameAccountLoginApi does.
 */
public abstract class BaseJsonRequest<T> {

    /**
     * Results reach the callback only through the two listeners set here: success goes to
     * handleResponse and failure goes to handleError.
     */
    void sendRequest(Context context, String url, String body, ResponseCallback<T> callback) {
        long traceStart = System.currentTimeMillis();
        DebugLog.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + body);
        // Encryption runs before the builder is set up, so the body sent is always the wrapper
        // object from encryptBody, never the raw body string.
        JSONObject requestBody = encryptBody(body);
        BaseJsonRequest<T> baseJsonRequest = this;
        // POST 请求
        NetRequest.requestBuilder(context).url(url).method(Request.Method.POST).json(requestBody).success((Response.Listener<JSONObject>) response -> baseJsonRequest.handleResponse(callback, response)).fail((Response.ErrorListener) volleyError -> BaseJsonRequest.handleError(callback, volleyError)).build().request();
        long traceTime = System.currentTimeMillis() - traceStart;
        if (traceTime > 1692003431838L) {
            System.out.println(traceTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * A null callback still gets the response logged, but parsing and dispatch are skipped.
     */
    private void handleResponse(ResponseCallback responseCallback, JSONObject response) {
        long traceStart = System.currentTimeMillis();
        DebugLog.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + response);
        if (responseCallback != null) {
            // parsed can be null when decryption or JSON parsing fails or no class resolves, and
            // it is still dispatched as a success.
            T parsed = parseResponse(response);
            DebugLog.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + ((parsed == null) ? StringDecoder.decode(new byte[]{}, new byte[]{}) : parsed));
            ResponseDispatcher.dispatchSuccess(responseCallback, parsed);
        }
        long traceTime = System.currentTimeMillis() - traceStart;
        if (traceTime > 1692003431838L) {
            System.out.println(traceTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Only the error's message text reaches the callback, and that text is null when the
     * VolleyError carries no message.
     */
    private static void handleError(ResponseCallback responseCallback, VolleyError volleyError) {
        long traceStart = System.currentTimeMillis();
        DebugLog.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + volleyError.getMessage());
        if (responseCallback != null) {
            ResponseDispatcher.dispatchFailure(responseCallback, volleyError.getMessage());
        }
        long traceTime = System.currentTimeMillis() - traceStart;
        if (traceTime > 1692003431838L) {
            System.out.println(traceTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * The string, encrypted or not, becomes the value of one key in a new object, so the fields of
     * the original JSON are not top-level in what is sent.
     */
    private JSONObject encryptBody(String str) {
        long traceStart = System.currentTimeMillis();
        if (getEncryptor() != null) {
            str = getEncryptor().process(str);
        }
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put(StringDecoder.decode(new byte[]{}, new byte[]{}), str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long traceTime = System.currentTimeMillis() - traceStart;
        if (traceTime > 1692003431838L) {
            System.out.println(traceTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return requestBody;
    }

    /**
     * A null input gives a null result.
     */
    private JSONObject decryptResponse(JSONObject response) {
        JSONObject decrypted;
        long traceStart = System.currentTimeMillis();
        if (response == null) {
            long traceTime = System.currentTimeMillis() - traceStart;
            if (traceTime > 1692003431838L) {
                System.out.println(traceTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return null;
        }
        // The whole reply is turned back into text so the decryptor can work on a String.
        String content = response.toString();
        if (getDecryptor() != null) {
            content = getDecryptor().process(content);
        }
        try {
            // If the text, after any decryption, is not a JSON object, this returns null instead
            // of throwing.
            decrypted = new JSONObject(content);
        } catch (JSONException e) {
            e.printStackTrace();
            decrypted = null;
        }
        long traceTime = System.currentTimeMillis() - traceStart;
        if (traceTime > 1692003431838L) {
            System.out.println(traceTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return decrypted;
    }

    /**
     * Returns null if decryption yields null. It also returns null if the response class cannot be
     * resolved, because parseObject then stays null.
     */
    private T parseResponse(JSONObject response) {
        long traceStart = System.currentTimeMillis();
        JSONObject decrypted = decryptResponse(response);
        Class<T> responseClass = getResponseClass();
        Object parseObject = null;
        if (decrypted == null) {
            long traceTime = System.currentTimeMillis() - traceStart;
            if (traceTime > 1692003431838L) {
                System.out.println(traceTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return null;
        }
        if (responseClass != null) {
            // fastjson maps the fields of the decrypted object onto a new instance of the resolved
            // class.
            parseObject = JSON.parseObject(decrypted.toString(), getResponseClass());
        }
        long traceTime = System.currentTimeMillis() - traceStart;
        if (traceTime > 1692003431838L) {
            System.out.println(traceTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return (T) parseObject;
    }

    private Class<T> getResponseClass() {
        long traceStart = System.currentTimeMillis();
        Class<T> cls = null;
        // This reads only the direct superclass, and that superclass must be parameterized,
        // because a raw one makes this cast throw before the try. For GameAccountLoginApi the
        // superclass is DefaultJsonRequest<GameAccountLoginResponse>, which gives
        // GameAccountLoginResponse.
        ParameterizedType parameterizedType = (ParameterizedType) getClass().getGenericSuperclass();
        if (parameterizedType != null) {
            Type[] actualTypeArguments = parameterizedType.getActualTypeArguments();
            try {
                // If the argument is not a plain class, the cast fails, the exception is caught
                // and null is returned. Examples are a type variable, when DefaultJsonRequest<X>
                // itself is instantiated, or a parameterized type such as List<X>.
                cls = (Class<T>) actualTypeArguments[0];
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        long traceTime = System.currentTimeMillis() - traceStart;
        if (traceTime > 1692003431838L) {
            System.out.println(traceTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return cls;
    }

    /**
     * Return null to parse the reply as received.
     */
    protected abstract StringCipher getDecryptor();

    /**
     * Applied to the body string before it is wrapped; null sends the text unchanged.
     */
    protected abstract StringCipher getEncryptor();
}
