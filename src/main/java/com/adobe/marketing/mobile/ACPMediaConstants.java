/*
 * String keys for the media extension. Each MODULE_NAME names the owner of a shared-state update,
 * and the other constants are keys read from that owner's data. ACPMediaState uses them to match
 * owners, read values and build its media config map.
 */
package com.adobe.marketing.mobile;

class ACPMediaConstants {

    public ACPMediaConstants() {
    }

    public static final class Core {

        static final String EVENT_TYPE = "com.adobe.eventType.hub";
        static final String EVENT_SHARED_STATE = "com.adobe.eventSource.sharedState";

        static final String STATE_OWNER_KEY = "stateowner";

        /**
         * Owner whose data ACPMediaState reads privacy, org id, analytics and media settings from.
         */
        static final String CONFIG_MODULE_NAME = "com.adobe.module.configuration";

        /**
         * Used in ACPMediaState.getMediaConfig as the key for the ssl flag, stored as text.
         */
        static final String CONFIG_GLOBAL_SSL = "global.ssl";
        /**
         * The value "optedin" or "optedout" maps to a privacy status; any other text becomes
         * UNKNOWN.
         */
        static final String CONFIG_GLOBAL_PRIVACY = "global.privacy";
        static final String CONFIG_EXPERIENCE_CLOUD_ORGID = "experienceCloud.org";

        private Core() {
        }
    }

    public static final class Media {

        static final String MODULE_NAME = "com.adobe.module.media";
        static final String VERSION = "0.1";

        /**
         * Read from configuration data and written back under the same names by
         * ACPMediaState.getMediaConfig; the debug logging key is read as a boolean.
         */
        static final String CONFIG_TRACKING_SERVER = "media.trackingServer";
        static final String CONFIG_CHANNEL = "media.channel";
        static final String CONFIG_APP_VERSION = "media.appVersion";
        static final String CONFIG_OVP  = "media.ovp";
        static final String CONFIG_PLAYER_NAME = "media.playerName";
        static final String CONFIG_DEBUG_LOGGING = "media.debugLogging";

        private Media() {
        }
    }

    public static final class Analytics {

        static final String MODULE_NAME = "com.adobe.module.analytics";
        static final String SHARED_STATE_ANALYTICS_VISITOR_ID = "aid";
        static final String SHARED_STATE_VISITOR_ID = "vid";

        /**
         * Read from the configuration owner's data, not from the Analytics module's own state.
         */
        static final String CONFIG_TRACKING_SERVER = "analytics.server";
        static final String CONFIG_RSID = "analytics.rsids";

        private Analytics() {
        }
    }

    public static final class Audience {

        static final String MODULE_NAME = "com.adobe.module.audience";
        static final String SHARED_STATE_DPID = "dpid";
        static final String SHARED_STATE_DPUUID = "dpuuid";

        private Audience() {
        }
    }

    public static final class Identity {

        static final String MODULE_NAME = "com.adobe.module.identity";
        static final String SHARED_STATE_MARKETING_VISITOR_ID = "mid";
        static final String SHARED_STATE_BLOB = "blob";
        static final String SHARED_STATE_LOCATION_HINT = "locationhint";

        private Identity() {
        }
    }

}
