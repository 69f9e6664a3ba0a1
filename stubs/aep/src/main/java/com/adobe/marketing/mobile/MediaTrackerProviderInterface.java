// Stand-in for the AEP Media extension's tracker provider interface (the AEP SDK is not served).
package com.adobe.marketing.mobile;

import java.util.Map;

public interface MediaTrackerProviderInterface {
    boolean init(PlatformServices platformServices);

    boolean isReadyForTracking();

    void notifyMobileStateChanges(String stateOwner, EventData sharedState);

    boolean shouldUseForTracking(Map<String, Variant> trackerConfig);

    MediaTrackerInterface createTracker(String userId, Map<String, Variant> trackerConfig);

    boolean shutdown();
}
