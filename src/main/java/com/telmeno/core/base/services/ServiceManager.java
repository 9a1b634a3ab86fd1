package com.telmeno.core.base.services;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The core's service locator: each module registers its implementation of a service interface when it starts.
 */
public class ServiceManager {

    private static final Map<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();

    public static <T> void register(Class<T> type, T service) {
        SERVICES.put(type, service);
    }

    /** The registered implementation, or null while its module has not started. */
    public static <T> T getService(Class<T> type) {
        return type.cast(SERVICES.get(type));
    }
}
