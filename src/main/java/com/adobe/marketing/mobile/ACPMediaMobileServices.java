/*
 * Answers the media tracking library's IAdobeMobileServices queries from a MediaState it owns, and
 * forwards action tracking to MobileCore. Shared-state updates arrive through
 * notifyMobileStateChanges and are passed to that MediaState. Every method that touches it is
 * synchronized on this object, so a read never overlaps an update. readyForTracking tells callers
 * whether the required configuration has arrived.
 */
package com.adobe.marketing.mobile;

import com.adobe.primetime.va.plugins.aa.IAdobeMobileServices;
import com.adobe.primetime.va.simple.MediaHeartbeatConfig;

import java.util.HashMap;
import java.util.Map;

final class ACPMediaMobileServices implements IAdobeMobileServices {

    /**
     * Created once in the constructor and updated through notifyMobileStateChanges.
     */
    private MediaState mediaState;
    /**
     * Never reassigned in this class, so getUseSSL and getMediaConfig always report true.
     */
    private boolean ssl = true;

    // ========================================================================================
    // constructors
    // ========================================================================================

    public ACPMediaMobileServices() {
        mediaState = new MediaState();
    }


    // ========================================================================================
    // IAdobeMobileServices implementation methods
    // ========================================================================================

    @Override
    public synchronized String getAnalyticsParameterBlob() {
        return mediaState.getBlob();
    }


    @Override
    public synchronized String getAnalyticsParameterLocationHint() {
        return mediaState.getLocHint();
    }


    @Override
    public synchronized String getAnalyticsVisitorID() {
        return mediaState.getAid();
    }


    @Override
    public synchronized String getDpid() {
        // Audience ids are not supplied here; getDpid and getDpuuid both always return null.
        return null;
    }


    @Override
    public synchronized String getDpuuid() {
        return null;
    }


    @Override
    public synchronized String getMarketingCloudOrgID() {
        return mediaState.getMcOrgId();
    }


    @Override
    public synchronized String getMarketingCloudVisitorID() {
        return mediaState.getMcid();
    }


    /**
     * Builds a new config on each call and copies the media settings under the lock, so all fields
     * come from one consistent state.
     */
    public synchronized MediaHeartbeatConfig getMediaConfig() {
        MediaHeartbeatConfig config = new MediaHeartbeatConfig();
        config.trackingServer = mediaState.getMediaTrackingServer();
        config.channel = mediaState.getMediaChannel();
        config.ovp = mediaState.getMediaOVP();
        config.playerName = mediaState.getMediaPlayerName();
        config.appVersion = mediaState.getMediaAppVersion();
        config.debugLogging = mediaState.isMediaDebugLoggingEnabled();
        config.ssl = ssl;
        return config;
    }


    @Override
    public synchronized String getReportSuiteIDs() {
        return mediaState.getAnalyticsRsid();
    }


    @Override
    public synchronized String getSCTrackingServer() {
        return mediaState.getAnalyticsTrackingServer();
    }


    @Override
    public synchronized boolean getUseSSL() {
        return ssl;
    }


    @Override
    public synchronized String getVisitorID() {
        return mediaState.getVid();
    }


    @Override
    public synchronized boolean isOptedOut() {
        // Anything other than OPT_IN counts as opted out, so UNKNOWN and OPT_OUT both report true.
        return mediaState.getPrivacyStatus() != MobilePrivacyStatus.OPT_IN;
    }


    /**
     * Takes no lock, because it reads no field of this object.
     */
    @Override
    public void trackAction(String action, Map<String, Object> data) {
        // Converts values to strings: String values pass unchanged, null values are dropped, and
        // others go through String.valueOf, so 3 becomes "3" and true becomes "true". The data map
        // must not be null.
        HashMap<String, String> trackingData = new HashMap<>();

        for (Map.Entry<String, Object> entry : data.entrySet()) {
            if (entry.getValue() instanceof String) {
                trackingData.put(entry.getKey(), (String) entry.getValue());
            } else if (entry.getValue() != null) {
                trackingData.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }

        MobileCore.trackAction(action, trackingData);
    }


    // ========================================================================================
    // public methods
    // ========================================================================================

    /**
     * Returns true if the configuration needed for media tracking calls has been set.
     *
     * @return true if ready for tracking calls, otherwise false
     */
    public synchronized boolean readyForTracking()
    {
        // check if the required configuration variables (org id, report suite name(s), analytics and media tracking servers) have been set
        return mediaState.getMcOrgId() != null &&
               mediaState.getAnalyticsRsid() != null &&
               mediaState.getAnalyticsTrackingServer() != null &&
               mediaState.getMediaTrackingServer() != null;
    }

    /**
     * Passes a shared state update from the given state owner on to the media state.
     */
    public synchronized void notifyMobileStateChanges(final String stateOwner, final EventData eventData) {
        // Runs under this object's lock, so the synchronized getters cannot run while the update
        // is applied.
        mediaState.notifyMobileStateChanges(stateOwner, eventData);
    }
}
