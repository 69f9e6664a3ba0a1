// Stand-in for the AEP Media extension's offline (downloaded content) service (the AEP SDK is not served):
// keeps the events its trackers hand it and the last shared state, and sends nothing.
package com.adobe.marketing.mobile;

import java.util.ArrayList;
import java.util.List;

public class MediaOfflineService {

    public final List<EventData> events = new ArrayList<>();
    public final MediaState state = new MediaState();
    final PlatformServices platformServices;

    public MediaOfflineService(PlatformServices platformServices) {
        this.platformServices = platformServices;
    }

    public synchronized void notifyMobileStateChanges(String stateOwner, EventData sharedState) {
        state.notifyMobileStateChanges(stateOwner, sharedState);
    }

    synchronized void add(EventData eventData) {
        events.add(eventData);
    }
}
