/*
 * Holds the push settings in two shapes and writes them to preferences. The Builder fills the
 * app's own fields, and the JSON constructor reads the remote keys, each falling back to the
 * field's current value. updateConfiguration(context) stores only the app's fields, and
 * updateConfiguration(context, true) stores only the remote ones, so each shape must go through
 * its own form for its values to reach preferences.
 */
package com.oblazo.android.push

import android.content.Context
import com.oblazo.android.commons.CoreConfiguration
import com.oblazo.android.commons.models.LayoutBasic
import com.oblazo.android.commons.utils.CorePreferenceUtils
import com.oblazo.android.push.utils.PushPreferenceUtils
import org.json.JSONObject

/**
 * Configuration of the push module: the app's own (Builder: app key, sender id, default activity)
 * or the remote one that GET /application/all returns (JSON constructor). A remote JSON without a
 * key keeps that key's default, so an empty one (the init's answer when the request fails) leaves
 * the platform enabled and the services off.
 */
class Configuration : CoreConfiguration {

    var senderId: String? = null
    var autoRequestPushPermission = false
    /**
     * Starts true; only a "platforms" object with an "android" key can change it.
     */
    var isPlatformEnabled = true
    var isNetworkEventsEnabled = false
    var networkUpdateMinutes = 0
    var wifiFilterEnabled = false
    var securedDataEnabled = false
    var layoutBasic: LayoutBasic? = null
    /**
     * Kept as the server sends it; InboxAuthMode.bearer gives a header only when the stored text
     * equals "webhook".
     */
    var inboxAuthMode: String? = null

    /**
     * Used by the Builder, so every field starts at its default.
     */
    constructor() : super()

    constructor(json: JSONObject) : super() {
        val platform = json.optJSONObject(JSON_PLATFORMS)
        // A present key that is not a boolean reads as false; for example {"platforms":{}} keeps
        // true, and {"platforms":{"android":false}} disables.
        if (platform != null && platform.has(PLATFORM)) isPlatformEnabled = platform.optBoolean(PLATFORM)
        // Passing the current value as the fallback means a missing key leaves the
        // CoreConfiguration default untouched.
        locationEnabled = json.optBoolean("locationEnabled", locationEnabled)
        locationDistance = json.optInt("locationDistance", locationDistance)
        locationAccuracy = json.optInt("locationAccuracy", locationAccuracy)
        locationUpdateMinutes = json.optInt("locationUpdateMinutes", locationUpdateMinutes)
        isNetworkEventsEnabled = json.optBoolean("networkEventsEnabled", isNetworkEventsEnabled)
        networkUpdateMinutes = json.optInt("networkUpdateMinutes", networkUpdateMinutes)
        wifiFilterEnabled = json.optBoolean("wifiFilterEnabled", wifiFilterEnabled)
        serviceSyncTime = json.optInt("serviceSyncTime", serviceSyncTime)
        maintenanceStart = json.optString("maintenanceStart", maintenanceStart)
        maintenanceEnd = json.optString("maintenanceEnd", maintenanceEnd)
        securedDataEnabled = json.optBoolean("securedDataEnabled", securedDataEnabled)
        // The text must equal a LayoutBasic constant's name exactly, case included; no match
        // leaves null, which the remote update then skips.
        if (json.has("layoutBasic")) layoutBasic = LayoutBasic.values().firstOrNull { it.name == json.optString("layoutBasic") }
        // A present key is taken even when empty, and that empty text is then stored.
        if (json.has("inboxAuthMode")) inboxAuthMode = json.optString("inboxAuthMode")
    }

    /** location as [CoreConfiguration.locationEnabled], under the name the Java callers use. */
    fun isLocationEnabled(): Boolean = locationEnabled

    /** Stores the app's configuration: keys, default activity, product, log level and API URL. */
    override fun updateConfiguration(context: Context) {
        // Null fields are skipped, so values stored earlier stay in place.
        appKey?.let { CorePreferenceUtils.setAppKey(context, it) }
        senderId?.let { PushPreferenceUtils.setSenderId(context, it) }
        defaultActivity?.let { CorePreferenceUtils.setDefaultActivity(context, it) }
        productName?.let { CorePreferenceUtils.setProductName(context, it) }
        productVersion?.let { CorePreferenceUtils.setProductVersion(context, it) }
        // Written unconditionally, so an unset flag overwrites a stored true with false.
        PushPreferenceUtils.setAutoRequestPushPermission(context, autoRequestPushPermission)
        CorePreferenceUtils.setLogLevel(context, logLevel)
        CorePreferenceUtils.setApiURL(context, urlDeviceApi)
        CorePreferenceUtils.setAvoidCypher(context, avoidCypher)
    }

    /** With [remote], stores what the remote configuration decides: services, sync and security. */
    fun updateConfiguration(context: Context, remote: Boolean) {
        // With remote false, only the app's fields are stored and none of the remote ones below.
        if (!remote) return updateConfiguration(context)
        // Written unconditionally, so an empty remote JSON stores the defaults, for example
        // network events off with 0 minutes.
        CorePreferenceUtils.setLocationEnabled(context, locationEnabled)
        CorePreferenceUtils.setLocationDistance(context, locationDistance)
        CorePreferenceUtils.setLocationAccuracy(context, locationAccuracy)
        CorePreferenceUtils.setLocationUpdateMinutes(context, locationUpdateMinutes)
        PushPreferenceUtils.setNetworkEventsEnabled(context, isNetworkEventsEnabled)
        PushPreferenceUtils.setNetworkUpdateMinutes(context, networkUpdateMinutes)
        PushPreferenceUtils.setWifiFilterEnabled(context, wifiFilterEnabled)
        CorePreferenceUtils.setServiceSyncTime(context, serviceSyncTime)
        CorePreferenceUtils.setMaintenanceStart(context, maintenanceStart)
        CorePreferenceUtils.setMaintenanceEnd(context, maintenanceEnd)
        CorePreferenceUtils.setSecuredDataEnabled(context, securedDataEnabled)
        // Null means absent or unmatched, so the earlier stored value stays.
        layoutBasic?.let { PushPreferenceUtils.setLayoutBasic(context, it) }
        inboxAuthMode?.let { CorePreferenceUtils.setInboxAuthMode(context, it) }
    }

    /**
     * Wraps a single Configuration that build hands out as is, so a setter called after build
     * still changes that returned object.
     */
    class Builder(appKey: String?, senderId: String?) {

        private val configuration = Configuration()

        init {
            configuration.appKey = appKey
            configuration.senderId = senderId
        }

        fun setDefaultActivity(defaultActivity: String?): Builder {
            configuration.defaultActivity = defaultActivity
            return this
        }

        fun build(): Configuration = configuration
    }

    private companion object {
        const val JSON_PLATFORMS = "platforms"
        const val PLATFORM = "android"
    }
}
