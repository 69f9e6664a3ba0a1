/*
 * Supplies heartbeat-backed trackers for content that isn't downloaded: init creates one
 * ACPMediaMobileServices and registers it with MobileServicesFactory, and readiness, state changes
 * and each tracker's MediaHeartbeatConfig all come from that instance. init must run before the
 * methods that use it, since they dereference it.
 */
package com.adobe.marketing.mobile;

import com.adobe.mobile.MobileServicesFactory;
import com.adobe.primetime.va.simple.MediaHeartbeatConfig;

import java.util.Map;

class VHLTrackerProvider implements MediaTrackerProviderInterface {

    private ACPMediaMobileServices mobileServices;

    public VHLTrackerProvider() {
    }

    @Override
    public boolean init(final PlatformServices platformServices) {
        mobileServices = new ACPMediaMobileServices();
        MobileServicesFactory.setMobileService(mobileServices);
        return true;
    }

    @Override
    public boolean isReadyForTracking() {
        return mobileServices.readyForTracking();
    }

    @Override
    public void notifyMobileStateChanges(final String privacyStatus, final EventData configSharedState) {
        mobileServices.notifyMobileStateChanges(privacyStatus, configSharedState);
    }

    @Override
    public boolean shouldUseForTracking(final Map<String, Variant> trackerConfig) {
        // The exact negation of the downloaded-content test in MediaCollectionTrackerProvider, so
        // for any config exactly one of the two providers accepts it; a null map or missing key
        // selects this one.
        return !((trackerConfig != null && trackerConfig.containsKey("config.downloadedcontent"))
                 ? trackerConfig.get("config.downloadedcontent").optBoolean(false) : false);
    }

    @Override
    public MediaTrackerInterface createTracker(final String userId,
            final Map<String, Variant> trackerConfig) {
        final MediaHeartbeatConfig config = mobileServices.getMediaConfig();
        return new VHLShim(userId, trackerConfig, config);
    }

    @Override
    public boolean shutdown() {
        mobileServices = null;
        return true;
    }
}
