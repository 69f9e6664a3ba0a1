/*
 * Supplies trackers for downloaded content: init builds one MediaOfflineService from the platform
 * services, and every tracker from createTracker shares that service, which also receives privacy
 * and configuration changes. init must run before notifyMobileStateChanges or createTracker, and
 * shutdown drops the service.
 */
package com.adobe.marketing.mobile;

import java.util.Map;

class MediaCollectionTrackerProvider implements MediaTrackerProviderInterface {

    private MediaOfflineService mediaOfflineService;

    public MediaCollectionTrackerProvider() {
    }

    @Override
    public boolean init(final PlatformServices platformServices) {
        mediaOfflineService = new MediaOfflineService(platformServices);
        return true;
    }

    @Override
    public boolean isReadyForTracking() {
        // Always ready for tracking
        return true;
    }

    @Override
    public void notifyMobileStateChanges(final String privacyStatus, final EventData configSharedState) {
        mediaOfflineService.notifyMobileStateChanges(privacyStatus, configSharedState);
    }

    @Override
    public boolean shouldUseForTracking(final Map<String, Variant> trackerConfig) {
        // True only when config.downloadedcontent holds true; a null map, a missing key or a
        // non-boolean value (the optBoolean default) gives false.
        return (trackerConfig != null && trackerConfig.containsKey("config.downloadedcontent"))
                ? trackerConfig.get("config.downloadedcontent").optBoolean(false) : false;

    }

    @Override
    public MediaTrackerInterface createTracker(final String userId,
                                               final Map<String, Variant> trackerConfig) {
        return new MediaCollectionTracker(mediaOfflineService, trackerConfig);
    }

    @Override
    public boolean shutdown() {
        mediaOfflineService = null;
        return true;
    }
}
