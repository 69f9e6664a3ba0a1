// Stand-in for the AEP UserProfile extension (the AEP SDK is not served): only its registration.
package com.adobe.marketing.mobile;

public final class UserProfile {

    public static boolean registered;

    private UserProfile() {
    }

    public static void registerExtension() {
        registered = true;
    }
}
