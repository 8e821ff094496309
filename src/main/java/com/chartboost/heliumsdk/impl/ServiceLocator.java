/*
 * Keeps one instance per service type for the whole process, made on first request. getService
 * looks in the shared map, calls create on a miss and stores only a non-null result; being
 * synchronized, two threads never both make the same service.
 */
package com.chartboost.heliumsdk.impl;

import java.util.EnumMap;
import java.util.Map;

/** Process-wide services, each made on first use and kept. */
public final class ServiceLocator {

    private static final Map<ServiceType, Object> SERVICES = new EnumMap<>(ServiceType.class);

    private ServiceLocator() {
    }

    public static synchronized Object getService(ServiceType type) {
        Object service = SERVICES.get(type);
        if (service == null) {
            service = create(type);
            if (service != null) {
                SERVICES.put(type, service);
            }
        }
        return service;
    }

    private static Object create(ServiceType type) {
        switch (type) {
            case SERVICE_SETTING:
                return new SettingService();
            case SERVICE_STATE:
                return new StateService();
            case SERVICE_EMOJI:
                return new EmojiService();
            // An unknown type yields null, which getService returns without caching, so create is
            // asked again next time.
            default:
                return null;
        }
    }
}
