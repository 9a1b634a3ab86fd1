/*
 * Routes calls from the Cocos game to methods found by name on one bound bridge object. bindBridge
 * sets the target and the GL surface view in static fields that every call shares, and recycle
 * clears them. call parses the arguments as JSON, invokes the matching public method by reflection
 * and returns its result as text. Methods that take a handler report back later through a script
 * queued on the GL thread.
 */
package com.syvetor.business.cocos.bridge;

import android.opengl.GLSurfaceView;
import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

import unnamed.RouterServiceManager;

import wendu.dsbridge.CompletionHandler;

public class CocosBridgeHandle {
    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    private static Object sCocosBridgeObj;
    private static GLSurfaceView sCocos2dxGLSurfaceView;

    public static void bindBridge(Object obj, GLSurfaceView gLSurfaceView){
        sCocosBridgeObj = obj;
        sCocos2dxGLSurfaceView = gLSurfaceView;
    }

    /**
     * 供 cocos 进行 通讯
     */
    public static String call(String method, String args, String callbackId) {
        // Before bindBridge or after recycle there is no target, so the call yields an empty
        // string instead of failing.
        if(sCocosBridgeObj == null){
            return "";
        }
        if(TextUtils.isEmpty(method)) {
            return "";
        }
        Class<?> cls = sCocosBridgeObj.getClass();
        try {
            boolean isAsync = !TextUtils.isEmpty(callbackId);
            // Arguments that are not JSON object text throw here and end in the outer catch, which
            // returns an empty string.
            JSONObject jsonObject = new JSONObject(args);
            Method bridgeMethod;

            if (isAsync) {
                try {
                    // getDeclaredMethod sees only methods declared on the target's own runtime
                    // class, so inherited methods cannot be reached by name.
                    bridgeMethod = cls.getDeclaredMethod(method,
                            JSONObject.class, CompletionHandler.class);
                }catch (Exception e){
                    // no overload taking a handler: fall back to the synchronous signature
                    isAsync = false;
                    e.printStackTrace();
                    // After this fallback the callback id is ignored, and the method's return
                    // value is the only result.
                    bridgeMethod = cls.getDeclaredMethod(method, JSONObject.class);
                }
            } else {
                bridgeMethod = cls.getDeclaredMethod(method, JSONObject.class);
            }
            // Only public methods may be invoked; a protected or private method with a matching
            // signature yields an empty string.
            if (!Modifier.isPublic(bridgeMethod.getModifiers())) {
                return "";
            }
            bridgeMethod.setAccessible(true);

            Object result;
            if (isAsync) {
                result = bridgeMethod.invoke(sCocosBridgeObj, jsonObject, new CompletionHandler<String>() {
                    @Override
                    public void complete(String retValue) {
                        sendResult(retValue, true);
                    }

                    @Override
                    public void complete() {
                        complete("");
                    }

                    @Override
                    public void setProgressData(String value) {
                        sendResult(value, false);
                    }

                    // Progress and final values take the same path. The value, or an empty string
                    // for null, is URL-encoded as UTF-8, passed through a decoded pattern
                    // replacement and formatted with the callback id into a script.
                    private void sendResult(String retValue, boolean complete) {
                        try {
                            String executeJs = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), callbackId, URLEncoder.encode(retValue == null ? "" : retValue, StandardCharsets.UTF_8.name()).replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})));
                            if(sCocos2dxGLSurfaceView != null) {
                                // queueEvent runs the dispatch on the GL rendering thread; if
                                // recycle has cleared the view, the result is dropped.
                                sCocos2dxGLSurfaceView.queueEvent(() -> dispatchMessage(executeJs));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    private static void dispatchMessage(String message) {
                        RouterServiceManager.getInstance().getCocosService().sendMessage(message);
                    }
                });
            } else {
                result = bridgeMethod.invoke(sCocosBridgeObj, jsonObject);
            }

            // A void or null return becomes an empty string.
            return (result == null ? "" : result).toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static void recycle(){
        sCocosBridgeObj = null;
        sCocos2dxGLSurfaceView = null;
    }
}
