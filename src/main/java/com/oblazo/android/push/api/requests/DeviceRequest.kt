package com.oblazo.android.push.api.requests

import android.content.Context
import com.oblazo.android.commons.api.requests.BaseRequest
import com.oblazo.android.push.models.Device
import com.oblazo.android.push.utils.PushPreferenceUtils
import org.json.JSONArray
import org.json.JSONObject

/**
 * Device requests: register (POST), read (GET), update (PUT) and the device's topics. The device
 * is built from what is stored; [status] (1 enabled, 0 disabled, -1 unknown) is sent as "enabled".
 */
class DeviceRequest(context: Context) : BaseRequest(context) {

    var device: Device = Device(context)
    var status: Int = -1
    var topics: Array<String?>? = null

    constructor(context: Context, status: Int) : this(context) {
        this.status = status
    }

    /** A request made with the remote configuration ([application]) the device registers under. */
    constructor(context: Context, application: JSONObject?) : this(context)

    private fun deviceId(): String? = device.deviceId ?: PushPreferenceUtils.getDeviceId(context)

    private fun deviceBody(): JSONObject {
        val json = device.toJson()
        deviceId()?.let { json.put(JSON_DEVICE_ID, it) }
        if (status != -1) json.put(JSON_ENABLED, status == 1)
        return json
    }

    private fun topicsBody(): JSONObject =
        JSONObject().put(JSON_DEVICE_ID, deviceId()).put(JSON_TOPICS, JSONArray(topics?.filterNotNull() ?: emptyList<String>()))

    private fun deviceQuery(): String = "$JSON_DEVICE_ID=${deviceId()}"

    fun postDeviceRequest(): BaseRequest = withBody(deviceBody())

    fun getDeviceRequest(): BaseRequest = withParams(deviceQuery())

    fun putDeviceRequest(): BaseRequest = withBody(deviceBody())

    fun getDeviceTopics(): BaseRequest = withParams(deviceQuery())

    fun postDeviceTopics(): BaseRequest = withBody(topicsBody())

    fun deleteDeviceTopics(): BaseRequest = withBody(topicsBody())

    private companion object {
        const val JSON_DEVICE_ID = "deviceId"
        const val JSON_ENABLED = "enabled"
        const val JSON_TOPICS = "topics"
    }
}
