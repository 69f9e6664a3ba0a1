// Stand-in for the AEP Lifecycle extension (the AEP SDK is not served): only its registration.
package com.adobe.marketing.mobile;

public final class Lifecycle {

    public static boolean registered;

    private Lifecycle() {
    }

    public static void registerExtension() {
        registered = true;
    }
}
