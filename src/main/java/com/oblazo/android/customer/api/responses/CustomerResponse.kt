package com.oblazo.android.customer.api.responses

import android.content.Context
import com.oblazo.android.commons.api.responses.BaseResponse
import com.oblazo.android.commons.callbacks.BaseCallback
import org.json.JSONObject

/**
 * Handles the customer answers: the JSON on 2xx, else the error.
 */
class CustomerResponse(context: Context, callback: BaseCallback?) : BaseResponse(context, callback) {

    override fun processData(responseCode: Int, responseMessage: String?, responseJson: JSONObject?) {
        super.processData(responseCode, responseMessage, responseJson)
        reportResult()
    }
}
