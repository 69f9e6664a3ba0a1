/*
 * Holds configuration and identity values gathered from other modules' shared states, and is
 * updated copy-on-write. updateCopyWithStates never changes the receiver. It returns a copy
 * carrying the fields present in the given owner's data, or the receiver itself when the data or
 * owner is null. copy duplicates every field, and getMediaConfig turns the media settings into a
 * string map keyed by ACPMediaConstants names.
 */
package com.adobe.marketing.mobile;

import java.util.HashMap;

class ACPMediaState {

	boolean ssl;
	MobilePrivacyStatus privacy;
	String marketingCloudOrgId;
	String mediaTrackingServer;
	String mediaChannel;
	String mediaOvp;
	String mediaPlayerName;
	String mediaAppVersion;
	boolean mediaDebugLogging;
	String analyticsRsid;
	String analyticsTrackingServer;
	String locationHint;
	String blob;
	String visitorId;
	String marketingCloudVisitorId;
	String analyticsVisitorId;
	String dpid;
	String dpuuid;

	/**
	 * Defaults: ssl on and privacy UNKNOWN, with all strings null and mediaDebugLogging false.
	 */
	public ACPMediaState() {
		ssl = true;
		privacy = MobilePrivacyStatus.UNKNOWN;
	}


	/**
	 * Exact, case-sensitive match: "optedin" gives OPT_IN, "optedout" gives OPT_OUT, and any other
	 * text gives UNKNOWN. The argument must not be null.
	 */
	private MobilePrivacyStatus stringToMobilePrivacyStatus(final String privacyStatus) {
		MobilePrivacyStatus status = MobilePrivacyStatus.UNKNOWN;

		if (privacyStatus.equals("optedin")) {
			status = MobilePrivacyStatus.OPT_IN;
		} else if (privacyStatus.equals("optedout")) {
			status = MobilePrivacyStatus.OPT_OUT;
		}

		return status;
	}


	/**
	 * Copies field by field; all fields are strings, an enum or booleans, so the copy shares no
	 * mutable data with the original.
	 */
	public ACPMediaState copy() {
		ACPMediaState copy = new ACPMediaState();

		copy.privacy = privacy;
		copy.ssl = ssl;
		copy.marketingCloudOrgId = marketingCloudOrgId;
		copy.locationHint = locationHint;
		copy.blob = blob;
		copy.marketingCloudVisitorId = marketingCloudVisitorId;
		copy.visitorId = visitorId;
		copy.analyticsRsid = analyticsRsid;
		copy.analyticsTrackingServer = analyticsTrackingServer;
		copy.analyticsVisitorId = analyticsVisitorId;
		copy.dpid = dpid;
		copy.dpuuid = dpuuid;
		copy.mediaTrackingServer = mediaTrackingServer;
		copy.mediaChannel = mediaChannel;
		copy.mediaOvp = mediaOvp;
		copy.mediaPlayerName = mediaPlayerName;
		copy.mediaAppVersion = mediaAppVersion;
		copy.mediaDebugLogging = mediaDebugLogging;

		return copy;
	}


	/**
	 * Builds a new map on each call. Null media strings are left out, but the debug flag and ssl
	 * are always present as "true" or "false". For example, with only a channel set on a default
	 * state, the map holds three entries: the channel, debugLogging "false" and global ssl "true".
	 */
	public HashMap<String, String> getMediaConfig() {
		HashMap<String, String> config = new HashMap<String, String>();

		if (mediaTrackingServer != null) {
			config.put(ACPMediaConstants.Media.CONFIG_TRACKING_SERVER, mediaTrackingServer);
		}

		if (mediaChannel != null) {
			config.put(ACPMediaConstants.Media.CONFIG_CHANNEL, mediaChannel);
		}

		if (mediaAppVersion != null) {
			config.put(ACPMediaConstants.Media.CONFIG_APP_VERSION, mediaAppVersion);
		}

		if (mediaPlayerName != null) {
			config.put(ACPMediaConstants.Media.CONFIG_PLAYER_NAME, mediaPlayerName);
		}

		if (mediaOvp != null) {
			config.put(ACPMediaConstants.Media.CONFIG_OVP, mediaOvp);
		}

		config.put(ACPMediaConstants.Media.CONFIG_DEBUG_LOGGING, String.valueOf(mediaDebugLogging));
		config.put(ACPMediaConstants.Core.CONFIG_GLOBAL_SSL, String.valueOf(ssl));

		return config;
	}


	/**
	 * A null data or owner returns this unchanged rather than a copy, so callers cannot assume the
	 * result is a distinct object.
	 */
	public ACPMediaState updateCopyWithStates(final EventData data, final String stateOwner) {
		if (data == null || stateOwner == null) {
			return this;
		}

		// Changes go only to the copy, so anyone holding the current instance sees no partial
		// update.
		ACPMediaState mCopy = copy();

		// Only the configuration owner supplies privacy, org id, analytics and media settings; an
		// owner matching no branch yields an unchanged copy.
		if (stateOwner.equals(ACPMediaConstants.Core.CONFIG_MODULE_NAME)) {
			// Each key is applied only when present, so keys missing from this update keep their
			// previous values.
			if (data.containsKey(ACPMediaConstants.Core.CONFIG_GLOBAL_PRIVACY)) {
				// The fallback text matches neither status, so it maps to UNKNOWN.
				mCopy.privacy = stringToMobilePrivacyStatus(data.optString(ACPMediaConstants.Core.CONFIG_GLOBAL_PRIVACY, ""));
			}

			if (data.containsKey(ACPMediaConstants.Core.CONFIG_EXPERIENCE_CLOUD_ORGID)) {
				mCopy.marketingCloudOrgId = data.optString(ACPMediaConstants.Core.CONFIG_EXPERIENCE_CLOUD_ORGID, null);
			}

			if (data.containsKey(ACPMediaConstants.Analytics.CONFIG_RSID)) {
				mCopy.analyticsRsid = data.optString(ACPMediaConstants.Analytics.CONFIG_RSID, null);
			}

			if (data.containsKey(ACPMediaConstants.Analytics.CONFIG_TRACKING_SERVER)) {
				mCopy.analyticsTrackingServer = data.optString(ACPMediaConstants.Analytics.CONFIG_TRACKING_SERVER, null);
			}

			if (data.containsKey(ACPMediaConstants.Media.CONFIG_TRACKING_SERVER)) {
				mCopy.mediaTrackingServer = data.optString(ACPMediaConstants.Media.CONFIG_TRACKING_SERVER, null);
			}

			if (data.containsKey(ACPMediaConstants.Media.CONFIG_CHANNEL)) {
				mCopy.mediaChannel = data.optString(ACPMediaConstants.Media.CONFIG_CHANNEL, null);
			}

			if (data.containsKey(ACPMediaConstants.Media.CONFIG_OVP)) {
				mCopy.mediaOvp = data.optString(ACPMediaConstants.Media.CONFIG_OVP, null);
			}

			if (data.containsKey(ACPMediaConstants.Media.CONFIG_PLAYER_NAME)) {
				mCopy.mediaPlayerName = data.optString(ACPMediaConstants.Media.CONFIG_PLAYER_NAME, null);
			}

			if (data.containsKey(ACPMediaConstants.Media.CONFIG_APP_VERSION)) {
				mCopy.mediaAppVersion = data.optString(ACPMediaConstants.Media.CONFIG_APP_VERSION, null);
			}

			if (data.containsKey(ACPMediaConstants.Media.CONFIG_DEBUG_LOGGING)) {
				// Read as a boolean with false as the fallback, unlike the string fields.
				mCopy.mediaDebugLogging = data.optBoolean(ACPMediaConstants.Media.CONFIG_DEBUG_LOGGING, false);
			}
		} else if (stateOwner.equals(ACPMediaConstants.Identity.MODULE_NAME)) {
			if (data.containsKey(ACPMediaConstants.Identity.SHARED_STATE_LOCATION_HINT)) {
				mCopy.locationHint = data.optString(ACPMediaConstants.Identity.SHARED_STATE_LOCATION_HINT, null);
			}

			if (data.containsKey(ACPMediaConstants.Identity.SHARED_STATE_BLOB)) {
				mCopy.blob = data.optString(ACPMediaConstants.Identity.SHARED_STATE_BLOB, null);
			}

			if (data.containsKey(ACPMediaConstants.Identity.SHARED_STATE_MARKETING_VISITOR_ID)) {
				mCopy.marketingCloudVisitorId = data.optString(ACPMediaConstants.Identity.SHARED_STATE_MARKETING_VISITOR_ID, null);
			}
		} else if (stateOwner.equals(ACPMediaConstants.Analytics.MODULE_NAME)) {
			if (data.containsKey(ACPMediaConstants.Analytics.SHARED_STATE_ANALYTICS_VISITOR_ID)) {
				mCopy.analyticsVisitorId = data.optString(ACPMediaConstants.Analytics.SHARED_STATE_ANALYTICS_VISITOR_ID, null);
			}

			if (data.containsKey(ACPMediaConstants.Analytics.SHARED_STATE_VISITOR_ID)) {
				mCopy.visitorId = data.optString(ACPMediaConstants.Analytics.SHARED_STATE_VISITOR_ID, null);
			}
		} else if (stateOwner.equals(ACPMediaConstants.Audience.MODULE_NAME)) {
			if (data.containsKey(ACPMediaConstants.Audience.SHARED_STATE_DPID)) {
				mCopy.dpid = data.optString(ACPMediaConstants.Audience.SHARED_STATE_DPID, null);
			}

			if (data.containsKey(ACPMediaConstants.Audience.SHARED_STATE_DPUUID)) {
				mCopy.dpuuid = data.optString(ACPMediaConstants.Audience.SHARED_STATE_DPUUID, null);
			}
		}

		return mCopy;
	}
}
