// Stand-in for the Adobe Media SDK's hook into Adobe Mobile services (not served): keeps the services object it is given.
package com.adobe.mobile;

import com.adobe.primetime.va.plugins.aa.IAdobeMobileServices;

public final class MobileServicesFactory {

    private static IAdobeMobileServices mobileService;

    private MobileServicesFactory() {
    }

    public static synchronized void setMobileService(IAdobeMobileServices service) {
        mobileService = service;
    }

    public static synchronized IAdobeMobileServices getMobileService() {
        return mobileService;
    }
}
