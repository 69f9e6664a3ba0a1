/*
 * Builds the JSON bodies of device events. A caller sets the public fields, then calls one post or
 * send method. Each method starts from event(), which adds the stored device id, any external id
 * and the platform, then puts its own fields. Because JSONObject.put with null removes the key,
 * unset nullable fields are simply absent.
 */
package com.oblazo.android.push.api.requests

import android.content.Context
import com.oblazo.android.commons.api.requests.BaseRequest
import com.oblazo.android.commons.utils.CorePreferenceUtils
import org.json.JSONObject

/**
 * Event requests of the device: push click/open, received ack, location, visit, permission,
 * network and custom events. Each body carries the device id and the fields that were set.
 */
class EventRequest(context: Context) : BaseRequest(context) {

    var eventType: String? = null
    var pushId: String? = null
    var clickedButton: Int = 0
    var sendingId: String? = null
    var campaignId: String? = null
    var journeyStateId: Int = 0
    var cjCurrentStateId: Int = 0
    var journeyExecution: Int = 0
    var customData: JSONObject? = null
    var networkConnected: Boolean = false
    var networkSSID: String? = null
    var applicationId: Int = 0
    var pushSecure: Boolean = false
    var permission: String? = null
    /**
     * Both stay null until setLocation runs, so a location post sent without it carries neither
     * key.
     */
    private var latitude: Double? = null
    private var longitude: Double? = null

    fun setLocation(latitude: Double, longitude: Double) {
        this.latitude = latitude
        this.longitude = longitude
    }

    private fun event(): JSONObject {
        val json = JSONObject().put("deviceId", CorePreferenceUtils.getDeviceId(context))
        // An external id stored as the text "null" is treated as none and left out.
        CorePreferenceUtils.getExternalId(context)?.takeIf { it != "null" }?.let { json.put("externalCode", it) }
        // Sends "harmony" when the stored flag is set, else "android".
        json.put("platform", if (CorePreferenceUtils.getHarmonyEnabled(context)) "harmony" else "android")
        return json
    }

    fun postEventPushRequest(): BaseRequest {
        val json = event().put("event", eventType).put("pushId", pushId).put("sendingId", sendingId)
            .put("campaignId", campaignId)
        // Zero means unset for these ints; for example, clickedButton 2 is sent, while 0 leaves
        // the key out.
        if (clickedButton != 0) json.put("clickedButton", clickedButton)
        if (journeyStateId != 0) json.put("journeyStateId", journeyStateId)
        if (cjCurrentStateId != 0) json.put("cjCurrentStateId", cjCurrentStateId)
        if (journeyExecution != 0) json.put("journeyExecution", journeyExecution)
        return withBody(json)
    }

    fun postEventPermissionRequest(): BaseRequest = withBody(event().put("permission", permission))

    fun postEventLocationRequest(): BaseRequest = withBody(event().put("latitude", latitude).put("longitude", longitude))

    fun postEventVisitRequest(): BaseRequest = withBody(event())

    fun sendEventCustomRequest(): BaseRequest = withBody(event().put("event", eventType).put("customData", customData))

    fun sendEventNetworkRequest(): BaseRequest =
        withBody(event().put("event", eventType).put("networkConnected", networkConnected).put("networkSSID", networkSSID))

    fun sendEventPushReceivedRequest(): BaseRequest {
        // "secured" is always sent, false unless pushSecure was set.
        val json = event().put("pushId", pushId).put("secured", pushSecure)
        // An applicationId of 0 is left out of the body.
        if (applicationId != 0) json.put("applicationId", applicationId)
        return withBody(json)
    }
}
