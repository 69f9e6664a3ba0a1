/*
 * Builds the device record that the push code sends and stores. A Device gathers its values from
 * the push preferences and the running system, then can overlay them from a JSON string or JSON
 * object. Every constructor first runs device(context), so the JSON overloads only override what
 * their keys supply. toJson and toString turn the record back into JSON, sending external apps as
 * a list of ids, while deviceCallback builds a smaller JSON from preferences alone.
 * updatePreferencesDevice compares a new device with the one stored as JSON in preferences and
 * copies over only the values that differ.
 */
package com.oblazo.android.push.models

import android.content.Context
import android.content.pm.PackageInfo
import android.os.Build
import android.telephony.TelephonyManager
import com.oblazo.android.commons.models.CoreDevice
import com.oblazo.android.commons.utils.DeviceUtils
import com.oblazo.android.commons.utils.Log
import com.oblazo.android.commons.utils.Utils
import com.oblazo.android.push.utils.PushPreferenceUtils
import java.io.Serializable
import java.util.Locale
import java.util.TimeZone
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Fields such as platform, version, locale, timeOffset and enabled are not declared here and come
 * from CoreDevice.
 */
class Device : CoreDevice, Serializable {
    constructor(context: Context) : super() {
        this.context = context
        device(context)
    }

    /**
     * Runs device(context) through the primary constructor, then overlays the keys parsed from
     * jsonString; an empty string keeps the preference and system values.
     */
    constructor(context: Context, jsonString: String) : this(context) {
        device(context, jsonString)
    }

    /**
     * Like the string form, but the overlay also writes external apps and enabled back into
     * preferences.
     */
    constructor(context: Context, json: JSONObject) : this(context) {
        device(context, json)
    }

    /**
     * Left out of Java serialization because a Context is not serializable; every constructor sets
     * it and setExternalCode reads it.
     */
    @Transient
    var context: Context
    var pushToken: String? = null
    var deviceId: String? = null
    /**
     * Entries may be null; toJson sends only their ids.
     */
    var externalApps: Array<ExternalApp?>? = null


    /**
     * Fills the fields from preferences and the running system; a lookup that throws is logged and
     * leaves its field as it was.
     */
    fun device(context: Context) {
        val log = Log(TAG, context)
        deviceId = PushPreferenceUtils.getDeviceId(context)
        pushToken = PushPreferenceUtils.getPushToken(context)
        try {
            // Stored apps are loaded only while the field is still null, so a repeated call keeps
            // the array already built; a stored value that is not a JSON array is logged and
            // skipped.
            if (externalApps == null && PushPreferenceUtils.getExternalApps(context) != null) externalApps =
                ExternalApp.createArrayToPutMethod(
                    context, JSONArray(PushPreferenceUtils.getExternalApps(context))
                )
        } catch (e: Exception) {
            log.w(e.localizedMessage).writeLog()
            e.printStackTrace()
        }
        // The harmony preference only switches the platform string.
        platform = if (PushPreferenceUtils.getHarmonyEnabled(context)) {
            "harmony"
        } else {
            "android"
        }
        // Written on every call; the string and JSON overloads may later replace it with a stored
        // value.
        version = "5.6.1"
        productName = PushPreferenceUtils.getProductName(context)
        productVersion = PushPreferenceUtils.getProductVersion(context)
        osName = "Android"
        osVersion = Build.VERSION.RELEASE
        // Appends the API level, e.g. release "13" and SDK 33 give "13 (SDK:33)".
        osVersion += " (SDK:" + Build.VERSION.SDK_INT + ")"
        deviceBrand = Build.BRAND.uppercase(Locale.getDefault())
        deviceModel = Build.MODEL.uppercase(Locale.getDefault())
        // Stays "unknown" when the operator name is null, empty, or the telephony lookup throws.
        operator = "unknown"
        try {
            val manager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            if (manager.networkOperatorName != null && manager.networkOperatorName != "") operator =
                manager.networkOperatorName
        } catch (e: Exception) {
            log.w(e.localizedMessage).writeLog()
            e.printStackTrace()
        }
        deviceType = if (Utils.isTablet(context)) {
            "tablet"
        } else {
            "mobile"
        }
        try {
            val pInfo: PackageInfo =
                context.packageManager.getPackageInfo(context.packageName, 0)
            // If the package lookup fails, appVersion keeps its earlier value, and toJson leaves
            // it out when null.
            appVersion = pInfo.versionName
        } catch (e: Exception) {
            log.w(e.localizedMessage).writeLog()
            e.printStackTrace()
        }
        externalCode = PushPreferenceUtils.getExternalId(context)


        if (Locale.getDefault() != null) locale =
            Locale.getDefault().toString()
        if (TimeZone.getDefault() != null) {
            timeZone = TimeZone.getDefault().id
            // getOffset gives milliseconds, including daylight saving at this moment; integer
            // division by 60000 gives minutes, e.g. UTC+2 gives 7200000 / 60000 = 120 and UTC-3:30
            // gives -210.
            timeOffset = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / (1000 * 60)
        }
    }

    fun device(context: Context, stringJson: String) {
        val log = Log(TAG, context)
        try {
            // Returns at once on an empty string, leaving the values from device(context);
            // updatePreferencesDevice relies on this to get a device with only those values.
            if (stringJson == "") return
            val json = JSONObject(stringJson)
            if (json.has(JSON_DEVICE_ID)) deviceId = getDeviceIdFromJson(json)
            if (json.has("enabled")) enabled = json.getBoolean("enabled")
            // A non-empty array in the JSON wins; otherwise the apps stored in preferences are
            // rebuilt one by one with ExternalApp(JSONObject), and a failure there is printed
            // without stopping the remaining keys.
            if (json.has(JSON_EXTERNAL_APPS) && json.getJSONArray(JSON_EXTERNAL_APPS)
                    .length() > 0
            ) externalApps = ExternalApp.createArrayToPutMethod(context, json.getJSONArray(JSON_EXTERNAL_APPS))
            else {
                try {
                    val devJson = PushPreferenceUtils.getExternalApps(context)
                    if (devJson != null) {
                        val array = JSONArray(devJson)
                        externalApps = arrayOfNulls(array.length())
                        for (i in 0 until array.length()) {
                            externalApps?.set(i, ExternalApp(array.getJSONObject(i)))
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Each key replaces its field only when present; because all parsing shares one try,
            // an exception such as a non-numeric timeOffset skips every key after it.
            if (json.has(JSON_PUSH_TOKEN)) pushToken = json.getString(JSON_PUSH_TOKEN)
            if (json.has("platform")) platform = json.getString("platform")
            if (json.has("version")) version = json.getString("version")
            if (json.has("productName")) productName = json.getString("productName")
            if (json.has("productVersion")) productVersion = json.getString("productVersion")
            if (json.has("osName")) osName = json.getString("osName")
            if (json.has("osVersion")) osVersion = json.getString("osVersion")
            if (json.has("deviceBrand")) deviceBrand = json.getString("deviceBrand")
            if (json.has("deviceModel")) deviceModel = json.getString("deviceModel")
            if (json.has("operator")) operator = json.getString("operator")
            if (json.has("deviceType")) deviceType = json.getString("deviceType")
            if (json.has("appVersion")) appVersion = json.getString("appVersion")
            if (json.has("locale")) locale = json.getString("locale")
            if (json.has("timeZone")) timeZone = json.getString("timeZone")
            if (json.has("timeOffset")) timeOffset = json.getInt("timeOffset")
            if (json.has("externalCode")) externalCode = json.getString("externalCode")
        } catch (e: Exception) {
            log.w(e.localizedMessage).writeLog()
            e.printStackTrace()
        }
    }

    fun device(context: Context, json: JSONObject) {
        // Refreshes from preferences and the system first, so missing keys fall back to those
        // values.
        device(context)
        val log = Log(TAG, context)
        try {
            if (json.has(JSON_DEVICE_ID)) deviceId = getDeviceIdFromJson(json)
            // The apps are built with createArray and the raw array is saved to preferences, so
            // later calls to device(context) and deviceCallback read it.
            if (json.has(JSON_EXTERNAL_APPS)) {
                externalApps = ExternalApp.createArray(context, json.getJSONArray(JSON_EXTERNAL_APPS))
                PushPreferenceUtils.setExternalApps(
                    context, json.getJSONArray(JSON_EXTERNAL_APPS).toString()
                )
            }
            // Written back to preferences only when the key is present.
            if (json.has("enabled")) {
                enabled = json.getBoolean("enabled")
                PushPreferenceUtils.setDeviceEnabled(context, enabled)
            }
        } catch (e: Exception) {
            log.w(e.localizedMessage).writeLog()
            e.printStackTrace()
        }
    }

    fun setExternalCode(appKey: String?, exCode: String?) {
        // Stores the result of DeviceUtils.hMac, given the algorithm name "HmacSHA256", the app
        // key and the external code.
        externalCode = DeviceUtils.hMac(context, "HmacSHA256", appKey, exCode)
    }

    /**
     * Builds the outgoing JSON, without deviceId or enabled. With org.json, putting a null value
     * removes the key, so unset fields such as locale are simply absent.
     */
    fun toJson(): JSONObject {
        val json = JSONObject()
        try {
            if (pushToken != null) {
                json.put(JSON_PUSH_TOKEN, pushToken)
            }
            json.put("platform", platform)
            json.put("version", version)
            json.put("productName", productName)
            json.put("productVersion", productVersion)
            json.put("osName", osName)
            json.put("osVersion", osVersion)
            json.put("deviceBrand", deviceBrand)
            json.put("deviceModel", deviceModel)
            if (operator != null) json.put("operator", operator)
            json.put("deviceType", deviceType)
            if (appVersion != null) json.put("appVersion", appVersion)
            json.put("locale", locale)
            json.put("timeZone", timeZone)
            json.put("timeOffset", timeOffset)
        } catch (e: JSONException) {
            // An error in this block returns the partial object without external apps or external
            // code.
            e.printStackTrace()
            return json
        }
        try {
            // Only the ids are sent, in array order; an empty array adds no key.
            if (externalApps != null && externalApps!!.isNotEmpty()) {
                val array = JSONArray()
                for (externalApp in externalApps!!) {
                    array.put(externalApp?.id)
                }
                json.put(JSON_EXTERNAL_APPS, array)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            if (externalCode != null) json.put("externalCode", externalCode)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return json
    }

    /**
     * Falls back to "{}" if toJson throws.
     */
    override fun toString(): String {
        var json = JSONObject()
        try {
            json = toJson()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return json.toString()
    }

    companion object {
        private const val TAG = "[IND]" + "Device"
        private const val JSON_DEVICE_ID = "deviceId"
        private const val JSON_PUSH_TOKEN = "pushToken"
        private const val JSON_EXTERNAL_APPS = "externalApps"

        /**
         * Builds, from preferences only, a JSON with deviceId, enabled and, when stored, the
         * externalApps array, the keys the JSONObject constructor reads. Stored apps that fail to
         * parse are logged and left out, while the earlier put calls can still throw
         * JSONException.
         */
        @Throws(JSONException::class)
        fun deviceCallback(context: Context?): JSONObject? {
            val log = Log(TAG, context)
            val json = JSONObject()
            json.put(JSON_DEVICE_ID, PushPreferenceUtils.getDeviceId(context))
            json.put("enabled", PushPreferenceUtils.getDeviceEnabled(context))
            try {
                if (PushPreferenceUtils.getExternalApps(context) != null) {
                    val externalApps =
                        JSONArray(PushPreferenceUtils.getExternalApps(context))
                    json.put(JSON_EXTERNAL_APPS, externalApps)
                }
            } catch (e: Exception) {
                log.w(e.localizedMessage).writeLog()
                e.printStackTrace()
            }
            return json
        }

        /**
         * Returns null when the key is missing.
         */
        @Throws(JSONException::class)
        fun getDeviceIdFromJson(json: JSONObject): String? {
            return if (json.has(JSON_DEVICE_ID)) json.getString(JSON_DEVICE_ID) else null
        }

        /**
         * Returns a device holding the current preference and system values, overwritten by each
         * field of newDevice that differs from the device stored as JSON in preferences. A status
         * of -1 leaves enabled unchanged, 1 sets it true and any other value false; with no stored
         * device only status is applied. Exceptions are printed and the device built so far is
         * returned.
         */
        fun updatePreferencesDevice(context: Context, newDevice: Device, status: Int): Device {
            val device = Device(context, "")
            try {
                Device(context, "")
                val stringDevice = PushPreferenceUtils.getDeviceJson(context)
                if (stringDevice != null) {
                    val oldDevice2 = Device(context, stringDevice)
                    if (newDevice.pushToken != oldDevice2.pushToken) device.pushToken =
                        newDevice.pushToken
                    if (newDevice.platform != oldDevice2.platform) device.platform =
                        newDevice.platform
                    // A null externalCode on the new device never replaces the loaded one.
                    if (newDevice.externalCode != null && newDevice.externalCode != oldDevice2.externalCode) device.externalCode =
                        newDevice.externalCode
                    if (newDevice.timeOffset != oldDevice2.timeOffset) device.timeOffset =
                        newDevice.timeOffset
                    if (newDevice.timeZone != oldDevice2.timeZone) device.timeZone = newDevice.timeZone
                    if (newDevice.locale != oldDevice2.locale) device.locale = newDevice.locale
                    if (status != -1) device.enabled = status == 1
                    if (newDevice.appVersion != oldDevice2.appVersion) device.appVersion =
                        newDevice.appVersion
                    if (newDevice.deviceType != oldDevice2.deviceType) device.deviceType =
                        newDevice.deviceType
                    if (newDevice.operator != oldDevice2.operator) device.operator = newDevice.operator
                    if (newDevice.deviceModel != oldDevice2.deviceModel) device.deviceModel =
                        newDevice.deviceModel
                    if (newDevice.deviceBrand != oldDevice2.deviceBrand) device.deviceBrand =
                        newDevice.deviceBrand
                    if (newDevice.osName != oldDevice2.osName) device.osName = newDevice.osName
                    if (newDevice.productVersion != oldDevice2.productVersion) device.productVersion =
                        newDevice.productVersion
                    if (newDevice.productName != oldDevice2.productName) device.productName =
                        newDevice.productName
                    if (newDevice.version != oldDevice2.version) device.version = newDevice.version
                    // If either side has no apps, the device keeps the apps loaded from
                    // preferences.
                    if (newDevice.externalApps != null && oldDevice2.externalApps != null) {
                        // Take the new external apps as soon as one of their ids is not stored yet
                        var i = 0
                        var matched: Int
                        while (i < newDevice.externalApps!!.size) {
                            matched = 0
                            for (j in oldDevice2.externalApps!!.indices) {
                                if (newDevice.externalApps!![i]?.id == oldDevice2.externalApps!![j]?.id) {
                                    matched = 1
                                }
                            }
                            // Setting i to the size ends the loop after the increment. Example:
                            // stored ids [a, b] and new ids [b, c]: b matches, c does not, so the
                            // whole new array is taken; new ids [a] alone keep the loaded apps.
                            if (matched == 0) {
                                i = newDevice.externalApps!!.size
                                device.externalApps = newDevice.externalApps
                            }
                            i++
                        }
                    }
                } else if (status != -1) device.enabled =
                    status == 1
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return device
        }
    }
}
