/*
 * Looks up two private fields by reflection once, at class load: one on Toast, and one on that
 * field's own type. hookToast reads the inner object from a toast and replaces the Handler stored
 * in it with a HandlerWrapper built around the old handler.
 */
package com.syvetor.base.toast;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.syvetor.vipgift.StringDecoder;

import java.lang.reflect.Field;

public class Api25Toast extends Toast {

    private static Field tnField;
    private static Field handlerField;

    static {
        // If either lookup throws, the error is dropped and a field may stay null, so a later
        // hookToast fails inside its own try and only prints a stack trace.
        try {
            tnField = Toast.class.getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
            tnField.setAccessible(true);
            handlerField = tnField.getType().getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
            handlerField.setAccessible(true);
        } catch (Exception e) {
            //ignored
        }
    }

    public Api25Toast(Context context) {
        super(context);
    }

    public static void hookToast(Toast toast) {
        try {
            Object tn = tnField.get(toast);
            Handler preHandler = (Handler) handlerField.get(tn);
            // Calling this twice on one toast wraps the existing wrapper again.
            handlerField.set(tn, new HandlerWrapper(preHandler));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
