package com.oblazo.android.commons.utils

import android.content.Context
import android.content.SharedPreferences
import com.oblazo.android.commons.models.LogLevel

/**
 * Preferences of the SDK shared by push, in-app, inbox and HMS: one preferences file, typed
 * get/set helpers for the module utilities that extend this class, and the values every module
 * reads. A null context reads as nothing stored and writes nothing.
 */
open class CorePreferenceUtils {

    companion object {
        private const val PREFS_NAME = "com.oblazo.core.prefs"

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

        private fun getPreferences(context: Context?): SharedPreferences? =
            context?.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

        @JvmStatic
        fun getEditor(context: Context?): SharedPreferences.Editor? = getPreferences(context)?.edit()

        @JvmStatic
        fun getString(context: Context?, key: String): String? = getPreferences(context)?.getString(key, null)

        @JvmStatic
        fun setString(context: Context?, key: String, value: String?): Boolean =
            getEditor(context)?.putString(key, value)?.commit() ?: false

        @JvmStatic
        fun getBoolean(context: Context?, key: String): Boolean = getPreferences(context)?.getBoolean(key, false) ?: false

        @JvmStatic
        fun setBoolean(context: Context?, key: String, value: Boolean): Boolean =
            getEditor(context)?.putBoolean(key, value)?.commit() ?: false

        @JvmStatic
        fun getInt(context: Context?, key: String): Int = getPreferences(context)?.getInt(key, 0) ?: 0

        /** A status never stored reads as -1, so "unknown" differs from a stored 0. */
        @JvmStatic
        fun getIntStatus(context: Context?, key: String): Int = getPreferences(context)?.getInt(key, -1) ?: -1

        @JvmStatic
        fun setInt(context: Context?, key: String, value: Int): Boolean =
            getEditor(context)?.putInt(key, value)?.commit() ?: false

        @JvmStatic
        fun getAppKey(context: Context?): String? = getString(context, PREFS_APP_KEY)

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

        @JvmStatic
        fun setLogLevel(context: Context?, value: LogLevel?) {
            setString(context, PREFS_LOG_LEVEL, value?.name)
        }
    }
}
