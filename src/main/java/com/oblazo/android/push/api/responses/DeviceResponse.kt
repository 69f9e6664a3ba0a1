package com.oblazo.android.push.api.responses

import android.content.Context
import com.oblazo.android.commons.api.responses.BaseResponse
import com.oblazo.android.commons.callbacks.BaseCallback
import com.oblazo.android.push.utils.PushPreferenceUtils
import org.json.JSONObject

/**
 * Handles the device answers (device and device topics). A device answer's id, status and JSON are
 * stored before the callback gets the data; any status outside 2xx goes to onFail.
 */
class DeviceResponse(context: Context, callback: BaseCallback?) : BaseResponse(context, callback) {

    override fun processData(responseCode: Int, responseMessage: String?, responseJson: JSONObject?) {
        super.processData(responseCode, responseMessage, responseJson)
        if (statusCode in 200..299) {
            data?.let { json ->
                if (json.has(JSON_DEVICE_ID)) {
                    PushPreferenceUtils.setDeviceId(context, json.getString(JSON_DEVICE_ID))
                    if (json.has(JSON_ENABLED)) PushPreferenceUtils.setDeviceEnabled(context, json.getBoolean(JSON_ENABLED))
                    PushPreferenceUtils.setDeviceJson(context, json)
                }
            }
        }
        reportResult()
    }

    private companion object {
        const val JSON_DEVICE_ID = "deviceId"
        const val JSON_ENABLED = "enabled"
    }
}
