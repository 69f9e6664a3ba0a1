// Stand-in for the AEP MobileServices extension (the AEP SDK is not served): only its registration.
package com.adobe.marketing.mobile;

public final class MobileServices {

    public static boolean registered;

    private MobileServices() {
    }

    public static void registerExtension() {
        registered = true;
    }
}
