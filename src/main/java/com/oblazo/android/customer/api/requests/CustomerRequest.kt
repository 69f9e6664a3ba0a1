package com.oblazo.android.customer.api.requests

import android.content.Context
import com.oblazo.android.commons.api.requests.BaseRequest
import com.oblazo.android.commons.models.Channel
import com.oblazo.android.commons.utils.CorePreferenceUtils
import org.json.JSONArray
import org.json.JSONObject
import java.net.URLEncoder

/**
 * Customer requests, all for the stored external code: the customer, the values of some fields,
 * a change or deletion of field values, and the link of the external code to a channel.
 */
class CustomerRequest(context: Context) : BaseRequest(context) {

    var fieldNames: ArrayList<String> = arrayListOf()
    var fields: JSONObject = JSONObject()
    var channel: Channel? = null

    private val externalCode: String? get() = CorePreferenceUtils.getExternalId(context)

    private fun query(): String = "externalCode=${URLEncoder.encode(externalCode ?: "", "UTF-8")}"

    private fun body(): JSONObject = JSONObject().put("externalCode", externalCode)

    val customerRequest: BaseRequest
        get() = withParams(query())

    val customerFieldRequest: BaseRequest
        get() = withParams(query() + "&fields=" + URLEncoder.encode(fieldNames.joinToString(","), "UTF-8"))

    fun putCustomerFieldRequest(): BaseRequest = withBody(body().put("fields", fields))

    fun deleteCustomerFieldRequest(): BaseRequest = withBody(body().put("fields", JSONArray(fieldNames)))

    fun postAndDeleteCustomerLinkRequest(): BaseRequest =
        withBody(body().put("channel", channel?.type).put("deviceId", CorePreferenceUtils.getDeviceId(context)))
}
