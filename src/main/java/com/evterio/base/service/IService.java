/*
 * Maps each service interface to one registered object; register replaces an earlier entry for the
 * same type.
 */
package com.evterio.base.service;

import java.util.HashMap;
import java.util.Map;

/**
 * Service locator: the Application registers one implementation per service interface.
 */
public class IService {
    private static final Map<Class<?>, Object> SERVICES = new HashMap<>();

    public static <T> void register(Class<T> type, T service) {
        SERVICES.put(type, service);
    }

    public static <T> T getService(Class<T> type) {
        Object service = SERVICES.get(type);
        if (service == null) {
            // Fails fast with the interface name instead of returning null when nothing was
            // registered.
            throw new IllegalStateException("no service registered for " + type.getName());
        }
        return type.cast(service);
    }
}
