// Stand-in for the AEP Media extension's state holder (the AEP SDK is not served): each shared-state
// update replaces an ACPMediaState snapshot (the in-tree copy of the values it keeps), and the getters read it.
package com.adobe.marketing.mobile;

public class MediaState {

    private ACPMediaState state = new ACPMediaState();

    public void notifyMobileStateChanges(String stateOwner, EventData data) {
        state = state.updateCopyWithStates(data, stateOwner);
    }

    public MobilePrivacyStatus getPrivacyStatus() {
        return state.privacy;
    }

    public String getMcOrgId() {
        return state.marketingCloudOrgId;
    }

    public String getMcid() {
        return state.marketingCloudVisitorId;
    }

    public String getBlob() {
        return state.blob;
    }

    public String getLocHint() {
        return state.locationHint;
    }

    public String getAid() {
        return state.analyticsVisitorId;
    }

    public String getVid() {
        return state.visitorId;
    }

    public String getAnalyticsRsid() {
        return state.analyticsRsid;
    }

    public String getAnalyticsTrackingServer() {
        return state.analyticsTrackingServer;
    }

    public String getMediaTrackingServer() {
        return state.mediaTrackingServer;
    }

    public String getMediaChannel() {
        return state.mediaChannel;
    }

    public String getMediaOVP() {
        return state.mediaOvp;
    }

    public String getMediaPlayerName() {
        return state.mediaPlayerName;
    }

    public String getMediaAppVersion() {
        return state.mediaAppVersion;
    }

    public boolean isMediaDebugLoggingEnabled() {
        return state.mediaDebugLogging;
    }
}
