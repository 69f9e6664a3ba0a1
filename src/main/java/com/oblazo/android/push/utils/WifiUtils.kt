package com.oblazo.android.push.utils

import android.content.Context
import android.net.wifi.SupplicantState

import com.oblazo.android.push.api.Client
import com.oblazo.android.push.api.requests.EventRequest

/**
 * Reports Wi-Fi network changes to the server as network update events.
 */
object WifiUtils {
    /**
     * Sends a network update event when the SSID differs from the saved one
     * @param context: the context of your activity or app
     * @param userWifi: SSID String
     * @param supplicantState: SupplicantState
     */
    fun setWifiRequest(context: Context, userWifi: String, supplicantState: SupplicantState) {
        // An event is sent only when no SSID is saved or the SSID differs from the saved one.
        // Repeated connected calls with the same SSID send nothing.
        if (PushPreferenceUtils.getNetworkSSID(context) == null || PushPreferenceUtils.getNetworkSSID(context) != userWifi) {
            val eventRequest = EventRequest(context)
            eventRequest.eventType = "update"
            // Any supplicant state other than DISCONNECTED is reported as connected, including
            // transitional states.
            if (supplicantState != SupplicantState.DISCONNECTED) {
                eventRequest.networkConnected = true
                eventRequest.networkSSID = userWifi
            } else {
                eventRequest.networkConnected = false
                eventRequest.networkSSID = null
            }
            // The SSID is saved only while connected, so reconnecting to the same network after a
            // disconnect sends an event.
            PushPreferenceUtils.setNetworkSSID(context, eventRequest.networkSSID)
            Client.postSendNetworkEvent(eventRequest, null)
        }
    }
}
