// Stand-in for DSBridge (wendu.dsbridge.DWebView): a WebView whose page calls public methods of registered Java
// objects through one JavaScript interface, built on WebView's own addJavascriptInterface.
package wendu.dsbridge;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The page calls {@code _dsbridge.call("namespace.method", argsJson)}, where argsJson is
 * {@code {"data": <argument>, "callback": "<global function name>"}} ("callback" only for async calls).
 * The Java method is a public method of a registered object taking (JSONObject or Object) and, for async
 * calls, a {@link CompletionHandler}. The call answers {@code {"code":0,"data":<return value>}} as JSON text,
 * or {@code {"code":-1}} when no such method is registered. An async result is delivered by evaluating
 * {@code window.<callback>({"code":0,"data":<value>})} on the main thread.
 */
public class DWebView extends WebView {
    /** Name under which the page sees the bridge. */
    public static final String BRIDGE_NAME = "_dsbridge";

    private final Map<String, Object> namespaces = new ConcurrentHashMap<>();

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DWebView(Context context) {
        super(context);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        super.addJavascriptInterface(new Bridge(), BRIDGE_NAME);
    }

    /** Registers an object whose public methods the page calls as "namespace.method" ("" for no namespace). */
    public void addJavascriptObject(Object object, String namespace) {
        if (object != null) {
            namespaces.put(namespace == null ? "" : namespace, object);
        }
    }

    /** Registers an object whose public methods the page calls by their plain names. */
    @Deprecated
    public void setJavascriptInterface(Object object) {
        addJavascriptObject(object, "");
    }

    /** Runs a script in the page, on the main thread. */
    public void evaluateJavascript(String script) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.evaluateJavascript(script, null);
        } else {
            post(() -> super.evaluateJavascript(script, null));
        }
    }

    /** The single entry point the page sees. */
    public class Bridge {
        @JavascriptInterface
        public String call(String methodName, String argsJson) {
            JSONObject reply = new JSONObject();
            try {
                String namespace = "";
                String name = methodName;
                int dot = methodName.lastIndexOf('.');
                if (dot >= 0) {
                    namespace = methodName.substring(0, dot);
                    name = methodName.substring(dot + 1);
                }
                Object target = namespaces.get(namespace);
                JSONObject args = argsJson == null || argsJson.isEmpty() ? new JSONObject() : new JSONObject(argsJson);
                Object data = args.opt("data");
                if (data == JSONObject.NULL) {
                    data = null;
                }
                String callback = args.optString("callback", "");

                Method async = target == null ? null : find(target.getClass(), name, true);
                Method sync = target == null ? null : find(target.getClass(), name, false);
                Method method = callback.isEmpty() ? (sync != null ? sync : async) : (async != null ? async : sync);
                if (method == null) {
                    reply.put("code", -1);
                    return reply.toString();
                }
                Object arg = method.getParameterTypes()[0] == JSONObject.class && !(data instanceof JSONObject) ? null : data;
                Object result = method == async
                        ? method.invoke(target, arg, new JsCompletion(callback))
                        : method.invoke(target, arg);
                reply.put("code", 0);
                reply.put("data", result == null ? JSONObject.NULL : result);
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    reply.put("code", -1);
                } catch (Exception ignored) {
                }
            }
            return reply.toString();
        }
    }

    private static Method find(Class<?> cls, String name, boolean async) {
        for (Method m : cls.getMethods()) {
            Class<?>[] types = m.getParameterTypes();
            if (!m.getName().equals(name) || Modifier.isStatic(m.getModifiers())
                    || types.length != (async ? 2 : 1)
                    || (types[0] != JSONObject.class && types[0] != Object.class)
                    || (async && types[1] != CompletionHandler.class)) {
                continue;
            }
            return m;
        }
        return null;
    }

    private class JsCompletion implements CompletionHandler<Object> {
        private final String callback;

        JsCompletion(String callback) {
            this.callback = callback;
        }

        @Override
        public void complete(Object retValue) {
            deliver(retValue, true);
        }

        @Override
        public void complete() {
            deliver(null, true);
        }

        @Override
        public void setProgressData(Object value) {
            deliver(value, false);
        }

        private void deliver(Object value, boolean last) {
            if (callback.isEmpty()) {
                return;
            }
            try {
                JSONObject reply = new JSONObject();
                reply.put("code", 0);
                reply.put("data", value == null ? JSONObject.NULL : value);
                String fn = "window." + callback;
                String script = "if(" + fn + "){" + fn + "(" + reply + ");" + (last ? "delete " + fn + ";" : "") + "}";
                evaluateJavascript(script);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
