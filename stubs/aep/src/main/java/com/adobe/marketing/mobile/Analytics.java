// Stand-in for the AEP Analytics extension (the AEP SDK is not served): only its registration.
package com.adobe.marketing.mobile;

public final class Analytics {

    public static boolean registered;

    private Analytics() {
    }

    public static void registerExtension() {
        registered = true;
    }
}
