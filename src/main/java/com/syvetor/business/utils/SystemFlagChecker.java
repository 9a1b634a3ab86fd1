/*
 * Asks a class found by name through reflection for a boolean flag, returning false on platforms
 * older than Lollipop or when any step fails.
 */
package com.syvetor.business.utils;

import android.os.Build;

import java.lang.reflect.Method;

import com.syvetor.vipgift.StringDecoder;
import unnamed.DebugConfig;

public class SystemFlagChecker {
    /**
     * Looks up a static instance through reflection and returns the boolean
     * reported by one of its methods; false on any failure.
     */
    public static boolean isNativeFlagEnabled() {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                return false;
            }

            // Class.forName and getDeclaredMethod throw rather than return null when lookup fails,
            // so a missing class or method reaches the catch block and yields false.
            Class aClass = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (aClass == null) {
                return false;
            }
            Method instanceMethod = aClass.getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (instanceMethod == null) {
                return false;
            }
            // Invoking with a null receiver requires a static method; its result becomes the
            // receiver for the flag method.
            Object instance = instanceMethod.invoke(null);
            if (instance == null) {
                return false;
            }
            Method flagMethod = aClass.getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (flagMethod == null) {
                return false;
            }
            Object returnValue = flagMethod.invoke(instance);
            // A result that is not a Boolean, including null, falls through to false.
            if (returnValue instanceof Boolean) {
                return ((Boolean) returnValue).booleanValue();
            }
        } catch (Throwable throwable) {
            // The stack trace is printed only in debug builds; otherwise the failure is silent.
            if (DebugConfig.isDebug()) {
                throwable.printStackTrace();
            }
        }

        return false;
    }
}
