/*
 * Collects a description of the running device and app once, in the constructor, and serializes it
 * with toJson. The fields come from CoreDevice and are filled from stored preferences, Build
 * constants, the telephony service, the package manager and the default locale and time zone. A
 * failed telephony or package lookup is logged and construction continues with the value already
 * set. Construct the object first, then call toJson for a snapshot of those fields.
 */
package com.oblazo.android.inapp.models

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.TelephonyManager

import com.oblazo.android.commons.models.CoreDevice
import com.oblazo.android.commons.utils.CorePreferenceUtils
import com.oblazo.android.commons.utils.Log
import com.oblazo.android.commons.utils.Utils

import java.util.Locale
import java.util.TimeZone

import org.json.JSONException
import org.json.JSONObject

/**
 * InAppDevice model
 */
class InAppDevice(context: Context) : CoreDevice() {

    private val TAG = "[IND]InAppDevice"
    private var log: Log? = null

    /**
     * Constructor
     * @param context app context
     */
    init {
        // The logger is created before any lookup, because the catch blocks below use it with a
        // non-null assertion.
        log = Log(TAG, context)
        platform = if (CorePreferenceUtils.getHarmonyEnabled(context)) "harmony" else "android"
        productName = CorePreferenceUtils.getProductName(context)
        productVersion = CorePreferenceUtils.getProductVersion(context)
        osName = "Android"
        osVersion = Build.VERSION.RELEASE
        // The SDK level is appended to the release name, so release "13" on SDK 33 gives "13
        // (SDK:33)".
        osVersion += " (SDK:${Build.VERSION.SDK_INT})"
        deviceBrand = Build.BRAND.uppercase()
        deviceModel = Build.MODEL.uppercase()
        // This default stays when the telephony lookup throws or reports an empty or null operator
        // name.
        operator = "unknown"
        try {
            val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            if (tm.networkOperatorName != null && tm.networkOperatorName != "") {
                operator = tm.networkOperatorName
            }
        } catch (e: Exception) {
            log!!.w(e.localizedMessage).writeLog()
            e.printStackTrace()
        }
        deviceType = if (Utils.isTablet(context)) "tablet" else "mobile"
        try {
            // If this lookup throws, the error is logged and appVersion keeps its earlier value,
            // so the device is still built.
            appVersion = context.packageManager.getPackageInfo(
                context.packageName,
                0
            ).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            log!!.w(e.localizedMessage).writeLog()
            e.printStackTrace()
        } catch (e: Exception) {
            log!!.w(e.localizedMessage).writeLog()
            e.printStackTrace()
        }
        externalCode = CorePreferenceUtils.getExternalId(context)
        Locale.getDefault()?.let {
            locale = it.toString()
        }
        TimeZone.getDefault()?.let { timeZone ->
            this.timeZone = timeZone.id
            // getOffset returns milliseconds, including any daylight saving in effect now, and
            // dividing by 60000 gives minutes: 7,200,000 ms (UTC+2) becomes 120.
            this.timeOffset = timeZone.getOffset(System.currentTimeMillis()) / (1000 * 60)
        }
    }

    /**
     * Method for converting the device to json
     * @return JSONObject
     */
    @Throws(JSONException::class)
    fun toJson(): JSONObject {
        val inAppDeviceJson = JSONObject()
        inAppDeviceJson.put("platform", platform)
        // version is never assigned in this class, so the value written here is whatever
        // CoreDevice holds.
        inAppDeviceJson.put("version", version)
        inAppDeviceJson.put("productName", productName)
        inAppDeviceJson.put("productVersion", productVersion)
        inAppDeviceJson.put("osName", osName)
        inAppDeviceJson.put("osVersion", osVersion)
        inAppDeviceJson.put("deviceBrand", deviceBrand)
        inAppDeviceJson.put("deviceModel", deviceModel)
        // operator, appVersion and externalCode are written only when they are not null. The other
        // keys are always put.
        operator?.let {
            inAppDeviceJson.put("operator", it)
        }
        inAppDeviceJson.put("deviceType", deviceType)
        appVersion?.let {
            inAppDeviceJson.put("appVersion", it)
        }
        inAppDeviceJson.put("locale", locale)
        inAppDeviceJson.put("timeZone", timeZone)
        inAppDeviceJson.put("timeOffset", timeOffset)
        externalCode?.let {
            inAppDeviceJson.put("externalCode", it)
        }
        return inAppDeviceJson
    }
}
