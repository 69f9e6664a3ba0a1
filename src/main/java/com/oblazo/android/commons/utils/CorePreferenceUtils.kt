/*
 * Stores the SDK's settings in one private SharedPreferences file through static helpers on the
 * companion object. Every read goes through getPreferences, which returns null for a null context.
 * The elvis fallback then gives the same default as a key never written (null, false, 0, 0L or
 * 0f), so callers cannot tell the two apart. Writes use a new editor and commit, which writes at
 * once and reports success; the setters that return Unit drop that result. Enum settings are kept
 * as the constant's name and turned back into a constant by matching that name.
 */
package com.oblazo.android.commons.utils

import android.content.Context
import android.content.SharedPreferences
import com.oblazo.android.commons.models.ExecutorType
import com.oblazo.android.commons.models.LogLevel

/**
 * Preferences of the SDK shared by push, in-app, inbox and HMS: one preferences file, typed
 * get/set helpers for the module utilities that extend this class, and the values every module
 * reads. A null context reads as nothing stored and writes nothing.
 */
open class CorePreferenceUtils {

    companion object {
        /**
         * Name of the single file every key below lives in; changing it makes all stored values
         * read as their defaults.
         */
        private const val PREFS_NAME = "com.oblazo.core.prefs"

        /**
         * Each key names one setting in that file. Renaming a key leaves the old value stored but
         * unread, so its getter returns the default.
         */
        private const val PREFS_APP_KEY = "com.oblazo.core.prefs.appKey"
        private const val PREFS_DEVICE_ID = "com.oblazo.core.prefs.deviceId"
        private const val PREFS_EXTERNAL_ID = "com.oblazo.core.prefs.externalId"
        private const val PREFS_DEFAULT_ACTIVITY = "com.oblazo.core.prefs.defaultActivity"
        private const val PREFS_HARMONY_ENABLED = "com.oblazo.core.prefs.harmonyEnabled"
        private const val PREFS_PRODUCT_NAME = "com.oblazo.core.prefs.productName"
        private const val PREFS_PRODUCT_VERSION = "com.oblazo.core.prefs.productVersion"
        private const val PREFS_PRIVATE_KEY = "com.oblazo.core.prefs.privateKey"
        private const val PREFS_PUBLIC_KEY = "com.oblazo.core.prefs.publicKey"
        private const val PREFS_SERVICE_TIMESTAMP = "com.oblazo.core.prefs.serviceTimestamp"
        private const val PREFS_SERVICE_SYNC_TIME = "com.oblazo.core.prefs.serviceSyncTime"
        private const val PREFS_LOG_LEVEL = "com.oblazo.core.prefs.logLevel"
        private const val PREFS_API_URL = "com.oblazo.core.prefs.apiUrl"
        private const val PREFS_INBOX_API_URL = "com.oblazo.core.prefs.inboxApiUrl"
        private const val PREFS_INBOX_AUTH_MODE = "com.oblazo.core.prefs.inboxAuthMode"
        private const val PREFS_AUTH_TOKEN = "com.oblazo.core.prefs.authToken"
        private const val PREFS_EXECUTOR_TYPE = "com.oblazo.core.prefs.executorType"
        private const val PREFS_SECURED_DATA_ENABLED = "com.oblazo.core.prefs.securedDataEnabled"
        private const val PREFS_AVOID_CYPHER = "com.oblazo.core.prefs.avoidCypher"
        private const val PREFS_MAINTENANCE_START = "com.oblazo.core.prefs.maintenanceStart"
        private const val PREFS_MAINTENANCE_END = "com.oblazo.core.prefs.maintenanceEnd"
        private const val PREFS_LOCATION_ENABLED = "com.oblazo.core.prefs.locationEnabled"
        private const val PREFS_LOCATION_ACCURACY = "com.oblazo.core.prefs.locationAccuracy"
        private const val PREFS_LOCATION_DISTANCE = "com.oblazo.core.prefs.locationDistance"
        private const val PREFS_LOCATION_UPDATE_MINUTES = "com.oblazo.core.prefs.locationUpdateMinutes"
        private const val PREFS_LOCATION_LATITUDE = "com.oblazo.core.prefs.locationLatitude"
        private const val PREFS_LOCATION_LONGITUDE = "com.oblazo.core.prefs.locationLongitude"

        /**
         * Opens the file in MODE_PRIVATE on every call rather than caching it. It returns null
         * only when the context is null, and every other helper builds on it.
         */
        private fun getPreferences(context: Context?): SharedPreferences? =
            context?.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

        /**
         * Each call returns a new editor. Several puts meant to land together must share one
         * editor and one commit or apply, because the helpers below commit one key at a time.
         */
        @JvmStatic
        fun getEditor(context: Context?): SharedPreferences.Editor? = getPreferences(context)?.edit()

        @JvmStatic
        fun getString(context: Context?, key: String): String? = getPreferences(context)?.getString(key, null)

        /**
         * commit writes synchronously and returns whether it succeeded, and a null context gives
         * false. Per SharedPreferences, putting a null value removes the key, so a later getString
         * returns null.
         */
        @JvmStatic
        fun setString(context: Context?, key: String, value: String?): Boolean =
            getEditor(context)?.putString(key, value)?.commit() ?: false

        /**
         * A missing key and a null context both give false.
         */
        @JvmStatic
        fun getBoolean(context: Context?, key: String): Boolean = getPreferences(context)?.getBoolean(key, false) ?: false

        @JvmStatic
        fun setBoolean(context: Context?, key: String, value: Boolean): Boolean =
            getEditor(context)?.putBoolean(key, value)?.commit() ?: false

        /**
         * Returns 0 for a missing key or a null context; use getIntStatus where 0 is a real stored
         * value.
         */
        @JvmStatic
        fun getInt(context: Context?, key: String): Int = getPreferences(context)?.getInt(key, 0) ?: 0

        /** A status never stored reads as -1, so "unknown" differs from a stored 0. */
        @JvmStatic
        fun getIntStatus(context: Context?, key: String): Int = getPreferences(context)?.getInt(key, -1) ?: -1

        /**
         * Returns false when the context is null or the commit fails.
         */
        @JvmStatic
        fun setInt(context: Context?, key: String, value: Int): Boolean =
            getEditor(context)?.putInt(key, value)?.commit() ?: false

        @JvmStatic
        fun getAppKey(context: Context?): String? = getString(context, PREFS_APP_KEY)

        /**
         * Drops the Boolean that setString returns, so a failed write goes unnoticed here and in
         * the other Unit setters below.
         */
        @JvmStatic
        fun setAppKey(context: Context?, value: String?) {
            setString(context, PREFS_APP_KEY, value)
        }

        @JvmStatic
        fun getDeviceId(context: Context?): String? = getString(context, PREFS_DEVICE_ID)

        @JvmStatic
        fun setDeviceId(context: Context?, value: String?) {
            setString(context, PREFS_DEVICE_ID, value)
        }

        @JvmStatic
        fun getExternalId(context: Context?): String? = getString(context, PREFS_EXTERNAL_ID)

        @JvmStatic
        fun setExternalId(context: Context?, value: String?) {
            setString(context, PREFS_EXTERNAL_ID, value)
        }

        @JvmStatic
        fun getDefaultActivity(context: Context?): String? = getString(context, PREFS_DEFAULT_ACTIVITY)

        @JvmStatic
        fun setDefaultActivity(context: Context?, value: String?) {
            setString(context, PREFS_DEFAULT_ACTIVITY, value)
        }

        /**
         * Reads false until setHarmonyEnabled stores true.
         */
        @JvmStatic
        fun getHarmonyEnabled(context: Context?): Boolean = getBoolean(context, PREFS_HARMONY_ENABLED)

        @JvmStatic
        fun setHarmonyEnabled(context: Context?, value: Boolean) {
            setBoolean(context, PREFS_HARMONY_ENABLED, value)
        }

        @JvmStatic
        fun getProductName(context: Context?): String? = getString(context, PREFS_PRODUCT_NAME)

        @JvmStatic
        fun setProductName(context: Context?, value: String?) {
            setString(context, PREFS_PRODUCT_NAME, value)
        }

        @JvmStatic
        fun getProductVersion(context: Context?): String? = getString(context, PREFS_PRODUCT_VERSION)

        @JvmStatic
        fun setProductVersion(context: Context?, value: String?) {
            setString(context, PREFS_PRODUCT_VERSION, value)
        }

        @JvmStatic
        fun getPrivateKey(context: Context?): String? = getString(context, PREFS_PRIVATE_KEY)

        @JvmStatic
        fun setPrivateKey(context: Context?, value: String?) {
            setString(context, PREFS_PRIVATE_KEY, value)
        }

        @JvmStatic
        fun getPublicKey(context: Context?): String? = getString(context, PREFS_PUBLIC_KEY)

        @JvmStatic
        fun setPublicKey(context: Context?, value: String?) {
            setString(context, PREFS_PUBLIC_KEY, value)
        }

        /** Time in milliseconds after which the background services sync again; 0 when never set. */
        @JvmStatic
        fun getServiceTimeStamp(context: Context?): Long =
            getPreferences(context)?.getLong(PREFS_SERVICE_TIMESTAMP, 0L) ?: 0L

        /**
         * Uses putLong directly because there is no Long helper. The commit result is discarded,
         * and getServiceTimeStamp returns 0 until this runs.
         */
        @JvmStatic
        fun setServiceTimeStamp(context: Context?, value: Long) {
            getEditor(context)?.putLong(PREFS_SERVICE_TIMESTAMP, value)?.commit()
        }

        /** Hours between two syncs of the background services. */
        @JvmStatic
        fun getServiceSyncTime(context: Context?): Int = getInt(context, PREFS_SERVICE_SYNC_TIME)

        /** The lowest level Log writes; null when the configuration never set one. */
        @JvmStatic
        fun getLogLevel(context: Context?): LogLevel? =
            getString(context, PREFS_LOG_LEVEL)?.let { name -> LogLevel.values().firstOrNull { it.name == name } }

        /**
         * Stores the constant's name, so LogLevel.ERROR is kept as "ERROR" and getLogLevel matches
         * it back. Null removes the key, so the getter returns null again, as it also does for a
         * stored name that matches no constant.
         */
        @JvmStatic
        fun setLogLevel(context: Context?, value: LogLevel?) {
            setString(context, PREFS_LOG_LEVEL, value?.name)
        }

        /**
         * Read back by getServiceSyncTime, which returns 0 when this was never called.
         */
        @JvmStatic
        fun setServiceSyncTime(context: Context?, value: Int) {
            setInt(context, PREFS_SERVICE_SYNC_TIME, value)
        }

        /** Base URL of the device API (push and customer clients); null when no configuration set one. */
        @JvmStatic
        fun getApiURL(context: Context?): String? = getString(context, PREFS_API_URL)

        /**
         * A null value removes the stored URL, after which getApiURL returns null.
         */
        @JvmStatic
        fun setApiURL(context: Context?, value: String?) {
            setString(context, PREFS_API_URL, value)
        }

        @JvmStatic
        fun getInBoxApiURL(context: Context?): String? = getString(context, PREFS_INBOX_API_URL)

        /** How inbox requests authenticate (`InboxAuthMode.mode`), as the remote configuration says. */
        @JvmStatic
        fun getInboxAuthMode(context: Context?): String? = getString(context, PREFS_INBOX_AUTH_MODE)

        /**
         * Kept as the plain string; nothing here checks its value.
         */
        @JvmStatic
        fun setInboxAuthMode(context: Context?, value: String?) {
            setString(context, PREFS_INBOX_AUTH_MODE, value)
        }

        @JvmStatic
        fun getAuthToken(context: Context?): String? = getString(context, PREFS_AUTH_TOKEN)

        /**
         * Null removes the token, and getAuthToken then returns null.
         */
        @JvmStatic
        fun setAuthToken(context: Context?, value: String?) {
            setString(context, PREFS_AUTH_TOKEN, value)
        }

        /**
         * Matches the stored name against SERIAL and THREAD_POOL. A missing key, a null context or
         * a name that matches neither gives null, so callers must choose their own default.
         */
        @JvmStatic
        fun getExecutorType(context: Context?): ExecutorType? =
            getString(context, PREFS_EXECUTOR_TYPE)?.let { name -> ExecutorType.values().firstOrNull { it.name == name } }

        /**
         * Stores value.name, for example "SERIAL"; null removes the key.
         */
        @JvmStatic
        fun setExecutorType(context: Context?, value: ExecutorType?) {
            setString(context, PREFS_EXECUTOR_TYPE, value?.name)
        }

        /**
         * Reads false until setSecuredDataEnabled stores true.
         */
        @JvmStatic
        fun getSecuredDataEnabled(context: Context?): Boolean = getBoolean(context, PREFS_SECURED_DATA_ENABLED)

        @JvmStatic
        fun setSecuredDataEnabled(context: Context?, value: Boolean) {
            setBoolean(context, PREFS_SECURED_DATA_ENABLED, value)
        }

        @JvmStatic
        fun setAvoidCypher(context: Context?, value: Boolean) {
            setBoolean(context, PREFS_AVOID_CYPHER, value)
        }

        /**
         * Kept exactly as the string given; nothing here parses it or compares it with the end
         * value.
         */
        @JvmStatic
        fun getMaintenanceStart(context: Context?): String? = getString(context, PREFS_MAINTENANCE_START)

        @JvmStatic
        fun setMaintenanceStart(context: Context?, value: String?) {
            setString(context, PREFS_MAINTENANCE_START, value)
        }

        @JvmStatic
        fun getMaintenanceEnd(context: Context?): String? = getString(context, PREFS_MAINTENANCE_END)

        @JvmStatic
        fun setMaintenanceEnd(context: Context?, value: String?) {
            setString(context, PREFS_MAINTENANCE_END, value)
        }

        /**
         * Returns false for a null context or when nothing was ever stored.
         */
        @JvmStatic
        fun getLocationEnabled(context: Context?): Boolean = getBoolean(context, PREFS_LOCATION_ENABLED)

        @JvmStatic
        fun setLocationEnabled(context: Context?, value: Boolean) {
            setBoolean(context, PREFS_LOCATION_ENABLED, value)
        }

        @JvmStatic
        fun setLocationAccuracy(context: Context?, value: Int) {
            setInt(context, PREFS_LOCATION_ACCURACY, value)
        }

        /** Metres the device must move before a new location is sent; 0 when never set. */
        @JvmStatic
        fun getLocationDistance(context: Context?): Int = getInt(context, PREFS_LOCATION_DISTANCE)

        /**
         * Committed like the other ints. With a null context nothing is written, and
         * getLocationDistance keeps returning 0.
         */
        @JvmStatic
        fun setLocationDistance(context: Context?, value: Int) {
            setInt(context, PREFS_LOCATION_DISTANCE, value)
        }

        /**
         * Returns 0 when never set or when the context is null; nothing here enforces a minimum.
         */
        @JvmStatic
        fun getLocationUpdateMinutes(context: Context?): Int = getInt(context, PREFS_LOCATION_UPDATE_MINUTES)

        @JvmStatic
        fun setLocationUpdateMinutes(context: Context?, value: Int) {
            setInt(context, PREFS_LOCATION_UPDATE_MINUTES, value)
        }

        /** Last location sent, 0 when none. */
        @JvmStatic
        fun getLocationLatitude(context: Context?): Float = getPreferences(context)?.getFloat(PREFS_LOCATION_LATITUDE, 0f) ?: 0f

        /**
         * putFloat keeps a 32-bit value of about seven significant digits. A Double coordinate
         * must be narrowed by the caller, so 41.3851234 reads back correct only to about five
         * decimal places. A stored 0f also reads the same as no location.
         */
        @JvmStatic
        fun setLocationLatitude(context: Context?, value: Float) {
            getEditor(context)?.putFloat(PREFS_LOCATION_LATITUDE, value)?.commit()
        }

        /**
         * Uses the same float storage and 0f default as the latitude, so a point at 0,0 cannot be
         * told apart from none.
         */
        @JvmStatic
        fun getLocationLongitude(context: Context?): Float = getPreferences(context)?.getFloat(PREFS_LOCATION_LONGITUDE, 0f) ?: 0f

        /**
         * The commit result is discarded, as in setLocationLatitude.
         */
        @JvmStatic
        fun setLocationLongitude(context: Context?, value: Float) {
            getEditor(context)?.putFloat(PREFS_LOCATION_LONGITUDE, value)?.commit()
        }
    }
}
