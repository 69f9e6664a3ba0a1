package com.oblazo.android.push.utils

import android.content.Context

import com.oblazo.android.commons.models.LayoutBasic
import com.oblazo.android.commons.utils.CorePreferenceUtils

import org.json.JSONObject

/**
 * Preference accessors for the push module. Every member sits in the companion object, so callers
 * use PushPreferenceUtils.getX(context) without creating an instance. Device ID, external ID,
 * Harmony flag and product name and version are passed straight to CorePreferenceUtils, so push
 * and core read and write them through the same calls.
 */
class PushPreferenceUtils : CorePreferenceUtils() {

    companion object {
        private const val PREFS_NAME = "com.oblazo.push.prefs"

        /**
         * These key strings are the stored identifiers. Changing one leaves any value already
         * saved under the old key unreadable by the new code.
         */
        private const val PREFS_DEVICE_ENABLED = "com.oblazo.push.prefs.deviceEnabled"
        private const val PREFS_PUSH_PERMISSION_ENABLED = "com.oblazo.push.prefs.pushPermissionEnabled"
        private const val PREFS_SENDER_ID = "com.oblazo.push.prefs.senderId"
        private const val PREFS_ALWAYS_LAUNCH_ON_INIT = "com.oblazo.push.prefs.alwaysLaunchOnInit"
        private const val PREFS_AUTO_REQUEST_PUSH_PERMISSION = "com.oblazo.push.prefs.autoRequestPushPermission"
        private const val PREFS_NETWORK_EVENTS_ENABLED = "com.oblazo.push.prefs.networkEventsEnabled"
        private const val PREFS_WIFI_FILTER_ENABLED = "com.oblazo.push.prefs.wifiFilterEnabled"
        private const val PREFS_NETWORK_SSID = "com.oblazo.push.prefs.networkSSID"
        private const val PREFS_NETWORK_UPDATE_MINUTES = "com.oblazo.push.prefs.networkUpdateMinutes"
        private const val PREFS_LAYOUT_CUSTOM = "com.oblazo.push.prefs.layoutCustom"
        private const val PREFS_PUT_REQUEST_TIMESTAMP = "com.oblazo.push.prefs.putRequestTimestamp"

        /**
         * The device data and external apps keys hold JSON as plain strings. Callers parse the
         * text themselves.
         */
        private const val PREFS_DEVICE_JSON = "com.oblazo.push.prefs.deviceJson"
        private const val PREFS_DEVICE_EXTERNAL_APPS_JSON = "com.oblazo.push.prefs.externalApps"
        private const val PREFS_PUSH_TOKEN = "com.oblazo.push.prefs.pushToken"

        /**
         * Device identifier
         * @param context: the context of your activity or app
         * @return String or null. the saved device ID
         */
        fun getDeviceId(context: Context?): String? {
            return CorePreferenceUtils.getDeviceId(context)
        }

        /**
         * Save string value of selected device ID
         * @param context: the context of your activity or app
         * @param value: string with device ID
         */
        fun setDeviceId(context: Context?, value: String?) {
            CorePreferenceUtils.setDeviceId(context, value)
        }

        /**
         * Remove the saved device ID
         */
        fun clearDeviceId(context: Context?) {
            // Clearing writes null through setDeviceId, so it does whatever CorePreferenceUtils
            // does with a null value.
            setDeviceId(context, null)
        }

        /**
         * Whether the SDK is always launched on init when app starts
         * @param context: the context of your activity or app
         * @return Boolean. If it is launched on init or not
         */
        fun getAlwaysLaunchOnInit(context: Context): Boolean {
            return getBoolean(context, PREFS_ALWAYS_LAUNCH_ON_INIT)
        }

        /**
         * Save boolean value for launchOnInit
         * @param context: the context of your activity or app
         * @return Boolean. Success operation
         */
        fun setAlwaysLaunchOnInit(context: Context, value: Boolean): Boolean {
            return setBoolean(context, PREFS_ALWAYS_LAUNCH_ON_INIT, value)
        }

        /**
         * Whether push permission is requested automatically
         * @param context: the context of your activity or app
         * @return Boolean. If it is requested automatically or not
         */
        fun getAutoRequestPushPermission(context: Context?): Boolean {
            return getBoolean(context, PREFS_AUTO_REQUEST_PUSH_PERMISSION)
        }

        /**
         * Save boolean value for automatic push permission request
         * @param context: the context of your activity or app
         * @return Boolean. Success operation
         */
        fun setAutoRequestPushPermission(context: Context?, value: Boolean): Boolean {
            return setBoolean(context, PREFS_AUTO_REQUEST_PUSH_PERMISSION, value)
        }

        /**
         * Value for enable device status
         * @param context: the context of your activity or app
         * @return Boolean. Saved device enabled status
         */
        fun getDeviceEnabled(context: Context?): Boolean? {
            // Declared nullable, unlike the other flag getters, so callers must handle null here.
            return getBoolean(context, PREFS_DEVICE_ENABLED)
        }

        /**
         * Save boolean value for enable device status
         * @param context: the context of your activity or app
         * @return Boolean. Success operation
         */
        fun setDeviceEnabled(context: Context?, value: Boolean): Boolean {
            return setBoolean(context, PREFS_DEVICE_ENABLED, value)
        }

        /**
         * Value for push permission status
         * @param context: the context of your activity or app
         * @return Int. Saved push permission status
         */
        fun getPushEnabled(context: Context?): Int {
            // Permission state is kept as an Int rather than a Boolean, so more than two states
            // can be stored. setPushEnabled writes the same key.
            return getIntStatus(context, PREFS_PUSH_PERMISSION_ENABLED)
        }

        /**
         * Save int value for push permission status
         * @param context: the context of your activity or app
         * @return Boolean. Success operation
         */
        fun setPushEnabled(context: Context?, value: Int): Boolean {
            return setInt(context, PREFS_PUSH_PERMISSION_ENABLED, value)
        }

        /**
         * Gets saved SenderId of push channel
         * @param context: the context of your activity or app
         * @return String. SenderId to register SDK
         */
        fun getSenderId(context: Context?): String? {
            return getString(context, PREFS_SENDER_ID)
        }

        /**
         * Save string value for senderId
         * @param context: the context of your activity or app
         * @return Boolean. Success operation
         */
        fun setSenderId(context: Context?, value: String?): Boolean {
            return setString(context, PREFS_SENDER_ID, value)
        }

        /**
         * Gets Push registered token
         * @param context: the context of your activity or app
         * @return String. Saved push token
         */
        fun getPushToken(context: Context?): String? {
            return getString(context, PREFS_PUSH_TOKEN)
        }

        /**
         * Save string value for PushToken
         * @param context: the context of your activity or app
         */
        fun setPushToken(context: Context?, value: String?) {
            // Unlike the other setters, this reports no result. If no editor is available, the
            // safe call skips the write silently.
            val editor = getEditor(context)
            // apply() updates the in-memory value at once and writes to disk in the background.
            // Any failure of that write is not reported.
            editor?.putString(PREFS_PUSH_TOKEN, value)?.apply()
        }

        /**
         * Gets saved device data
         * @param context: the context of your activity or app
         * @return String or null. device data object in Json
         */
        fun getDeviceJson(context: Context?): String? {
            return getString(context, PREFS_DEVICE_JSON)
        }

        /**
         * Save string DeviceJson value
         * @param context: the context of your activity or app
         * @return Boolean. Success operation
         */
        fun setDeviceJson(context: Context?, value: JSONObject): Boolean {
            // The object is saved as its JSON text. getDeviceJson returns that string, not a
            // JSONObject.
            return setString(context, PREFS_DEVICE_JSON, value.toString())
        }

        /**
         * Gets saved External Id
         * @param context: the context of your activity or app
         * @return String. Saved External Id
         */
        fun getExternalId(context: Context?): String? {
            return CorePreferenceUtils.getExternalId(context)
        }

        /**
         * Save string value for External Id
         * @param context: the context of your activity or app
         */
        fun setExternalId(context: Context?, value: String?) {
            CorePreferenceUtils.setExternalId(context, value)
        }

        /**
         * Gets saved external apps
         * @param context: the context of your activity or app
         * @return String. external apps used for reporting
         */
        fun getExternalApps(context: Context?): String? {
            return getString(context, PREFS_DEVICE_EXTERNAL_APPS_JSON)
        }


        /**
         * Save external apps used for reporting
         * @param context: the context of your activity or app
         * @return Boolean. Success operation
         */
        fun setExternalApps(context: Context?, value: String?): Boolean {
            return setString(context, PREFS_DEVICE_EXTERNAL_APPS_JSON, value)
        }

        /**
         * Gets if Harmony is enabled
         * @param context: the context of your activity or app
         * @return Harmony enabled by configuration
         */
        fun getHarmonyEnabled(context: Context?): Boolean {
            return CorePreferenceUtils.getHarmonyEnabled(context)
        }

        /**
         * Set if Harmony is enabled
         * @param context: the context of your activity or app
         * @param value: Harmony enabled or not
         */
        fun setHarmonyEnabled(context: Context?, value: Boolean) {
            CorePreferenceUtils.setHarmonyEnabled(context, value)
        }

        /**
         * Gets global product name
         * @param context: the context of your activity or app
         * @return String or null. the product identifier
         */
        fun getProductName(context: Context?): String? {
            return CorePreferenceUtils.getProductName(context)
        }

        /**
         * Set global product name
         * @param context: the context of your activity or app
         * @param value: string with product identifier
         */
        fun setProductName(context: Context?, value: String?) {
            CorePreferenceUtils.setProductName(context, value)
        }

        /**
         * Gets global product version
         * @param context: the context of your activity or app
         * @return String or null. the product version
         */
        fun getProductVersion(context: Context?): String? {
            return CorePreferenceUtils.getProductVersion(context)
        }

        /**
         * Set global product version
         * @param context: the context of your activity or app
         * @param value: string with product version
         */
        fun setProductVersion(context: Context?, value: String?) {
            CorePreferenceUtils.setProductVersion(context, value)
        }

        /**
         * Gets if network events are enabled
         * @param context: the context of your activity or app
         * @return Boolean. if has been activated or not
         */
        fun getNetworkEventsEnabled(context: Context?): Boolean {
            return getBoolean(context, PREFS_NETWORK_EVENTS_ENABLED)
        }

        /**
         * Save if network event has been activated.
         * @param context: the context of your activity or app
         * @return Boolean. Success operation
         */
        fun setNetworkEventsEnabled(context: Context?, value: Boolean): Boolean {
            return setBoolean(context, PREFS_NETWORK_EVENTS_ENABLED, value)
        }

        /**
         * Gets SSID of last network saved.
         * @param context: the context of your activity or app
         * @return String or null. last SSID stored
         */
        fun getNetworkSSID(context: Context?): String? {
            return getString(context, PREFS_NETWORK_SSID)
        }

        /**
         * Save last SSID connected.
         * @param context: the context of your activity or app
         * @return Boolean. Success operation
         */
        fun setNetworkSSID(context: Context?, value: String?): Boolean {
            return setString(context, PREFS_NETWORK_SSID, value)
        }

        /**
         * Gets saved network update minutes.
         * @param context: the context of your activity or app
         * @return Int. Network update minutes
         */
        fun getNetworkUpdateMinutes(context: Context?): Int {
            return getInt(context, PREFS_NETWORK_UPDATE_MINUTES)
        }

        /**
         * Save network update minutes.
         * @param context: the context of your activity or app
         * @return Boolean. Success operation
         */
        fun setNetworkUpdateMinutes(context: Context?, value: Int): Boolean {
            return setInt(context, PREFS_NETWORK_UPDATE_MINUTES, value)
        }

        /**
         * Gets if enabled location events with WIFI filter
         * @param context: the context of your activity or app
         * @return Boolean. Enabled or not
         */
        fun getWifiFilterEnabled(context: Context?): Boolean {
            return getBoolean(context, PREFS_WIFI_FILTER_ENABLED)
        }

        /**
         * Save if enabled location events with WIFI filter
         * @param context: the context of your activity or app
         * @return Boolean. Success operation
         */
        fun setWifiFilterEnabled(context: Context?, value: Boolean): Boolean {
            return setBoolean(context, PREFS_WIFI_FILTER_ENABLED, value)
        }

        /**
        * Gets layout basic custom saved value
        * @param - application Context
        * @return custom if saved, else basic_native
        */
        fun getLayoutBasic(context: Context?): LayoutBasic? {
            // Any stored value other than LayoutBasic.custom's maps to basic_native, including
            // whatever getInt yields when nothing is saved. The result is therefore never null
            // despite the nullable return type.
            val value: Int = getInt(context, PREFS_LAYOUT_CUSTOM)
            val layoutCustom = LayoutBasic.custom
            return if (layoutCustom.value == value) {
                layoutCustom
            } else {
                LayoutBasic.basic_native
            }
        }

        /**
         * Sets layout basic custom saved value
         * @param - application Context
         * @return Boolean success operation
         */
        fun setLayoutBasic(context: Context?, value: LayoutBasic): Boolean {
            // Throws NullPointerException if the given LayoutBasic has a null value.
            return setInt(context, PREFS_LAYOUT_CUSTOM, value.value!!)
        }

        /**
         * Gets saved put request timestamp
         * @param - application Context
         * @return Long timestamp, 0 if none saved
         */
        fun getPutRequestTimestamp(context: Context?): Long {
            // The timestamp is stored as a decimal string. A missing value gives 0, e.g. "1500"
            // gives 1500L, and a non-numeric string throws NumberFormatException.
            return getString(context, PREFS_PUT_REQUEST_TIMESTAMP)?.toLong() ?: 0
        }

        /**
         * Saves put request timestamp
         * @param - application Context
         * @return Boolean success operation
         */
        fun setPutRequestTimestamp(context: Context?, value: Long): Boolean {
            // Written as a string, not a Long, so getPutRequestTimestamp must parse it back. Keep
            // both in step if the format changes.
            return setString(context, PREFS_PUT_REQUEST_TIMESTAMP, value.toString())
        }
    }

}
