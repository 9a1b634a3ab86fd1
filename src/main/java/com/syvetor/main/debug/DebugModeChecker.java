/*
 * Reports whether debug mode is on by comparing one stored property with a fixed decoded value.
 */
package com.syvetor.main.debug;

import com.syvetor.business.utils.PropertiesStore;
import com.syvetor.vipgift.StringDecoder;

import java.util.Objects;

public class DebugModeChecker {
    public static boolean isDebugMode() {
        // Objects.equals is null-safe.
        return Objects.equals(PropertiesStore.getInstance().getProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
