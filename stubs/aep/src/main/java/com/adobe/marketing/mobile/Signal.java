// Stand-in for the AEP Signal extension (the AEP SDK is not served): only its registration.
package com.adobe.marketing.mobile;

public final class Signal {

    public static boolean registered;

    private Signal() {
    }

    public static void registerExtension() {
        registered = true;
    }
}
