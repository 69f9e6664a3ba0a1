// Stand-in for the AEP Media extension's collection tracker (the AEP SDK is not served): hands each named
// event to its offline service.
package com.adobe.marketing.mobile;

import java.util.Map;

public class MediaCollectionTracker implements MediaTrackerInterface {

    private final MediaOfflineService service;
    final Map<String, Variant> config;

    public MediaCollectionTracker(MediaOfflineService service, Map<String, Variant> config) {
        this.service = service;
        this.config = config;
    }

    @Override
    public boolean track(EventData eventData) {
        if (service == null || eventData == null || eventData.optString("event.name", null) == null) {
            return false;
        }
        service.add(eventData);
        return true;
    }
}
