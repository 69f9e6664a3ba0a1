// Stand-in for the AEP Identity extension (the AEP SDK is not served): registers, and answers the
// Experience Cloud id this device was given, made here once; contacts no server.
package com.adobe.marketing.mobile;

import java.util.UUID;

public final class Identity {

    public static boolean registered;
    private static String experienceCloudId;

    private Identity() {
    }

    public static void registerExtension() {
        registered = true;
    }

    public static synchronized void getExperienceCloudId(AdobeCallback<String> callback) {
        if (experienceCloudId == null) {
            experienceCloudId = UUID.randomUUID().toString().replace("-", "");
        }
        callback.call(experienceCloudId);
    }
}
